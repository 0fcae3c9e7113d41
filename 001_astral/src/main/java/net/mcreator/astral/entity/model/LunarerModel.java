/*
 * Points GeckoLib at the lunarer's own geometry and a per-entity texture, while its animation is
 * read from the cometer animation file.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.LunarerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LunarerModel extends GeoModel<LunarerEntity> {
	@Override
	public ResourceLocation getAnimationResource(LunarerEntity entity) {
		// Animations move bones by name, so the lunarer geometry needs the bones this animation
		// targets.
		return new ResourceLocation("astral", "animations/cometer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(LunarerEntity entity) {
		return new ResourceLocation("astral", "geo/lunarer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LunarerEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
