/*
 * Gives GeckoLib the asset paths for the astral growth display item. They are the same animation,
 * geometry and astralmound.png texture that AstralGrowthBlockModel returns, so the item and the
 * placed block look alike.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralGrowthDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralGrowthDisplayModel extends GeoModel<AstralGrowthDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralGrowthDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_growth.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralGrowthDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_growth.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralGrowthDisplayItem entity) {
		// A new ResourceLocation is built on each call, and the argument is unused.
		return new ResourceLocation("astral", "textures/block/astralmound.png");
	}
}
