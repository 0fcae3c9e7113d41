// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.model.geom.builders;

/** One box of a part: origin, size, growth, texture offset and mirroring. */
public record CubeDefinition(float originX, float originY, float originZ, float sizeX, float sizeY, float sizeZ,
        CubeDeformation grow, int texU, int texV, boolean mirror) {
}
