/*
 * Draws AstralTumorDisplayItem through GeckoLib's item renderer. A single AstralTumorDisplayModel,
 * created in the constructor, provides the geometry, animation and texture paths.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralTumorDisplayItem;
import net.mcreator.astral.block.model.AstralTumorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralTumorDisplayItemRenderer extends GeoItemRenderer<AstralTumorDisplayItem> {
	public AstralTumorDisplayItemRenderer() {
		super(new AstralTumorDisplayModel());
	}

	/**
	 * Takes the texture the model gives for this animatable from getTextureLocation and passes it
	 * to RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralTumorDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
