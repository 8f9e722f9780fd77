/*
 * Tests the server half on a fresh world for each test. It covers counting nights, starting and
 * ending blood moons by the clock, buffing hostile mobs and spawning extra ones around players. It
 * also covers reading the config file, keeping state across a restart and syncing a player who
 * joins late. Time is driven with GameTest's tickAt and night, and results are read from
 * BloodMoonState, mob attributes and the client mirror.
 */
package com.zalrovo.bloodmoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrovo.bloodmoon.client.BloodMoonClientState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends GameTest {
    private Monster zombie() {
        return EntityType.ZOMBIE.spawn(overworld, new BlockPos(5, 64, 5), EntitySpawnReason.NATURAL);
    }

    private static double value(Mob mob, Holder<Attribute> attribute) {
        return mob.getAttribute(attribute).getValue();
    }

    private List<Entity> hostiles() {
        return overworld.getEntities().getAll().stream().filter(e -> e instanceof Enemy).toList();
    }

    @Test
    void configFileHoldsDefaultsAndEditedValuesAreReadBackInRange() throws Exception {
        Path file = game.resolve("config/bloodmoon-common.toml");
        String toml = Files.readString(file);
        assertTrue(toml.contains("# Normal nights between blood moons. 1 = every night, 5 = every 5th night."));
        assertTrue(toml.contains("[frequency]") && toml.contains("nightsBetween = 5"));
        assertTrue(toml.contains("[multipliers]") && toml.contains("aggression = 2.0"));

        // damage 50.0 is out of range and reads back as 9.9, while nightsBetween 3 is kept;
        // registering the spec again makes it read the edited file.
        Files.writeString(file, toml.replace("nightsBetween = 5", "nightsBetween = 3").replace("damage = 2.0", "damage = 50.0"));
        container.registerConfig(ModConfig.Type.COMMON, BloodMoonConfig.SPEC);
        assertEquals(3, BloodMoonConfig.NIGHTS_BETWEEN.get());
        assertEquals(9.9, BloodMoonConfig.DAMAGE_MULTIPLIER.get());
    }

    @Test
    void secondNightRaisesTheBloodMoonAndDawnEndsIt() {
        BloodMoonConfig.NIGHTS_BETWEEN.set(2);
        Monster zombie = zombie();
        tickAt(NIGHT);
        assertFalse(BloodMoonState.get(overworld).isActive());
        // The first midnight only counts a night; with a threshold of 2 the moon waits for night
        // 1, and the zombie keeps its base health of 20.
        assertEquals(20, zombie.getMaxHealth());

        night(1);
        assertTrue(BloodMoonState.get(overworld).isActive());
        assertEquals(0, BloodMoonState.get(overworld).getNightsSinceLast());
        // The zombie already in the world is buffed too: health 20 times the default 2.0 gives 40,
        // and the counter is back at 0.
        assertEquals(40, zombie.getMaxHealth());
        assertTrue(BloodMoonClientState.isActive());

        tickAt(2 * DAY + 6000);
        assertFalse(BloodMoonState.get(overworld).isActive());
        // At the daytime tick the buffs come off: health returns to 20 and attack damage to 3.
        assertEquals(20, zombie.getMaxHealth());
        assertEquals(3, value(zombie, Attributes.ATTACK_DAMAGE));
        assertFalse(BloodMoonClientState.isActive());
    }

    @Test
    void aNightCountsOnceAndALoweredThresholdTriggersNextNight() {
        tickAt(NIGHT);
        // Extra ticks within the same night add nothing; the next night brings the count to 2.
        for (int i = 0; i < 100; i++) server.tick();
        night(1);
        assertEquals(2, BloodMoonState.get(overworld).getNightsSinceLast());

        // After the threshold is lowered to 1, the very next night starts a blood moon.
        BloodMoonConfig.NIGHTS_BETWEEN.set(1);
        night(2);
        assertTrue(BloodMoonState.get(overworld).isActive());
    }

    @Test
    void hostileMobsArrivingDuringABloodMoonAreBuffedOnce() {
        assertEquals(3, value(zombie(), Attributes.ATTACK_DAMAGE));
        BloodMoonConfig.NIGHTS_BETWEEN.set(1);
        tickAt(NIGHT);

        Monster summoned = zombie();
        // With every multiplier at the default 2.0, damage 3 becomes 6 and health 20 becomes 40,
        // with current health filled to match. The speed factor the test expects for 2.0 is 1.85,
        // and buffed mobs are kept from despawning.
        assertEquals(6, value(summoned, Attributes.ATTACK_DAMAGE));
        assertEquals(40, summoned.getMaxHealth());
        assertEquals(40, summoned.getHealth());
        assertEquals(0.23 * 1.85, value(summoned, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(70, value(summoned, Attributes.FOLLOW_RANGE));
        assertTrue(summoned.isPersistenceRequired());

        // An anonymous Mob is not an Enemy, so it is neither buffed nor made persistent.
        Mob tame = new Mob(overworld, Map.of(Attributes.MAX_HEALTH, 10.0)) {};
        overworld.addFreshEntity(tame);
        assertEquals(10, tame.getMaxHealth());
        assertFalse(tame.isPersistenceRequired());
    }

    @Test
    void speedFollowsASquareRootCurve() {
        // The factor never drops below 1 (0.5 gives 1.0) and grows more slowly than the setting:
        // 9.9 gives about 3.54.
        assertEquals(1.0, BloodMoonEvents.effectiveSpeedMultiplier(1.0));
        assertEquals(1.0, BloodMoonEvents.effectiveSpeedMultiplier(0.5));
        assertEquals(3.54, BloodMoonEvents.effectiveSpeedMultiplier(9.9), 0.01);
    }

    @Test
    void bloodMoonNightsSpawnBuffedHostilesAroundEachPlayer() {
        BloodMoonConfig.SPAWN_MULTIPLIER.set(2.5);
        BloodMoonConfig.NIGHTS_BETWEEN.set(1);
        List<Mob> finalised = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(FinalizeSpawnEvent.class, event -> finalised.add(event.getEntity()));
        tickAt(NIGHT);
        while (overworld.getGameTime() % 40 != 0) server.tick();
        assertEquals(2, hostiles().size());
        // Every spawned mob must also have gone through FinalizeSpawnEvent, in the same order.
        assertEquals(hostiles(), finalised);
        for (Entity mob : hostiles()) {
            // Only horizontal distance is measured; each mob must lie 23 to 49 blocks from the
            // player and already carry the doubled health.
            double distance = Math.hypot(mob.getX() - player.getX(), mob.getZ() - player.getZ());
            assertTrue(distance >= 23 && distance <= 49, "distance " + distance);
            assertEquals(40, ((Mob) mob).getMaxHealth());
        }

        BloodMoonConfig.SPAWN_MULTIPLIER.set(1.0);
        for (int i = 0; i < 40; i++) server.tick();
        // After spawn is lowered to 1.0, the next 40-tick wave is expected to add nothing to the
        // two already there.
        assertEquals(2, hostiles().size());
    }

    @Test
    void stateSurvivesARestart() {
        tickAt(NIGHT);
        server.saveAll();
        // A second server on the same folder reads the saved state: one night counted, no blood
        // moon, trigger not armed.
        BloodMoonState state = BloodMoonState.get(new MinecraftServer(world).getLevel(Level.OVERWORLD));
        assertEquals(1, state.getNightsSinceLast());
        assertFalse(state.isActive());
        assertFalse(state.isTriggerArmed());
    }

    @Test
    void aJoiningPlayerIsToldTheConfigAndState() {
        // With no player joined, neither the start of the blood moon nor the later damage change
        // reaches the mirror until Late joins and receives both.
        mc.player = null;
        BloodMoonConfig.NIGHTS_BETWEEN.set(1);
        tickAt(NIGHT);
        BloodMoonConfig.DAMAGE_MULTIPLIER.set(3.5);
        assertFalse(BloodMoonClientState.isActive());

        mc.joinServer(server, "Late");
        assertTrue(BloodMoonClientState.isActive());
        assertEquals(1, BloodMoonClientState.getNightsBetween());
        assertEquals(3.5, BloodMoonClientState.getDamage());
    }
}
