// Stand-in for the game's Screen: a titled set of widgets that can be drawn and clicked.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) graphics.centeredText(font, w.getMessage(), w.x + w.width / 2, w.y + 6, 0xFFFFFFFF);
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** HOST: a left click at x, y goes to the widget under it. */
    public void mouseClicked(double x, double y) {
        for (AbstractWidget w : List.copyOf(widgets)) {
            // Every widget under the point is clicked here, while the game's screens stop at the
            // first child that handles the click.
            if (x >= w.x && x < w.x + w.width && y >= w.y && y < w.y + w.height) w.onClick(x);
        }
    }
}
