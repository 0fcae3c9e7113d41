// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/**
 * The client's copy of a level (isClientSide true): its own entities (copies of the server's, kept
 * in step by ServerMirror), block-entity copies, times and weather. Integrated with a server in the
 * same process, it shows that level's blocks (its chunk copies would hold the same states).
 */
public class ClientLevel extends Level {
    private final Level blocks;
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed, Level blocks) {
        super(dimension, true, registryAccess, seed);
        this.blocks = blocks;
    }

    /** getServer: none on a client */
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return blocks.m_6425_(pos);
    }

    /** getBlockEntity: the client's copy */
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Host: adds or replaces a block-entity copy (it belongs to this level from now on). */
    public void putBlockEntity(BlockEntity be) {
        be.m_142339_(this);
        blockEntities.put(be.m_58899_(), be);
    }

    /** Host: drops the block-entity copy at that position. */
    public void dropBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    public Collection<BlockEntity> blockEntities() {
        return Collections.unmodifiableCollection(blockEntities.values());
    }

    /** Host: the times and weather the server's level has. */
    public void copyTimeAndWeather(Level server) {
        this.gameTime = server.m_46467_();
        this.dayTime = server.m_46468_();
        this.raining = server.m_46471_();
        this.thundering = server.m_46470_();
    }

    /**
     * Host: one client tick of the entities: each keeps its old position, is moved to where the
     * server has it, ages and ticks (client side); removed ones are dropped.
     */
    public void tickEntities(Consumer<Entity> moveToServerPosition) {
        for (Entity e : allEntities()) {
            e.m_146867_();
            moveToServerPosition.accept(e);
            e.f_19797_++;
            e.m_8119_();
        }
        removeRemovedEntities();
    }

    /** playLocalSound: plays on this client only, through the client's sound manager */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_46441_, x, y, z));
    }

    /** addParticle: made by the particle engine unless more than 32 blocks from the camera */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft mc = Minecraft.m_91087_();
        Entity camera = mc.m_91288_();
        if (camera != null && camera.m_146892_().m_82557_(new Vec3(x, y, z)) > 32.0 * 32.0) return;
        mc.f_91061_.createParticle((ParticleType) particle.m_6012_(), particle, x, y, z, dx, dy, dz);
    }
}
