// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

/** How rare an item looks. */
public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
