/*
 * Adds a glow texture to the astral spider by re-rendering its default GeckoLib baked model
 * through the owning renderer. On each render call a render type is built from the texture, a
 * buffer is requested for it, and reRender draws the model with constant light and full colour.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralSpiderEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralSpiderLayer extends GeoRenderLayer<AstralSpiderEntity> {
	/**
	 * Shared with the astral hexadecapod layer, which loads the identical glow path.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralspiderglow.png");

	public AstralSpiderLayer(GeoRenderer<AstralSpiderEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralSpiderEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// The light argument is the fixed value instead of packedLightIn, so the glow stays
		// equally visible at night. Red, green, blue and alpha of 1 keep the image's colours
		// unchanged.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
