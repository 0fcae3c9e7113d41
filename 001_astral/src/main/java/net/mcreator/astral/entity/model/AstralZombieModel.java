/*
 * Maps the zombie to GeckoLib resources; the animation and geometry files are named astralzombie2
 * rather than after the class, so renaming those assets means editing both paths here.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralZombieEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralZombieModel extends GeoModel<AstralZombieEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralZombieEntity entity) {
		return new ResourceLocation("astral", "animations/astralzombie2.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralZombieEntity entity) {
		return new ResourceLocation("astral", "geo/astralzombie2.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralZombieEntity entity) {
		// Only the texture varies between entities.
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
