/*
 * Draws AstralVineDisplayItem as a GeckoLib item. The constructor builds one
 * AstralVineDisplayModel, which supplies the model, animation and texture for every item rendered.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralVineDisplayItem;
import net.mcreator.astral.block.model.AstralVineDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralVineDisplayItemRenderer extends GeoItemRenderer<AstralVineDisplayItem> {
	public AstralVineDisplayItemRenderer() {
		super(new AstralVineDisplayModel());
	}

	/**
	 * The item uses RenderType.m_110473_ with the model texture, even though the vine block
	 * renderer uses m_110458_.
	 */
	@Override
	public RenderType getRenderType(AstralVineDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
