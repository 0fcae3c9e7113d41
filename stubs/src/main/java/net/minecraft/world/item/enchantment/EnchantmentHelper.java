// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the enchantments in a stack's "Enchantments" list ({id, lvl}). */
public class EnchantmentHelper {
    /** getItemEnchantmentLevel: the level on the stack, 0 when absent */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation entryId = ResourceLocation.m_135820_(entry.m_128461_("id"));
            if (entryId != null && entryId.equals(id)) return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
        }
        return 0;
    }

}
