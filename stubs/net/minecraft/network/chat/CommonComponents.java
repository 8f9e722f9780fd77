// Stand-in for the game's CommonComponents: shared button texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    private CommonComponents() {}

    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
}
