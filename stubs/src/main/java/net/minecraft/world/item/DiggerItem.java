// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A digging tool of a tier: fast on, and the right tool for, the blocks of its tag (the block
 * tags come from data files, see TagFiles).
 */
public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
    }

    /** getDestroySpeed: the tier's speed on the blocks of its tag, else 1 */
    @Override public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? m_43314_().m_6624_() : 1.0F; }
    /** isCorrectToolForDrops: the block is in the tool's tag (the needs_*_tool tier tags are not read) */
    @Override public boolean m_8096_(BlockState state) { return state.m_204336_(blocks); }
}
