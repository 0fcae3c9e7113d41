package net.mcreator.astral.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ZeroGMobEffect extends MobEffect {
    public ZeroGMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x80CBC4);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Slowly drift toward zero vertical velocity and add floatiness
        entity.f_19789_ = 0.0f; // Negate fall distance

        if (entity.m_20096_()) {
            return;
        }

        Vec3 motion = entity.m_20184_();
        
        // Dampen downward motion and apply lift
        double newY = motion.f_82480_;
        // For example, 0.5 becomes 0.292, 0.1 becomes 0.142 and -0.5 becomes -0.35. Values within
        // ±0.01 are left unchanged.
        if (motion.f_82480_ > 0.3) {
            // Strong upward motion: lift gently
            newY = motion.f_82480_ * 0.5 + 0.042; // Gravity cancel
        } else if (motion.f_82480_ > 0.01) {
            // Slight upward motion: continue upward
            newY = motion.f_82480_ + 0.042;
        } else if (motion.f_82480_ < -0.01) {
            // Falling: dampen downward velocity significantly
            newY = motion.f_82480_ * 0.7;
        }

        entity.m_20334_(motion.f_82479_, newY, motion.f_82481_);
    }
}
