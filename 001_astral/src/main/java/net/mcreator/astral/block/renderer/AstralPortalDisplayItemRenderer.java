/*
 * Draws AstralPortalDisplayItem through GeckoLib's item renderer. It uses a single
 * AstralPortalDisplayModel, created in the constructor, for the model, animation and texture
 * paths.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralPortalDisplayItem;
import net.mcreator.astral.block.model.AstralPortalDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralPortalDisplayItemRenderer extends GeoItemRenderer<AstralPortalDisplayItem> {
	public AstralPortalDisplayItemRenderer() {
		super(new AstralPortalDisplayModel());
	}

	/**
	 * Builds the render type from the model's texture for this animatable, fetched with
	 * getTextureLocation and passed to RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralPortalDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
