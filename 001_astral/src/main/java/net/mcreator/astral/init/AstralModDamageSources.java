/*
 * Defines keys for two custom damage types and builds DamageSource objects for them from a level's
 * registry data, so callers pass the level whose registries hold the types.
 */
package net.mcreator.astral.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class AstralModDamageSources {
	public static final ResourceKey<DamageType> ASTRAL_ASSIMILATION = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "astral_assimilation"));
	public static final ResourceKey<DamageType> ASTRAL_ALIGNED = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("astral", "astral_aligned"));

	public static DamageSource astralAssimilation(Level level) {
		// The holder is fetched fresh on each call, so every call returns a new DamageSource with
		// no attacker or position attached.
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ASSIMILATION);
		return new DamageSource(holder);
	}

	public static DamageSource astralAligned(Level level) {
		Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ASTRAL_ALIGNED);
		return new DamageSource(holder);
	}
}
