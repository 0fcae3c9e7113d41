// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a level (isClientSide true). Abstract until the client start makes a concrete
 * level that mirrors the server's.
 */
public abstract class ClientLevel extends Level {

    protected ClientLevel(net.minecraft.resources.ResourceKey<Level> dimension, net.minecraft.core.RegistryAccess registryAccess, long seed) {
        super(dimension, true, registryAccess, seed);
    }

    /** playLocalSound: plays on this client only, through the client's sound manager */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_46441_, x, y, z));
    }
}
