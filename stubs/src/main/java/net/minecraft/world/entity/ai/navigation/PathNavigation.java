// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Walks a mob along a path: makes paths (with its PathFinder, up to the follow range), then each
 * tick passes the next node to the move control until the last node is reached; gives up when
 * the mob does not get on.
 */
public abstract class PathNavigation {
    /** mob */
    protected final Mob f_26494_;
    /** level */
    protected final Level f_26495_;
    /** path */
    protected Path f_26496_;
    /** speedModifier */
    protected double f_26497_;
    /** nodeEvaluator */
    protected NodeEvaluator f_26508_;
    private final PathFinder pathFinder;
    private int tick;
    private int lastStuckCheck;
    private Vec3 lastStuckCheckPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
        this.pathFinder = this.m_5532_(Mth.m_14107_(mob.m_21172_(Attributes.f_22277_) * 16.0));
    }

    /** createPathFinder */
    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    /** canUpdatePath: whether the mob can follow a path now. */
    protected abstract boolean m_7632_();

    /** getTempMobPos */
    protected abstract Vec3 m_7475_();

    /** setCanFloat */
    public void m_7008_(boolean canFloat) { this.f_26508_.setCanFloat(canFloat); }

    /** createPath: to an entity's block. */
    public Path m_6570_(Entity entity, int accuracy) { return this.m_7864_(entity.m_20183_(), accuracy); }

    /** createPath: to a position. */
    public Path createPath(double x, double y, double z, int accuracy) { return this.m_7864_(BlockPos.m_274561_(x, y, z), accuracy); }

    /** createPath: null when the mob cannot path now; the current path when it already leads there. */
    public Path m_7864_(BlockPos target, int accuracy) {
        if (this.f_26494_.m_20186_() < (double) this.f_26495_.m_141937_()) return null;
        if (!this.m_7632_()) return null;
        if (this.f_26496_ != null && !this.f_26496_.isDone() && target.equals(this.f_26496_.getTarget())) return this.f_26496_;
        float range = (float) this.f_26494_.m_21133_(Attributes.f_22277_);
        return this.pathFinder.findPath(this.f_26494_, target, range, accuracy);
    }

    /** moveTo: a path to the position, followed at the speed. */
    public boolean m_26519_(double x, double y, double z, double speed) { return this.m_26536_(this.createPath(x, y, z, 1), speed); }

    /** moveTo: a path to the entity, followed at the speed. */
    public boolean m_5624_(Entity entity, double speed) {
        Path path = this.m_6570_(entity, 1);
        return path != null && this.m_26536_(path, speed);
    }

    /** moveTo: follows the path; a null or empty path stops the navigation; the path already followed keeps its stuck check. */
    public boolean m_26536_(Path path, double speed) {
        if (path == null || path.getNodeCount() == 0) {
            this.f_26496_ = null;
            return false;
        }
        this.f_26497_ = speed;
        if (path == this.f_26496_) return true;
        this.f_26496_ = path;
        this.lastStuckCheck = this.tick;
        this.lastStuckCheckPos = this.m_7475_();
        return true;
    }

    /** isDone */
    public boolean m_26571_() { return this.f_26496_ == null || this.f_26496_.isDone(); }

    /** isInProgress */
    public boolean m_26572_() { return !this.m_26571_(); }

    /** stop */
    public void m_26573_() { this.f_26496_ = null; }

    /** tick: passes nodes the mob has reached and gives the move control the next one. */
    public void m_7638_() {
        ++this.tick;
        if (this.m_26571_()) return;
        if (this.m_7632_()) this.followThePath();
        if (!this.m_26571_()) {
            Vec3 next = this.f_26496_.getNextEntityPos(this.f_26494_);
            this.f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, this.f_26497_);
        }
    }

    protected void followThePath() {
        Vec3 mobPos = this.m_7475_();
        float width = this.f_26494_.m_20205_();
        float maxDistanceToWaypoint = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        BlockPos next = this.f_26496_.getNextNodePos();
        // a node counts as reached near its block's centre (the move control aims at the width-shifted spot)
        double dx = Math.abs(this.f_26494_.m_20185_() - (next.m_123341_() + 0.5));
        double dy = Math.abs(this.f_26494_.m_20186_() - next.m_123342_());
        double dz = Math.abs(this.f_26494_.m_20189_() - (next.m_123343_() + 0.5));
        if (dx < maxDistanceToWaypoint && dz < maxDistanceToWaypoint && dy < 1.0) this.f_26496_.advance();
        this.doStuckDetection(mobPos);
    }

    /** Every 100 ticks: stops when the mob moved less than a quarter of what its speed allows. */
    protected void doStuckDetection(Vec3 mobPos) {
        if (this.tick - this.lastStuckCheck > 100) {
            float speed = this.f_26494_.m_6113_() >= 1.0F ? this.f_26494_.m_6113_() : this.f_26494_.m_6113_() * this.f_26494_.m_6113_();
            float min = speed * 100.0F * 0.25F;
            if (mobPos.m_82557_(this.lastStuckCheckPos) < (double) (min * min)) this.m_26573_();
            this.lastStuckCheck = this.tick;
            this.lastStuckCheckPos = mobPos;
        }
    }

    /** isStableDestination: solid ground below. */
    public boolean m_6342_(BlockPos pos) {
        BlockState below = this.f_26495_.m_8055_(pos.m_7495_());
        return !below.m_60795_() && below.m_280296_();
    }
}
