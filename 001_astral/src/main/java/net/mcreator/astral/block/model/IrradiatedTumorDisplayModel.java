/*
 * Returns the asset paths for the irradiated tumor display item. They are identical to those
 * IrradiatedTumorBlockModel returns for the block entity, so the item uses the same geometry,
 * animation and texture.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.IrradiatedTumorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * The item argument is unused, and every call constructs fresh locations.
 */
public class IrradiatedTumorDisplayModel extends GeoModel<IrradiatedTumorDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(IrradiatedTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/irradiated_astral_tumor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(IrradiatedTumorDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/irradiated_astral_tumor.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IrradiatedTumorDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/irradiatedastraltumor.png");
	}
}
