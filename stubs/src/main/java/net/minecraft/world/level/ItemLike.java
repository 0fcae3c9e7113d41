// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something that stands for an item (an item, or a block through its block item). */
public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
