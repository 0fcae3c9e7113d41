/*
 * Registers six sound events under the astral namespace through a deferred register. Each supplier
 * builds its event from a ResourceLocation that repeats the entry's own registry name, so the
 * sounds.json entry for that name supplies the audio. The events are only created once REGISTRY is
 * attached to the mod event bus.
 */
package net.mcreator.astral.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "astral");
	public static final RegistryObject<SoundEvent> ASTRALBEACON_AMBIENT = REGISTRY.register("astralbeacon.ambient", () -> SoundEvent.m_262824_(new ResourceLocation("astral", "astralbeacon.ambient")));
	public static final RegistryObject<SoundEvent> ASTRAL1_DEATH = REGISTRY.register("astral1.death", () -> SoundEvent.m_262824_(new ResourceLocation("astral", "astral1.death")));
	public static final RegistryObject<SoundEvent> ASTRAL1_HURT = REGISTRY.register("astral1.hurt", () -> SoundEvent.m_262824_(new ResourceLocation("astral", "astral1.hurt")));
	/**
	 * The field name ASTRAL_STORM_LOOP differs from its registry name astralstormloop. Java code
	 * uses the field, while resource files use the name.
	 */
	public static final RegistryObject<SoundEvent> ASTRAL_STORM_LOOP = REGISTRY.register("astralstormloop", () -> SoundEvent.m_262824_(new ResourceLocation("astral", "astralstormloop")));
	/**
	 * Unlike the four entries above, this entry and the next call m_262856_ with a second argument
	 * (8f here, 128 below), instead of m_262824_ with the location alone.
	 */
	public static final RegistryObject<SoundEvent> ASTRAL_STAFF_SHOOT = REGISTRY.register("astralstaff.shoot", () -> SoundEvent.m_262856_(new ResourceLocation("astral", "astralstaff.shoot"), 8f));
	public static final RegistryObject<SoundEvent> ASTRAL_ASTEROID_LAND = REGISTRY.register("astralasteroid.land", () -> SoundEvent.m_262856_(new ResourceLocation("astral", "astralasteroid.land"), 128));
}
