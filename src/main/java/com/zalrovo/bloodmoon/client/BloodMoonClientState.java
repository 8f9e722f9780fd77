/*
 * Holds the client's copy of the Blood Moon flag and of the six server config values. Network
 * handlers and the config screen write these values, and the sky mixin and the screen's sliders
 * read them. Until the first sync arrives, every value is the config default.
 */
package com.zalrovo.bloodmoon.client;

import com.zalrovo.bloodmoon.BloodMoonConfig;
import com.zalrovo.bloodmoon.network.BloodMoonConfigSyncPayload;

/**
 * Client-side state holder for whether the Blood Moon is active, plus a local
 * mirror of the server's config values (synced from the server).
 */
public final class BloodMoonClientState {
    /**
     * Each field is volatile so that a write from the network side is visible to readers on the
     * render side. No lock groups the fields, so each one is read on its own.
     */
    private static volatile boolean active = false;

    private static volatile int nightsBetween = BloodMoonConfig.DEFAULT_NIGHTS;
    private static volatile double spawn = BloodMoonConfig.DEFAULT_MULT;
    private static volatile double damage = BloodMoonConfig.DEFAULT_MULT;
    private static volatile double health = BloodMoonConfig.DEFAULT_MULT;
    private static volatile double speed = BloodMoonConfig.DEFAULT_MULT;
    private static volatile double aggression = BloodMoonConfig.DEFAULT_MULT;

    private BloodMoonClientState() {}

    public static boolean isActive() { return active; }
    public static void setActive(boolean v) { active = v; }

    public static int getNightsBetween() { return nightsBetween; }
    public static double getSpawn() { return spawn; }
    public static double getDamage() { return damage; }
    public static double getHealth() { return health; }
    public static double getSpeed() { return speed; }
    public static double getAggression() { return aggression; }

    /**
     * Copies the six fields one at a time, either from a server sync or from the payload the
     * screen builds for itself after saving.
     */
    public static void applyConfigSync(BloodMoonConfigSyncPayload p) {
        nightsBetween = p.nightsBetween();
        spawn = p.spawn();
        damage = p.damage();
        health = p.health();
        speed = p.speed();
        aggression = p.aggression();
    }
}
