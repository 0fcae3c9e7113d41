// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.culling;

/** The view volume used to skip what is off screen; passed along in RenderLevelStageEvent. */
public class Frustum {
}
