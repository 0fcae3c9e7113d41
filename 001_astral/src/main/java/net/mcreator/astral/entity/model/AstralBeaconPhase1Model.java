/*
 * Supplies GeckoLib with the phase-one beacon's animation and geometry files, which stay fixed,
 * and a texture path built from the entity's getTexture() value, so a value of "foo" loads
 * textures/entities/foo.png in the "astral" namespace.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralBeaconPhase1Model extends GeoModel<AstralBeaconPhase1Entity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBeaconPhase1Entity entity) {
		return new ResourceLocation("astral", "animations/astralbeacon_phase1.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBeaconPhase1Entity entity) {
		return new ResourceLocation("astral", "geo/astralbeacon_phase1.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBeaconPhase1Entity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
