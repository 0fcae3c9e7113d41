/*
 * Draws the ambusher entity with GeckoLib and adds a second pass for its glowing eyes. The
 * constructor sets the inherited f_114477_ field to 0.5 and attaches the glow layer. Each frame,
 * preRender pins the scale at 1.0 before the base pass. The layer then re-renders the default
 * model with the eye texture, under its own render type and at fixed light.
 */
package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.model.AstralAmbusherModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AstralAmbusherRenderer extends GeoEntityRenderer<AstralAmbusherEntity> {

    public AstralAmbusherRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AstralAmbusherModel());
        this.f_114477_ = 0.5F;
        this.addRenderLayer(new AstralAmbusherGlowLayer(this));
    }

    @Override
    public RenderType getRenderType(AstralAmbusherEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and derives the render type from m_5478_(animatable) on
        // every call.
        return RenderType.m_110473_(m_5478_(animatable));
    }

    @Override
    public void preRender(PoseStack poseStack, AstralAmbusherEntity entity, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        // scaleWidth and scaleHeight are reset to 1.0 before every super call, so the model is
        // drawn unscaled in both directions.
        float scale = 1.0F;
        scaleWidth = scale;
        scaleHeight = scale;
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * A single instance is built in the constructor and is shared for the renderer's lifetime; it
     * holds no per-entity state.
     */
    private static class AstralAmbusherGlowLayer extends GeoRenderLayer<AstralAmbusherEntity> {
        /**
         * Eye texture drawn over the base pass; one location shared by every ambusher.
         */
        private static final ResourceLocation GLOW = new ResourceLocation("astral", "textures/entities/ambusherglowingeyes.png");

        public AstralAmbusherGlowLayer(GeoRenderer<AstralAmbusherEntity> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, AstralAmbusherEntity animatable, BakedGeoModel bakedModel,
                           RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                           float partialTick, int packedLight, int packedOverlay) {
            // Opens a pose entry that the call at the end closes, so nothing reRender leaves on
            // the stack leaks into later layers.
            poseStack.m_85836_();

            RenderType glowType = RenderType.m_110488_(GLOW);
            // Draws the default model again rather than the passed bakedModel, into a fresh buffer
            // for glowType. The value 0xF00000 puts sky light at 15 and block light at 0. The
            // overlay is a fixed constant, and the white full-alpha color leaves the texture's
            // colors unchanged.
            getRenderer().reRender(
                    this.getDefaultBakedModel(animatable),
                    poseStack,
                    bufferSource,
                    animatable,
                    glowType,
                    bufferSource.m_6299_(glowType),
                    partialTick,
                    0xF00000,
                    OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F
            );

            poseStack.m_85849_();
        }
    }
}
