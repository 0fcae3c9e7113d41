/*
 * Points GeckoLib at the astralportal animation and geometry JSON files for the astral portal
 * block entity. Each path is built fresh on every call, whatever entity is passed.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralPortalTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralPortalBlockModel extends GeoModel<AstralPortalTileEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralPortalTileEntity animatable) {
		return new ResourceLocation("astral", "animations/astralportal.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralPortalTileEntity animatable) {
		return new ResourceLocation("astral", "geo/astralportal.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralPortalTileEntity animatable) {
		// The texture is astraltear.png, not a file named after the portal, while
		// AstralTearBlockModel uses astralfissure.png.
		return new ResourceLocation("astral", "textures/block/astraltear.png");
	}
}
