// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

/** Shears. */
public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) { super(properties); }
}
