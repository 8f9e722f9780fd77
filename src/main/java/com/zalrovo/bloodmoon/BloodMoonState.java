/*
 * Keeps the blood-moon night counter, active flag and once-per-night latch for a level as saved
 * data, stored through a record codec. get() returns the level's stored instance, creating one if
 * none exists, so every caller shares one object. Each mutator calls setDirty so the change is
 * written on the next save.
 */
package com.zalrovo.bloodmoon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Per-world saved data for Blood Moon state (overworld scoped).
 *
 * Fetch via {@code level.getDataStorage().computeIfAbsent(TYPE)}.
 */
public class BloodMoonState extends SavedData {

    /**
     * The three fields are decoded in the same order as the three-argument constructor takes them;
     * the quoted names are the keys in the saved data.
     */
    public static final Codec<BloodMoonState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("nightsSinceLast").forGetter(s -> s.nightsSinceLast),
            Codec.BOOL.fieldOf("active").forGetter(s -> s.active),
            Codec.BOOL.fieldOf("triggerArmed").forGetter(s -> s.triggerArmed)
    ).apply(inst, BloodMoonState::new));

    public static final SavedDataType<BloodMoonState> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("bloodmoon", "state"),
            BloodMoonState::new,
            CODEC
    );

    private int nightsSinceLast;
    private boolean active;
    /**
     * Gates the nightsSinceLast increment so it only counts once per night.
     * Re-armed when it's daytime. Without this the counter would increment
     * every tick the world is dark.
     */
    private boolean triggerArmed;

    /**
     * triggerArmed starts true so the first dark tick of a new world counts a night.
     */
    public BloodMoonState() {
        this(0, false, true);
    }

    public BloodMoonState(int nightsSinceLast, boolean active, boolean triggerArmed) {
        this.nightsSinceLast = nightsSinceLast;
        this.active = active;
        this.triggerArmed = triggerArmed;
    }

    public static BloodMoonState get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public int getNightsSinceLast() { return nightsSinceLast; }
    public boolean isActive() { return active; }
    public boolean isTriggerArmed() { return triggerArmed; }

    /**
     * Without setDirty the new value could be lost when the world is saved and reloaded.
     */
    public void setActive(boolean active) {
        this.active = active;
        setDirty();
    }

    public void incrementNightsSinceLast() {
        this.nightsSinceLast++;
        setDirty();
    }

    public void resetNightsSinceLast() {
        this.nightsSinceLast = 0;
        setDirty();
    }

    public void setTriggerArmed(boolean armed) {
        this.triggerArmed = armed;
        setDirty();
    }
}
