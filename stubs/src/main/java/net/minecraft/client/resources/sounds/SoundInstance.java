// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

/** A sound to play on the client. */
public interface SoundInstance {

    /** createUnseededRandom */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    public enum Attenuation { NONE, LINEAR }
}
