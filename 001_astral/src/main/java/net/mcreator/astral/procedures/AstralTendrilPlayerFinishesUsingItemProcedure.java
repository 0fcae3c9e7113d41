/*
 * When a living entity finishes using the item, this gives it Astralosis at amplifier 1 for 560
 * ticks and a second effect for 250 ticks, on the server only.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class AstralTendrilPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null) {
			return;
		}
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 560, 1));
		// Non-living entities get neither effect, and client-side calls do nothing.
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 250, 0));
	}
}
