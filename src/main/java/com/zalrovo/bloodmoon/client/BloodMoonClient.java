/*
 * Client-only entry points: one hooks BloodMoonVisuals into the game event bus, and the other lets
 * the mods list open the Blood Moon config screen.
 */
package com.zalrovo.bloodmoon.client;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class BloodMoonClient {
    private BloodMoonClient() {}

    public static void init(IEventBus modEventBus) {
        // Subscribe the client visuals handler to the main NeoForge event bus.
        NeoForge.EVENT_BUS.register(BloodMoonVisuals.class);
    }

    public static void registerConfigScreen(ModContainer container) {
        // The factory builds a new screen on every open and passes the calling screen as its
        // parent, so leaving the config screen returns there.
        IConfigScreenFactory factory = (c, parent) -> new BloodMoonConfigScreen(parent);
        container.registerExtensionPoint(IConfigScreenFactory.class, factory);
    }

    public static Minecraft mc() {
        return Minecraft.getInstance();
    }
}
