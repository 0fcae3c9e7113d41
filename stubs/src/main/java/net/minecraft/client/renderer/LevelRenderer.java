// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

/** Draws the level; passed along in RenderLevelStageEvent. */
public class LevelRenderer {
}
