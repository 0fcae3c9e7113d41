/*
 * Returns fixed GeckoLib animation, geometry and texture locations for AstralSacEntity in the
 * "astral" namespace; the entity argument is never read, and the texture is the same
 * astral1ultrahighres.png that AstralAsteroidModel uses.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSacEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralSacModel extends GeoModel<AstralSacEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSacEntity entity) {
		return new ResourceLocation("astral", "animations/astral_sac.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSacEntity entity) {
		return new ResourceLocation("astral", "geo/astral_sac.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSacEntity entity) {
		return new ResourceLocation("astral", "textures/entities/astral1ultrahighres.png");
	}

}
