// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Now and then (1 in 120 per check) walks to a random standable spot within 10 blocks (inside the mob's restriction, if any). */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected int interval;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this(mob, speedModifier, 120); }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_21216_() >= 100) return false;
        if (this.mob.m_217043_().m_188503_(m_186073_(this.interval)) != 0) return false;
        Vec3 pos = this.m_7037_();
        if (pos == null) return false;
        this.wantedX = pos.f_82479_;
        this.wantedY = pos.f_82480_;
        this.wantedZ = pos.f_82481_;
        return true;
    }

    /** getPosition: a random spot with solid ground under free space, up to 10 blocks across and 7 up or down. */
    protected Vec3 m_7037_() {
        Level level = this.mob.m_9236_();
        BlockPos base = this.mob.m_20183_();
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = this.mob.m_217043_().m_188503_(21) - 10;
            int dy = this.mob.m_217043_().m_188503_(15) - 7;
            int dz = this.mob.m_217043_().m_188503_(21) - 10;
            if (this.mob.hasRestriction()) {
                // a mob kept to an area leans its guesses toward the area's centre (so one outside walks back)
                BlockPos home = this.mob.getRestrictCenter();
                dx += (home.m_123341_() < base.m_123341_() ? -1 : 1) * this.mob.m_217043_().m_188503_(5);
                dz += (home.m_123343_() < base.m_123343_() ? -1 : 1) * this.mob.m_217043_().m_188503_(5);
            }
            BlockPos p = base.m_7918_(dx, dy, dz);
            if (!this.mob.m_21444_(p)) continue;
            BlockState at = level.m_8055_(p);
            BlockState below = level.m_8055_(p.m_7495_());
            if ((at.m_60795_() || !at.m_280296_()) && !below.m_60795_() && below.m_280296_()) {
                return new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
            }
        }
        return null;
    }

    @Override
    public boolean m_8045_() { return !this.mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() { this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier); }

    @Override
    public void m_8041_() { this.mob.m_21573_().m_26573_(); }
}
