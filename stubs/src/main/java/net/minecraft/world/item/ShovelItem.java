// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import net.minecraft.tags.TagFiles;

/** A shovel: the tool of the mineable/shovel blocks. */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, TagFiles.blockTag("mineable/shovel"), properties);
    }
}
