/*
 * Gives GeckoLib fixed animation and geometry files for AsteroidianEntity under the "astral"
 * namespace, while the texture path is built per entity from getTexture(), so a value of "foo"
 * resolves to textures/entities/foo.png.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AsteroidianEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AsteroidianModel extends GeoModel<AsteroidianEntity> {
	@Override
	public ResourceLocation getAnimationResource(AsteroidianEntity entity) {
		return new ResourceLocation("astral", "animations/asteroidian.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AsteroidianEntity entity) {
		return new ResourceLocation("astral", "geo/asteroidian.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AsteroidianEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
