/*
 * Shared setup for the game tests. The mod is loaded once per process into a temporary game
 * folder. Before each test the config goes back to its defaults and is saved, and a new server is
 * built on a fresh world folder that Tester joins.
 */
package com.zalrovo.bloodmoon;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The game's part for the tests: one mod load per process, a fresh world and a joined client per test. */
abstract class GameTest {
    /**
     * Day-time values: 18000 is midnight and a full day is 24000 ticks.
     */
    static final long NIGHT = 18000;
    static final long DAY = 24000;

    static Path game;
    static ModContainer container;

    final Minecraft mc = Minecraft.getInstance();
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel overworld;
    ServerPlayer player;

    @BeforeAll
    static void loadTheModOnce() throws Exception {
        // JUnit runs @BeforeAll again for each test class, so this static check makes later
        // classes reuse the first load and its folder.
        if (container != null) return;
        game = Files.createTempDirectory("bloodmoon-game");
        container = ModLoader.load(BloodMoon.class, game);
    }

    @BeforeEach
    void freshWorld() {
        // Config values are static and outlive a test, so each test starts from the defaults;
        // saving also puts them in the toml file that tests read.
        BloodMoonConfig.NIGHTS_BETWEEN.set(BloodMoonConfig.DEFAULT_NIGHTS);
        for (ModConfigSpec.DoubleValue value : new ModConfigSpec.DoubleValue[] {BloodMoonConfig.SPAWN_MULTIPLIER,
                BloodMoonConfig.DAMAGE_MULTIPLIER, BloodMoonConfig.HEALTH_MULTIPLIER, BloodMoonConfig.SPEED_MULTIPLIER,
                BloodMoonConfig.AGGRESSION_MULTIPLIER}) {
            value.set(BloodMoonConfig.DEFAULT_MULT);
        }
        BloodMoonConfig.SPEC.save();
        server = new MinecraftServer(world);
        overworld = server.getLevel(Level.OVERWORLD);
        mc.setScreen(null);
        player = mc.joinServer(server, "Tester");
    }

    /** Sets the clock just before this day time and ticks into it. */
    void tickAt(long dayTime) {
        // One tick moves the clock onto dayTime: tickAt(18000) sets 17999, and the tick lands on
        // 18000.
        overworld.setDayTime(dayTime - 1);
        server.tick();
    }

    /** Night n (from 0), through its morning. */
    void night(int n) {
        // The daytime tick comes first, so a blood moon from the night before can end before the
        // midnight tick of night n; night(1) visits 30000, then 42000.
        tickAt(n * DAY + 6000);
        tickAt(n * DAY + NIGHT);
    }
}
