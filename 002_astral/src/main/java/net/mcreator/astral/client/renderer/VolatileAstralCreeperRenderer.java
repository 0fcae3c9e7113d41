/*
 * Renders the volatile creeper entity with GeckoLib, adding a separately defined layer at
 * construction. It does not override getRenderType, so the render type comes from
 * GeoEntityRenderer's default. preRender resets scale to 1 and replaces the incoming light value
 * before the base pass.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.VolatileAstralCreeperEntity;
import net.mcreator.astral.entity.layer.VolatileAstralCreeperLayer;
import net.mcreator.astral.entity.model.VolatileAstralCreeperModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VolatileAstralCreeperRenderer extends GeoEntityRenderer<VolatileAstralCreeperEntity> {
	public VolatileAstralCreeperRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new VolatileAstralCreeperModel());
		// Set to 0.4, smaller than the 0.5 used by the other entity renderers here.
		this.f_114477_ = 0.4f;
		// Constructed with this renderer and added once.
		addRenderLayer(new VolatileAstralCreeperLayer(this));
	}

	@Override
	public void preRender(PoseStack poseStack, VolatileAstralCreeperEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		float scaleX = 1;
		// Reset to 1 with scaleWidth on each call, before the super call, so stored scale values
		// never carry over.
		scaleHeight = scaleX;
		scaleWidth = scaleX;
		// Always rendered at full brightness, ignoring the given light level
		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, 15728880, packedOverlay, red, green, blue, alpha);
	}
}
