/*
 * Points GeckoLib at the singularity animation and geometry files, whose names differ from the
 * class name, and builds the texture path from the entity's getTexture() value, so "foo" loads
 * textures/entities/foo.png in "astral".
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralSingularityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralSingularityModel extends GeoModel<AstralSingularityEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralSingularityEntity entity) {
		return new ResourceLocation("astral", "animations/singularity.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralSingularityEntity entity) {
		return new ResourceLocation("astral", "geo/singularity.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralSingularityEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
