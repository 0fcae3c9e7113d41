package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralHatcheryTileEntity;
import net.mcreator.astral.block.model.AstralHatcheryBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Block renderer for AstralHatcheryTileEntity, with its own AstralHatcheryBlockModel and no
 * visibility overrides.
 */
public class AstralHatcheryTileRenderer extends GeoBlockRenderer<AstralHatcheryTileEntity> {
	public AstralHatcheryTileRenderer() {
		super(new AstralHatcheryBlockModel());
	}

	@Override
	public RenderType getRenderType(AstralHatcheryTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is ignored, so the texture always comes from
		// AstralHatcheryBlockModel.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
