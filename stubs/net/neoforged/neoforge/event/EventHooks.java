// Stand-in for NeoForge's EventHooks: finalising a mob's spawn (the stand-in's mobs pick no equipment).
package net.neoforged.neoforge.event;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class EventHooks {
    private EventHooks() {}

    /**
     * Unlike NeoForge, never calls the mob's finalizeSpawn and returns spawnData unchanged.
     */
    public static SpawnGroupData finalizeMobSpawn(Mob mob, Level level, DifficultyInstance difficulty, EntitySpawnReason reason,
            SpawnGroupData spawnData) {
        NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob));
        return spawnData;
    }
}
