/*
 * Renders the slammer entity through GeckoLib, first with its base texture and then through a
 * nested layer that re-renders the same model with a glow texture. The layer is added in the
 * constructor, and the base renderer invokes it after the main model each frame. preRender forces
 * unit scale on both axes before handing off to the base class.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralSlammerEntity;
import net.mcreator.astral.entity.model.AstralSlammerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralSlammerRenderer extends GeoEntityRenderer<AstralSlammerEntity> {
	public AstralSlammerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralSlammerModel());
		// Set to 0.5 here, the same value the medic and sporebell renderers use.
		this.f_114477_ = 0.5f;
		// Added once at construction, passing this renderer so the layer can draw through it.
		addRenderLayer(new AstralSlammerGlowLayer(this));
	}

	@Override
	public RenderType getRenderType(AstralSlammerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture parameter goes unused; m_5478_ is asked for the entity's texture again and
		// that location feeds m_110473_.
		return RenderType.m_110473_(m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, AstralSlammerEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		float scaleX = 1;
		// Reassigned to 1 on each call and before the super call, so the base renderer always sees
		// unit scale whatever was stored before.
		scaleHeight = scaleX;
		scaleWidth = scaleX;
		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	private static class AstralSlammerGlowLayer extends GeoRenderLayer<AstralSlammerEntity> {
		/**
		 * Static, so all slammers share one location object for the glow texture.
		 */
		private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/entities/slammerglowingeyes.png");

		public AstralSlammerGlowLayer(GeoRenderer<AstralSlammerEntity> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, AstralSlammerEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
				float partialTick, int packedLight, int packedOverlay) {
			// Paired with m_85849_ below, which closes the bracket once the glow pass has been
			// drawn.
			poseStack.m_85836_();
			RenderType eyesRenderType = RenderType.m_110488_(GLOW);
			// The passed bakedModel, renderType, buffer and packedLight are all set aside: the
			// default model is redrawn into a buffer fetched for the glow render type, with the
			// constant 15728640 as light and 1 for each colour and alpha argument.
			this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, eyesRenderType, bufferSource.m_6299_(eyesRenderType), partialTick, 15728640,
					OverlayTexture.f_118083_, 1, 1, 1, 1);
			poseStack.m_85849_();
		}
	}
}
