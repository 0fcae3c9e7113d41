/*
 * Renders IrradiatedTumorTileEntity with GeckoLib, using an IrradiatedTumorBlockModel built in the
 * constructor. Its two m_ overrides give constant answers for every tile and camera.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.IrradiatedTumorTileEntity;
import net.mcreator.astral.block.model.IrradiatedTumorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class IrradiatedTumorTileRenderer extends GeoBlockRenderer<IrradiatedTumorTileEntity> {
	public IrradiatedTumorTileRenderer() {
		super(new IrradiatedTumorBlockModel());
	}

	/**
	 * The render type is RenderType.m_110473_ applied to the texture from
	 * getTextureLocation(animatable).
	 */
	@Override
	public RenderType getRenderType(IrradiatedTumorTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * Always true, whatever the tile entity or camera position.
	 */
	@Override
	public boolean m_142756_(IrradiatedTumorTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Constant 256, matching the other tile renderers here that override this method.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
