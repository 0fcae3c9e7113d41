/*
 * Returns fixed GeckoLib animation, geometry and texture locations for AstralFleshEntity in the
 * "astral" namespace; the entity argument is never read, so every flesh, whatever its size or
 * merge state, uses astralflesh.png.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralFleshEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralFleshModel extends GeoModel<AstralFleshEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralFleshEntity entity) {
		return new ResourceLocation("astral", "animations/astral_flesh.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralFleshEntity entity) {
		return new ResourceLocation("astral", "geo/astral_flesh.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralFleshEntity entity) {
		return new ResourceLocation("astral", "textures/entities/astralflesh.png");
	}

}
