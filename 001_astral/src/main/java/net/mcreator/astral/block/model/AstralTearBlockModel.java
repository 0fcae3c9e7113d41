/*
 * Resolves the GeckoLib assets for the astral tear block entity: files named astral_fissure for
 * animation and geometry, plus the astralfissure.png texture, all under "astral".
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralTearTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralTearBlockModel extends GeoModel<AstralTearTileEntity> {

	/**
	 * Each path is constant, so the entity argument has no effect.
	 */
	@Override
	public ResourceLocation getAnimationResource(AstralTearTileEntity animatable) {
		return new ResourceLocation("astral", "animations/astral_fissure.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTearTileEntity animatable) {
		return new ResourceLocation("astral", "geo/astral_fissure.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTearTileEntity animatable) {
		return new ResourceLocation("astral", "textures/block/astralfissure.png");
	}
}
