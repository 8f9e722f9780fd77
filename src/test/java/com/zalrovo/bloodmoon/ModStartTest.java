/*
 * Checks that one mod load registers the config, writes its file and provides a config screen, and
 * that the tick and HUD handlers work together.
 */
package com.zalrovo.bloodmoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrovo.bloodmoon.client.BloodMoonClientState;

import java.nio.file.Files;

import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ModStartTest extends GameTest {
    @Test
    void loaderRegistersConfigPayloadsEventsAndScreen() {
        assertTrue(BloodMoonConfig.SPEC.isLoaded());
        assertTrue(Files.exists(game.resolve("config/bloodmoon-common.toml")));
        assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isPresent());

        // With a threshold of 1, the first midnight tick already starts a blood moon.
        BloodMoonConfig.NIGHTS_BETWEEN.set(1);
        tickAt(NIGHT);
        assertTrue(BloodMoonClientState.isActive());
        assertEquals("The Blood Moon is rising!", mc.drawFrame().lines.get(0));
    }
}
