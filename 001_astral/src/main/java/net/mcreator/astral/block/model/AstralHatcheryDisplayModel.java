/*
 * Returns for the hatchery display item exactly the three paths that AstralHatcheryBlockModel
 * returns for the block entity, so both render with the same animation, geometry and texture.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralHatcheryDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralHatcheryDisplayModel extends GeoModel<AstralHatcheryDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralHatcheryDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_hatchery.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralHatcheryDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_hatchery.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralHatcheryDisplayItem entity) {
		// Renaming this texture file means changing it both here and in the block model.
		return new ResourceLocation("astral", "textures/block/astralhatchery.png");
	}
}
