// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

/** What the camera is inside, for fog. */
public enum FogType {
    LAVA, WATER, POWDER_SNOW, NONE
}
