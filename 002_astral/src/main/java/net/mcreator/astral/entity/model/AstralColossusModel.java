/*
 * Maps every AstralColossusEntity to one fixed set of GeckoLib resources in the astral namespace,
 * ignoring the entity argument in all three lookups.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralColossusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralColossusEntity. The entity has no getTexture(), so the texture is fixed:
 * collosus.png.
 */
public class AstralColossusModel extends GeoModel<AstralColossusEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralColossusEntity entity) {
		// These paths must match the asset file names exactly, spelling included.
		return new ResourceLocation("astral", "animations/astral_collosus.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralColossusEntity entity) {
		return new ResourceLocation("astral", "geo/astral_collosus.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralColossusEntity entity) {
		// Every instance renders with this one texture, whatever its state.
		return new ResourceLocation("astral", "textures/entities/collosus.png");
	}

}
