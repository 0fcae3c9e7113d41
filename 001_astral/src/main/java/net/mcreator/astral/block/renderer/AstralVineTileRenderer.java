/*
 * Renders AstralVineTileEntity with GeckoLib through an AstralVineBlockModel made in the
 * constructor.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralVineTileEntity;
import net.mcreator.astral.block.model.AstralVineBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralVineTileRenderer extends GeoBlockRenderer<AstralVineTileEntity> {
	public AstralVineTileRenderer() {
		super(new AstralVineBlockModel());
	}

	/**
	 * This is the only renderer shown that builds its render type with RenderType.m_110458_ rather
	 * than m_110473_, so a change to the others' render type does not reach vines.
	 */
	@Override
	public RenderType getRenderType(AstralVineTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(getTextureLocation(animatable));
	}
}
