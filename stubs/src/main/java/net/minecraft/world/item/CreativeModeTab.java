// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import java.util.List;

/** A creative inventory tab; its entries come from the BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab {
    private final String title;
    private List<ItemStack> contents = List.of();

    public CreativeModeTab(String title) { this.title = title; }

    /** Host: the entries the tab-contents event gave this tab. */
    public void setContents(List<ItemStack> contents) { this.contents = List.copyOf(contents); }

    /** Host: the tab's entries, in order. */
    public List<ItemStack> getContents() { return contents; }

    @Override public String toString() { return "CreativeModeTab[" + title + "]"; }
}
