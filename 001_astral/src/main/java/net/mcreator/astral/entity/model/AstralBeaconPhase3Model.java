/*
 * Supplies GeckoLib with the phase-three beacon's animation and geometry files, which stay fixed,
 * and a texture path built from the entity's getTexture() value, so a value of "foo" loads
 * textures/entities/foo.png in the "astral" namespace.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralBeaconPhase3Model extends GeoModel<AstralBeaconPhase3Entity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBeaconPhase3Entity entity) {
		return new ResourceLocation("astral", "animations/astralbeacon_phase3.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBeaconPhase3Entity entity) {
		return new ResourceLocation("astral", "geo/astralbeacon_phase3.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBeaconPhase3Entity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
