/*
 * Renders AstralTearTileEntity with GeckoLib through an AstralTearBlockModel created once in the
 * constructor. Its two m_ overrides answer with constants that ignore the tile and the camera.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralTearTileEntity;
import net.mcreator.astral.block.model.AstralTearBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralTearTileRenderer extends GeoBlockRenderer<AstralTearTileEntity> {
	public AstralTearTileRenderer() {
		super(new AstralTearBlockModel());
	}

	/**
	 * Builds the render type by passing the model texture from getTextureLocation(animatable) to
	 * RenderType.m_110473_.
	 */
	@Override
	public RenderType getRenderType(AstralTearTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * The answer is true for every tile entity and every camera position.
	 */
	@Override
	public boolean m_142756_(AstralTearTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Fixed at 256, the same value the portal, tumor and other tile renderers here return.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
