/*
 * Draws SingularityTumorDisplayItem through GeckoLib's item renderer. It uses
 * SingularityTumorDisplayModel, whose paths stay the same for every item, so all these items share
 * one model, animation and texture.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.SingularityTumorDisplayItem;
import net.mcreator.astral.block.model.SingularityTumorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class SingularityTumorDisplayItemRenderer extends GeoItemRenderer<SingularityTumorDisplayItem> {
	public SingularityTumorDisplayItemRenderer() {
		super(new SingularityTumorDisplayModel());
	}

	/**
	 * The texture comes from the model through getTextureLocation, here always
	 * textures/block/astraltumor.png, and is wrapped with RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(SingularityTumorDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
