/*
 * Points GeckoLib at the phase-2 awakened beacon's fixed animation and geometry files and at a
 * texture chosen per entity. Only the texture getter reads its argument, so beacons can show
 * different skins while sharing one rig and animation set.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AwakenedAstralBeaconPhase2Entity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AwakenedAstralBeaconPhase2Model extends GeoModel<AwakenedAstralBeaconPhase2Entity> {
	@Override
	public ResourceLocation getAnimationResource(AwakenedAstralBeaconPhase2Entity entity) {
		return new ResourceLocation("astral", "animations/awakened_astral_beacon_phase_2.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AwakenedAstralBeaconPhase2Entity entity) {
		return new ResourceLocation("astral", "geo/awakened_astral_beacon_phase_2.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AwakenedAstralBeaconPhase2Entity entity) {
		// A getTexture() value of "x" resolves to astral:textures/entities/x.png; the suffix is
		// appended here, so a value already ending in .png would come out doubled.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
