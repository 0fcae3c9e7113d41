// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * A world of blocks and entities. Blocks live in LevelChunks (created on first use; all chunks of
 * the flat world are available), entities in an insertion-ordered map, with game time, day time,
 * weather, a random source, scheduled block ticks and block-entity tickers. Ticking is driven by
 * ServerLevel.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));

    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final Direction[] UPDATE_SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};
    private static final Direction[] UPDATE_NEIGHBOURS_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private DamageSources damageSources;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<BlockPos, TickingBlockEntity> blockEntityTickers = new LinkedHashMap<>();
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private final Set<ScheduledTick> pendingTicks = new HashSet<>();
    private long subTickCount;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    private final List<LevelEventRecord> levelEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess, long seed) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.registryAccess = registryAccess;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }
    @Override public RegistryAccess m_9598_() { return registryAccess; }
    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public RandomSource m_213780_() { return f_46441_; }
    @Override public int m_141928_() { return HEIGHT; }
    @Override public int m_141937_() { return MIN_Y; }

    // ---- time, weather, difficulty ----

    /** getGameTime */
    public long m_46467_() { return gameTime; }
    /** getDayTime */
    public long m_46468_() { return dayTime; }
    /** isRaining */
    public boolean m_46471_() { return raining; }
    /** isThundering */
    public boolean m_46470_() { return raining && thundering; }
    @Override public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    // ---- chunks and blocks ----

    /** getChunk(x, z): the chunk at chunk coordinates (created on first use) */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(chunkX, chunkZ), k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }
    /** getChunkAt(pos) */
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    /** Host: the chunks made so far (a chunk not made yet holds only the flat terrain). */
    public java.util.Collection<LevelChunk> madeChunks() { return java.util.Collections.unmodifiableCollection(chunks.values()); }
    @Override public boolean m_7232_(int chunkX, int chunkZ) { return true; }

    @Override public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
        LevelChunk chunk = chunks.get(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return chunk != null ? chunk.m_8055_(pos) : LevelChunk.terrainAt(pos.m_123342_(), MIN_Y);
    }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) {
        if (m_151570_(pos)) return null;
        return m_46745_(pos).m_7702_(pos);
    }
    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) { m_46745_(pos).m_8114_(pos); }
    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_5885_(type, x, z) + 1;
    }

    /**
     * setBlock: flag 1 notifies the six neighbours (neighborChanged), flag 2 would send the change
     * to clients, flag 16 skips the neighbours' shape updates, flag 32 stops drops when a shape
     * update destroys a block, flag 64 marks a piston move.
     */
    @Override public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        BlockPos p = pos.m_7949_();
        BlockState old = m_46745_(p).m_6978_(p, state, (flags & 64) != 0);
        if (old == null) return false;
        BlockState now = m_8055_(p);
        if (now == state) {
            if ((flags & 1) != 0) m_6289_(p, old.m_60734_());
            if ((flags & 16) == 0 && recursionLeft > 0) {
                int neighbourFlags = flags & ~(1 | 32);
                for (Direction d : UPDATE_SHAPE_ORDER) {
                    BlockPos np = p.m_121945_(d);
                    BlockState ns = m_8055_(np);
                    BlockState updated = ns.m_60728_(d.m_122424_(), state, this, np, p);
                    if (updated != ns) {
                        if (updated.m_60795_()) {
                            if (!ns.m_60795_()) m_7740_(np, (neighbourFlags & 32) == 0, null, recursionLeft - 1);
                        } else {
                            m_6933_(np, updated, neighbourFlags & ~32, recursionLeft - 1);
                        }
                    }
                }
            }
        }
        return true;
    }
    @Override public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (isMoving ? 64 : 0));
    }
    /** destroyBlock: level event 2001, the drops (when asked), then the fluid's block or air */
    @Override public boolean m_7740_(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        FluidState fluid = m_6425_(pos);
        m_46796_(2001, pos, Block.m_49956_(state));
        if (dropBlock) {
            BlockEntity be = state.m_155947_() ? m_7702_(pos) : null;
            Block.m_49881_(state, this, pos, be, entity, ItemStack.f_41583_);
        }
        return m_6933_(pos, fluid.m_76188_(), 3, recursionLeft);
    }
    @Override public void m_6289_(BlockPos pos, Block block) { m_46672_(pos, block); }
    /** updateNeighborsAt: neighborChanged on the six neighbours (west, east, down, up, north, south) */
    public void m_46672_(BlockPos pos, Block block) {
        for (Direction d : UPDATE_NEIGHBOURS_ORDER) {
            m_46586_(pos.m_121945_(d), block, pos);
        }
    }
    /** neighborChanged(pos, fromBlock, fromPos) */
    public void m_46586_(BlockPos pos, Block fromBlock, BlockPos fromPos) {
        if (!f_46443_) m_8055_(pos).m_60690_(this, pos, fromBlock, fromPos, false);
    }

    // ---- block entity tickers ----

    /** Host: (re)registers the ticker a block entity's block gives, or drops it. */
    public void updateBlockEntityTicker(BlockEntity be) {
        BlockState state = be.m_58900_();
        BlockEntityTicker<BlockEntity> ticker = state.m_60734_() instanceof EntityBlock eb
                ? eb.m_142354_(this, state, castType(be)) : null;
        if (ticker == null) blockEntityTickers.remove(be.m_58899_());
        else blockEntityTickers.put(be.m_58899_(), new TickingBlockEntity(be, ticker));
    }
    /** Host: drops the ticker at a position. */
    public void removeBlockEntityTicker(BlockPos pos) { blockEntityTickers.remove(pos); }

    @SuppressWarnings("unchecked")
    private static net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity> castType(BlockEntity be) {
        return (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.m_58903_();
    }

    /** Host: runs every block-entity ticker once. */
    protected void tickBlockEntities() {
        for (TickingBlockEntity t : new ArrayList<>(blockEntityTickers.values())) {
            BlockEntity be = t.blockEntity();
            if (be.m_58908_()) {
                blockEntityTickers.remove(be.m_58899_(), t);
                continue;
            }
            BlockState state = m_8055_(be.m_58899_());
            if (be.m_58903_().m_155262_(state)) t.ticker().m_155252_(this, be.m_58899_(), state, be);
        }
    }

    private record TickingBlockEntity(BlockEntity blockEntity, BlockEntityTicker<BlockEntity> ticker) { }

    // ---- scheduled ticks ----

    @Override public void m_186460_(BlockPos pos, Block block, int delay) { schedule(pos, block, delay); }
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) { schedule(pos, fluid, delay); }

    private void schedule(BlockPos pos, Object type, int delay) {
        ScheduledTick tick = new ScheduledTick(pos.m_7949_(), type, gameTime + delay, subTickCount++);
        if (pendingTicks.add(tick)) scheduledTicks.add(tick);
    }
    /** Host: whether a tick for this position and block is pending. */
    public boolean hasScheduledTick(BlockPos pos, Block block) {
        return pendingTicks.contains(new ScheduledTick(pos.m_7949_(), block, 0, 0));
    }
    /** Host: runs the scheduled block ticks that are due (at most 65536); fluid ticks have no effect. */
    protected void runScheduledTicks() {
        int budget = 65536;
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().triggerTick() <= gameTime && budget-- > 0) {
            ScheduledTick t = scheduledTicks.poll();
            pendingTicks.remove(t);
            if (t.type() instanceof Block block && this instanceof ServerLevel server) {
                BlockState state = m_8055_(t.pos());
                if (state.m_60713_(block)) state.m_222963_(server, t.pos(), f_46441_);
            }
        }
    }

    /** A pending tick; equal when position and block (or fluid) are equal. */
    private record ScheduledTick(BlockPos pos, Object type, long triggerTick, long subTick) implements Comparable<ScheduledTick> {
        @Override public boolean equals(Object o) { return o instanceof ScheduledTick t && t.pos.equals(pos) && t.type == type; }
        @Override public int hashCode() { return pos.hashCode() * 31 + System.identityHashCode(type); }
        @Override public int compareTo(ScheduledTick o) {
            int c = Long.compare(triggerTick, o.triggerTick);
            return c != 0 ? c : Long.compare(subTick, o.subTick);
        }
    }

    // ---- entities ----

    /** addFreshEntity: adds the entity unless one with its UUID is already here */
    @Override public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entitiesByUuid.containsKey(entity.m_20148_())) return false;
        entities.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }
    /** Host: drops entities flagged removed. */
    protected void removeRemovedEntities() {
        entities.values().removeIf(e -> {
            if (!e.m_213877_()) return false;
            entitiesByUuid.remove(e.m_20148_(), e);
            return true;
        });
    }
    /** Host: the live entities in insertion order (a copy). */
    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }
    /** getEntity(id) */
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }
    /** Host: the entity with a UUID, or null. */
    protected Entity entityByUuid(UUID id) {
        Entity e = entitiesByUuid.get(id);
        return e == null || e.m_213877_() ? null : e;
    }
    @Override public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && (predicate == null || predicate.test(e))) out.add(e);
        }
        return out;
    }
    @Override public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (clazz.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) {
                T t = clazz.cast(e);
                if (predicate == null || predicate.test(t)) out.add(t);
            }
        }
        return out;
    }
    @Override public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !e.m_213877_()) out.add(p);
        return out;
    }
    /** getEntities: the level's entity lookup */
    public LevelEntityGetter<Entity> m_142646_() {
        return new LevelEntityGetter<>() {
            @Override public Entity m_142597_(int id) { return m_6815_(id); }
            @Override public Entity m_142694_(UUID id) { return entityByUuid(id); }
            @Override public Iterable<Entity> m_142273_() { return allEntities(); }
            @Override public void m_142232_(AABB box, Consumer<Entity> consumer) { m_6249_(null, box, e -> true).forEach(consumer); }
        };
    }

    // ---- effects without state: events, sounds, particles, explosions ----

    @Override public void m_5898_(Player player, int type, BlockPos pos, int data) {
        synchronized (levelEvents) {
            levelEvents.add(new LevelEventRecord(gameTime, type, pos.m_7949_(), data));
            if (levelEvents.size() > 256) levelEvents.remove(0);
        }
    }
    /** Host: the latest level events (at most 256), oldest first. */
    public List<LevelEventRecord> recentLevelEvents() {
        synchronized (levelEvents) {
            return List.copyOf(levelEvents);
        }
    }
    /** A level event as sent to clients. */
    public record LevelEventRecord(long gameTime, int type, BlockPos pos, int data) { }

    @Override public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    /** playSound(player, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    /** playLocalSound(x, y, z, sound, source, volume, pitch, distanceDelay): client only; nothing here */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { }
    /** addParticle: client-side only; nothing on a server */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { }

    /**
     * explode(source, x, y, z, radius, interaction): the blast (see Explosion) hurts and pushes
     * entities; NONE keeps blocks, the others break them, as the default game rules have it
     * (BLOCK and MOB with drop decay, TNT without).
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case TNT -> Explosion.BlockInteraction.DESTROY;
            case BLOCK, MOB -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, false, blocks);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    @Override public void close() { }

    /** What an explosion may break. */
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
