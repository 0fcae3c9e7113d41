/*
 * Draws the astral creeper with GeckoLib, attaching AstralCreeperLayer and handing a fixed light
 * value to the base pass. Unlike the other entity renderers here, it keeps the inherited render
 * type and has no inner glow layer; f_114477_ is set to 0.4.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralCreeperEntity;
import net.mcreator.astral.entity.layer.AstralCreeperLayer;
import net.mcreator.astral.entity.model.AstralCreeperModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AstralCreeperRenderer extends GeoEntityRenderer<AstralCreeperEntity> {

	public AstralCreeperRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AstralCreeperModel());
		this.f_114477_ = 0.4F;
		this.addRenderLayer(new AstralCreeperLayer(this));
	}

	@Override
	public void preRender(PoseStack poseStack, AstralCreeperEntity entity, BakedGeoModel model,
						  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
						  float partialTick, int packedLight, int packedOverlay,
						  float red, float green, float blue, float alpha) {

		// Full lighting
		int fullBright = 0xF000F0;
		// Scale stays at 1.0 on both axes, reset every frame.
		float scale = 1.0F;
		this.scaleWidth = scale;
		this.scaleHeight = scale;

		// The incoming packedLight is dropped, and 0xF000F0 (block and sky light both 15) goes to
		// super in its place; every other argument passes through unchanged.
		super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
				partialTick, fullBright, packedOverlay, red, green, blue, alpha);
	}
}
