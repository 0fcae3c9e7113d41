// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** A client-side particle: position, motion, gravity, age and lifetime. It moves without collision. */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.m_216327_();
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    /** xd */
    protected double f_107215_;
    /** yd */
    protected double f_107216_;
    /** zd */
    protected double f_107217_;
    /** gravity: blocks per tick squared, in units of 0.04 */
    protected float f_107226_;
    protected float friction = 0.98F;
    protected int age;
    protected int lifetime;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
        // a short random life of 4 to 40 ticks
        this.lifetime = (int) (4.0F / (random.m_188501_() * 0.9F + 0.1F));
    }

    /** tick: ages the particle, applies gravity and friction, moves it */
    public void m_5989_() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        x += f_107215_;
        y += f_107216_;
        z += f_107217_;
        f_107215_ *= friction;
        f_107216_ *= friction;
        f_107217_ *= friction;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** remove */
    public void m_107274_() {
        removed = true;
    }

    /** isAlive */
    public boolean m_107276_() {
        return !removed;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public int getAge() { return age; }

    public int getLifetime() { return lifetime; }
}
