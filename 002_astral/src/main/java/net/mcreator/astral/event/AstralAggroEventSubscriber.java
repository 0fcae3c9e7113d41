/*
 * Forge event handlers that shape how astral mobs pick and drop targets. A mob hit by an astral
 * attacker turns on it, and astral entities cancel two damage types and refuse the ASTRALOSIS and
 * ZERO_G effects. Astral or ASTRALOSIS-afflicted mobs give up targets they cannot build a full
 * path to. Every handler returns early when m_5776_ is true on the entity's level. The give-up
 * logic keeps a counter, the dropped target's UUID and an expiry tick in the mob's persistent
 * data, and isForgottenBy reads that data back.
 */
package net.mcreator.astral.event;

import net.mcreator.astral.entity.AstralExcavatorEntity;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AstralAggroEventSubscriber {

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_()) return;

		DamageSource source = event.getSource();
		if (source.m_7639_() == null) return;
		if (!AstralInfectionUtils.isAstral(source.m_7639_())) return;

		if (victim instanceof Mob mob) {
			// Both calls receive the same attacker, so the victim both records it and switches its
			// current target to it.
			mob.m_6703_((LivingEntity) source.m_7639_());
			mob.m_6710_((LivingEntity) source.m_7639_());
		}
	}

	@SubscribeEvent
	public static void onExplosionDamage(LivingAttackEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (!AstralInfectionUtils.isAstral(event.getEntity())) return;

		// Only these two damage types are cancelled, and only for astral entities; cancelling at
		// the attack stage stops the damage before the hurt event fires.
		if (event.getSource().m_276093_(DamageTypes.f_268565_) ||
				event.getSource().m_276093_(DamageTypes.f_268448_)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onEffectApplicable(MobEffectEvent.Applicable event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (!AstralInfectionUtils.isAstral(event.getEntity())) return;

		MobEffect effect = event.getEffectInstance().m_19544_();
		if (effect == AstralModMobEffects.ASTRALOSIS.get() || effect == AstralModMobEffects.ZERO_G.get()) {
			// DENY keeps the effect from being applied at all, so astral entities never carry
			// these two effects.
			event.setResult(Event.Result.DENY);
		}
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Mob mob)) return;
		if (mob.m_9236_().m_5776_()) return;
		// Adding m_19879_ spreads mobs across the cycle so they don't all path-check on one tick;
		// each mob passes once every 100 ticks, which is why the counter below grows by 100 per
		// check.
		if (((mob.f_19797_ + mob.m_19879_()) % 100) != 0) return;
		if (!AstralInfectionUtils.isAstral(mob) && !mob.m_21023_(AstralModMobEffects.ASTRALOSIS.get())) return;

		LivingEntity target = mob.m_5448_();
		CompoundTag data = mob.getPersistentData();
		// Player targets are never dropped by this logic, and losing or lacking a target resets
		// the counter so the next target starts from zero.
		if (target == null || !target.m_6084_() || target instanceof Player) {
			data.m_128405_("UnpathTicks", 0);
			return;
		}

		// If a path that reaches the target can be built, the counter resets; only consecutive
		// failed checks add up.
		Path path = mob.m_21573_().m_6570_(target, 0);
		if (path != null && path.m_77403_()) {
			data.m_128405_("UnpathTicks", 0);
			return;
		}

		// Example: a regular mob failing 12 checks in a row reaches 12 × 100 = 1200 and gives up;
		// an AstralExcavatorEntity needs 24 failed checks to reach 2400.
		int t = data.m_128451_("UnpathTicks") + 100;
		int threshold = mob instanceof AstralExcavatorEntity ? 2400 : 1200;
		if (t >= threshold) {
			data.m_128405_("UnpathTicks", 0);
			data.m_128362_("ForgetTarget", target.m_20148_());
			// The target stays forgotten for 20 * 60 = 1200 ticks from now; isForgottenBy compares
			// against this value.
			data.m_128356_("ForgetUntil", mob.m_9236_().m_46467_() + 20 * 60);
			mob.m_6710_(null);
		} else {
			data.m_128405_("UnpathTicks", t);
		}
	}

	// Whether the mob has given up on this candidate. A forgotten target is left alone
	// until the timer runs out.
	public static boolean isForgottenBy(Mob mob, LivingEntity candidate) {
		CompoundTag data = mob.getPersistentData();
		// With no ForgetTarget entry nothing is forgotten; once m_46467_ reaches ForgetUntil the
		// entry counts as expired, though it stays in the data.
		if (!data.m_128403_("ForgetTarget")) return false;
		if (mob.m_9236_().m_46467_() >= data.m_128454_("ForgetUntil")) return false;
		return data.m_128342_("ForgetTarget").equals(candidate.m_20148_());
	}
}
