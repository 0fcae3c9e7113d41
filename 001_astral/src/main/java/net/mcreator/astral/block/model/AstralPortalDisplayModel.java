/*
 * Supplies the portal display item with the same astralportal animation and geometry files and the
 * same astraltear.png texture that AstralPortalBlockModel uses for the placed block.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralPortalDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * The item argument is never read, so every display item of this kind shares one look.
 */
public class AstralPortalDisplayModel extends GeoModel<AstralPortalDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralPortalDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astralportal.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralPortalDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astralportal.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralPortalDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/astraltear.png");
	}
}
