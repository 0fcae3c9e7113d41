// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/** Reads a level: blocks, heights, chunks, side. */
public interface LevelReader extends CollisionGetter {
    /** getHeight(type, x, z): one above the highest block that the heightmap type counts */
    int m_6924_(Heightmap.Types type, int x, int z);
    /** isClientSide */
    boolean m_5776_();
    /** hasChunk(chunkX, chunkZ) */
    boolean m_7232_(int chunkX, int chunkZ);
    /** registryAccess */
    RegistryAccess m_9598_();

    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /** hasChunkAt(blockX, blockZ) */
    default boolean m_151577_(int x, int z) { return m_7232_(x >> 4, z >> 4); }
}
