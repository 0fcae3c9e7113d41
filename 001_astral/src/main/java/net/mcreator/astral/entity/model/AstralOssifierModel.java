/*
 * Maps AstralOssifierEntity to fixed GeckoLib animation and geometry files in the "astral"
 * namespace; the texture is looked up per entity, with getTexture() returning "foo" giving
 * textures/entities/foo.png, so the skin can change while the model stays.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralOssifierEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralOssifierModel extends GeoModel<AstralOssifierEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralOssifierEntity entity) {
		return new ResourceLocation("astral", "animations/astralossifier.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralOssifierEntity entity) {
		return new ResourceLocation("astral", "geo/astralossifier.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralOssifierEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
