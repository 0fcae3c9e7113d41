/*
 * Maps AstralIrradiatorEntity to fixed GeckoLib animation and geometry files in the "astral"
 * namespace; the texture is looked up per entity, with getTexture() returning "foo" giving
 * textures/entities/foo.png, so the skin can change while the model stays.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralIrradiatorModel extends GeoModel<AstralIrradiatorEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralIrradiatorEntity entity) {
		return new ResourceLocation("astral", "animations/astral_irradiator.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralIrradiatorEntity entity) {
		return new ResourceLocation("astral", "geo/astral_irradiator.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralIrradiatorEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
