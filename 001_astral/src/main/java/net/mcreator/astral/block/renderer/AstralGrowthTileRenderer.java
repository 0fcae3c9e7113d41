/*
 * Renders the block entity AstralGrowthTileEntity with GeckoLib. The AstralGrowthBlockModel passed
 * to the superclass in the constructor supplies the resource paths for every instance.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralGrowthTileEntity;
import net.mcreator.astral.block.model.AstralGrowthBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralGrowthTileRenderer extends GeoBlockRenderer<AstralGrowthTileEntity> {
	public AstralGrowthTileRenderer() {
		super(new AstralGrowthBlockModel());
	}

	/**
	 * The render type comes from getTextureLocation(animatable), the model's texture, passed to
	 * RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralGrowthTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
