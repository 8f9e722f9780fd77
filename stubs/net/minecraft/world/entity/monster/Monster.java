// Stand-in for the game's Monster: one hostile mob class with the base values of a zombie.
package net.minecraft.world.entity.monster;

import java.util.Map;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(Level level) {
        super(level, Map.of(Attributes.ATTACK_DAMAGE, 3.0, Attributes.MAX_HEALTH, 20.0,
                Attributes.MOVEMENT_SPEED, 0.23, Attributes.FOLLOW_RANGE, 35.0));
    }
}
