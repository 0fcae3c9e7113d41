/*
 * Maps AstralCowEntity to fixed GeckoLib animation and geometry files in the "astral" namespace;
 * only the texture varies, taken from getTexture() and wrapped as textures/entities/<value>.png,
 * so each cow can show its own skin.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralCowEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralCowModel extends GeoModel<AstralCowEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralCowEntity entity) {
		return new ResourceLocation("astral", "animations/astral_cow.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralCowEntity entity) {
		return new ResourceLocation("astral", "geo/astral_cow.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralCowEntity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
