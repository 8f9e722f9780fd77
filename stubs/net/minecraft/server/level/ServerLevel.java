// Stand-in for the game's ServerLevel: the server's overworld, ticked by the host.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private long gameTime;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public long getGameTime() { return gameTime; }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** HOST: one game tick. */
    public void tick() {
        // Day time advances every tick regardless of the daylight game rule, and NeoForge's Pre
        // tick event is never posted.
        gameTime++;
        dayTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /** HOST: the /time set command. */
    public void setDayTime(long time) {
        dayTime = time;
    }
}
