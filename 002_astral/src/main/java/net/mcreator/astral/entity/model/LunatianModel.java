package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.LunatianEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for LunatianEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class LunatianModel extends GeoModel<LunatianEntity> {
	@Override
	public ResourceLocation getAnimationResource(LunatianEntity entity) {
		return new ResourceLocation("astral", "animations/lunatian.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(LunatianEntity entity) {
		return new ResourceLocation("astral", "geo/lunatian.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LunatianEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
