// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** When one living entity may target another: range, line of sight, a selector, and (for combat) attackability. */
public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    /** forCombat */
    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }

    /** range */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** ignoreLineOfSight */
    public TargetingConditions m_148355_() {
        this.checkLineOfSight = false;
        return this;
    }

    /** selector */
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** test */
    public boolean m_26885_(LivingEntity tester, LivingEntity target) {
        if (tester == target) return false;
        if (!target.m_142065_()) return false;
        if (this.selector != null && !this.selector.test(target)) return false;
        if (tester == null) {
            return !this.isCombat || target.m_142066_();
        }
        if (this.isCombat && (!tester.m_6779_(target) || !tester.m_6549_(target.m_6095_()))) return false;
        if (this.range > 0.0) {
            double allowed = Math.max(this.range, 2.0);
            if (tester.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > allowed * allowed) return false;
        }
        return !this.checkLineOfSight || !(tester instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
