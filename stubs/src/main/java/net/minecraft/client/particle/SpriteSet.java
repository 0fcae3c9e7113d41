// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** The sprites of one particle type, in animation order. */
public interface SpriteSet {
    /** get: the sprite for this point of a particle's life */
    TextureAtlasSprite m_5819_(int age, int lifetime);
}
