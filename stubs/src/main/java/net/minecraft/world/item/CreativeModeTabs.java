// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla creative tabs the mod fills, registered under their vanilla ids. */
public class CreativeModeTabs {
    /** NATURAL_BLOCKS */
    public static final ResourceKey<CreativeModeTab> f_256776_ = register("natural_blocks", "Natural Blocks");
    /** COMBAT */
    public static final ResourceKey<CreativeModeTab> f_256797_ = register("combat", "Combat");
    /** INGREDIENTS */
    public static final ResourceKey<CreativeModeTab> f_256968_ = register("ingredients", "Ingredients");
    /** SPAWN_EGGS */
    public static final ResourceKey<CreativeModeTab> f_256731_ = register("spawn_eggs", "Spawn Eggs");

    private static ResourceKey<CreativeModeTab> register(String id, String title) {
        ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(id));
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.m_135782_(), new CreativeModeTab(title));
        return key;
    }
}
