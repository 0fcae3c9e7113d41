package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBruteEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralBruteEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralBruteModel extends GeoModel<AstralBruteEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBruteEntity entity) {
		return new ResourceLocation("astral", "animations/astral_brute.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBruteEntity entity) {
		return new ResourceLocation("astral", "geo/astral_brute.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBruteEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
