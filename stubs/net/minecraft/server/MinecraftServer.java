// Stand-in for the game's MinecraftServer: one overworld in a world folder, its players and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    /** HOST: opens (or creates) the world in this folder. */
    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, worldFolder);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return key == Level.OVERWORLD ? overworld : null;
    }

    public PlayerList getPlayerList() { return playerList; }

    /** HOST: one server tick. */
    public void tick() {
        overworld.tick();
    }

    /** HOST: writes the changed saved data. */
    public void saveAll() {
        overworld.getDataStorage().save();
    }

    public class PlayerList {
        private ServerPlayer owner;

        public List<ServerPlayer> getPlayers() { return overworld.players(); }

        /** The world's owner, the first player in, is an operator, as when its world allows commands. */
        public boolean isOp(ServerPlayer player) { return player == owner; }

        /** HOST: a player logs in at the world spawn. */
        public void placeNewPlayer(ServerPlayer player) {
            if (owner == null) owner = player;
            player.setPos(0.5, 64, 0.5);
            overworld.addFreshEntity(player);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
    }
}
