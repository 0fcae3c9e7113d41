/*
 * Returns the GeckoLib assets for the astral tumor display item. They are the same three paths
 * that AstralTumorBlockModel gives the block entity, so the item shows the block's model,
 * animation and texture.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralTumorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Each call ignores the item passed in and builds new locations.
 */
public class AstralTumorDisplayModel extends GeoModel<AstralTumorDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_tumor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_tumor.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTumorDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/astraltumor.png");
	}
}
