/*
 * Maps AstralExcavatorEntity to fixed GeckoLib animation and geometry files in the "astral"
 * namespace; the texture is looked up per entity, with getTexture() returning "foo" giving
 * textures/entities/foo.png, so the skin can change while the model stays.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralExcavatorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralExcavatorModel extends GeoModel<AstralExcavatorEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralExcavatorEntity entity) {
		return new ResourceLocation("astral", "animations/astralexcavator.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralExcavatorEntity entity) {
		return new ResourceLocation("astral", "geo/astralexcavator.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralExcavatorEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
