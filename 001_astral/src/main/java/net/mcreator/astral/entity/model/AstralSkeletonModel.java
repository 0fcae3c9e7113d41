/*
 * Maps AstralSkeletonEntity to fixed GeckoLib animation and geometry files in the "astral"
 * namespace; the texture is looked up per entity, with getTexture() returning "foo" giving
 * textures/entities/foo.png, so the skin can change while the model stays.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSkeletonEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralSkeletonModel extends GeoModel<AstralSkeletonEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSkeletonEntity entity) {
		return new ResourceLocation("astral", "animations/astralskeleton.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSkeletonEntity entity) {
		return new ResourceLocation("astral", "geo/astralskeleton.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSkeletonEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
