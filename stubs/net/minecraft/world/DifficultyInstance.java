// Stand-in for the game's DifficultyInstance: the local difficulty a spawn is finalised with.
package net.minecraft.world;

public class DifficultyInstance {}
