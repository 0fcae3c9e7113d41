// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** Client-side properties an item hands over in Item.initializeClient. */
public interface IClientItemExtensions {

    /** The renderer used for this item when its baked model is a custom-renderer one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return Minecraft.m_91087_().getItemRenderer().getBlockEntityRenderer();
    }
}
