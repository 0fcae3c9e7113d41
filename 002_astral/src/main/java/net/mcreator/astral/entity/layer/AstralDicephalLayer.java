/*
 * Renders a glow texture over the astral dicephal's GeckoLib model by asking the owning renderer
 * to draw the entity's default baked model once more. The render type, vertex buffer and light for
 * this second pass are all chosen inside render.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralDicephalEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralDicephalLayer extends GeoRenderLayer<AstralDicephalEntity> {
	/**
	 * The astral horse layer reuses this path, so any edit to the image appears on both the horse
	 * and the dicephal.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralhorseeyes.png");

	public AstralDicephalLayer(GeoRenderer<AstralDicephalEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralDicephalEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// The buffer is requested from bufferSource for the same render type passed beside it, so
		// the two arguments always agree. The fixed light keeps this layer lit whatever the
		// surroundings.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
