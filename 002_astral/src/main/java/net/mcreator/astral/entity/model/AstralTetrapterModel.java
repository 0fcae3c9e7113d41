package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralTetrapterEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralTetrapterEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralTetrapterModel extends GeoModel<AstralTetrapterEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralTetrapterEntity entity) {
		return new ResourceLocation("astral", "animations/astral_tetrapter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTetrapterEntity entity) {
		return new ResourceLocation("astral", "geo/astral_tetrapter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTetrapterEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
