// Stand-in for the game's Mob: a living entity that spawns by rules and may despawn.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;

    protected Mob(Level level, Map<Holder<Attribute>, Double> baseValues) {
        super(level, baseValues);
    }

    /** Hostile spawning wants darkness at the spot. */
    public boolean checkSpawnRules(Level level, EntitySpawnReason reason) {
        return level.getMaxLocalRawBrightness(blockPosition()) <= 7;
    }

    /** Free when no other entity stands on the same block. */
    public boolean checkSpawnObstruction(Level level) {
        return level.getEntities().getAll().stream().noneMatch(e -> e instanceof Mob m && m.blockPosition().equals(blockPosition()));
    }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }

    private BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }
}
