// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

/** Data shared between the mobs of one spawn group. */
public interface SpawnGroupData {
}
