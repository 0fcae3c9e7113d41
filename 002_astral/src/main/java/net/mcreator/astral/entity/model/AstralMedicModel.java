package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralMedicEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for AstralMedicEntity. The texture file name comes from entity.getTexture() on every
 * lookup and must exist under textures/entities.
 */
public class AstralMedicModel extends GeoModel<AstralMedicEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralMedicEntity entity) {
		return new ResourceLocation("astral", "animations/astral_medic.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralMedicEntity entity) {
		return new ResourceLocation("astral", "geo/astral_medic.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralMedicEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
