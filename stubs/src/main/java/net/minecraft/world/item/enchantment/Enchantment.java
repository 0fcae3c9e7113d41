// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item.enchantment;

/** An enchantment kind with its maximum level. */
public class Enchantment {
    private final int maxLevel;

    protected Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

}
