package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralMaulerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralMaulerEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralMaulerModel extends GeoModel<AstralMaulerEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralMaulerEntity entity) {
		return new ResourceLocation("astral", "animations/astral_mauler.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralMaulerEntity entity) {
		return new ResourceLocation("astral", "geo/astral_mauler.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralMaulerEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
