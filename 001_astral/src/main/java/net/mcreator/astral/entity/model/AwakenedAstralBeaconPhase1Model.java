/*
 * Resolves GeckoLib resources for the first phase of the awakened beacon; its animation and
 * geometry share the awakend1 base name, and the asset files must carry that exact spelling to be
 * found.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AwakenedAstralBeaconPhase1Model extends GeoModel<AwakenedAstralBeaconPhase1Entity> {
	@Override
	public ResourceLocation getAnimationResource(AwakenedAstralBeaconPhase1Entity entity) {
		return new ResourceLocation("astral", "animations/awakend1.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AwakenedAstralBeaconPhase1Entity entity) {
		return new ResourceLocation("astral", "geo/awakend1.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AwakenedAstralBeaconPhase1Entity entity) {
		// The texture name comes from the entity at call time.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
