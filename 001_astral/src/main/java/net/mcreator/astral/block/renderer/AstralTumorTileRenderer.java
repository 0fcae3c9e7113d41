/*
 * Renders AstralTumorTileEntity with GeckoLib, using an AstralTumorBlockModel made in the
 * constructor. Unlike the other tile renderers here, it also shrinks the model.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralTumorTileEntity;
import net.mcreator.astral.block.model.AstralTumorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralTumorTileRenderer extends GeoBlockRenderer<AstralTumorTileEntity> {
	public AstralTumorTileRenderer() {
		super(new AstralTumorBlockModel());
		// Both scales are 0.333, so the model is drawn at about a third of its size: a
		// 16-pixel-wide model comes out roughly 5.3 pixels wide and tall.
		this.scaleWidth = 0.333f;
		this.scaleHeight = 0.333f;
	}

	/**
	 * Builds the render type by wrapping getTextureLocation(animatable) with RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralTumorTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * Returns true for every tile entity and camera position.
	 */
	@Override
	public boolean m_142756_(AstralTumorTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Returns the fixed value 256 for every AstralTumorTileEntity.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
