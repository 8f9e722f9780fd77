// Stand-in for the game's EntityType: the six hostile types, all of them the stand-in Monster.
package net.minecraft.world.entity;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
    public static final EntityType<Monster> ZOMBIE = new EntityType<>(Monster::new);
    public static final EntityType<Monster> SKELETON = new EntityType<>(Monster::new);
    public static final EntityType<Monster> SPIDER = new EntityType<>(Monster::new);
    public static final EntityType<Monster> CREEPER = new EntityType<>(Monster::new);
    public static final EntityType<Monster> HUSK = new EntityType<>(Monster::new);
    public static final EntityType<Monster> STRAY = new EntityType<>(Monster::new);

    public T create(Level level, EntitySpawnReason reason) {
        // Ignores the reason and never returns null; the game's create gives null for a type whose
        // features are not enabled.
        return factory.apply(level);
    }

    /** HOST: summons one at this spot, as the summon command does. */
    public T spawn(Level level, BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Mob mob) EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), reason, null);
        level.addFreshEntity(entity);
        return entity;
    }
}
