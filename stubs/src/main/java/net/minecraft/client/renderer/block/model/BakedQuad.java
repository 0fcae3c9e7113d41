// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** One textured quad of a baked model: packed vertex data (4 vertices), tint, face, sprite, shading. */
public class BakedQuad {
    protected final int[] vertices;
    protected final int tintIndex;
    protected final Direction direction;
    protected final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** getVertices */
    public int[] m_111303_() { return vertices; }

    /** getTintIndex */
    public int m_111305_() { return tintIndex; }

    /** getDirection */
    public Direction m_111306_() { return direction; }

    /** getSprite */
    public TextureAtlasSprite m_173410_() { return sprite; }

    /** isShade */
    public boolean m_111307_() { return shade; }
}
