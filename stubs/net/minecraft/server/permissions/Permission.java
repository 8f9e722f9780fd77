// Stand-in for the game's Permission: a right, here the operator level that it takes.
package net.minecraft.server.permissions;

public record Permission(int level) {}
