package com.zalrovo.bloodmoon;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Blood Moon — config.
 *
 * All tunable values live here as a {@link ModConfigSpec} common config.
 * {@code push(...)}/{@code pop()} group the values into categories.
 */
public final class BloodMoonConfig {

    private BloodMoonConfig() {}

    /** Range + default for multipliers. */
    public static final double MIN_MULT = 1.0;
    /**
     * effectiveSpeedMultiplier is documented against this upper bound, where 9.9 maps to about
     * 3.54.
     */
    public static final double MAX_MULT = 9.9;
    /**
     * With the default spawn multiplier, ceil(2.0 - 1.0) = 1 extra spawn per player every 40
     * ticks.
     */
    public static final double DEFAULT_MULT = 2.0;

    /** Range + default for nights-between values. */
    public static final int MIN_NIGHTS = 1;
    /**
     * The night counter resets to 0 when a blood moon starts and must reach this value again: 5
     * means four normal nights, then a blood moon on the fifth.
     */
    public static final int MAX_NIGHTS = 100;
    public static final int DEFAULT_NIGHTS = 5;

    /**
     * This is assigned last in the static block, after every value has been defined on the
     * builder.
     */
    public static final ModConfigSpec SPEC;

    // Frequency
    public static final ModConfigSpec.IntValue NIGHTS_BETWEEN;
    // Multipliers (applied while a blood moon is active)
    public static final ModConfigSpec.DoubleValue SPAWN_MULTIPLIER;      // more hostile mobs spawn
    public static final ModConfigSpec.DoubleValue DAMAGE_MULTIPLIER;     // hostile mobs hit harder
    public static final ModConfigSpec.DoubleValue HEALTH_MULTIPLIER;     // hostile mobs are tougher
    public static final ModConfigSpec.DoubleValue SPEED_MULTIPLIER;      // hostile mobs move faster
    public static final ModConfigSpec.DoubleValue AGGRESSION_MULTIPLIER; // follow range / aggro

    static {
        final ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Every push needs a matching pop. Keys end up as frequency.nightsBetween and
        // multipliers.spawn, multipliers.damage and so on.
        b.comment("How often the blood moon occurs.")
         .push("frequency");
        // defineInRange keeps the values returned by get() inside [MIN_NIGHTS, MAX_NIGHTS].
        NIGHTS_BETWEEN = b
                .comment("Normal nights between blood moons. 1 = every night, 5 = every 5th night.")
                .translation("bloodmoon.config.nights_between")
                .defineInRange("nightsBetween", DEFAULT_NIGHTS, MIN_NIGHTS, MAX_NIGHTS);
        b.pop();

        b.comment("Multipliers applied to hostile mobs during a blood moon.")
         .push("multipliers");
        SPAWN_MULTIPLIER = b
                .comment("Multiplier for hostile mob spawn count (extra spawns near players).")
                .translation("bloodmoon.config.spawn")
                .defineInRange("spawn", DEFAULT_MULT, MIN_MULT, MAX_MULT);
        DAMAGE_MULTIPLIER = b
                .comment("Multiplier for hostile mob attack damage.")
                .translation("bloodmoon.config.damage")
                .defineInRange("damage", DEFAULT_MULT, MIN_MULT, MAX_MULT);
        HEALTH_MULTIPLIER = b
                .comment("Multiplier for hostile mob max health.")
                .translation("bloodmoon.config.health")
                .defineInRange("health", DEFAULT_MULT, MIN_MULT, MAX_MULT);
        SPEED_MULTIPLIER = b
                .comment("Multiplier for hostile mob movement speed.")
                .translation("bloodmoon.config.speed")
                .defineInRange("speed", DEFAULT_MULT, MIN_MULT, MAX_MULT);
        AGGRESSION_MULTIPLIER = b
                .comment("Multiplier for hostile mob follow range / aggression.")
                .translation("bloodmoon.config.aggression")
                .defineInRange("aggression", DEFAULT_MULT, MIN_MULT, MAX_MULT);
        b.pop();

        SPEC = b.build();
    }
}
