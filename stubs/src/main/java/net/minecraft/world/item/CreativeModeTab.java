// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

/** A creative inventory tab; its entries come from the BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab {
    private final String title;

    public CreativeModeTab(String title) { this.title = title; }

    @Override public String toString() { return "CreativeModeTab[" + title + "]"; }
}
