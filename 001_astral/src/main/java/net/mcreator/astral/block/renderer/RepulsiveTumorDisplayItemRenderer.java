/*
 * Draws RepulsiveTumorDisplayItem as a GeckoLib item. The constructor creates one
 * RepulsiveTumorDisplayModel, and every item drawn uses its geometry, animation and texture paths.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.RepulsiveTumorDisplayItem;
import net.mcreator.astral.block.model.RepulsiveTumorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class RepulsiveTumorDisplayItemRenderer extends GeoItemRenderer<RepulsiveTumorDisplayItem> {
	public RepulsiveTumorDisplayItemRenderer() {
		super(new RepulsiveTumorDisplayModel());
	}

	/**
	 * Builds the render type from the texture that getTextureLocation returns for this animatable,
	 * through RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(RepulsiveTumorDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
