package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSlammerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralSlammerEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralSlammerModel extends GeoModel<AstralSlammerEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSlammerEntity entity) {
		return new ResourceLocation("astral", "animations/astral_slammer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSlammerEntity entity) {
		return new ResourceLocation("astral", "geo/astral_slammer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSlammerEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
