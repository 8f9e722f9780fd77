// Stand-in for the game's AbstractSliderButton: a slider whose value runs from 0 to 1 across its width.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX) {
        value = Math.max(0.0, Math.min(1.0, (mouseX - x) / width));
        applyValue();
        updateMessage();
    }
}
