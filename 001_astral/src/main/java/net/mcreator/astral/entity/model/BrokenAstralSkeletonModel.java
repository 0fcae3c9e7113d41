/*
 * Tells GeckoLib where the broken skeleton's animation, geometry and texture live, all under the
 * astral namespace; only the texture path depends on the entity instance.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.BrokenAstralSkeletonEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BrokenAstralSkeletonModel extends GeoModel<BrokenAstralSkeletonEntity> {
	@Override
	public ResourceLocation getAnimationResource(BrokenAstralSkeletonEntity entity) {
		return new ResourceLocation("astral", "animations/brokenastralskeleton.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BrokenAstralSkeletonEntity entity) {
		return new ResourceLocation("astral", "geo/brokenastralskeleton.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BrokenAstralSkeletonEntity entity) {
		// For example, a texture name of abc gives astral:textures/entities/abc.png.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
