/*
 * Turns six namespaced damage type ids into DamageSource objects tied to a given Level. Each
 * ResourceKey is built once in a static field. Each getter then looks its key up in the level's
 * registry access on every call, with no caching, and wraps the returned holder, optionally
 * together with an attacker entity. A damage type with the same id must be present in the level's
 * registries for the lookup to find it.
 */
package net.mcreator.astral.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Custom DamageSource helpers. Each getter pulls the matching DamageType
 * out of the registry and builds a {@link DamageSource}.
 *
 * Usage:
 *   player.hurt(AstralModDamageSources.astralRadiation(level), amount);
 *   DamageSource ds = AstralModDamageSources.astralAssimilation(level, attacker);
 */
public class AstralModDamageSources {
	/**
	 * All six keys share the registry key Registries.f_268580_ and the "astral" namespace; the
	 * path, for example astral_assimilation, must equal the id of the damage type definition it
	 * refers to.
	 */
	public static final ResourceKey<DamageType> ASTRAL_ASSIMILATION = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "astral_assimilation"));
	public static final ResourceKey<DamageType> ASTRAL_ALIGNED = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "astral_aligned"));
	public static final ResourceKey<DamageType> ASTRAL_RADIATION = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "astral_radiation"));
	public static final ResourceKey<DamageType> REND = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "rend"));
	public static final ResourceKey<DamageType> SLAMMER_CRUSH = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "slammer_crush"));
	public static final ResourceKey<DamageType> SLAMMER_OBLITERATE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "slammer_obliterate"));

	public static DamageSource astralAssimilation(Level level) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ASSIMILATION);
		return new DamageSource(holder);
	}

	/**
	 * The attacker is passed as the single entity argument of DamageSource; the vanilla
	 * constructor uses that argument as both the direct and the causing entity.
	 */
	public static DamageSource astralAssimilation(Level level, Entity attacker) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ASSIMILATION);
		return new DamageSource(holder, attacker);
	}

	public static DamageSource astralAligned(Level level) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ALIGNED);
		return new DamageSource(holder);
	}

	public static DamageSource astralAligned(Level level, Entity attacker) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ALIGNED);
		return new DamageSource(holder, attacker);
	}

	public static DamageSource astralRadiation(Level level) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_RADIATION);
		return new DamageSource(holder);
	}

	public static DamageSource astralRadiation(Level level, Entity attacker) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_RADIATION);
		return new DamageSource(holder, attacker);
	}

	/**
	 * rend exists only in the level-only form, so any REND source built here carries no attacker
	 * entity.
	 */
	public static DamageSource rend(Level level) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(REND);
		return new DamageSource(holder);
	}

	/**
	 * The two slammer sources exist only in the attacker form, the reverse of rend; a caller with
	 * no entity at hand has no getter here for these keys.
	 */
	public static DamageSource slammerCrush(Level level, Entity attacker) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(SLAMMER_CRUSH);
		return new DamageSource(holder, attacker);
	}

	public static DamageSource slammerObliterate(Level level, Entity attacker) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(SLAMMER_OBLITERATE);
		return new DamageSource(holder, attacker);
	}
}
