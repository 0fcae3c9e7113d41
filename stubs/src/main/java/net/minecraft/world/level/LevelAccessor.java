// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A level as blocks, entities, ticks and events see it. */
public interface LevelAccessor extends EntityGetter, LevelReader, LevelWriter {
    /** getRandom */
    RandomSource m_213780_();
    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);
    /** getServer (null on a client) */
    MinecraftServer m_7654_();
    /** scheduleTick(pos, block, delay): a block tick after delay game ticks; ignored while one is pending for that pos and block */
    void m_186460_(BlockPos pos, Block block, int delay);
    /** scheduleTick(pos, fluid, delay) */
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
    /** levelEvent(player, type, pos, data): a world effect for clients (no effect in the stand-in) */
    void m_5898_(Player player, int type, BlockPos pos, int data);
    /** playSound(player, pos, sound, source, volume, pitch) (no audio in the stand-in) */
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    /** blockUpdated: tells the six neighbours that a block changed */
    void m_6289_(BlockPos pos, Block block);

    /** levelEvent(type, pos, data) */
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); }

    @Override default boolean m_5450_(Entity entity, VoxelShape shape) { return EntityGetter.super.m_5450_(entity, shape); }
}
