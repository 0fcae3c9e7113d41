/*
 * Gives GeckoLib the turret's resources: fixed animation and geometry files, plus a texture path
 * built from whatever name the entity reports.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralTurretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralTurretModel extends GeoModel<AstralTurretEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralTurretEntity entity) {
		return new ResourceLocation("astral", "animations/astral_turret.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTurretEntity entity) {
		return new ResourceLocation("astral", "geo/astral_turret.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTurretEntity entity) {
		// A name of astral_turret resolves to astral:textures/entities/astral_turret.png, so the
		// name must omit the extension because .png is appended.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
