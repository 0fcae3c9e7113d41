package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBovachimaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralBovachimaEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralBovachimaModel extends GeoModel<AstralBovachimaEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBovachimaEntity entity) {
		return new ResourceLocation("astral", "animations/astral_bovachima.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBovachimaEntity entity) {
		return new ResourceLocation("astral", "geo/astral_bovachima.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBovachimaEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
