// Stand-in for the game's Minecraft client: its screen, its player and drawing a frame.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;

    public final Font font = new Font();
    public Screen screen;
    /** The player this client joined as; null while no world is joined. */
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** HOST: joins the server's world as a new player. */
    public ServerPlayer joinServer(MinecraftServer server, String name) {
        player = new ServerPlayer(name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** HOST: draws one frame, the HUD and then the open screen. */
    public GuiGraphicsExtractor drawFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(WIDTH);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (screen != null) screen.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }
}
