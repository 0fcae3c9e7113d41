/*
 * Overlays a glow texture on the astral hexadecapod by having the owning GeckoLib renderer draw
 * the entity's default baked model a second time. Each call creates the render type from the
 * static texture, fetches a buffer for it and calls reRender with fixed light and white colour.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralHexadecapodEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralHexadecapodLayer extends GeoRenderLayer<AstralHexadecapodEntity> {
	/**
	 * The astral spider layer points at the same file, so this mob and the spider share one glow
	 * image.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralspiderglow.png");

	/**
	 * The renderer passed here is the one that getRenderer returns when render later calls
	 * reRender.
	 */
	public AstralHexadecapodLayer(GeoRenderer<AstralHexadecapodEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralHexadecapodEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// 0xF000F0 stands in for the entity's packed light, so the glow looks the same in daylight
		// and darkness. The trailing 1 values apply no tint or transparency.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
