/*
 * Draws the astral eye entity with GeckoLib and overlays a glowing texture pass. The constructor
 * sets the inherited f_114477_ field to 0.5 and registers the glow layer. preRender fixes the
 * scale at 1.0 each frame. The layer then re-renders the default model with its own texture,
 * render type and fixed light after the base pass.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralEyeEntity;
import net.mcreator.astral.entity.model.AstralEyeModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralEyeRenderer extends GeoEntityRenderer<AstralEyeEntity> {

	public AstralEyeRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralEyeModel());
		this.f_114477_ = 0.5F;
		this.addRenderLayer(new AstralEyeGlowLayer(this));
	}

	@Override
	public RenderType getRenderType(AstralEyeEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument goes unused; the render type comes from m_5478_(animatable) on each
		// call.
		return RenderType.m_110473_(m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, AstralEyeEntity entity, BakedGeoModel model,
						  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
						  float partialTick, int packedLight, int packedOverlay,
						  float red, float green, float blue, float alpha) {

		// Both scale fields are reset to 1.0 before every super call, so the entity is never
		// stretched.
		float scale = 1.0F;
		scaleWidth = scale;
		scaleHeight = scale;

		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
				partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	// Glowing eyes layer
	private static class AstralEyeGlowLayer extends GeoRenderLayer<AstralEyeEntity> {
		/**
		 * Glow texture location, shared by every astral eye.
		 */
		private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/entities/astraleyeglowing.png");

		public AstralEyeGlowLayer(GeoRenderer<AstralEyeEntity> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, AstralEyeEntity animatable, BakedGeoModel bakedModel,
						   RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
						   float partialTick, int packedLight, int packedOverlay) {
			// Paired with the call after reRender, so whatever reRender leaves on the pose stack
			// stays inside this layer.
			poseStack.m_85836_();

			RenderType glowType = RenderType.m_110488_(GLOW);
			// Redraws getDefaultBakedModel(animatable) rather than the passed bakedModel, into a
			// buffer fetched for glowType. The incoming light and overlay are replaced by fixed
			// values, and white, opaque color keeps the glow texture's own colors.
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
