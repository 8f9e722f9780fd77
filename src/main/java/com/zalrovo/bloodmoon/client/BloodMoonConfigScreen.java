/*
 * Builds a form with one whole-number slider and five multiplier sliders, each seeded from
 * BloodMoonClientState, plus Save and Cancel buttons. Save puts the snapped slider values into an
 * update payload, sends it to the server, copies the same values into the client state and returns
 * to the parent screen. Cancel and the generic close path return without sending anything. The
 * slider ranges come from the same BloodMoonConfig bounds that the server clamps against.
 */
package com.zalrovo.bloodmoon.client;

import com.zalrovo.bloodmoon.BloodMoon;
import com.zalrovo.bloodmoon.BloodMoonConfig;
import com.zalrovo.bloodmoon.network.BloodMoonConfigSyncPayload;
import com.zalrovo.bloodmoon.network.BloodMoonConfigUpdatePayload;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client config screen, shown from the mods list/config button.
 *
 * Side-effects:
 *   - On Save: the client sends a BloodMoonConfigUpdatePayload C2S packet to the server.
 *   - The server applies it to the server config, broadcasts BloodMoonConfigSyncPayload to all.
 *   - The screen also applies the sync payload locally so sliders reflect what got saved.
 *   - Cancel leaves the screen without changes.
 */
public class BloodMoonConfigScreen extends Screen {
    private final Screen parent;

    /**
     * The sliders are created anew on each init call, so they show the client state at that
     * moment, and save reads from them.
     */
    private BloodMoonIntSlider nightsSlider;
    private BloodMoonMultiplierSlider spawnSlider;
    private BloodMoonMultiplierSlider damageSlider;
    private BloodMoonMultiplierSlider healthSlider;
    private BloodMoonMultiplierSlider speedSlider;
    private BloodMoonMultiplierSlider aggressionSlider;

    public BloodMoonConfigScreen(Screen parent) {
        super(Component.translatable("bloodmoon.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Caps the width at 300 and keeps a 20 pixel margin on each side of narrow windows; at a
        // window width of 400 the sliders are 300 wide and start at x 50.
        int sliderWidth = Math.min(300, this.width - 40);
        int sliderHeight = 20;
        int centerX = this.width / 2;
        int x = centerX - sliderWidth / 2;
        int y = 40;
        // Rows are 20 tall on a 24 pixel step, leaving 4 pixels between them; the sliders sit at y
        // 40, 64, 88, 112, 136 and 160.
        int gap = 24;

        nightsSlider = new BloodMoonIntSlider(x, y, sliderWidth, sliderHeight,
                "bloodmoon.config.nights_between", BloodMoonClientState.getNightsBetween(), BloodMoonConfig.MIN_NIGHTS, BloodMoonConfig.MAX_NIGHTS);
        y += gap;
        spawnSlider = mult(x, y, sliderWidth, sliderHeight, "bloodmoon.config.spawn", BloodMoonClientState.getSpawn());
        y += gap;
        damageSlider = mult(x, y, sliderWidth, sliderHeight, "bloodmoon.config.damage", BloodMoonClientState.getDamage());
        y += gap;
        healthSlider = mult(x, y, sliderWidth, sliderHeight, "bloodmoon.config.health", BloodMoonClientState.getHealth());
        y += gap;
        speedSlider = mult(x, y, sliderWidth, sliderHeight, "bloodmoon.config.speed", BloodMoonClientState.getSpeed());
        y += gap;
        aggressionSlider = mult(x, y, sliderWidth, sliderHeight, "bloodmoon.config.aggression", BloodMoonClientState.getAggression());
        // The extra 8 pixels set the buttons apart from the last slider, placing them at y 192.
        y += gap + 8;

        this.addRenderableWidget(nightsSlider);
        this.addRenderableWidget(spawnSlider);
        this.addRenderableWidget(damageSlider);
        this.addRenderableWidget(healthSlider);
        this.addRenderableWidget(speedSlider);
        this.addRenderableWidget(aggressionSlider);

        // Save spans centerX-154 to centerX-4 and Cancel spans centerX+4 to centerX+154, leaving
        // an 8 pixel gap centred on the screen.
        this.addRenderableWidget(Button.builder(Component.translatable("bloodmoon.screen.save"),
                        b -> save()).bounds(centerX - 154, y, 150, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL,
                        b -> closeScreen()).bounds(centerX + 4, y, 150, 20).build());
    }

    /**
     * Every multiplier slider uses the MIN_MULT to MAX_MULT range; only the label key and the
     * starting value differ.
     */
    private BloodMoonMultiplierSlider mult(int x, int y, int w, int h, String key, double current) {
        return new BloodMoonMultiplierSlider(x, y, w, h, key, current, BloodMoonConfig.MIN_MULT, BloodMoonConfig.MAX_MULT);
    }

    /**
     * The values come from currentValue, which is already snapped to whole nights and 0.1 steps,
     * so the payload matches what the labels show. The server still clamps each value.
     */
    private void save() {
        BloodMoonConfigUpdatePayload payload = new BloodMoonConfigUpdatePayload(
                nightsSlider.currentValue(),
                spawnSlider.currentValue(),
                damageSlider.currentValue(),
                healthSlider.currentValue(),
                speedSlider.currentValue(),
                aggressionSlider.currentValue()
        );
        BloodMoon.LOGGER.info("Blood Moon screen: sending config to server (nights={}, spawn={}, dmg={}, hp={}, spd={}, agg={})",
                payload.nightsBetween(), payload.spawn(), payload.damage(), payload.health(),
                payload.speed(), payload.aggression());

        // If sending fails, the screen closes and the local mirror is left unchanged.
        try {
            ClientPacketDistributor.sendToServer(payload);
        } catch (Throwable t) {
            BloodMoon.LOGGER.error("Failed to send Blood Moon config to server", t);
            closeScreen();
            return;
        }

        // Optimistically apply to local mirror so the next-open reflects the new values.
        BloodMoonClientState.applyConfigSync(new BloodMoonConfigSyncPayload(
                payload.nightsBetween(), payload.spawn(), payload.damage(),
                payload.health(), payload.speed(), payload.aggression()));

        // If the server accepts the update, it broadcasts a sync, and handleConfigSyncOnClient
        // then replaces these values with the server's clamped ones.
        closeScreen();
    }

    private void closeScreen() {
        // The minecraft field is set once the screen is shown, and the null check skips the switch
        // before that.
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The parent call draws the registered widgets, then the title is centred at y 16, above
        // the first slider row at 40.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 16, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }
}
