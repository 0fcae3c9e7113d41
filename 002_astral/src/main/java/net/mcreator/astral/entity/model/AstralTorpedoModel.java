/*
 * Supplies GeckoLib with the torpedo's animation, geometry and texture locations in the astral
 * namespace. No getter reads its entity argument, and each builds a new ResourceLocation per call,
 * so every torpedo shares one rig, one set of animations and one skin.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralTorpedoEntity. The entity has no getTexture(), so the texture is fixed:
 * astral_torpedo.png.
 */
public class AstralTorpedoModel extends GeoModel<AstralTorpedoEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralTorpedoEntity entity) {
		return new ResourceLocation("astral", "animations/astral_torpedo.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTorpedoEntity entity) {
		return new ResourceLocation("astral", "geo/astral_torpedo.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTorpedoEntity entity) {
		return new ResourceLocation("astral", "textures/entities/astral_torpedo.png");
	}

}
