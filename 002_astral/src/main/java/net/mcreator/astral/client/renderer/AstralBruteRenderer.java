/*
 * Draws the brute entity with GeckoLib plus a glowing-eyes layer. The constructor sets the
 * inherited f_114477_ field to 0.7, larger than the 0.5 used by the ambusher, eye and mauler
 * renderers. preRender pins the scale at 1.0 each frame before the base pass. The layer then
 * redraws the default model with the eye texture at fixed light.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralBruteEntity;
import net.mcreator.astral.entity.model.AstralBruteModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralBruteRenderer extends GeoEntityRenderer<AstralBruteEntity> {

	public AstralBruteRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralBruteModel());
		this.f_114477_ = 0.7F;
		this.addRenderLayer(new AstralBruteGlowLayer(this));
	}

	@Override
	public RenderType getRenderType(AstralBruteEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is unused; the render type is built from m_5478_(animatable) each
		// time.
		return RenderType.m_110473_(m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, AstralBruteEntity entity, BakedGeoModel model,
						  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
						  float partialTick, int packedLight, int packedOverlay,
						  float red, float green, float blue, float alpha) {

		// The scale is set on every frame, not once, so both axes stay at 1.0 before
		// super.preRender runs.
		float scale = 1.0F;
		scaleWidth = scale;
		scaleHeight = scale;

		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
				partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	// Glowing eyes layer
	private static class AstralBruteGlowLayer extends GeoRenderLayer<AstralBruteEntity> {
		/**
		 * One eye texture location, shared by every brute.
		 */
		private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/entities/bruteglowingeyes.png");

		public AstralBruteGlowLayer(GeoRenderer<AstralBruteEntity> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, AstralBruteEntity animatable, BakedGeoModel bakedModel,
						   RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
						   float partialTick, int packedLight, int packedOverlay) {
			// Opens a pose entry that the matching call after reRender closes, so the stack depth
			// on exit equals the depth on entry.
			poseStack.m_85836_();

			RenderType glowType = RenderType.m_110488_(GLOW);
			// The passed bakedModel, renderType, buffer, packedLight and packedOverlay are all
			// ignored. The default model is redrawn into a buffer obtained for glowType, with a
			// fixed overlay and white, opaque color so the glow texture shows as drawn.
			getRenderer().reRender(
					this.getDefaultBakedModel(animatable),
					poseStack,
					bufferSource,
					animatable,
					glowType,
					bufferSource.m_6299_(glowType),
					partialTick,
					0xF00000,  // Full sky light
					OverlayTexture.f_118083_,
					1.0F,
					1.0F,
					1.0F,
					1.0F
			);

			poseStack.m_85849_();
		}
	}
}
