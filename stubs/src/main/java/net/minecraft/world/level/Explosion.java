// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion: where, how strong, who caused it and whether it breaks blocks. Working out the
 * blocks it breaks and the entities it hurts belongs to the explosion job; until then it records
 * its parameters and affects nothing.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
    }

    /** explode: first phase (affected blocks, entity damage); the explosion job fills it in */
    public void m_46061_() { }
    /** finalizeExplosion: second phase (breaks the affected blocks) */
    public void m_46075_(boolean spawnParticles) { }

    /** getDirectSourceEntity: the entity that exploded, or null */
    public Entity m_252906_() { return source; }
    /** getIndirectSourceEntity: the living entity to blame (the source itself, or a projectile's owner), or null */
    public LivingEntity m_253049_() {
        if (source instanceof LivingEntity living) return living;
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }
    /** The centre. */
    public Vec3 center() { return new Vec3(x, y, z); }
    /** The radius (power). */
    public float radius() { return radius; }
    /** Whether it sets fires. */
    public boolean fire() { return fire; }
    /** Whether it breaks blocks. */
    public boolean interactsWithBlocks() { return blockInteraction != BlockInteraction.KEEP; }
    /** The level it happens in. */
    public Level level() { return level; }

    /** What an explosion does to blocks. */
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }
}
