/*
 * Registers one particle type, astral:astral_dust_trail, through a deferred register that creates
 * it once REGISTRY is attached to the mod bus.
 */
package net.mcreator.astral.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModParticles {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "astral");
	/**
	 * The false argument leaves SimpleParticleType's override-limiter flag off.
	 */
	public static final RegistryObject<SimpleParticleType> ASTRAL_DUST_TRAIL = REGISTRY.register("astral_dust_trail", () -> new SimpleParticleType(false));
}
