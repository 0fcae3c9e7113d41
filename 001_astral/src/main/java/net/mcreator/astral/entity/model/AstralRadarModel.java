/*
 * Gives GeckoLib fixed animation and geometry files for AstralRadarEntity in the "astral"
 * namespace, while the texture path comes from getTexture() per entity, so a value of "foo"
 * resolves to textures/entities/foo.png.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralRadarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralRadarModel extends GeoModel<AstralRadarEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralRadarEntity entity) {
		return new ResourceLocation("astral", "animations/astral_radar.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralRadarEntity entity) {
		return new ResourceLocation("astral", "geo/astral_radar.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralRadarEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
