/*
 * Tests the client half against the world GameTest builds. Payloads sent to the joined player must
 * land in BloodMoonClientState, and the config screen must show that mirror and send it to the
 * server on Save. The moon colour and HUD must follow the active flag. Updates sent to the server
 * are checked for clamping, for saving to the toml file and for coming back to the mirror.
 */
package com.zalrovo.bloodmoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrovo.bloodmoon.client.BloodMoonClientState;
import com.zalrovo.bloodmoon.network.BloodMoonConfigSyncPayload;
import com.zalrovo.bloodmoon.network.BloodMoonConfigUpdatePayload;
import com.zalrovo.bloodmoon.network.BloodMoonStatePayload;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

class ClientJobsTest extends GameTest {
    /**
     * Anonymous subclass because Screen is abstract; it plays the mod list that the config screen
     * is opened from and should return to.
     */
    private final Screen modList = new Screen(Component.literal("Mods")) {};

    /** Opens the config screen from the mod list, as its config button does. */
    private Screen open() {
        mc.setScreen(modList);
        mc.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList));
        return mc.screen;
    }

    /** Clicks the nights slider where it reads 12, then Save (-100) or Cancel (50). */
    private void slideTo12AndPress(Screen screen, int buttonOffset) {
        // Assumes a 300-wide slider starting 150 left of centre, with nights 1 to 100 spread over
        // 99 steps. Then 11/99 of the width lands on 12, and the extra half pixel keeps rounding
        // from falling back to 11.
        screen.mouseClicked(screen.width / 2 - 150 + 300 * 11 / 99.0 + 0.5, 50);
        assertTrue(mc.drawFrame().lines.contains("Nights Between Blood Moons: 12"));
        // 40 + 6 * 24 + 8 + 10 = 202, a point inside the button row below six 24-pixel rows that
        // start at y 40.
        screen.mouseClicked(screen.width / 2 + buttonOffset, 40 + 6 * 24 + 8 + 10);
    }

    @Test
    void statePayloadsCrossIntoTheClientMirror() {
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(true));
        assertTrue(BloodMoonClientState.isActive());
        PacketDistributor.sendToPlayer(player, new BloodMoonConfigSyncPayload(300, 1.5, 2.5, 3.5, 4.5, 5.5));
        assertEquals(300, BloodMoonClientState.getNightsBetween());
        assertEquals(List.of(1.5, 2.5, 3.5, 4.5, 5.5), List.of(BloodMoonClientState.getSpawn(), BloodMoonClientState.getDamage(),
                BloodMoonClientState.getHealth(), BloodMoonClientState.getSpeed(), BloodMoonClientState.getAggression()));
    }

    @Test
    void configScreenShowsTheMirrorAndSaveSendsItToTheServer() {
        // Aggression 3.5 differs from the default 2.0, so finding 3.5 in the config after Save
        // shows that Save sent the mirror's values.
        PacketDistributor.sendToPlayer(player, new BloodMoonConfigSyncPayload(7, 2.0, 2.0, 2.0, 2.0, 3.5));
        Screen screen = open();
        List<String> lines = mc.drawFrame().lines;
        assertTrue(lines.containsAll(List.of("Blood Moon Settings", "Nights Between Blood Moons: 7", "Aggression Multiplier: x3.5", "Save")),
                lines.toString());

        slideTo12AndPress(screen, -100);
        assertEquals(12, BloodMoonConfig.NIGHTS_BETWEEN.get());
        assertEquals(3.5, BloodMoonConfig.AGGRESSION_MULTIPLIER.get());
        assertEquals(12, BloodMoonClientState.getNightsBetween());
        assertSame(modList, mc.screen);
    }

    @Test
    void cancelSendsNothingAndSaveWithoutAWorldLeavesTheMirror() {
        // Cancel sits 50 right of centre; the defaults of 5 on both sides show that no update
        // reached the server.
        slideTo12AndPress(open(), 50);
        assertSame(modList, mc.screen);
        assertEquals(5, BloodMoonConfig.NIGHTS_BETWEEN.get());
        assertEquals(5, BloodMoonClientState.getNightsBetween());

        // With no player the client is outside any world, so Save is expected only to close the
        // screen.
        mc.player = null;
        slideTo12AndPress(open(), -100);
        assertSame(modList, mc.screen);
        assertEquals(5, BloodMoonConfig.NIGHTS_BETWEEN.get());
        assertEquals(5, BloodMoonClientState.getNightsBetween());
    }

    @Test
    void serverClampsSavesAndSendsBackAnUpdateFromAnOperatorOnly() throws Exception {
        // 500 is cut to 100, spawn 0.5 is raised to 1.0 and health 20.0 is cut to 9.9. The clamped
        // values are what reach the file and the mirror.
        ClientPacketDistributor.sendToServer(new BloodMoonConfigUpdatePayload(500, 0.5, 3.0, 20.0, 2.5, 1.0));
        assertEquals(100, BloodMoonConfig.NIGHTS_BETWEEN.get());
        assertEquals(1.0, BloodMoonConfig.SPAWN_MULTIPLIER.get());
        assertEquals(9.9, BloodMoonConfig.HEALTH_MULTIPLIER.get());
        String toml = Files.readString(game.resolve("config/bloodmoon-common.toml"));
        assertTrue(toml.contains("nightsBetween = 100") && toml.contains("damage = 3.0"), toml);
        assertEquals(100, BloodMoonClientState.getNightsBetween());
        assertEquals(9.9, BloodMoonClientState.getHealth());

        // Joining again makes Guest the client's player; the test expects its update to be
        // dropped, leaving 100.
        mc.joinServer(server, "Guest");
        ClientPacketDistributor.sendToServer(new BloodMoonConfigUpdatePayload(7, 2.0, 2.0, 2.0, 2.0, 2.0));
        assertEquals(100, BloodMoonConfig.NIGHTS_BETWEEN.get());
    }

    @Test
    void theMoonIsRedOnlyDuringABloodMoon() {
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(true));
        // During a blood moon only the colour changes; the alpha passed to renderMoon, here 0.5,
        // is kept.
        assertEquals(new Vector4f(1.0F, 0.08F, 0.05F, 0.5F), new SkyRenderer().renderMoon(0.5F));
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(false));
        assertEquals(new Vector4f(1.0F, 1.0F, 1.0F, 0.5F), new SkyRenderer().renderMoon(0.5F));
    }

    @Test
    void theHudSaysSoOnlyDuringABloodMoon() {
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(true));
        // No screen is open after freshWorld, so the frame holds just the HUD line, or nothing.
        assertEquals(List.of("The Blood Moon is rising!"), mc.drawFrame().lines);
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(false));
        assertEquals(List.of(), mc.drawFrame().lines);
    }
}
