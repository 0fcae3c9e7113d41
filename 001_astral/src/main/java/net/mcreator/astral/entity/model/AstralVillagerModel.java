/*
 * Supplies GeckoLib with the villager's fixed animation and geometry files and a per-entity
 * texture, read from the entity on each call so a changed name takes effect on the next request.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralVillagerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralVillagerModel extends GeoModel<AstralVillagerEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralVillagerEntity entity) {
		return new ResourceLocation("astral", "animations/astral_villager.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralVillagerEntity entity) {
		return new ResourceLocation("astral", "geo/astral_villager.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralVillagerEntity entity) {
		// The returned name is placed between the entities folder and .png.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
