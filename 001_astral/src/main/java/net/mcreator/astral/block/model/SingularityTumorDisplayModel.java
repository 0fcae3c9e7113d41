/*
 * Tells GeckoLib where to find the geometry, animation and texture for
 * SingularityTumorDisplayItem. Each getter ignores the instance it is given and returns a fixed
 * path in the astral namespace.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.SingularityTumorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SingularityTumorDisplayModel extends GeoModel<SingularityTumorDisplayItem> {
	/**
	 * The same animation file is returned for every item instance, so all display items of this
	 * type share one animation set.
	 */
	@Override
	public ResourceLocation getAnimationResource(SingularityTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/singularity_tumor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(SingularityTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/singularity_tumor.geo.json");
	}

	/**
	 * The texture file name does not follow the singularity_tumor naming of the other two files,
	 * so renaming assets must keep this path in step.
	 */
	@Override
	public ResourceLocation getTextureResource(SingularityTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "textures/block/astraltumor.png");
	}
}
