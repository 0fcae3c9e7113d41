/*
 * Draws the volatile astral creeper's default GeckoLib baked model again with a glowing texture
 * over the base render. The render method creates a render type from the static texture, opens a
 * buffer for it and sends model, pose stack and entity back through the owning renderer's
 * reRender.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.VolatileAstralCreeperEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class VolatileAstralCreeperLayer extends GeoRenderLayer<VolatileAstralCreeperEntity> {
	/**
	 * Same image as the plain astral creeper layer, so both creeper variants share this texture.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralcreeperglowingeyes.png");

	/**
	 * Stores the owning renderer in the superclass so that getRenderer can reach it during render.
	 */
	public VolatileAstralCreeperLayer(GeoRenderer<VolatileAstralCreeperEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, VolatileAstralCreeperEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// The fixed light value in place of packedLightIn keeps the glow bright even where the
		// creeper stands in darkness. Colour arguments of 1 draw the texture unchanged.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
