// Stand-in for the game's RandomSource: the level's random numbers, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {}
