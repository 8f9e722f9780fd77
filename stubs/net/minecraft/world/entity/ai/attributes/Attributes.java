// Stand-in for the game's Attributes: the four attributes the mod scales.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> ATTACK_DAMAGE = new Holder<>(new Attribute("attack_damage"));
    /**
     * Unbounded here; the game clamps max health between 1 and 1024.
     */
    public static final Holder<Attribute> MAX_HEALTH = new Holder<>(new Attribute("max_health"));
    public static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>(new Attribute("movement_speed"));
    public static final Holder<Attribute> FOLLOW_RANGE = new Holder<>(new Attribute("follow_range"));
}
