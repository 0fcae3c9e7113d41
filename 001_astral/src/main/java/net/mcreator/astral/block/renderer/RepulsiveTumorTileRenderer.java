/*
 * Renders RepulsiveTumorTileEntity with GeckoLib via a RepulsiveTumorBlockModel created in the
 * constructor. Two m_ overrides give constant results that do not depend on the tile or the
 * camera.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.RepulsiveTumorTileEntity;
import net.mcreator.astral.block.model.RepulsiveTumorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class RepulsiveTumorTileRenderer extends GeoBlockRenderer<RepulsiveTumorTileEntity> {
	public RepulsiveTumorTileRenderer() {
		super(new RepulsiveTumorBlockModel());
	}

	/**
	 * Passes the model texture from getTextureLocation(animatable) to RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(RepulsiveTumorTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * Returns true for every tile entity and camera position.
	 */
	@Override
	public boolean m_142756_(RepulsiveTumorTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Returns 256 for every RepulsiveTumorTileEntity, the same value as the other tile renderers
	 * here.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
