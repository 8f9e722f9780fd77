// Stand-in for the game's ServerPlayer: a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** HOST: a player with this name. */
    public ServerPlayer(String name) {
        super(name);
    }
}
