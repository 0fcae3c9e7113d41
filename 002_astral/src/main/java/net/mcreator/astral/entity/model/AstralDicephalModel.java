package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralDicephalEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralDicephalEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralDicephalModel extends GeoModel<AstralDicephalEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralDicephalEntity entity) {
		return new ResourceLocation("astral", "animations/astral_dicephal.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralDicephalEntity entity) {
		return new ResourceLocation("astral", "geo/astral_dicephal.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralDicephalEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
