package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralEyeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralEyeEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralEyeModel extends GeoModel<AstralEyeEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralEyeEntity entity) {
		return new ResourceLocation("astral", "animations/astral_eye.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralEyeEntity entity) {
		return new ResourceLocation("astral", "geo/astral_eye.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralEyeEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
