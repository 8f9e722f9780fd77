// Stand-in for the game's SpawnGroupData: what a group of spawns shares.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
