package net.mcreator.astral.potion;

import net.mcreator.astral.init.AstralModDamageSources;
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
		return true;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (AstralInfectionUtils.isAstral(entity)) {
			// Astral mobs are healed by the radiation effect
			if (entity.f_19797_ % 20 == 0) {
				// The amount is 0.5 plus 0.2 per amplifier. For example, amplifier 2 gives 0.9.
				float healAmount = 0.5f + (amplifier * 0.2f);
				entity.m_5634_(healAmount);
			}
		} else {
			// Normal entities are harmed
			if (entity.f_19797_ % 10 == 0) {
				float damageAmount = 0.5f + (amplifier * 0.2f);
				entity.m_6469_(AstralModDamageSources.astralRadiation(entity.m_9236_()), damageAmount);

				// Very rare chance to apply Astralosis (Infection)
				// Increases with level: 0.15% at I, 0.22% at II, 0.29% at III, 0.36% at IV
				double chance = (0.15 + (amplifier * 0.07)) / 100.0;
				if (entity.m_9236_().f_46441_.m_188500_() < chance) {
					entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, amplifier));
				}
			}
		}
	}
}
