/*
 * Renders the torpedo launcher item with GeckoLib, then draws it a second time through a nested
 * layer using a glow texture at a constant light value. Unlike the entity renderers in this
 * package, it keeps the base class's render type and scale handling and only adds the layer in its
 * constructor.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.item.TorpedoLauncherItem;
import net.mcreator.astral.item.model.TorpedoLauncherModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class TorpedoLauncherRenderer extends GeoItemRenderer<TorpedoLauncherItem> {
	public TorpedoLauncherRenderer() {
		super(new TorpedoLauncherModel());
		// Registered once when the renderer is built; this renderer is passed so the layer can
		// re-render through it.
		addRenderLayer(new TorpedoLauncherGlowLayer(this));
	}

	private static class TorpedoLauncherGlowLayer extends GeoRenderLayer<TorpedoLauncherItem> {
		/**
		 * Points at the item texture folder, not the entity folder the other glow layers use.
		 */
		private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/item/torpedolauncherglowing.png");

		public TorpedoLauncherGlowLayer(GeoRenderer<TorpedoLauncherItem> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, TorpedoLauncherItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
				float partialTick, int packedLight, int packedOverlay) {
			poseStack.m_85836_();
			// Built from the fixed glow texture, independent of the renderType argument passed to
			// render.
			RenderType eyesRenderType = RenderType.m_110488_(GLOW);
			// Writes the default baked model into a buffer fetched for the glow render type, with
			// the constant 15728640 instead of packedLight and 1 for each colour and alpha
			// argument.
			this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, eyesRenderType, bufferSource.m_6299_(eyesRenderType), partialTick, 15728640,
					OverlayTexture.f_118083_, 1, 1, 1, 1);
			poseStack.m_85849_();
		}
	}
}
