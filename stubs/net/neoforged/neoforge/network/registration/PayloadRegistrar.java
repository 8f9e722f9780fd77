// Stand-in for NeoForge's PayloadRegistrar: the payload codecs and handlers, one direction each.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Version is ignored; the static maps are shared by every registrar, and these methods return
 * void, not the registrar as in NeoForge.
 */
public record PayloadRegistrar(String version) {
    private record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Repeated types overwrite silently; NeoForge rejects duplicates.
        TO_CLIENT.put(type, new Registration<>(codec, handler));
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
    }

    /** Encodes the payload with its registered codec, decodes it on the other side and runs its handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(boolean toClient, T payload, Player player) {
        Registration<T> registration = (Registration<T>) (toClient ? TO_CLIENT : TO_SERVER).get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        registration.handler().accept(registration.codec().decode(buf), () -> player);
    }
}
