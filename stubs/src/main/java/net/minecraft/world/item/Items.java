// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items the host needs: air (the item of an empty stack and of blocks without one). */
public class Items {
    /** AIR */
    public static final Item f_41852_ = BuiltInRegistries.ITEM.register(new ResourceLocation("air"), new Item(new Item.Properties()));
}
