// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A mob that finds paths on its own. */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** getWalkTargetValue: how much the mob likes to walk to the position (all alike here). */
    public float m_21692_(BlockPos pos) { return 0.0F; }

    /** isPathFinding */
    public boolean m_21691_() { return !this.m_21573_().m_26571_(); }
}
