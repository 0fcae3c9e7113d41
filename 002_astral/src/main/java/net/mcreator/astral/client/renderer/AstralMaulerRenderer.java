/*
 * Draws the mauler entity with GeckoLib and a second pass for its glowing eyes. The constructor
 * sets the inherited f_114477_ field to 0.5 and adds the glow layer. Each frame, preRender fixes
 * the scale at 1.0 before the base pass. The layer then redraws the default model with the eye
 * texture under its own render type and fixed light.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralMaulerEntity;
import net.mcreator.astral.entity.model.AstralMaulerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralMaulerRenderer extends GeoEntityRenderer<AstralMaulerEntity> {

	public AstralMaulerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralMaulerModel());
		this.f_114477_ = 0.5F;
		this.addRenderLayer(new AstralMaulerGlowLayer(this));
	}

	@Override
	public RenderType getRenderType(AstralMaulerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// Ignores the texture argument and builds the render type from m_5478_(animatable) each
		// call.
		return RenderType.m_110473_(m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, AstralMaulerEntity entity, BakedGeoModel model,
						  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
						  float partialTick, int packedLight, int packedOverlay,
						  float red, float green, float blue, float alpha) {

		// The scale is reset to 1.0 on both axes every frame, before super.preRender runs.
		float scale = 1.0F;
		scaleWidth = scale;
		scaleHeight = scale;

		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
				partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	// Glowing eyes layer
	private static class AstralMaulerGlowLayer extends GeoRenderLayer<AstralMaulerEntity> {
		/**
		 * One eye texture location, shared by every mauler.
		 */
		private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/entities/maulerglowingeyes.png");

		public AstralMaulerGlowLayer(GeoRenderer<AstralMaulerEntity> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, AstralMaulerEntity animatable, BakedGeoModel bakedModel,
						   RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
						   float partialTick, int packedLight, int packedOverlay) {
			// Opens a pose entry that the call after reRender closes, keeping this layer's stack
			// changes out of later layers.
			poseStack.m_85836_();

			RenderType glowType = RenderType.m_110488_(GLOW);
			// The passed bakedModel, renderType, buffer, packedLight and packedOverlay are not
			// used. The default model is drawn again into a buffer fetched for glowType, with a
			// fixed overlay and white, full-alpha color so the eye texture shows unchanged.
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
