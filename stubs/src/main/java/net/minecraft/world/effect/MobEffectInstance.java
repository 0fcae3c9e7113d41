// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** One active effect on an entity: kind, remaining duration (ticks, -1 infinite), amplifier and display flags. */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }

    /** getDuration */
    public int m_19557_() { return duration; }

    /** getAmplifier */
    public int m_19564_() { return amplifier; }

    /** isAmbient */
    public boolean m_19571_() { return ambient; }

    /** isVisible */
    public boolean m_19572_() { return visible; }

    /** showIcon */
    public boolean m_19575_() { return showIcon; }

    /** isInfiniteDuration */
    public boolean m_267633_() { return duration == INFINITE_DURATION; }

    /**
     * update: merges a new instance of the same effect into this one. A higher amplifier takes
     * over amplifier and duration; the same amplifier with a longer (or infinite) duration takes
     * the duration. Returns whether anything changed.
     */
    public boolean m_19558_(MobEffectInstance other) {
        if (effect != other.effect) throw new IllegalArgumentException("This method should only be called for matching effects!");
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && isShorterDurationThan(other)) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267633_() && (duration < other.duration || other.m_267633_());
    }

    /**
     * tick: runs the effect when its kind wants this tick, then counts the duration down.
     * Returns whether the effect is still active afterwards.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onExpired) {
        if (m_267633_() || duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267633_()) --duration;
        }
        return m_267633_() || duration > 0;
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return duration > 32147 && other.duration > 32147 || ambient && other.ambient
                ? Boolean.compare(ambient, other.ambient)
                : Integer.compare(duration, other.duration);
    }

    @Override
    public String toString() {
        String s = effect + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (m_267633_() ? "infinite" : String.valueOf(duration));
        return ambient ? s + ", Particles: false" : s;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MobEffectInstance i && duration == i.duration && amplifier == i.amplifier
                && ambient == i.ambient && effect == i.effect;
    }

    @Override
    public int hashCode() { return 31 * (31 * effect.hashCode() + duration) + amplifier + (ambient ? 1 : 0); }
}
