// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Reads blocks, block entities and fluids by position. */
public interface BlockGetter extends LevelHeightAccessor {
    /** getBlockEntity (null when none) */
    BlockEntity m_7702_(BlockPos pos);
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
    /** getFluidState */
    FluidState m_6425_(BlockPos pos);
}
