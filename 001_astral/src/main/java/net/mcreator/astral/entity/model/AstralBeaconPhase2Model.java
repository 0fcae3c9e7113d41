/*
 * Supplies GeckoLib with the phase-two beacon's animation and geometry files, which stay fixed,
 * and a texture path built from the entity's getTexture() value, so a value of "foo" loads
 * textures/entities/foo.png in the "astral" namespace.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralBeaconPhase2Model extends GeoModel<AstralBeaconPhase2Entity> {
	@Override
	public ResourceLocation getAnimationResource(AstralBeaconPhase2Entity entity) {
		return new ResourceLocation("astral", "animations/astralbeacon_phase2.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralBeaconPhase2Entity entity) {
		return new ResourceLocation("astral", "geo/astralbeacon_phase2.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralBeaconPhase2Entity entity) {
		return new ResourceLocation("astral", "textures/entities/" + entity.getTexture() + ".png");
	}

}
