// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event fired once per creative tab while its contents are built; listeners add entries. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }

    public CreativeModeTab getTab() { return tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    /** accept: adds one stack of the item to the tab. */
    public void m_246326_(ItemLike item) { entries.add(new ItemStack(item, 1)); }

    /** Host: the stacks added, in order. */
    public List<ItemStack> getEntries() { return Collections.unmodifiableList(entries); }
}
