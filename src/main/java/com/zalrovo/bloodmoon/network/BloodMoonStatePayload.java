/*
 * Wraps the single Blood Moon flag, which handleStateOnClient copies into BloodMoonClientState for
 * the sky mixin to read.
 */
package com.zalrovo.bloodmoon.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// S2C payload: server sends the current Blood Moon state to clients.
public record BloodMoonStatePayload(boolean active) implements CustomPacketPayload {
    /**
     * The id is bloodmoon:state, and it is registered only as client-bound, so the server never
     * accepts this payload.
     */
    public static final CustomPacketPayload.Type<BloodMoonStatePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("bloodmoon", "state"));

    /**
     * Encodes the flag as a single byte and rebuilds the record from it.
     */
    public static final StreamCodec<FriendlyByteBuf, BloodMoonStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, BloodMoonStatePayload::active,
            BloodMoonStatePayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
