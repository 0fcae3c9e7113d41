/*
 * Renders AstralPortalTileEntity with GeckoLib, using an AstralPortalBlockModel made in the
 * constructor. It also overrides two base methods with constant answers that do not depend on the
 * tile or the camera.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralPortalTileEntity;
import net.mcreator.astral.block.model.AstralPortalBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralPortalTileRenderer extends GeoBlockRenderer<AstralPortalTileEntity> {
	public AstralPortalTileRenderer() {
		super(new AstralPortalBlockModel());
	}

	/**
	 * Wraps getTextureLocation(animatable) with RenderType.m_110473_ to get the render type.
	 */
	@Override
	public RenderType getRenderType(AstralPortalTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(getTextureLocation(animatable));
	}

	/**
	 * Returns true whatever the tile entity or camera position is.
	 */
	@Override
	public boolean m_142756_(AstralPortalTileEntity animatable, Vec3 cameraPos) {
		return true;
	}

	/**
	 * Returns the constant 256 for every AstralPortalTileEntity; the same value appears in the
	 * other tile renderers here that override this method.
	 */
	@Override
	public int m_142163_() {
		return 256;
	}
}
