/*
 * Supplies GeckoLib with a model and a render type for AstralBovachimaEntity. The constructor runs
 * once, while getRenderType and preRender run on each draw. preRender resets the scale fields
 * before passing control to GeoEntityRenderer.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralBovachimaEntity;
import net.mcreator.astral.entity.model.AstralBovachimaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the astral bovachima through GeckoLib with AstralBovachimaModel.
 */
public class AstralBovachimaRenderer extends GeoEntityRenderer<AstralBovachimaEntity> {
	/**
	 * One AstralBovachimaModel is built here and shared by every entity this renderer draws.
	 * f_114477_ is assigned after super, so it replaces whatever the superclass constructor set.
	 */
	public AstralBovachimaRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralBovachimaModel());
		this.f_114477_ = 0.5f;
	}

	/**
	 * The texture argument goes unused: m_5478_ looks the texture up again from the entity, and
	 * RenderType.m_110473_ wraps it.
	 */
	@Override
	public RenderType getRenderType(AstralBovachimaEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(m_5478_(animatable));
	}

	/**
	 * Both scale fields take scaleX, so width and height stay equal. They are reset on every call,
	 * before super.preRender runs.
	 */
	@Override
	public void preRender(PoseStack poseStack, AstralBovachimaEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		float scaleX = 1;
		scaleHeight = scaleX;
		scaleWidth = scaleX;
		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
