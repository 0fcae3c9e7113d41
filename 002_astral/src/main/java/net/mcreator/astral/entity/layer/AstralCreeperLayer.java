/*
 * Adds a glow pass to the astral creeper's GeckoLib render by drawing its default baked model
 * again with an extra texture. The render method makes a render type from that texture and sends
 * the model, pose stack and a matching buffer through the owning renderer's reRender.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralCreeperEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralCreeperLayer extends GeoRenderLayer<AstralCreeperEntity> {
	/**
	 * The volatile astral creeper layer loads this same image, so both creeper variants share one
	 * glow texture.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralcreeperglowingeyes.png");

	public AstralCreeperLayer(GeoRenderer<AstralCreeperEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralCreeperEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// Light 0xF000F0 is passed in place of packedLightIn, which keeps the overlay bright in
		// dark places. Colour multipliers of 1 draw the texture's own colours.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
