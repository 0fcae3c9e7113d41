/*
 * Paints a glow texture over the astral tetrapter by letting the owning GeckoLib renderer draw the
 * entity's default baked model a second time. The render method derives a render type from the
 * texture, takes a matching buffer from bufferSource and passes everything to reRender with fixed
 * light and colour.
 */
package net.mcreator.astral.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralTetrapterEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralTetrapterLayer extends GeoRenderLayer<AstralTetrapterEntity> {
	/**
	 * This is the chicken's glow texture; the astral chicken layer uses the same path, so both
	 * mobs change together if the file is edited.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("astral", "textures/entities/astralchickenglow.png");

	public AstralTetrapterLayer(GeoRenderer<AstralTetrapterEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack matrixStackIn, AstralTetrapterEntity entityLivingBaseIn, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLightIn, int packedOverlay) {
		// Re-render the model with the glow texture at full brightness
		RenderType eyesRenderType = RenderType.m_110488_(LAYER);
		// Passing the constant light rather than packedLightIn keeps the overlay lit in any
		// surroundings. The four 1 values multiply the colours by one, leaving the texture as
		// drawn.
		this.getRenderer().reRender(this.getDefaultBakedModel(entityLivingBaseIn), matrixStackIn, bufferSource, entityLivingBaseIn, eyesRenderType,
				bufferSource.m_6299_(eyesRenderType), partialTick, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
	}
}
