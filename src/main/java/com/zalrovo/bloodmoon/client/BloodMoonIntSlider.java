/*
 * Maps an integer range onto the base slider's 0 to 1 position. It snaps the position to whole
 * steps and labels it with the translated key followed by the number.
 */
package com.zalrovo.bloodmoon.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class BloodMoonIntSlider extends AbstractSliderButton {
    private final int minValue;
    private final int maxValue;
    private final String translationKey;

    public BloodMoonIntSlider(int x, int y, int width, int height,
                              String translationKey, int current, int min, int max) {
        super(x, y, width, height, Component.empty(),
                normalize(current, min, max));
        this.minValue = min;
        this.maxValue = max;
        this.translationKey = translationKey;
        // This runs only after the fields are set, because the label reads translationKey and the
        // range.
        updateMessage();
    }

    public int currentValue() {
        // With min 1 and max 10, position 0.35 gives 1 + 3.15 = 4.15, which rounds to 4.
        return (int) Math.round(minValue + value * (maxValue - minValue));
    }

    @Override
    protected void updateMessage() {
        setMessage(Component.translatable(translationKey).append(Component.literal(": "))
                .append(Component.literal(Integer.toString(currentValue()))));
    }

    @Override
    protected void applyValue() {
        int snapped = currentValue();
        // Writes the position back onto the exact step; for the value 4 in a range of 1 to 10 that
        // is 3/9 ≈ 0.333, so the thumb jumps between whole values.
        this.value = normalize(snapped, minValue, maxValue);
    }

    private static double normalize(int v, int min, int max) {
        // An empty or inverted range pins the position at 0, so currentValue returns min. Inputs
        // outside the range clamp to the ends.
        if (max <= min) return 0.0;
        double t = (double) (v - min) / (max - min);
        return Math.max(0.0, Math.min(1.0, t));
    }
}
