package net.mcreator.astral.entity.ai;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/**
 * A {@link net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal}
 * whose targeting conditions and search box both use a fixed range
 * (search box 4 blocks vertically) instead of the mob's own follow range
 * attribute.
 */
public class LongRangeTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    /**
     * One fixed range drives both the targeting conditions and the search box.
     */
    private final double range;

    public LongRangeTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                               Predicate<LivingEntity> predicate, double range) {
        super(mob, targetType, randomInterval, mustSee, mustReach, predicate);
        this.range = range;
        // Rebuild the targeting conditions with the fixed range.
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(this.range).m_26888_(predicate);
    }

    @Override
    protected AABB m_7255_(double targetDistance) {
        // targetDistance is ignored. A target more than 4 blocks above or below the mob's box is
        // never found, even within range.
        return this.f_26135_.m_20191_().m_82377_(this.range, 4.0D, this.range);
    }
}
