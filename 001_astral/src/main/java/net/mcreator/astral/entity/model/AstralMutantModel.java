/*
 * Gives GeckoLib fixed animation and geometry files for AstralMutantEntity in the "astral"
 * namespace, while the texture path comes from getTexture() per entity, so a value of "foo"
 * resolves to textures/entities/foo.png.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralMutantEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralMutantModel extends GeoModel<AstralMutantEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralMutantEntity entity) {
		return new ResourceLocation("astral", "animations/astralmutant.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralMutantEntity entity) {
		return new ResourceLocation("astral", "geo/astralmutant.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralMutantEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
