package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSporebellEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralSporebellEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralSporebellModel extends GeoModel<AstralSporebellEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSporebellEntity entity) {
		return new ResourceLocation("astral", "animations/astral_sporebell.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSporebellEntity entity) {
		return new ResourceLocation("astral", "geo/astral_sporebell.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSporebellEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
