// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** A goal that picks the mob's attack target and keeps it while it stays valid and in follow range. */
public abstract class TargetGoal extends Goal {
    /** mob */
    protected final Mob f_26135_;
    /** mustSee */
    protected final boolean f_26136_;
    private final boolean mustReach;
    private int unseenTicks;
    /** targetMob */
    protected LivingEntity f_26137_;
    /** unseenMemoryTicks */
    protected int f_26138_ = 60;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) target = this.f_26137_;
        if (target == null || !this.f_26135_.m_6779_(target)) return false;
        double range = this.m_7623_();
        if (this.f_26135_.m_20280_(target) > range * range) return false;
        if (this.f_26136_) {
            if (this.f_26135_.m_21574_().m_148306_(target)) this.unseenTicks = 0;
            else if (++this.unseenTicks > m_186073_(this.f_26138_)) return false;
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    /** getFollowDistance */
    protected double m_7623_() { return this.f_26135_.m_21133_(Attributes.f_22277_); }

    @Override
    public void m_8056_() { this.unseenTicks = 0; }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }

    /** canAttack: the conditions hold, it is within the mob's restriction, and (if needed) it can be reached. */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.m_26885_(this.f_26135_, target)) return false;
        if (!this.f_26135_.m_21444_(target.m_20183_())) return false;
        return !this.mustReach || this.f_26135_.m_21573_().m_6570_(target, 0) != null;
    }
}
