package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSpiderEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralSpiderEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralSpiderModel extends GeoModel<AstralSpiderEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSpiderEntity entity) {
		return new ResourceLocation("astral", "animations/astral_spider.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSpiderEntity entity) {
		return new ResourceLocation("astral", "geo/astral_spider.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSpiderEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
