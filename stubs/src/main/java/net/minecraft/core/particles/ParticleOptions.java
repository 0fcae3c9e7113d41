// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core.particles;

/** The data of one particle kind to send or show. */
public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
