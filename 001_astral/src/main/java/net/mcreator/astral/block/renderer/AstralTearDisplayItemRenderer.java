/*
 * Draws AstralTearDisplayItem as a GeckoLib item. The constructor builds one
 * AstralTearDisplayModel, and that model supplies the geometry, animation and texture paths for
 * every item.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralTearDisplayItem;
import net.mcreator.astral.block.model.AstralTearDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralTearDisplayItemRenderer extends GeoItemRenderer<AstralTearDisplayItem> {
	public AstralTearDisplayItemRenderer() {
		super(new AstralTearDisplayModel());
	}

	/**
	 * Gets the model's texture for this animatable with getTextureLocation and turns it into a
	 * render type via RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralTearDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
