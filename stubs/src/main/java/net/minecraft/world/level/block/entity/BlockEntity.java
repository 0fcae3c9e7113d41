// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra state kept at one block position, stored in its chunk. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level (null until the level takes it) */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    /** remove */
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getLevel */
    public Level m_58904_() { return f_58857_; }
    /** setLevel */
    public void m_142339_(Level level) { this.f_58857_ = level; }
    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }
    /** getBlockState */
    public BlockState m_58900_() { return blockState; }
    /** setBlockState */
    public void m_155250_(BlockState state) { this.blockState = state; }
    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }
    /** isRemoved */
    public boolean m_58908_() { return f_58859_; }
    /** setRemoved */
    public void m_7651_() { this.f_58859_ = true; }
    /** clearRemoved */
    public void m_6339_() { this.f_58859_ = false; }
    /** setChanged: marks the chunk as needing a save (the stand-in keeps everything in memory) */
    public void m_6596_() { }

    /** load: reads the saved data */
    public void m_142466_(CompoundTag tag) { }
    /** saveAdditional: writes the data to save */
    protected void m_183515_(CompoundTag tag) { }
    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
