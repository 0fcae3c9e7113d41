/*
 * Maps AstralDevourerEntity to fixed GeckoLib animation and geometry files in the "astral"
 * namespace; the texture is looked up per entity, with getTexture() returning "foo" giving
 * textures/entities/foo.png, so the skin can change while the model stays.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralDevourerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralDevourerModel extends GeoModel<AstralDevourerEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralDevourerEntity entity) {
		return new ResourceLocation("astral", "animations/astraldevourer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralDevourerEntity entity) {
		return new ResourceLocation("astral", "geo/astraldevourer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralDevourerEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
