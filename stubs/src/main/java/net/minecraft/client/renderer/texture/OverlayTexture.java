// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.texture;

/** The overlay (hurt red / creeper white) texture; coordinates are packed u | v << 16. */
public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 */
    public static final int f_118083_ = 0 | 10 << 16;
}
