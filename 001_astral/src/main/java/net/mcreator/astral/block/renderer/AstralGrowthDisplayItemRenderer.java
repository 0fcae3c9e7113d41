/*
 * Draws AstralGrowthDisplayItem through GeckoLib's item renderer. The constructor builds one
 * AstralGrowthDisplayModel, which then supplies the geometry, animation and texture paths for
 * every item drawn.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralGrowthDisplayItem;
import net.mcreator.astral.block.model.AstralGrowthDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralGrowthDisplayItemRenderer extends GeoItemRenderer<AstralGrowthDisplayItem> {
	public AstralGrowthDisplayItemRenderer() {
		super(new AstralGrowthDisplayModel());
	}

	/**
	 * Asks getTextureLocation for the model's texture for this animatable and wraps it with
	 * RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralGrowthDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
