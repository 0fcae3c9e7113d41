// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws items that have a custom (non-baked) look; subclasses draw their own items. */
public class BlockEntityWithoutLevelRenderer {

    public BlockEntityWithoutLevelRenderer() { }

    /** renderByItem: vanilla's own special items are not drawn by the stand-in */
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    }
}
