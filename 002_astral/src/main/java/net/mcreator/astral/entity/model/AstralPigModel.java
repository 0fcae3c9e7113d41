package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralPigEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralPigEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralPigModel extends GeoModel<AstralPigEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralPigEntity entity) {
		return new ResourceLocation("astral", "animations/astral_pig.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralPigEntity entity) {
		return new ResourceLocation("astral", "geo/astral_pig.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralPigEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
