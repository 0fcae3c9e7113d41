/*
 * Lists the cometer's GeckoLib animation, geometry and texture locations; the first two are
 * constants, the third is assembled from the entity's texture name.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.CometerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CometerModel extends GeoModel<CometerEntity> {
	@Override
	public ResourceLocation getAnimationResource(CometerEntity entity) {
		// LunarerModel also reads this animation file, so edits to it affect both entities.
		return new ResourceLocation("astral", "animations/cometer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CometerEntity entity) {
		return new ResourceLocation("astral", "geo/cometer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CometerEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
