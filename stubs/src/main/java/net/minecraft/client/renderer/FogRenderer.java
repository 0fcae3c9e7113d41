// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

public class FogRenderer {

    public enum FogMode { FOG_SKY, FOG_TERRAIN }
}
