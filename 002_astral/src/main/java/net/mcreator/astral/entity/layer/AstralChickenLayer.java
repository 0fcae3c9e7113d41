/*
 * Draws the astral chicken's GeckoLib model a second time with a glow texture, over the pass made
 * by the owning renderer. Each render call builds a render type from that texture and passes the
 * entity's default baked model back to the renderer's reRender.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralChickenEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralChickenLayer extends GeoRenderLayer<AstralChickenEntity> {
	/**
	 * The astral tetrapter layer uses this same glow image, so a change to the file shows on both
	 * mobs.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralchickenglow.png");

	public AstralChickenLayer(GeoRenderer<AstralChickenEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralChickenEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// The constant light value takes the place of packedLightIn, so the glow does not dim with
		// world lighting. The four 1 values leave red, green, blue and alpha unscaled.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
