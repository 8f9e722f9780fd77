// Stand-in for the game's Player: a named living entity.
package net.minecraft.world.entity.player;

import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(String name) {
        super(null, Map.of());
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
