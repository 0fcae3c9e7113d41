package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralHexadecapodEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralHexadecapodEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralHexadecapodModel extends GeoModel<AstralHexadecapodEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralHexadecapodEntity entity) {
		return new ResourceLocation("astral", "animations/astral_hexadecapod.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralHexadecapodEntity entity) {
		return new ResourceLocation("astral", "geo/astral_hexadecapod.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralHexadecapodEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
