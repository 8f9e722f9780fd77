// Stand-in for the game's ResourceKey: names one registry entry, such as a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}
