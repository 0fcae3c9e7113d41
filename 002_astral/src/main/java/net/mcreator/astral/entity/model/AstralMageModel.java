package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralMageEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralMageEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralMageModel extends GeoModel<AstralMageEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralMageEntity entity) {
		return new ResourceLocation("astral", "animations/astral_mage.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralMageEntity entity) {
		return new ResourceLocation("astral", "geo/astral_mage.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralMageEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
