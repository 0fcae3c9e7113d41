// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Now and then targets the nearest entity of a class that meets the targeting conditions. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    /** targetType */
    protected final Class<T> f_26048_;
    /** randomInterval */
    protected final int f_26049_;
    /** target */
    protected LivingEntity f_26050_;
    /** targetConditions */
    protected TargetingConditions f_26051_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.f_26048_ = targetType;
        this.f_26049_ = m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_26888_(selector);
    }

    @Override
    public boolean m_8036_() {
        if (this.f_26049_ > 0 && this.f_26135_.m_217043_().m_188503_(this.f_26049_) != 0) return false;
        this.m_26073_();
        return this.f_26050_ != null;
    }

    /** getTargetSearchArea */
    protected AABB m_7255_(double distance) { return this.f_26135_.m_20191_().m_82377_(distance, 4.0, distance); }

    /** findTarget: the nearest candidate (to the mob's eyes) that meets the conditions. */
    protected void m_26073_() {
        double x = this.f_26135_.m_20185_(), y = this.f_26135_.m_20188_(), z = this.f_26135_.m_20189_();
        LivingEntity best = null;
        double bestDist = -1.0;
        // Players are searched in the same box here, so a player more than 4 blocks above or below
        // the mob's box is missed; the real class finds players through the level's nearest-player
        // search, limited only by the conditions' range.
        for (T candidate : this.f_26135_.m_9236_().m_6443_(this.f_26048_, this.m_7255_(this.m_7623_()), e -> true)) {
            if (!this.f_26051_.m_26885_(this.f_26135_, candidate)) continue;
            double d = candidate.m_20275_(x, y, z);
            if (bestDist == -1.0 || d < bestDist) {
                bestDist = d;
                best = candidate;
            }
        }
        this.f_26050_ = best;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26050_);
        super.m_8056_();
    }

}
