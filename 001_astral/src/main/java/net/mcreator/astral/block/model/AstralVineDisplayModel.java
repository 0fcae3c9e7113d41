/*
 * Provides the vine display item with the astral_vine animation and geometry files and the
 * vine.png texture, matching AstralVineBlockModel so the item looks like the placed vine.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralVineDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * All three paths are fixed, and the argument is never read.
 */
public class AstralVineDisplayModel extends GeoModel<AstralVineDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralVineDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_vine.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralVineDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_vine.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralVineDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/vine.png");
	}
}
