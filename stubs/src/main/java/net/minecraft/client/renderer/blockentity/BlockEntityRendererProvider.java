// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Makes the renderer of a block entity type once the client's render services exist. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {

    /** create */
    BlockEntityRenderer<T> m_173570_(Context context);

    /** The client's render services handed to each new block entity renderer. */
    public static class Context {
    }
}
