// Stand-in for the game's ServerPlayer: a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** HOST: a player with this name. */
    public ServerPlayer(String name) {
        super(name);
    }

    /** An operator holds level 4, the most there is; other players level 0. */
    public PermissionSet permissions() {
        int level = ((ServerLevel) level()).getServer().getPlayerList().isOp(this) ? 4 : 0;
        return permission -> permission.level() <= level;
    }
}
