/*
 * Renders SingularityTumorTileEntity with GeckoLib through a SingularityTumorBlockModel created in
 * the constructor. Its two m_ overrides answer with constants that ignore the tile and the camera
 * position.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.SingularityTumorTileEntity;
import net.mcreator.astral.block.model.SingularityTumorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class SingularityTumorTileRenderer extends GeoBlockRenderer<SingularityTumorTileEntity> {
	public SingularityTumorTileRenderer() {
		super(new SingularityTumorBlockModel());
	}

	/**
	 * Builds the render type by giving RenderType.m_110473_ the texture from
	 * getTextureLocation(animatable).
	 */
	@Override
	public RenderType getRenderType(SingularityTumorTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * True for every tile entity and every camera position.
	 */
	@Override
	public boolean m_142756_(SingularityTumorTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Fixed at 256 for every SingularityTumorTileEntity, matching the other tile renderers shown.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
