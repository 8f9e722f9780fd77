/*
 * Uses the same 0 to 1 mapping as the integer slider, but over a range of doubles. It rounds to
 * one decimal place for both the value and the label, which is prefixed with x.
 */
package com.zalrovo.bloodmoon.client;

import java.util.Locale;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class BloodMoonMultiplierSlider extends AbstractSliderButton {
    private final double minValue;
    private final double maxValue;
    private final String translationKey;

    public BloodMoonMultiplierSlider(int x, int y, int width, int height,
                                     String translationKey, double current, double min, double max) {
        super(x, y, width, height, Component.empty(),
                normalize(current, min, max));
        this.minValue = min;
        this.maxValue = max;
        this.translationKey = translationKey;
        updateMessage();
    }

    public double currentValue() {
        // With min 0.5 and max 3.0, position 0.37 gives a raw value of 1.425, and round(14.25) /
        // 10 = 1.4.
        double raw = minValue + value * (maxValue - minValue);
        // Snap to 0.1 for cleaner display
        return Math.round(raw * 10.0) / 10.0;
    }

    @Override
    protected void updateMessage() {
        setMessage(Component.translatable(translationKey).append(Component.literal(": "))
                .append(Component.literal(String.format(Locale.ROOT, "x%.1f", currentValue()))));
    }

    @Override
    protected void applyValue() {
        // Snap to nearest 0.1.
        double snapped = currentValue();
        // Moves the thumb onto the 0.1 grid; the value 1.4 in a range of 0.5 to 3.0 becomes
        // position 0.9/2.5 = 0.36.
        this.value = normalize(snapped, minValue, maxValue);
    }

    private static double normalize(double v, double min, double max) {
        // An empty or inverted range gives position 0 and therefore the value min. Inputs outside
        // the range clamp to the ends.
        if (max <= min) return 0.0;
        double t = (v - min) / (max - min);
        return Math.max(0.0, Math.min(1.0, t));
    }
}
