// Stand-in for the game's AttributeInstance: a base value and its modifiers, by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /** Every modifier is ADD_MULTIPLIED_TOTAL: the base times (1 + amount) for each. */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) value *= 1.0 + modifier.amount();
        return value;
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Duplicate modifier " + modifier.id());
        modifiers.put(modifier.id(), modifier);
    }
}
