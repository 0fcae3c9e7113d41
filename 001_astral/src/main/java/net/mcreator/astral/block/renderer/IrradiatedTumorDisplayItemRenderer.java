/*
 * Draws IrradiatedTumorDisplayItem through GeckoLib's item renderer. A single
 * IrradiatedTumorDisplayModel, created in the constructor, provides the geometry, animation and
 * texture paths for every item.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.IrradiatedTumorDisplayItem;
import net.mcreator.astral.block.model.IrradiatedTumorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class IrradiatedTumorDisplayItemRenderer extends GeoItemRenderer<IrradiatedTumorDisplayItem> {
	public IrradiatedTumorDisplayItemRenderer() {
		super(new IrradiatedTumorDisplayModel());
	}

	/**
	 * Gets the model's texture for this animatable through getTextureLocation and wraps it with
	 * RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(IrradiatedTumorDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
