package com.zalrovo.bloodmoon.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Client HUD: while a blood moon is active, one centred line near the top of the screen.
 * The red moon itself is drawn by SkyRendererMixin.
 */
public final class BloodMoonVisuals {
    private BloodMoonVisuals() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!BloodMoonClientState.isActive()) return;
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        graphics.centeredText(BloodMoonClient.mc().font, Component.translatable("bloodmoon.hud.active"),
                graphics.guiWidth() / 2, 12, 0xFFFF3030);
    }
}
