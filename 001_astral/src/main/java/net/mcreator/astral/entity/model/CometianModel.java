/*
 * Returns the cometian's GeckoLib resource locations: constant animation and geometry files, and a
 * texture chosen by the entity through its reported name.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.CometianEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CometianModel extends GeoModel<CometianEntity> {
	@Override
	public ResourceLocation getAnimationResource(CometianEntity entity) {
		return new ResourceLocation("astral", "animations/cometian.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CometianEntity entity) {
		return new ResourceLocation("astral", "geo/cometian.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CometianEntity entity) {
		// Any name the entity returns is used as is, with .png appended.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
