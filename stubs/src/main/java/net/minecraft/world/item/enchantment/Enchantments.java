// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla enchantments the mod names; each registers itself under its vanilla id. */
public class Enchantments {
    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = register("silk_touch", 1);

    private static Enchantment register(String id, int maxLevel) {
        return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation(id), new Enchantment(maxLevel));
    }
}
