/*
 * Supplies the repulsive tumor display item with the same repulsive_tumor animation, geometry and
 * repulsivetumor.png texture that RepulsiveTumorBlockModel uses, so the item and the placed block
 * match.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.RepulsiveTumorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Each method ignores its argument and returns a newly built location.
 */
public class RepulsiveTumorDisplayModel extends GeoModel<RepulsiveTumorDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(RepulsiveTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/repulsive_tumor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(RepulsiveTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/repulsive_tumor.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(RepulsiveTumorDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/repulsivetumor.png");
	}
}
