// Stand-in for the game's GuiGraphicsExtractor: keeps the strings a frame draws, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    private final int width;

    public GuiGraphicsExtractor(int width) {
        this.width = width;
    }

    public int guiWidth() { return width; }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        lines.add(text.getString());
    }
}
