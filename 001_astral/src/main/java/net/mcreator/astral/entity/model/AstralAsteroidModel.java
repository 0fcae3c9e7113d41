/*
 * Points GeckoLib at fixed animation, geometry and texture files for AstralAsteroidEntity in the
 * "astral" namespace; the entity argument is ignored, so every asteroid renders with
 * astral1ultrahighres.png, the same texture AstralSacModel returns.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralAsteroidModel extends GeoModel<AstralAsteroidEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralAsteroidEntity entity) {
		return new ResourceLocation("astral", "animations/astral_asteroid.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralAsteroidEntity entity) {
		return new ResourceLocation("astral", "geo/astral_asteroid.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralAsteroidEntity entity) {
		return new ResourceLocation("astral", "textures/entities/astral1ultrahighres.png");
	}

}
