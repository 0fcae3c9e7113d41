// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws one entity type. */
public abstract class EntityRenderer<T extends Entity> {
    /** entityRenderDispatcher */
    protected final EntityRenderDispatcher f_114476_;
    /** shadowRadius */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.getEntityRenderDispatcher();
    }

    /** render: the base draws nothing of its own (name tags are not drawn by the stand-in) */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    public float getShadowRadius() {
        return f_114477_;
    }
}
