/*
 * Draws the astral horse's default GeckoLib baked model again with a glow texture on top of the
 * normal pass. The layer turns the texture into a render type, takes a buffer for it from
 * bufferSource and hands both to the owning renderer's reRender.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralHorseEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralHorseLayer extends GeoRenderLayer<AstralHorseEntity> {
	/**
	 * The astral dicephal layer uses this same image, so one texture file serves both mobs.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralhorseeyes.png");

	public AstralHorseLayer(GeoRenderer<AstralHorseEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralHorseEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// The buffer is fetched for eyesRenderType itself, not taken from the buffer argument, so
		// vertices go to the glow render type. The constant light keeps the texture bright
		// regardless of world light.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
