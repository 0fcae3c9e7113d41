package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralAmbusherEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralAmbusherModel extends GeoModel<AstralAmbusherEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralAmbusherEntity entity) {
		return new ResourceLocation("astral", "animations/astral_ambusher.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralAmbusherEntity entity) {
		return new ResourceLocation("astral", "geo/astral_ambusher.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralAmbusherEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
