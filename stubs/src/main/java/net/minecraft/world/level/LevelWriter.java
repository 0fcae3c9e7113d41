// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/** Changes blocks and adds entities. */
public interface LevelWriter {
    /** setBlock(pos, state, flags, recursionLeft) */
    boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft);
    /** removeBlock */
    boolean m_7471_(BlockPos pos, boolean isMoving);
    /** destroyBlock(pos, dropBlock, entity, recursionLeft) */
    boolean m_7740_(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft);

    /** setBlock(pos, state, flags): 1 updates neighbours, 2 sends to clients, 16 skips shape updates */
    default boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }
    /** destroyBlock(pos, dropBlock) */
    default boolean m_46961_(BlockPos pos, boolean dropBlock) { return m_7740_(pos, dropBlock, null, 512); }
    /** destroyBlock(pos, dropBlock, entity) */
    default boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity) { return m_7740_(pos, dropBlock, entity, 512); }
    /** addFreshEntity */
    default boolean m_7967_(Entity entity) { return false; }
}
