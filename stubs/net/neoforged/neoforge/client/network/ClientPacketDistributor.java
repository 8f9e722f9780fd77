// Stand-in for NeoForge's ClientPacketDistributor: client to server, over the joined world's connection.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        if (Minecraft.getInstance().player == null) throw new IllegalStateException("Not connected to a server");
        // Handled within this call; the game's sends it, for the server to handle later.
        PayloadRegistrar.deliver(false, payload, Minecraft.getInstance().player);
    }
}
