package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralCreeperEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralCreeperEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralCreeperModel extends GeoModel<AstralCreeperEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralCreeperEntity entity) {
		return new ResourceLocation("astral", "animations/astral_creeper.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralCreeperEntity entity) {
		return new ResourceLocation("astral", "geo/astral_creeper.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralCreeperEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
