// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import net.minecraft.tags.TagFiles;

/** A pickaxe: the tool of the mineable/pickaxe blocks. */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, TagFiles.blockTag("mineable/pickaxe"), properties);
    }
}
