/*
 * Connects the cometacean entity to its GeckoLib assets, naming fixed animation and geometry files
 * and asking the entity for its texture name each time the texture is requested.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.CometaceanEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CometaceanModel extends GeoModel<CometaceanEntity> {
	@Override
	public ResourceLocation getAnimationResource(CometaceanEntity entity) {
		return new ResourceLocation("astral", "animations/cometacean.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CometaceanEntity entity) {
		return new ResourceLocation("astral", "geo/cometacean.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CometaceanEntity entity) {
		// The entity's name becomes the file stem of a PNG.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
