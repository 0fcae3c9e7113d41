package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBipedosusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralBipedosusEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralBipedosusModel extends GeoModel<AstralBipedosusEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBipedosusEntity entity) {
		return new ResourceLocation("astral", "animations/astral_bipedosus.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBipedosusEntity entity) {
		return new ResourceLocation("astral", "geo/astral_bipedosus.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBipedosusEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
