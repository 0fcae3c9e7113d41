// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound with its event, source, volume, pitch, position and play settings. */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final RandomSource random;
    /** volume */
    protected float f_119573_ = 1.0F;
    protected float pitch = 1.0F;
    protected double x;
    protected double y;
    protected double z;
    /** looping */
    protected boolean f_119578_;
    protected int delay;
    /** attenuation */
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    /** relative: position is relative to the listener */
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    public SoundEvent getSound() { return sound; }

    public SoundSource getSource() { return source; }

    public float getVolume() { return f_119573_; }

    public float getPitch() { return pitch; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public boolean isLooping() { return f_119578_; }

    public boolean isRelative() { return f_119582_; }

    public int getDelay() { return delay; }

    public SoundInstance.Attenuation getAttenuation() { return f_119580_; }
}
