// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * A 16x16 column of a level: the block states set since generation (an unset cell reads the flat
 * terrain), its block entities, and heightmaps computed from its blocks.
 */
public class LevelChunk {
    /** Flat terrain: bedrock at the bottom, stone up to 59, dirt 60..62, grass_block 63, air above. */
    public static final int TERRAIN_TOP = 63;

    private final Level level;
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final int[] highestSet = new int[256];
    private final Map<Heightmap.Types, int[]> heights = new EnumMap<>(Heightmap.Types.class);

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
        Arrays.fill(highestSet, Integer.MIN_VALUE);
    }

    /** The generated block at a height, the same in every column. */
    public static BlockState terrainAt(int y, int minY) {
        if (y == minY) return Blocks.f_50752_.m_49966_();
        if (y < minY || y > TERRAIN_TOP) return Blocks.f_50016_.m_49966_();
        if (y <= 59) return Blocks.f_50069_.m_49966_();
        if (y <= 62) return Blocks.f_50493_.m_49966_();
        return Blocks.f_50440_.m_49966_();
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos p) {
        BlockState s = states.get(p);
        return s != null ? s : terrainAt(p.m_123342_(), level.m_141937_());
    }
    /** Host: the block states set since generation that differ from the terrain, by position. */
    public Map<BlockPos, BlockState> changedStates() {
        Map<BlockPos, BlockState> changed = new LinkedHashMap<>(states);
        changed.entrySet().removeIf(e -> e.getValue() == terrainAt(e.getKey().m_123342_(), level.m_141937_()));
        return changed;
    }
    /** getFluidState */
    public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); }

    /**
     * setBlockState: stores the state and runs the old block's onRemove and the new block's onPlace
     * (server side), then creates or updates the block entity. Returns the old state, or null when
     * nothing changed or onRemove replaced the block.
     */
    public BlockState m_6978_(BlockPos p, BlockState state, boolean isMoving) {
        BlockPos key = p.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return null;
        Block block = state.m_60734_();
        states.put(key, state);
        int column = (key.m_123343_() & 15) << 4 | (key.m_123341_() & 15);
        highestSet[column] = Math.max(highestSet[column], key.m_123342_());
        for (int[] h : heights.values()) h[column] = Integer.MIN_VALUE;

        if (!level.m_5776_()) {
            old.m_60753_(level, key, state, isMoving);
        } else if (!old.m_60713_(block) && old.m_155947_()) {
            m_8114_(key);
        }
        if (!m_8055_(key).m_60713_(block)) return null;
        if (!level.m_5776_()) state.m_60696_(level, key, old, isMoving);
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(key);
            if (be == null) {
                be = ((EntityBlock) block).m_142194_(key, state);
                if (be != null) addAndRegisterBlockEntity(be);
            } else {
                be.m_155250_(state);
                level.updateBlockEntityTicker(be);
            }
        }
        return old;
    }

    /** getBlockEntity: creates it when the block should have one and has none yet */
    public BlockEntity m_7702_(BlockPos p) {
        BlockEntity be = blockEntities.get(p);
        if (be == null) {
            BlockState state = m_8055_(p);
            if (state.m_155947_()) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(p.m_7949_(), state);
                if (be != null) addAndRegisterBlockEntity(be);
            }
        }
        return be;
    }
    /** Adds a block entity and registers its ticker with the level. */
    public void addAndRegisterBlockEntity(BlockEntity be) {
        m_142169_(be);
        level.updateBlockEntityTicker(be);
    }
    /** setBlockEntity: takes the block entity when its position holds a block that may have it */
    public void m_142169_(BlockEntity be) {
        BlockPos p = be.m_58899_();
        if (!m_8055_(p).m_155947_()) return;
        be.m_142339_(level);
        be.m_6339_();
        BlockEntity previous = blockEntities.put(p, be);
        if (previous != null && previous != be) previous.m_7651_();
    }
    /** removeBlockEntity */
    public void m_8114_(BlockPos p) {
        BlockEntity be = blockEntities.remove(p);
        if (be != null) {
            be.m_7651_();
            level.removeBlockEntityTicker(p);
        }
    }
    /** getBlockEntities: by position, in creation order */
    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    /** getHeight(type, x, z): the highest y whose block the type counts (min - 1 when none) */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        int column = (z & 15) << 4 | (x & 15);
        int[] h = heights.computeIfAbsent(type, t -> {
            int[] a = new int[256];
            Arrays.fill(a, Integer.MIN_VALUE);
            return a;
        });
        if (h[column] == Integer.MIN_VALUE) {
            int minY = level.m_141937_();
            int y = Math.min(Math.max(TERRAIN_TOP, highestSet[column]), level.m_151558_() - 1);
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos((pos.f_45578_ << 4) + (x & 15), y, (pos.f_45579_ << 4) + (z & 15));
            while (y >= minY && !type.m_64299_().test(m_8055_(cursor.m_142448_(y)))) y--;
            h[column] = y;
        }
        return h[column];
    }
}
