// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** The vertical extent of a level. */
public interface LevelHeightAccessor {
    /** getHeight: the number of block layers */
    int m_141928_();
    /** getMinBuildHeight: the lowest y */
    int m_141937_();
    /** getMaxBuildHeight: one above the highest y */
    default int m_151558_() { return m_141937_() + m_141928_(); }
    /** isOutsideBuildHeight(pos) */
    default boolean m_151570_(BlockPos pos) { return m_151562_(pos.m_123342_()); }
    /** isOutsideBuildHeight(y) */
    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }
}
