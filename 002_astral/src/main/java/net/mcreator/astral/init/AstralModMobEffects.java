/*
 * Declares the mod's three status effects in a deferred register under the astral namespace.
 * Nothing is created until REGISTRY is attached to the mod event bus; each supplier then runs
 * during registration, and the RegistryObject fields resolve to the created effects.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.potion.AstralRadiationMobEffect;
import net.mcreator.astral.potion.AstralosisMobEffect;
import net.mcreator.astral.potion.ZeroGMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "astral");
	/**
	 * The string is the registry path, so this effect's id becomes astral:astralosis.
	 */
	public static final RegistryObject<MobEffect> ASTRALOSIS = REGISTRY.register("astralosis", () -> new AstralosisMobEffect());
	public static final RegistryObject<MobEffect> ASTRAL_RADIATION = REGISTRY.register("astral_radiation", () -> new AstralRadiationMobEffect());
	public static final RegistryObject<MobEffect> ZERO_G = REGISTRY.register("zero_g", () -> new ZeroGMobEffect());
}
