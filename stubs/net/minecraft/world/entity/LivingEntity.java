// Stand-in for the game's LivingEntity: attributes and health.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health;

    protected LivingEntity(Level level, Map<Holder<Attribute>, Double> baseValues) {
        super(level);
        baseValues.forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
        return maxHealth == null ? 0 : (float) maxHealth.getValue();
    }

    public float getHealth() {
        // Health is capped at the current max health on read, unlike Minecraft, whose getHealth
        // returns the stored health as is.
        return Math.min(health, getMaxHealth());
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }
}
