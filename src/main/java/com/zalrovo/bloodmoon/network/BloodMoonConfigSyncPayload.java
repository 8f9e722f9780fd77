/*
 * A server-to-client message carrying the nights interval and five multipliers. BloodMoonNetwork
 * builds it from BloodMoonConfig and uses it to bring BloodMoonClientState in line with the
 * server.
 */
package com.zalrovo.bloodmoon.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BloodMoonConfigSyncPayload(
        int nightsBetween,
        double spawn,
        double damage,
        double health,
        double speed,
        double aggression
) implements CustomPacketPayload {

    /**
     * Registered as bloodmoon:config_sync. The id must differ from the update payload's id because
     * both payloads have the same field layout.
     */
    public static final CustomPacketPayload.Type<BloodMoonConfigSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("bloodmoon", "config_sync"));

    /**
     * Fields are written and read in this order: nights as a VarInt of 1 to 5 bytes, then five
     * 8-byte doubles, for 41 to 45 bytes in all. Reordering the fields needs the same change on
     * both sides.
     */
    public static final StreamCodec<FriendlyByteBuf, BloodMoonConfigSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, BloodMoonConfigSyncPayload::nightsBetween,
            ByteBufCodecs.DOUBLE, BloodMoonConfigSyncPayload::spawn,
            ByteBufCodecs.DOUBLE, BloodMoonConfigSyncPayload::damage,
            ByteBufCodecs.DOUBLE, BloodMoonConfigSyncPayload::health,
            ByteBufCodecs.DOUBLE, BloodMoonConfigSyncPayload::speed,
            ByteBufCodecs.DOUBLE, BloodMoonConfigSyncPayload::aggression,
            BloodMoonConfigSyncPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
