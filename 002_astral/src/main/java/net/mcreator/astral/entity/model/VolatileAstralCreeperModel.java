/*
 * Resolves the volatile astral creeper's GeckoLib assets. The animation and geometry paths are
 * constants, while the texture path is rebuilt from entity.getTexture() on each lookup. A change
 * to that value therefore shows on the next lookup, with no model state to reset.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.VolatileAstralCreeperEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for VolatileAstralCreeperEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class VolatileAstralCreeperModel extends GeoModel<VolatileAstralCreeperEntity> {
	@Override
	public ResourceLocation getAnimationResource(VolatileAstralCreeperEntity entity) {
		return new ResourceLocation("astral", "animations/volatile_astral_creeper.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(VolatileAstralCreeperEntity entity) {
		return new ResourceLocation("astral", "geo/volatile_astral_creeper.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(VolatileAstralCreeperEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
