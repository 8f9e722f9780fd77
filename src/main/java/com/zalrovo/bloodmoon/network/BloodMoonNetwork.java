/*
 * Registers three payloads on the mod's channel and handles both ends of their flow. The server
 * side sends the on/off flag per level or per player, and sends config snapshots read fresh from
 * BloodMoonConfig. The client handlers only write into BloodMoonClientState. A config change goes
 * from the screen to handleConfigUpdateOnServer, which checks operator rights, clamps and stores
 * the values, saves them and broadcasts a sync that each client applies.
 */
package com.zalrovo.bloodmoon.network;

import com.zalrovo.bloodmoon.BloodMoon;
import com.zalrovo.bloodmoon.BloodMoonConfig;
import com.zalrovo.bloodmoon.client.BloodMoonClientState;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers and routes the Blood Moon custom packet payloads.
 *
 *   - playToClient() for state and config sync sent by the server.
 *   - playToServer() for config updates, since the screen sends from the client.
 */
public final class BloodMoonNetwork {
    private BloodMoonNetwork() {}

    // =========================================================================
    // Payload handler registration
    // =========================================================================

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload below is registered under this version string, so a change to any codec's
        // field layout calls for a new value.
        PayloadRegistrar reg = event.registrar("1");

        // Server -> Client: Blood Moon state toggle.
        reg.playToClient(
            BloodMoonStatePayload.TYPE,
            BloodMoonStatePayload.STREAM_CODEC,
            BloodMoonNetwork::handleStateOnClient
        );
        // Server -> Client: config sync.
        reg.playToClient(
            BloodMoonConfigSyncPayload.TYPE,
            BloodMoonConfigSyncPayload.STREAM_CODEC,
            BloodMoonNetwork::handleConfigSyncOnClient
        );
        // Client -> Server: config update. Direction matters: this allows server-side receive.
        reg.playToServer(
            BloodMoonConfigUpdatePayload.TYPE,
            BloodMoonConfigUpdatePayload.STREAM_CODEC,
            BloodMoonNetwork::handleConfigUpdateOnServer
        );
    }

    // =========================================================================
    // Public send helpers (called from server-side logic)
    // =========================================================================

    public static void sendStateToAll(ServerLevel level, boolean active) {
        // One payload object is reused for each player in this level only; players in other levels
        // keep whatever flag they last received.
        BloodMoonStatePayload payload = new BloodMoonStatePayload(active);
        for (ServerPlayer p : level.players()) {
            PacketDistributor.sendToPlayer(p, payload);
        }
    }

    public static void sendStateToPlayer(ServerPlayer player, boolean active) {
        // Sends the flag to a single player, whatever level that player is in.
        PacketDistributor.sendToPlayer(player, new BloodMoonStatePayload(active));
    }

    public static void sendConfigSyncTo(ServerPlayer player) {
        // Reads the six config values at call time, so the sync includes any update already
        // applied.
        PacketDistributor.sendToPlayer(player, new BloodMoonConfigSyncPayload(
                BloodMoonConfig.NIGHTS_BETWEEN.get(),
                BloodMoonConfig.SPAWN_MULTIPLIER.get(),
                BloodMoonConfig.DAMAGE_MULTIPLIER.get(),
                BloodMoonConfig.HEALTH_MULTIPLIER.get(),
                BloodMoonConfig.SPEED_MULTIPLIER.get(),
                BloodMoonConfig.AGGRESSION_MULTIPLIER.get()
        ));
    }

    public static void sendConfigSyncToAll(MinecraftServer server) {
        BloodMoonConfigSyncPayload payload = new BloodMoonConfigSyncPayload(
                BloodMoonConfig.NIGHTS_BETWEEN.get(),
                BloodMoonConfig.SPAWN_MULTIPLIER.get(),
                BloodMoonConfig.DAMAGE_MULTIPLIER.get(),
                BloodMoonConfig.HEALTH_MULTIPLIER.get(),
                BloodMoonConfig.SPEED_MULTIPLIER.get(),
                BloodMoonConfig.AGGRESSION_MULTIPLIER.get()
        );
        // Covers every player on the server across all levels, unlike sendStateToAll.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(p, payload);
        }
    }

    // =========================================================================
    // Handlers
    // =========================================================================

    private static void handleStateOnClient(BloodMoonStatePayload payload, IPayloadContext context) {
        // The distribution check keeps BloodMoonClientState from being written when this code runs
        // on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            BloodMoonClientState.setActive(payload.active());
        }
    }

    private static void handleConfigSyncOnClient(BloodMoonConfigSyncPayload payload, IPayloadContext context) {
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            BloodMoonClientState.applyConfigSync(payload);
        }
    }

    private static void handleConfigUpdateOnServer(BloodMoonConfigUpdatePayload payload, IPayloadContext context) {
        // Server received an update from the client screen. Apply to server config, then
        // broadcast the new values to all clients.
        Player player = context.player();
        // The request is logged before any check, so rejected requests are still recorded; a
        // missing player is shown as a question mark.
        BloodMoon.LOGGER.info("Received Blood Moon config update from {}: nights={}, spawn={}, dmg={}, hp={}, spd={}, agg={}",
                player != null ? player.getName().getString() : "?",
                payload.nightsBetween(), payload.spawn(), payload.damage(),
                payload.health(), payload.speed(), payload.aggression());

        // The config is global to the server, so only operators may change it.
        if (!(player instanceof ServerPlayer op) || !op.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            // Reached for a sender that is not a server player or that lacks the gamemaster
            // permission; nothing is changed or broadcast.
            BloodMoon.LOGGER.warn("Blood Moon config update from a player without operator rights dropped.");
            return;
        }

        // Requests that arrive before the spec is loaded are dropped, leaving both the config and
        // the clients untouched.
        if (!BloodMoonConfig.SPEC.isLoaded()) {
            BloodMoon.LOGGER.warn("Blood Moon config spec not loaded yet on server — update dropped.");
            return;
        }

        // Apply clamped values to the live config.
        try {
            // Each set runs in turn; if one throws, the fields set before it keep their new
            // values, nothing is saved and no sync goes out. As a clamping example, with a range
            // of 0.5 to 3.0, 7.2 becomes 3.0 and 0.1 becomes 0.5.
            BloodMoonConfig.NIGHTS_BETWEEN.set(clampInt(payload.nightsBetween(), BloodMoonConfig.MIN_NIGHTS, BloodMoonConfig.MAX_NIGHTS));
            BloodMoonConfig.SPAWN_MULTIPLIER.set(clampD(payload.spawn()));
            BloodMoonConfig.DAMAGE_MULTIPLIER.set(clampD(payload.damage()));
            BloodMoonConfig.HEALTH_MULTIPLIER.set(clampD(payload.health()));
            BloodMoonConfig.SPEED_MULTIPLIER.set(clampD(payload.speed()));
            BloodMoonConfig.AGGRESSION_MULTIPLIER.set(clampD(payload.aggression()));
        } catch (Throwable t) {
            BloodMoon.LOGGER.error("Failed to apply Blood Moon config values", t);
            return;
        }

        // Save to disk so changes persist.
        try {
            // A save failure is only logged, and the broadcast below still goes out with the
            // values held in memory.
            BloodMoonConfig.SPEC.save();
            BloodMoon.LOGGER.info("Blood Moon config saved to disk.");
        } catch (Throwable t) {
            BloodMoon.LOGGER.error("Failed to save Blood Moon config to disk (values still updated in memory).", t);
        }

        // Broadcast the new values to every connected client. We need a MinecraftServer
        // reference; obtain it from the player's level if needed.
        if (player instanceof ServerPlayer sp) {
            // sp is always set here, because senders that are not server players returned earlier.
            MinecraftServer server = getServerFromPlayer(sp);
            if (server != null) {
                sendConfigSyncToAll(server);
            } else {
                // Without a server reference, only the sender is resynced.
                sendConfigSyncTo(sp);
            }
        }
    }

    private static MinecraftServer getServerFromPlayer(ServerPlayer sp) {
        // Returns null when the player's level is not a ServerLevel, which sends the caller to the
        // single-player fallback.
        return sp.level() instanceof ServerLevel sl ? sl.getServer() : null;
    }

    private static double clampD(double v) {
        // All five multipliers share this bound, which is the same range the screen's sliders use.
        return Math.max(BloodMoonConfig.MIN_MULT, Math.min(BloodMoonConfig.MAX_MULT, v));
    }

    private static int clampInt(int v, int min, int max) {
        // Returns min for values below it and max for values above it; with a range of 1 to 30, 0
        // becomes 1 and 40 becomes 30.
        return Math.max(min, Math.min(max, v));
    }
}
