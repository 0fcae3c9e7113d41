/*
 * Draws AstralHatcheryDisplayItem as a GeckoLib item. The constructor creates the
 * AstralHatcheryDisplayModel once, and that model then supplies the geometry, animation and
 * texture for every item rendered.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralHatcheryDisplayItem;
import net.mcreator.astral.block.model.AstralHatcheryDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralHatcheryDisplayItemRenderer extends GeoItemRenderer<AstralHatcheryDisplayItem> {
	public AstralHatcheryDisplayItemRenderer() {
		super(new AstralHatcheryDisplayModel());
	}

	/**
	 * Looks up the texture through getTextureLocation for this animatable and builds the render
	 * type with RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralHatcheryDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
