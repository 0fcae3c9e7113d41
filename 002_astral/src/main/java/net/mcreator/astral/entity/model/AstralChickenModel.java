package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralChickenEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralChickenEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralChickenModel extends GeoModel<AstralChickenEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralChickenEntity entity) {
		return new ResourceLocation("astral", "animations/astral_chicken.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralChickenEntity entity) {
		return new ResourceLocation("astral", "geo/astral_chicken.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralChickenEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
