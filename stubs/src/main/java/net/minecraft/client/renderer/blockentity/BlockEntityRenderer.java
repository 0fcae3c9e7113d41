// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Draws the block entities of one type. */
public interface BlockEntityRenderer<T extends BlockEntity> {

    /** render */
    void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay);

    /** getViewDistance: drawn within this many blocks of the camera */
    default int m_142163_() {
        return 64;
    }

    /** shouldRender: whether the block entity's centre is within the view distance of the camera */
    default boolean m_142756_(T blockEntity, Vec3 cameraPos) {
        double distance = m_142163_();
        return Vec3.m_82512_(blockEntity.m_58899_()).m_82557_(cameraPos) < distance * distance;
    }
}
