// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client-side properties an item hands over in Item.initializeClient. */
public interface IClientItemExtensions {
    /** What an item that hands over nothing has. */
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    /** The renderer used for this item when its baked model is a custom-renderer one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return Minecraft.m_91087_().getItemRenderer().getBlockEntityRenderer();
    }

    /** The extensions the item handed over, or DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return Holder.BY_ITEM.getOrDefault(item, DEFAULT);
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    /** Host: keeps what an item handed over in initializeClient (done once per item by the client). */
    static void register(Item item, IClientItemExtensions extensions) {
        Holder.BY_ITEM.put(item, extensions);
    }

    /** Host: the items' extensions. */
    final class Holder {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();

        private Holder() { }
    }
}
