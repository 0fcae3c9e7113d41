// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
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

    /** Host: writes the level's dirty saved data to its files. */
    public void saveData() { dataStorage.m_78151_(); }
}
