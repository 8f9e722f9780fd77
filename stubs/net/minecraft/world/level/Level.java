// Stand-in for the game's Level: a flat world with a day cycle and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    private static final int SURFACE_Y = 64;
    private static final int LOADED_RADIUS = 128;

    protected long dayTime;
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = new RandomSource();

    public boolean isClientSide() { return false; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public RandomSource getRandom() { return random; }
    public Entities getEntities() { return new Entities(List.copyOf(entities)); }

    /** 0 by day to 11 at midnight: the sun's height from the time of day. */
    public int getSkyDarken() {
        double sun = Math.cos((dayTime % 24000L / 24000.0 - 0.25) * 2.0 * Math.PI) * 2.0 + 0.5;
        return (int) (Math.max(0.0, Math.min(1.0, 1.0 - sun)) * 11.0);
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Ignores the position and block light; the game uses the light at that block, not just
        // the sky.
        return 15 - getSkyDarken();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), SURFACE_Y, pos.getZ());
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean isLoaded(BlockPos pos) {
        // Here loaded means a player within 128 blocks; the game checks whether the chunk is
        // loaded.
        return entities.stream().anyMatch(e -> e instanceof Player
                && Math.hypot(e.getX() - pos.getX(), e.getZ() - pos.getZ()) <= LOADED_RADIUS);
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public record Entities(List<Entity> all) {
        public List<Entity> getAll() { return all; }
    }
}
