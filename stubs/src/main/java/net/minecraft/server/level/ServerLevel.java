// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.CommandArguments;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A server's level. Its tick (m_8793_) runs, in order: the weather cycle, game and day time, the
 * due scheduled block ticks, each live entity in an entity-ticking chunk (players anywhere; see
 * ServerChunkCache): old position saved, tickCount + 1, then its tick;
 * the block-entity tickers, then drops removed entities. Saved data lives in &lt;worldFolder&gt;/data.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private final Contents contents = new Contents();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File worldFolder, long seed) {
        super(dimension, false, RegistryAccess.forServer(), seed);
        this.server = server;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    @Override public long m_7328_() { return seed; }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }
    /** getEntity(uuid) */
    public Entity m_8791_(UUID id) { return entityByUuid(id); }

    @Override public List<ServerPlayer> m_6907_() { return m_8795_(p -> true); }
    /** getPlayers(predicate) */
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p && predicate.test(p)) out.add(p);
        return out;
    }

    /**
     * sendParticles: sends particles to every player within 32 blocks; returns how many players
     * got them (nothing is drawn by the stand-in).
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : m_6907_()) {
            if (m_8624_(p, particle, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        }
        return sent;
    }
    /** sendParticles(player, ...): whether the player is in this level and within 32 (512 long distance) blocks; if so, its client gets them */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean longDistance,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (player.m_9236_() != this) return false;
        double range = longDistance ? 512.0 : 32.0;
        if (player.m_20275_(x, y, z) >= range * range) return false;
        if (clientParticles != null) clientParticles.receive(player, particle, x, y, z, count, dx, dy, dz, speed);
        return true;
    }

    /** Host: the integrated client's end of the players' connections, for particles; null on a dedicated server. */
    public static ParticleReceiver clientParticles;

    /** Host: takes the particles sent to a player. */
    @FunctionalInterface
    public interface ParticleReceiver {
        void receive(ServerPlayer player, ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed);
    }

    /** setWeatherParameters(clearTime, weatherTime, raining, thundering) */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.thunderTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }
    /** setDayTime */
    public void m_8615_(long time) { this.dayTime = time; }
    /** getSharedSpawnPos */
    public BlockPos m_220360_() { return spawnPos; }

    /** tick: one server tick of this level */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        advanceWeatherCycle();
        gameTime++;
        dayTime++;
        runScheduledTicks();
        java.util.Map<ChunkPos, Boolean> ticking = new java.util.HashMap<>();
        for (Entity e : allEntities()) {
            if (e.m_213877_() || !(e instanceof ServerPlayer) && !ticking.computeIfAbsent(new ChunkPos(e.m_20183_()), chunkSource::isEntityTicking)) continue;
            e.m_146867_();
            e.f_19797_++;
            e.m_8119_();
        }
        tickBlockEntities();
        removeRemovedEntities();
    }

    /** Clear spells count down; otherwise rain and thunder toggle when their timers run out. */
    private void advanceWeatherCycle() {
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
            return;
        }
        if (thunderTime > 0) {
            if (--thunderTime == 0) thundering = !thundering;
        } else {
            thunderTime = thundering ? 3600 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
        if (rainTime > 0) {
            if (--rainTime == 0) raining = !raining;
        } else {
            rainTime = raining ? 12000 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
    }

    /** Host: the level's times and weather, as kept in level.dat. */
    public CompoundTag saveLevelData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Time", gameTime);
        tag.m_128356_("DayTime", dayTime);
        tag.m_128379_("raining", raining);
        tag.m_128405_("rainTime", rainTime);
        tag.m_128379_("thundering", thundering);
        tag.m_128405_("thunderTime", thunderTime);
        tag.m_128405_("clearWeatherTime", clearWeatherTime);
        return tag;
    }

    /** Host: restores what {@link #saveLevelData} kept. */
    public void loadLevelData(CompoundTag tag) {
        gameTime = tag.m_128454_("Time");
        dayTime = tag.m_128454_("DayTime");
        raining = tag.m_128471_("raining");
        rainTime = tag.m_128451_("rainTime");
        thundering = tag.m_128471_("thundering");
        thunderTime = tag.m_128451_("thunderTime");
        clearWeatherTime = tag.m_128451_("clearWeatherTime");
    }

    /** Host: writes the level's dirty saved data to its files, and every time its blocks and entities (see Contents). */
    public void saveData() {
        contents.m_77762_();
        dataStorage.m_78151_();
    }

    /** Host: places the blocks, block entities and entities that the last save kept (none when there is no such file). */
    public void loadContents() { dataStorage.m_164861_(contents::load, () -> contents, "blocks_and_entities"); }

    /**
     * What the level keeps of itself, as saved data (data/blocks_and_entities.dat): each block that
     * differs from the terrain, each block entity through its own save, each entity but players
     * through its own save with its type's "id".
     */
    private final class Contents extends SavedData {
        @Override public CompoundTag m_7176_(CompoundTag tag) {
            ListTag blocks = new ListTag(), blockEntities = new ListTag(), entities = new ListTag();
            for (LevelChunk chunk : madeChunks()) {
                chunk.changedStates().forEach((pos, state) -> {
                    CompoundTag block = at(new CompoundTag(), pos);
                    block.m_128359_("State", CommandArguments.blockState(state));
                    blocks.add(block);
                });
                for (BlockEntity be : chunk.m_62954_().values()) blockEntities.add(at(be.m_187482_(), be.m_58899_()));
            }
            for (Entity e : allEntities()) {
                if (e instanceof Player) continue;
                CompoundTag entity = new CompoundTag();
                entity.m_128359_("id", String.valueOf(EntityType.m_20613_(e.m_6095_())));
                entities.add(e.m_20240_(entity));
            }
            tag.m_128365_("Blocks", blocks);
            tag.m_128365_("BlockEntities", blockEntities);
            tag.m_128365_("Entities", entities);
            return tag;
        }

        Contents load(CompoundTag tag) {
            for (Tag t : tag.m_128437_("Blocks", Tag.COMPOUND_ID)) {
                CompoundTag block = (CompoundTag) t;
                BlockPos pos = pos(block);
                try {
                    m_46745_(pos).m_6978_(pos, CommandArguments.blockState().parse(new StringReader(block.m_128461_("State"))), false);
                } catch (CommandSyntaxException e) {
                    throw new IllegalStateException("Saved block at " + pos + ": " + e.getMessage(), e);
                }
            }
            for (Tag t : tag.m_128437_("BlockEntities", Tag.COMPOUND_ID)) {
                BlockEntity be = m_7702_(pos((CompoundTag) t));
                if (be != null) be.m_142466_((CompoundTag) t);
            }
            for (Tag t : tag.m_128437_("Entities", Tag.COMPOUND_ID)) EntityType.create((CompoundTag) t, ServerLevel.this).ifPresent(ServerLevel.this::m_7967_);
            return this;
        }

        private static CompoundTag at(CompoundTag tag, BlockPos pos) {
            tag.m_128405_("x", pos.m_123341_());
            tag.m_128405_("y", pos.m_123342_());
            tag.m_128405_("z", pos.m_123343_());
            return tag;
        }

        private static BlockPos pos(CompoundTag tag) { return new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")); }
    }
}
