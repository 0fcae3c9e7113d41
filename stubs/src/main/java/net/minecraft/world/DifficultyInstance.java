// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world;

/**
 * The regional difficulty at a place. The mod only hands it on to finalizeSpawn, and nothing there
 * reads it, so the stand-in's carries nothing.
 */
public class DifficultyInstance {
}
