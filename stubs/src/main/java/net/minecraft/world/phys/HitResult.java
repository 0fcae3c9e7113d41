// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.phys;

/** Where a ray or projectile hit. */
public abstract class HitResult {
    /** location */
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { this.f_82445_ = location; }

    /** getType */
    public abstract Type m_6662_();
    /** getLocation */
    public Vec3 m_82450_() { return f_82445_; }

    /** What was hit. */
    public enum Type { MISS, BLOCK, ENTITY }
}
