// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

/** Navigation for walking mobs: targets in the air are moved down to the ground, solid ones up out of it. */
public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        this.f_26508_ = new WalkNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    protected boolean m_7632_() { return this.f_26494_.m_20096_() || this.f_26494_.m_20069_(); }

    @Override
    protected Vec3 m_7475_() { return new Vec3(this.f_26494_.m_20185_(), this.f_26494_.m_20186_(), this.f_26494_.m_20189_()); }

    @Override
    public Path m_7864_(BlockPos target, int accuracy) {
        BlockPos pos = target;
        // Any non-solid block counts as free here, so the target sinks through liquids and plants;
        // the real class descends through air only and returns null for an unloaded chunk.
        if (isFree(pos)) {
            BlockPos below = pos.m_7495_();
            while (below.m_123342_() > this.f_26495_.m_141937_() && isFree(below)) below = below.m_7495_();
            if (below.m_123342_() > this.f_26495_.m_141937_()) return super.m_7864_(below.m_7494_(), accuracy);
            return super.m_7864_(pos, accuracy);
        }
        BlockPos above = pos.m_7494_();
        while (above.m_123342_() < this.f_26495_.m_151558_() && !isFree(above)) above = above.m_7494_();
        return super.m_7864_(above, accuracy);
    }

    private boolean isFree(BlockPos pos) {
        BlockState state = this.f_26495_.m_8055_(pos);
        return state.m_60795_() || !state.m_280296_();
    }
}
