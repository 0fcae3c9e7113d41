package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralHorseEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralHorseEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralHorseModel extends GeoModel<AstralHorseEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralHorseEntity entity) {
		return new ResourceLocation("astral", "animations/astral_horse.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralHorseEntity entity) {
		return new ResourceLocation("astral", "geo/astral_horse.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralHorseEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
