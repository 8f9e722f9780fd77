/*
 * A client-to-server request from the config screen carrying proposed settings. The server checks
 * the sender's rights, clamps each value, stores and saves the values, and then broadcasts a sync
 * payload.
 */
package com.zalrovo.bloodmoon.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BloodMoonConfigUpdatePayload(
        int nightsBetween,
        double spawn,
        double damage,
        double health,
        double speed,
        double aggression
) implements CustomPacketPayload {

    /**
     * The id bloodmoon:config_update keeps this payload apart from the sync payload, which has
     * identical fields but travels the other way.
     */
    public static final CustomPacketPayload.Type<BloodMoonConfigUpdatePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("bloodmoon", "config_update"));

    /**
     * Uses the same wire order as the sync payload: a VarInt for nights, then spawn, damage,
     * health, speed and aggression as doubles. The values arrive unclamped, so the server handler
     * bounds them.
     */
    public static final StreamCodec<FriendlyByteBuf, BloodMoonConfigUpdatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, BloodMoonConfigUpdatePayload::nightsBetween,
            ByteBufCodecs.DOUBLE, BloodMoonConfigUpdatePayload::spawn,
            ByteBufCodecs.DOUBLE, BloodMoonConfigUpdatePayload::damage,
            ByteBufCodecs.DOUBLE, BloodMoonConfigUpdatePayload::health,
            ByteBufCodecs.DOUBLE, BloodMoonConfigUpdatePayload::speed,
            ByteBufCodecs.DOUBLE, BloodMoonConfigUpdatePayload::aggression,
            BloodMoonConfigUpdatePayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
