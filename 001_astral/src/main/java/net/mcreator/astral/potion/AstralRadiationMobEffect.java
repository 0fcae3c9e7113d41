/*
 * A harmful effect that branches on AstralInfectionUtils.isAstral each time it acts: astral
 * entities get healAmount through m_5634_ on every 20th value of f_19797_, and all others take
 * damageAmount on every 10th value, with a small chance of also gaining ASTRALOSIS.
 */
package net.mcreator.astral.potion;

import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class AstralRadiationMobEffect extends MobEffect {
    public AstralRadiationMobEffect() {
        super(MobEffectCategory.HARMFUL, -13434829);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returning true for any duration and amplifier makes the method below run every time, so
        // the modulo checks do all the throttling.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {

        if (AstralInfectionUtils.isAstral(entity)) {
            if (entity.f_19797_ % 20 == 0) {
                // Both amounts grow by 0.2 per amplifier level: amplifier 0 gives 0.5, and
                // amplifier 2 gives 0.9.
                float healAmount = 0.5F + (amplifier * 0.2F);
                entity.m_5634_(healAmount);
            }
        }
        else {
            if (entity.f_19797_ % 10 == 0) {
                float damageAmount = 0.5F + (amplifier * 0.2F);
                entity.m_6469_(entity.m_9236_().m_269111_().m_269264_(), damageAmount);

                // Dividing by 100 turns the value into a fraction: amplifier 0 gives 0.0015 and
                // amplifier 1 gives 0.0022, rolled once per damage pulse, and the added ASTRALOSIS
                // lasts 200 at the same amplifier.
                double chance = (0.15 + (amplifier * 0.07)) / 100.0;
                if (entity.m_9236_().f_46441_.m_188500_() < chance) {
                    entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, amplifier));
                }
            }
        }
    }
}
