/*
 * Runs the mod's server-side world logic: the constructor registers content, listeners and
 * commands, and after that Forge events and an end-of-tick loop over every level drive the rest.
 * Maps keyed by dimension hold storm state, forced beacon chunks, stillness samples and converted
 * mob types. Damage, death and effect events add counters to the persistent data of the nearest
 * beacon. The tick loop reads those counters, together with logged kill and chase events, to start
 * and end dust storms, roll nightly asteroids, keep beacon chunks loaded and place ambushers,
 * brutes, medics, maulers, eyes and torpedoes on dry ground found by pickDryLanding. Storm state
 * and converted types are copied into saved data so they survive a reload and come back when a
 * level loads.
 */
package net.mcreator.astral;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.tree.CommandNode;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralBruteEntity;
import net.mcreator.astral.entity.AstralHexadecapodEntity;
import net.mcreator.astral.entity.AstralMaulerEntity;
import net.mcreator.astral.entity.AstralMedicEntity;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.LandRecallNodeEntity;
import net.mcreator.astral.event.AstralAmbushEvents;
import net.mcreator.astral.gametest.AstralColossusPlaytests;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModParticles;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.init.AstralModTabs;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge builds this class for the mod whose id matches this annotation, so the value must stay
 * equal to MODID.
 */
@Mod("astral")
public class AstralMod {
    public static final Logger LOGGER = LogManager.getLogger(AstralMod.class);
    public static final String MODID = "astral";
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

    // ── Storm state (per dimension) ──
    private static final Map<ResourceKey<Level>, Long> lastDayTimeMod = new HashMap<>();

    /**
     * An entry exists only while a storm runs in that dimension; stopStorm and onLevelLoad remove
     * it, so a missing key means no storm.
     */
    private static final Map<ResourceKey<Level>, AstralStormState> stormStates = new HashMap<>();
    /**
     * Counts no-storm ticks since the last random-start check for each dimension; onServerTick
     * sets it back to 0 each time it reaches 250.
     */
    private static final Map<ResourceKey<Level>, Integer> stormCheckTicks = new HashMap<>();

    // ── Beacon chunk forcing ──
    private static final Map<ResourceKey<Level>, Set<ChunkPos>> forcedBeaconChunks = new HashMap<>();

    /**
     * Ticket type that keeps beacon chunks loaded; its comparator returns 0 for any two positions,
     * and forceLoadBeaconChunks passes the same ChunkPos as both position and key so that add and
     * remove calls match.
     */
    private static final TicketType<ChunkPos> BEACON_TICKET = TicketType.m_9462_("astral_beacon", (a, b) -> 0);

    // ── Astral Ambusher triggers: recent hive events per dimension ──
    private static class HiveEvent {
        /**
         * Level tick at which the event was logged; countEvents, consumeEvents and the expiry in
         * tickAmbusherTriggers compare it with the current tick.
         */
        long time;
        ResourceKey<Level> dim;
        double x, y, z;

        HiveEvent(long time, ResourceKey<Level> dim, double x, double y, double z) {
            this.time = time;
            this.dim = dim;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Anchor position of a watched player plus the ticks it has stayed within one block of that
     * anchor; sampleStillness adds 20 for each still sample, and on any larger move it shifts the
     * anchor and sets ticks to 0.
     */
    private static class StillState {
        double x, y, z;
        int ticks;

        StillState(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.ticks = 0;
        }
    }

    /**
     * Both logs are shared by all dimensions and each entry carries its own dimension, so readers
     * filter by it; tickAmbusherTriggers drops entries older than AMBUSHER_CHASE_WINDOW only for
     * the level it is processing.
     */
    private static final List<HiveEvent> ASTRAL_KILLS = new ArrayList<>();
    private static final List<HiveEvent> CHASES = new ArrayList<HiveEvent>();

    // Last known position of each Astralosis carrier; pings older than 2400 ticks
    // or from another dimension are pruned.

    public static void pingCarrier(ServerLevel level, LivingEntity e, int amplifier) {
        // Keyed by UUID, so each carrier keeps only its latest position, amplifier and tick; a new
        // ping from the same entity overwrites the earlier one.
        ASTRALOSIS_CARRIERS.put(e.m_20148_(), new CarrierPing(e.m_20148_(), level.m_46472_(), e.m_20185_(),
                e.m_20186_(), e.m_20189_(), amplifier, level.m_46467_()));
    }

    /**
     * Returns the map's live values view rather than a copy, so entries that pruneCarriers removes
     * later also disappear from what a caller holds.
     */
    public static Collection<CarrierPing> getCarrierPings() {
        return ASTRALOSIS_CARRIERS.values();
    }

    /**
     * A call for one dimension also drops every ping from any other dimension. With now 5000, a
     * ping taken at 2500 (age 2500) is removed and one taken at 2700 (age 2300) stays.
     */
    public static void pruneCarriers(ResourceKey<Level> dim, long now) {
        ASTRALOSIS_CARRIERS.values().removeIf(p -> !p.dim.equals(dim) || now - p.time > 2400L);
    }

    /**
     * Fixed snapshot of one carrier sighting; its fields are public for readers, but only
     * pingCarrier in this class builds one, since the constructor is package-private.
     */
    public static class CarrierPing {
        public final java.util.UUID uuid;
        public final ResourceKey<Level> dim;
        public final double x, y, z;
        public final int amplifier;
        public final long time;

        CarrierPing(java.util.UUID uuid, ResourceKey<Level> dim, double x, double y, double z, int amplifier,
                long time) {
            this.uuid = uuid;
            this.dim = dim;
            this.x = x;
            this.y = y;
            this.z = z;
            this.amplifier = amplifier;
            this.time = time;
        }
    }

    private static final Map<UUID, CarrierPing> ASTRALOSIS_CARRIERS = new HashMap<>();
    /**
     * Per-dimension map from player UUID to stillness state; sampleStillness keeps only players
     * who are currently near a phase 3+ beacon, and the stillness trigger reads it.
     */
    private static final Map<ResourceKey<Level>, Map<UUID, StillState>> STILL_WATCH = new HashMap<>();
    /**
     * Maps each "beaconUUID:trigger" key to the tick at which that trigger may fire again;
     * cooldownReady is the only code that reads or writes it.
     */
    private static final Map<String, Long> BEACON_COOLDOWNS = new HashMap<>();

    // Trigger thresholds (windows are in ticks)
    private static final int AMBUSHER_KILL_WINDOW = 1200; // 1 min
    /**
     * tickAmbusherTriggers compares against this with a strict greater-than, so the kill response
     * needs at least 6 logged kills within 64 blocks inside the 1200-tick window.
     */
    private static final int AMBUSHER_KILL_COUNT = 5;
    private static final int AMBUSHER_CHASE_WINDOW = 12000; // 10 min
    /**
     * Also compared strictly, so the chase response needs at least 4 chases within 64 blocks in
     * the last 12000 ticks.
     */
    private static final int AMBUSHER_CHASE_COUNT = 3;
    /**
     * Alignment a beacon must hold before the kill or chase response can fire, and the amount
     * taken from it (never below 0) once an ambusher is placed.
     */
    private static final double AMBUSHER_COST = 100;

    /**
     * Checked against the ambushers found within 64 blocks of the beacon's bounding box; at 3 or
     * more, the beacon skips all four triggers for that pass.
     */
    private static final int AMBUSHER_MAX_PER_BEACON = 3;

    /**
     * Only logs the kill with its tick and dimension; nothing counts it until tickAmbusherTriggers
     * runs on a tick divisible by 100.
     */
    public static void recordAstralKill(ServerLevel level, net.minecraft.world.phys.Vec3 pos) {
        ASTRAL_KILLS.add(new HiveEvent(level.m_46467_(), level.m_46472_(), pos.f_82479_, pos.f_82480_, pos.f_82481_));
    }

    public static void recordChase(ServerLevel level, Mob mob) {
        // Only count chases where a non-creative, non-spectator player is actually nearby.
        net.minecraft.world.phys.AABB box = mob.m_20191_().m_82400_(16.0D);
        // The box is the mob's bounding box grown 16 blocks on every side, and the predicate also
        // needs the player to be alive and standing inside it.
        boolean pursued = !level
                .m_8795_(p -> !p.m_7500_() && !p.m_5833_() && p.m_6084_() && box.m_82390_(p.m_20182_()))
                .isEmpty();
        if (!pursued)
            return;
        // Logs the mob's position rather than the player's, so pursuit counts are measured by
        // where Astral mobs were chasing relative to a beacon.
        CHASES.add(new HiveEvent(level.m_46467_(), level.m_46472_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_()));
    }

    // Cosmic Dust Storm state
    public static class AstralStormState {
        public int activeTicks; // how long storm has been running (0 = not active)
        public int remainingTicks; // countdown to storm end (0 = no end)
        /**
         * Angle in radians, drawn uniformly from 0 to 2π by the first constructor and carried
         * through saved data by the second.
         */
        public float windAngle;
        public int windTimer;

        /**
         * startStorm calls this with activeTicks 1 so that isStormActive is true at once;
         * remainingTicks 0 means the storm has no planned end.
         */
        public AstralStormState(int activeTicks, int remainingTicks) {
            this.activeTicks = activeTicks;
            this.remainingTicks = remainingTicks;
            this.windAngle = (float) (Math.random() * Math.PI * 2);
            this.windTimer = 5;
        }

        /**
         * onLevelLoad uses this form so the wind direction survives a reload instead of being
         * drawn again.
         */
        public AstralStormState(int activeTicks, int remainingTicks, float windAngle) {
            this.activeTicks = activeTicks;
            this.remainingTicks = remainingTicks;
            this.windAngle = windAngle;
            this.windTimer = 5;
        }
    }

    // ── Converted Astral types (persistent) ──
    private static final Map<ResourceKey<Level>, Set<String>> convertedTypesCache = new HashMap<>();

    /**
     * Returns true only the first time a type key is seen in this dimension. The in-memory set is
     * checked first; a new key goes into both that set and the saved data. It depends on
     * onLevelLoad having filled the cache, and before that computeIfAbsent starts from an empty
     * set.
     */
    public static boolean markTypeConverted(ServerLevel level, String entityTypeKey) {
        Set<String> converted = convertedTypesCache.computeIfAbsent(level.m_46472_(),
                k -> new HashSet<>());
        if (converted.contains(entityTypeKey))
            return false;
        converted.add(entityTypeKey);

        // Gets the saved data stored under astral_converted_types, building an empty one with the
        // no-argument constructor when none exists yet.
        ConvertedTypesSavedData data = level.m_8895_().m_164861_(
                ConvertedTypesSavedData::load,
                ConvertedTypesSavedData::new,
                "astral_converted_types");
        data.convertedTypes.add(entityTypeKey);
        // Marking the data dirty is what makes the level write it on the next save; without this
        // the new key would exist only in memory.
        data.m_77762_();
        return true;
    }

    /**
     * Reads only the in-memory map, so it reports false for a dimension until onLevelLoad or
     * startStorm has put a state there.
     */
    public static boolean isStormActive(ResourceKey<Level> dim) {
        AstralStormState state = stormStates.get(dim);
        return state != null && state.activeTicks > 0;
    }

    public static float getStormOpacity(ResourceKey<Level> dim) {
        AstralStormState state = stormStates.get(dim);
        if (state == null || state.activeTicks <= 0)
            return 0f;
        // Fades in over the first 20 active ticks: activeTicks 10 gives 0.5, and 20 or more gives
        // 1.0.
        return Math.min(state.activeTicks / 20f, 1.0f);
    }

    // ── Public API ──
    public static void startStorm(ServerLevel level, int durationTicks) {
        // Replaces any storm already running in this dimension and restarts activeTicks at 1; a
        // durationTicks of 0 gives a storm with no end that runs until stopStorm is called.
        ResourceKey<Level> dim = level.m_46472_();
        stormStates.put(dim, new AstralStormState(1, durationTicks));
        // Written at once, so a save that happens before the next 100-tick periodic write still
        // records the new storm.
        saveStormData(level);
        LOGGER.info("Cosmic Dust Storm started in {}", dim.m_135782_());
    }

    public static void stopStorm(ServerLevel level) {
        ResourceKey<Level> dim = level.m_46472_();
        // The in-memory state goes first, then the saved copy is zeroed so that onLevelLoad will
        // not restore this storm.
        stormStates.remove(dim);
        clearStormData(level);
        LOGGER.info("Cosmic Dust Storm ended in {}", dim.m_135782_());
    }

    /**
     * Copies the in-memory storm into the astral_storm saved data and marks it dirty; with no
     * state it zeroes both counters but keeps the stored wind angle.
     */
    private static void saveStormData(ServerLevel level) {
        StormSavedData data = level.m_8895_().m_164861_(
                StormSavedData::load,
                StormSavedData::new,
                "astral_storm");
        AstralStormState state = stormStates.get(level.m_46472_());
        if (state != null) {
            data.activeTicks = state.activeTicks;
            data.remainingTicks = state.remainingTicks;
            data.windAngle = state.windAngle;
        } else {
            data.activeTicks = 0;
            data.remainingTicks = 0;
        }
        data.m_77762_();
    }

    /**
     * Zeroing activeTicks is enough to stop a restore, because onLevelLoad checks only that field;
     * the wind angle stays stored.
     */
    private static void clearStormData(ServerLevel level) {
        StormSavedData data = level.m_8895_().m_164861_(
                StormSavedData::load,
                StormSavedData::new,
                "astral_storm");
        data.activeTicks = 0;
        data.remainingTicks = 0;
        data.m_77762_();
    }

    // ── World data persistence ──
    public static class StormSavedData extends SavedData {

        /**
         * The tag constructor and the writer below must use the same key names (ActiveTicks,
         * RemainingTicks, WindAngle), or a saved storm will not load back.
         */
        public int activeTicks = 0;
        public int remainingTicks = 0;
        public float windAngle = 0;

        public StormSavedData() {
            super();
        }

        /**
         * A tag without these keys gives zeros, which onLevelLoad treats as no storm, so a fresh
         * or cleared save restores nothing.
         */
        public StormSavedData(CompoundTag tag) {
            this.activeTicks = tag.m_128451_("ActiveTicks");
            this.remainingTicks = tag.m_128451_("RemainingTicks");
            this.windAngle = tag.m_128457_("WindAngle");
        }

        /**
         * Writes the three fields under the same keys the tag constructor reads.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128405_("ActiveTicks", activeTicks);
            tag.m_128405_("RemainingTicks", remainingTicks);
            tag.m_128350_("WindAngle", windAngle);
            return tag;
        }

        public static StormSavedData load(CompoundTag tag) {
            return new StormSavedData(tag);
        }
    }

    /**
     * Stores each converted type key as a boolean entry inside a ConvertedTypes sub-tag; only the
     * entry names matter, since loading reads back the key set and ignores the values.
     */
    public static class ConvertedTypesSavedData extends SavedData {

        public Set<String> convertedTypes = new HashSet<>();

        public ConvertedTypesSavedData() {
            super();
        }

        public ConvertedTypesSavedData(CompoundTag tag) {
            CompoundTag types = tag.m_128469_("ConvertedTypes");
            for (String key : types.m_128431_()) {
                convertedTypes.add(key);
            }
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            CompoundTag types = new CompoundTag();
            for (String type : convertedTypes) {
                types.m_128379_(type, true);
            }
            tag.m_128365_("ConvertedTypes", types);
            return tag;
        }

        public static ConvertedTypesSavedData load(CompoundTag tag) {
            return new ConvertedTypesSavedData(tag);
        }
    }

    // ── Level events ──
    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        // Runs for each server level as it loads: it rebuilds that dimension's storm from saved
        // data, forgets the chunks forced earlier, and reloads the converted-type cache.
        if (!(event.getLevel() instanceof ServerLevel serverLevel))
            return;

        StormSavedData stormData = serverLevel.m_8895_().m_164861_(
                StormSavedData::load,
                StormSavedData::new,
                "astral_storm");
        // Only a positive activeTicks counts as a running storm, the same rule isStormActive uses;
        // the remaining count and wind angle are restored with it.
        if (stormData.activeTicks > 0) {
            stormStates.put(serverLevel.m_46472_(),
                    new AstralStormState(stormData.activeTicks, stormData.remainingTicks, stormData.windAngle));
            LOGGER.info("Restored Cosmic Dust Storm in {} ({} ticks remaining)",
                    serverLevel.m_46472_().m_135782_(), stormData.remainingTicks);
        } else {
            // Clears any entry left from an earlier load of this dimension, because the static map
            // lives as long as the class does.
            stormStates.remove(serverLevel.m_46472_());
        }
        // With this set empty, the next forceLoadBeaconChunks pass sees no previous chunks, so it
        // adds a ticket for every current beacon chunk and releases none.
        forcedBeaconChunks.remove(serverLevel.m_46472_());

        ConvertedTypesSavedData typesData = serverLevel.m_8895_().m_164861_(
                ConvertedTypesSavedData::load,
                ConvertedTypesSavedData::new,
                "astral_converted_types");
        // Copies the saved set, so markTypeConverted adds to the cache and to the saved data as
        // two separate sets.
        convertedTypesCache.put(serverLevel.m_46472_(), new HashSet<>(typesData.convertedTypes));
        LOGGER.info("Restored {} converted mob types in {}",
                typesData.convertedTypes.size(), serverLevel.m_46472_().m_135782_());
    }

    @SubscribeEvent
    public void onLevelSave(LevelEvent.Save event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel))
            return;
        // Writes the current storm counters on every level save, covering progress since the last
        // 100-tick periodic write.
        saveStormData(serverLevel);
    }

    /**
     * Credits the nearest beacon within 512 blocks of the attacker when an Astral attacker hurts a
     * non-Astral entity. The credit is the damage rounded up, tripled for a player, and doubled
     * again during a storm in addAlignmentToNearestBeacon. For example, 4.5 damage to a player
     * gives ceil 5, times 3 is 15, and 30 during a storm.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        net.minecraft.world.entity.Entity attacker = event.getSource().m_7639_();
        if (attacker == null)
            return;
        if (!AstralInfectionUtils.isAstral(attacker))
            return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl))
            return;
        if (AstralInfectionUtils.isAstral(event.getEntity()))
            return;

        float damage = event.getAmount();
        int alignmentGain = (int) Math.ceil(damage);
        if (event.getEntity() instanceof Player)
            alignmentGain *= 3;

        addAlignmentToNearestBeacon(sl, attacker.m_20183_(), alignmentGain);
    }

    /**
     * Adds to the Alignment double in the beacon's persistent data, which reads as 0 when the key
     * is absent; with no beacon in range the credit is dropped. The storm doubling applies to
     * every caller of this method.
     */
    public static void addAlignmentToNearestBeacon(ServerLevel sl, BlockPos pos, int amount) {
        if (isStormActive(sl.m_46472_()))
            amount *= 2;
        Mob beacon = findNearestBeacon(sl, pos);
        if (beacon != null) {
            double current = beacon.getPersistentData().m_128459_("Alignment");
            beacon.getPersistentData().m_128347_("Alignment", current + amount);
        }
    }

    /**
     * Same beacon lookup as the alignment credit, but raises the integer FusionCount key; a
     * missing key counts as 0.
     */
    public static void incrementFusionOnNearestBeacon(ServerLevel sl, BlockPos pos, int amount) {
        Mob beacon = findNearestBeacon(sl, pos);
        if (beacon != null) {
            int current = beacon.getPersistentData().m_128451_("FusionCount");
            beacon.getPersistentData().m_128405_("FusionCount", current + amount);
        }
    }

    /**
     * onMobEffectAdded calls this with 1 each time a non-Astral entity gets Astralosis for the
     * first time.
     */
    public static void incrementInfectedOnNearestBeacon(ServerLevel sl, BlockPos pos, int amount) {
        Mob beacon = findNearestBeacon(sl, pos);
        if (beacon != null) {
            int current = beacon.getPersistentData().m_128451_("InfectedCount");
            beacon.getPersistentData().m_128405_("InfectedCount", current + amount);
        }
    }

    /**
     * Collects all five beacon classes inside a cube reaching 512 blocks from the block on each
     * axis. It then keeps the one with the smallest squared distance to the block's integer
     * corner, and returns null when the cube holds none. Because of the strict comparison, equal
     * distances keep the one found first, which is the lower phase class.
     */
    private static Mob findNearestBeacon(ServerLevel sl, BlockPos pos) {
        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(pos).m_82400_(512.0);

        List<Mob> candidates = new ArrayList<>();
        candidates.addAll(sl.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase1Entity.class, searchBox));
        candidates.addAll(sl.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase2Entity.class, searchBox));
        candidates.addAll(sl.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase3Entity.class, searchBox));
        candidates.addAll(sl.m_45976_(net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity.class, searchBox));
        candidates.addAll(sl.m_45976_(net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity.class, searchBox));

        if (candidates.isEmpty())
            return null;

        Mob best = null;
        double bestDist = Double.MAX_VALUE;
        for (Mob b : candidates) {
            double d = b.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (d < bestDist) {
                bestDist = d;
                best = b;
            }
        }
        return best;
    }

    /**
     * Adds a flat bonus to the nearest beacon when an Astral entity kills a player: 50 for phase 1
     * or 2 beacons, and 100 for phase 3 and both awakened types. The value goes straight into
     * Alignment, so unlike the hurt credit it is never doubled by a storm, and it is added on top
     * of any hurt credit.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        if (!(event.getEntity() instanceof Player))
            return;
        net.minecraft.world.entity.Entity source = event.getSource().m_7639_();
        if (source == null)
            return;
        if (!AstralInfectionUtils.isAstral(source))
            return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl))
            return;

        // Find nearest beacon by entity search within 512 blocks
        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(source.m_20183_()).m_82400_(512.0);

        List<Mob> beacons = new ArrayList<>();
        beacons.addAll(sl.m_45976_(AstralBeaconPhase1Entity.class, searchBox));
        beacons.addAll(sl.m_45976_(AstralBeaconPhase2Entity.class, searchBox));
        beacons.addAll(sl.m_45976_(AstralBeaconPhase3Entity.class, searchBox));
        beacons.addAll(sl.m_45976_(AwakenedAstralBeaconPhase1Entity.class, searchBox));
        beacons.addAll(sl.m_45976_(AwakenedAstralBeaconPhase2Entity.class, searchBox));

        if (beacons.isEmpty())
            return;

        Mob best = null;
        double bestDist = Double.MAX_VALUE;
        for (Mob b : beacons) {
            double d = b.m_20238_(Vec3.m_82512_(source.m_20183_()));
            if (d < bestDist) {
                bestDist = d;
                best = b;
            }
        }
        if (best == null)
            return;

        int gain = best instanceof AstralBeaconPhase1Entity || best instanceof AstralBeaconPhase2Entity ? 50 : 100;
        double current = best.getPersistentData().m_128459_("Alignment");
        best.getPersistentData().m_128347_("Alignment", current + gain);
    }

    /**
     * Applies a 100-tick effect at amplifier 0 (ambient and particle flags off, icon flag on) to a
     * living entity hit by llama spit whose owner is an AstralHexadecapodEntity; spit from any
     * other owner, block hits and the client side are ignored.
     */
    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof LlamaSpit spit))
            return;
        if (!(spit.m_19749_() instanceof AstralHexadecapodEntity))
            return;
        if (spit.m_9236_().m_5776_())
            return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit))
            return;
        if (!(entityHit.m_82443_() instanceof LivingEntity living))
            return;
        living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, true));
    }

    public AstralMod() {
        MinecraftForge.EVENT_BUS.register(this);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        AstralModSounds.REGISTRY.register(bus);
        AstralModBlocks.REGISTRY.register(bus);
        AstralModBlockEntities.REGISTRY.register(bus);
        AstralModItems.REGISTRY.register(bus);
        AstralModEntities.REGISTRY.register(bus);
        AstralModTabs.REGISTRY.register(bus);
        AstralModMobEffects.REGISTRY.register(bus);
        AstralModParticles.REGISTRY.register(bus);
        AstralConfig.register();
        MinecraftForge.EVENT_BUS.addListener(this::registerCommand);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingAttack);
        MinecraftForge.EVENT_BUS.addListener(this::onMobEffectAdded);
        bus.addListener(this::registerGameTests);
    }

    public void registerGameTests(RegisterGameTestsEvent event) {
        event.register(AstralColossusPlaytests.class);
    }

    /**
     * Cancels any attack by an Astral mob on a player in creative or spectator mode; attacks on
     * every other target pass through untouched.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof Mob mob))
            return;
        if (!AstralInfectionUtils.isAstral(mob))
            return;
        if (event.getEntity() instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            event.setCanceled(true);
        }
    }

    // Fires when the Astralosis effect is applied for the first time to a
    // non-Astral entity; rolls a 2% chance to spawn a recall node there.

    public void onMobEffectAdded(MobEffectEvent.Added event) {
        // Any effect other than Astralosis is ignored.
        if (event.getEffectInstance().m_19544_() != AstralModMobEffects.ASTRALOSIS.get())
            return;
        if (event.getOldEffectInstance() != null)
            return; // re-application, not a fresh convert
        LivingEntity entity = event.getEntity();
        if (AstralInfectionUtils.isAstral(entity))
            return;
        Level level = entity.m_9236_();
        if (level.m_5776_())
            return;
        // The infected count goes to the nearest beacon within 512 blocks; the recall-node roll
        // below happens whether or not such a beacon exists.
        if (level instanceof ServerLevel sl)
            incrementInfectedOnNearestBeacon(sl, entity.m_20183_(), 1);
        // 2% chance to spawn a recall node where the carrier stands
        if (entity.m_217043_().m_188501_() < 0.02f) {
            // The roll uses the entity's own random source, and the node is requested at the
            // carrier's X and Z, with the height left to trySpawnRecallNodeAt.
            AstralInfectionUtils.trySpawnRecallNodeAt(level, entity.m_20185_(), entity.m_20189_());
        }
    }

    /**
     * Registers asteroid, an astral_storm child of weather, recallnode land, ambushtest and
     * astralosis; each needs permission level 2 except astralosis alignment, which any source may
     * run but only a player can use.
     */
    public void registerCommand(RegisterCommandsEvent event) {
        // Tries the regular spawn first, which picks the first eligible player with no beacon
        // near. If that fails, it falls back to a landing within 48 blocks of the sender, which
        // still removes the beacon nearest that spot. A source with no entity, such as the
        // console, does nothing yet still returns success.
        event.getDispatcher().register(Commands.m_82127_("asteroid").requires(s -> s.m_6761_(2))
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    ServerLevel serverLevel = source.m_81372_();
                    Entity sender = source.m_81373_();
                    if (sender != null) {
                        boolean spawned = trySpawnAsteroid(serverLevel);
                        if (!spawned) {
                            if (spawnFallingAsteroidAt(serverLevel, sender.m_20185_(), sender.m_20189_())) {
                                source.m_288197_(() -> net.minecraft.network.chat.Component
                                        .m_237113_("No player without beacon found, spawned at your position."), true);
                            } else {
                                source.m_81352_(net.minecraft.network.chat.Component
                                        .m_237113_("No dry land nearby, asteroid skipped."));
                            }
                        } else {
                            source.m_288197_(() -> net.minecraft.network.chat.Component
                                    .m_237113_("Spawned asteroid near a player without beacon."), true);
                        }
                    }
                    return Command.SINGLE_SUCCESS;
                }));

        // The subcommand is attached to the weather node already in the dispatcher, so it exists
        // only if that node is registered before this event fires.
        CommandNode<CommandSourceStack> weatherNode = event.getDispatcher().getRoot()
                .getChild("weather");
        if (weatherNode != null) {
            weatherNode.addChild(Commands.m_82127_("astral_storm")
                    .requires(s -> s.m_6761_(2))
                    .executes(ctx -> {
                        // Without an argument the storm runs 7200 ticks.
                        startStorm(ctx.getSource().m_81372_(), 7200);
                        ctx.getSource()
                                .m_288197_(() -> net.minecraft.network.chat.Component
                                        .m_237113_("Started Cosmic Dust Storm (2 min)"), true);
                        return Command.SINGLE_SUCCESS;
                    })
                    .then(net.minecraft.commands.Commands
                            .m_82129_("duration",
                                    IntegerArgumentType.integer(0, 1000000))
                            .executes(ctx -> {
                                int dur = IntegerArgumentType.getInteger(ctx,
                                        "duration");
                                // A duration of 0 is accepted and gives a storm with no end,
                                // because the tick loop counts down only a positive
                                // remainingTicks.
                                startStorm(ctx.getSource().m_81372_(), dur);
                                ctx.getSource()
                                        .m_288197_(() -> net.minecraft.network.chat.Component
                                                .m_237113_("Started Cosmic Dust Storm (" + dur + " ticks)"), true);
                                return Command.SINGLE_SUCCESS;
                            }))
                    .build());
        }

        event.getDispatcher().register(Commands.m_82127_("recallnode")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("land")
                        .executes(ctx -> {
                            ServerLevel level = ctx.getSource().m_81372_();
                            // The box is centred on the source position and grown 512 blocks each
                            // way; every node found is recalled with the same argument 15, and the
                            // command returns 0 when there are none.
                            net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(
                                    ctx.getSource().m_81371_(), ctx.getSource().m_81371_()).m_82400_(512.0);
                            java.util.List<LandRecallNodeEntity> nodeEntities = level
                                    .m_45976_(LandRecallNodeEntity.class, area);
                            if (nodeEntities.isEmpty()) {
                                ctx.getSource().m_81352_(net.minecraft.network.chat.Component
                                        .m_237113_("No Land Recall Node within 512 blocks"));
                                return 0;
                            }
                            for (LandRecallNodeEntity node : nodeEntities) {
                                node.startRecall(15);
                            }
                            ctx.getSource().m_288197_(() -> net.minecraft.network.chat.Component
                                    .m_237113_("Recalled astral mobs"), true);
                            return Command.SINGLE_SUCCESS;
                        })));

        // Both forms hand off to AstralAmbushEvents.executeTestCommand; the boolean is true only
        // for the lunatian literal.
        event.getDispatcher().register(Commands.m_82127_("ambushtest")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> AstralAmbushEvents
                        .executeTestCommand(ctx.getSource(), false))
                .then(Commands.m_82127_("lunatian")
                        .executes(ctx -> AstralAmbushEvents
                                .executeTestCommand(ctx.getSource(), true))));

        event.getDispatcher().register(Commands.m_82127_("astralosis")
                .then(Commands.m_82127_("alignment")
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            Entity sender = source.m_81373_();
                            // Any non-player sender falls through to the error at the end and gets
                            // 0.
                            if (sender instanceof ServerPlayer player) {
                                ServerLevel level = source.m_81372_();
                                net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(
                                        player.m_20183_()).m_82400_(512.0);

                                // Search for all beacon types
                                net.minecraft.world.entity.Mob nearest = null;
                                // All five loops share nearest and bestDist, so the result is the
                                // closest beacon of any type by squared distance to the player; on
                                // equal distance the type scanned earlier wins.
                                double bestDist = Double.MAX_VALUE;

                                for (net.minecraft.world.entity.Mob b : level.m_45976_(
                                        net.mcreator.astral.entity.AstralBeaconPhase1Entity.class, searchBox)) {
                                    double d = b.m_20280_(player);
                                    if (d < bestDist) {
                                        bestDist = d;
                                        nearest = b;
                                    }
                                }
                                for (net.minecraft.world.entity.Mob b : level.m_45976_(
                                        net.mcreator.astral.entity.AstralBeaconPhase2Entity.class, searchBox)) {
                                    double d = b.m_20280_(player);
                                    if (d < bestDist) {
                                        bestDist = d;
                                        nearest = b;
                                    }
                                }
                                for (net.minecraft.world.entity.Mob b : level.m_45976_(
                                        net.mcreator.astral.entity.AstralBeaconPhase3Entity.class, searchBox)) {
                                    double d = b.m_20280_(player);
                                    if (d < bestDist) {
                                        bestDist = d;
                                        nearest = b;
                                    }
                                }
                                for (net.minecraft.world.entity.Mob b : level.m_45976_(
                                        net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity.class, searchBox)) {
                                    double d = b.m_20280_(player);
                                    if (d < bestDist) {
                                        bestDist = d;
                                        nearest = b;
                                    }
                                }
                                for (net.minecraft.world.entity.Mob b : level.m_45976_(
                                        net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity.class, searchBox)) {
                                    double d = b.m_20280_(player);
                                    if (d < bestDist) {
                                        bestDist = d;
                                        nearest = b;
                                    }
                                }

                                if (nearest == null) {
                                    source.m_81352_(net.minecraft.network.chat.Component
                                            .m_237113_("No beacon within 512 blocks"));
                                    return 0;
                                }
                                // Alignment is stored as a double and shown cut down to an int, so
                                // 149.9 prints as 149; the label comes from the entity's type.
                                double alignment = nearest.getPersistentData().m_128459_("Alignment");
                                String phaseName = nearest.m_6095_().m_20676_().getString();
                                source.m_288197_(
                                        () -> net.minecraft.network.chat.Component
                                                .m_237113_(phaseName + " alignment: " + (int) alignment),
                                        false);
                                return Command.SINGLE_SUCCESS;
                            }
                            source.m_81352_(
                                    net.minecraft.network.chat.Component
                                            .m_237113_("Only players can use this command"));
                            return 0;
                        }))
                .then(Commands.m_82127_("glowing")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            ServerLevel level = ctx.getSource().m_81372_();
                            // The box has no limit in X or Z, so every loaded living entity within
                            // the two vertical bounds is checked.
                            net.minecraft.world.phys.AABB worldBox = new net.minecraft.world.phys.AABB(
                                    Double.NEGATIVE_INFINITY, level.m_141937_(), Double.NEGATIVE_INFINITY,
                                    Double.POSITIVE_INFINITY, level.m_151558_(), Double.POSITIVE_INFINITY);
                            int count = 0;
                            for (net.minecraft.world.entity.LivingEntity e : level
                                    .m_45976_(net.minecraft.world.entity.LivingEntity.class, worldBox)) {
                                if (AstralInfectionUtils.isAstral(e)) {
                                    // Each Astral entity found gets 6000 ticks of the effect at
                                    // amplifier 0; non-Astral entities are skipped and not
                                    // counted.
                                    e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19619_, 6000, 0, false, true, true));
                                    count++;
                                }
                            }
                            // Copied into a final local because the message lambda cannot capture
                            // the counter that the loop changes.
                            int finalCount = count;
                            ctx.getSource()
                                    .m_288197_(() -> net.minecraft.network.chat.Component
                                            .m_237113_("Glowing applied to " + finalCount + " astral mobs"), true);
                            return Command.SINGLE_SUCCESS;
                        })));
    }

    // Manages the storm lifecycle, nightly asteroid rolls and beacon upkeep once per tick.
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase does work, so everything here runs once per server tick; each level
        // is handled on its own with its dimension-keyed state.
        if (event.phase != TickEvent.Phase.END)
            return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        for (ServerLevel serverLevel : server.m_129785_()) {
            ResourceKey<Level> dim = serverLevel.m_46472_();
            long dayTime = serverLevel.m_46468_();
            // Reducing day time modulo 24000 gives the position within the current day, so 41000
            // becomes 17000.
            long dayTimeMod = dayTime % 24000;
            // A dimension not seen before reads as -1, which counts as day, so a level first seen
            // at or after 17000 rolls at once; the map is updated here so the next tick compares
            // against this value.
            long lastDayTime = lastDayTimeMod.getOrDefault(dim, -1L);
            lastDayTimeMod.put(dim, dayTimeMod);

            // Detect day→night transition for nightly asteroid roll
            boolean isNight = dayTimeMod >= 17000;
            // The roll happens only on the tick the value crosses from below 17000 to 17000 or
            // more, such as 16999 then 17000; later night ticks see wasDay false. A time jump
            // straight from day into night also triggers it.
            boolean wasDay = lastDayTime < 17000;
            if (wasDay && isNight) {
                LOGGER.info("[Asteroid] Night transition detected for dim {}", dim.m_135782_());
                // The configured chance is compared with a draw from the level's random source, so
                // a chance of 0.25 attempts an asteroid on roughly one night in four; the attempt
                // may still find no eligible player.
                if (serverLevel.f_46441_.m_188501_() < AstralConfig.ASTEROID_NIGHTLY_CHANCE.get()) {
                    trySpawnAsteroid(serverLevel);
                }
            }

            // ── Storm tick ──
            AstralStormState state = stormStates.get(dim);

            if (state != null && state.activeTicks > 0) {
                // The storm suppresses vanilla rain and thunder
                if (serverLevel.m_46471_() || serverLevel.m_46470_()) {
                    // Reached only while it rains or thunders, so clear weather is not set again
                    // on every tick of a storm.
                    serverLevel.m_8606_(6000, 0, false, false);
                }

                // activeTicks keeps rising for the whole storm and drives the opacity fade-in.
                state.activeTicks++;

                // A remaining count of 0 means no end, so only positive counts go down; an
                // 1800-tick storm stops on the tick that takes it from 1 to 0.
                if (state.remainingTicks > 0) {
                    state.remainingTicks--;
                    if (state.remainingTicks <= 0) {
                        stopStorm(serverLevel);
                        // Skips the rest of this level's work for that tick, including any
                        // chunk-forcing, stillness, ambusher, escort or torpedo pass due on it.
                        continue;
                    }
                }

                // Periodic save every 100 ticks
                if (state.remainingTicks % 100 == 0) {
                    // Saves whenever remainingTicks is a multiple of 100, so an 1800-tick storm is
                    // written at 1700, 1600 and so on.
                    saveStormData(serverLevel);
                }
            } else {
                // No storm — check for random start every 250 ticks
                int checkTimer = stormCheckTicks.getOrDefault(dim, 0) + 1;
                // Counts only while no storm runs, and the counter is left alone during a storm,
                // so the first check after a storm ends can come sooner than 250 ticks later.
                if (checkTimer >= 250) { // ~12.5 seconds
                    stormCheckTicks.put(dim, 0);
                    tryStartStorm(serverLevel);
                } else {
                    stormCheckTicks.put(dim, checkTimer);
                }
            }

            // Beacon chunk forcing every 200 ticks
            if (serverLevel.m_46467_() % 200L == 0L) {
                // Every 200 ticks the beacon chunk tickets are brought in line with where the
                // beacons now stand.
                forceLoadBeaconChunks(serverLevel);
            }

            // The checks below are independent. On a tick divisible by 100, stillness sampling
            // runs before the ambusher pass, so the triggers see fresh stillness counts; ticks
            // divisible by 3600 or 6000 add the escort and torpedo passes.
            long now = serverLevel.m_46467_();

            // Stillness tracking every second
            if (now % 20L == 0L)
                sampleStillness(serverLevel);

            // Ambusher triggers every 5 seconds
            if (now % 100L == 0L)
                tickAmbusherTriggers(serverLevel);

            // Escort rolls every 3 minutes
            if (now % 3600L == 0L)
                tickEscortRolls(serverLevel);

            // Fail-safe: every 5 minutes, any Phase 1+ beacon with no torpedo nearby gets a
            // fresh torpedo.
            if (now % 6000L == 0L)
                tickTorpedoUpkeep(serverLevel);
        }
    }

    // ── Beacon detection helpers ──

    private static boolean isPhase3PlusBeacon(Entity e) {
        // True for phase 3 and both awakened classes; beacons of phases 1 and 2 take no part in
        // the stillness or ambusher passes.
        return e instanceof AstralBeaconPhase3Entity
                || e instanceof AwakenedAstralBeaconPhase1Entity
                || e instanceof AwakenedAstralBeaconPhase2Entity;
    }

    // Tracks how long players within 128 blocks of a Phase 3+ beacon have stood
    // still. Called every second.
    private void sampleStillness(ServerLevel lvl) {
        // Collects phase 3+ beacon positions from all loaded entities, then checks each eligible
        // player within 128 blocks of any of them against its stored anchor. A new player gets an
        // anchor with 0 ticks, and each later sample that moved less than a block adds 20, so 100
        // is reached after five still samples, about five seconds.
        ResourceKey<Level> dim = lvl.m_46472_();
        List<Vec3> p3Beacons = new ArrayList<Vec3>();
        for (Entity e : lvl.m_142646_().m_142273_()) {
            if (isPhase3PlusBeacon(e))
                p3Beacons.add(e.m_20182_());
        }

        Map<UUID, StillState> watch = STILL_WATCH.computeIfAbsent(dim, k -> new HashMap<UUID, StillState>());
        java.util.Set<UUID> present = new java.util.HashSet<UUID>();

        for (ServerPlayer p : lvl.m_6907_()) {
            if (p.m_7500_() || p.m_5833_() || !p.m_6084_())
                continue;
            boolean near = false;
            for (Vec3 b : p3Beacons) {
                // Compares squared distance against 16384, which is 128 squared.
                if (p.m_20275_(b.f_82479_, b.f_82480_, b.f_82481_) <= 128 * 128) {
                    near = true;
                    break;
                }
            }
            if (!near)
                continue;
            // Marking the player present before the null check keeps a newly created entry from
            // being dropped by the retainAll below.
            present.add(p.m_20148_());
            StillState s = watch.get(p.m_20148_());
            if (s == null) {
                watch.put(p.m_20148_(), new StillState(p.m_20185_(), p.m_20186_(), p.m_20189_()));
                continue;
            }
            // Distance is measured from the anchor, not from the last sample, so slow drift adds
            // up until it passes one block and then resets the count.
            if (p.m_20275_(s.x, s.y, s.z) < 1.0) {
                s.ticks += 20; // moved less than a block this second — still
            } else {
                s.x = p.m_20185_();
                s.y = p.m_20186_();
                s.z = p.m_20189_();
                s.ticks = 0;
            }
        }
        watch.keySet().retainAll(present); // drop players who left or disconnected
    }

    /**
     * Checks and arms in one step: once now has reached the stored ready tick (0 for an unseen
     * key), it stores now + cooldownTicks and returns true. A brute check at tick 12000 with 6000
     * stores 18000, so every brute check on that beacon before 18000 fails. Callers test this
     * inside && before placing, so a failed placement still uses up the cooldown.
     */
    private static boolean cooldownReady(UUID beacon, String trigger, long now, long cooldownTicks) {
        // The key joins beacon UUID and trigger name, so onBeaconPhaseUp and tickEscortRolls share
        // one brute cooldown and one medic cooldown per beacon.
        String key = beacon.toString() + ":" + trigger;
        if (now < BEACON_COOLDOWNS.getOrDefault(key, 0L))
            return false;
        BEACON_COOLDOWNS.put(key, now + cooldownTicks);
        return true;
    }

    /**
     * Counts events from dim that are no older than window ticks and lie within radius of center;
     * it compares squared distances to avoid a square root, so radius 64 is tested against 4096.
     */
    private static long countEvents(List<HiveEvent> events, ResourceKey<Level> dim, Vec3 center, double radius,
            long now, long window) {
        long n = 0;
        double r2 = radius * radius;
        for (HiveEvent e : events) {
            if (!e.dim.equals(dim) || now - e.time > window)
                continue;
            double dx = e.x - center.f_82479_, dy = e.y - center.f_82480_, dz = e.z - center.f_82481_;
            if (dx * dx + dy * dy + dz * dz <= r2)
                n++;
        }
        return n;
    }

    /**
     * Removes exactly the events countEvents would count for the same arguments, so a massacre or
     * pursuit that has been answered cannot trigger again.
     */
    private static void consumeEvents(List<HiveEvent> events, ResourceKey<Level> dim, Vec3 center, double radius,
            long now, long window) {
        double r2 = radius * radius;
        events.removeIf(e -> e.dim.equals(dim) && now - e.time <= window
                && (e.x - center.f_82479_) * (e.x - center.f_82479_)
                        + (e.y - center.f_82480_) * (e.y - center.f_82480_)
                        + (e.z - center.f_82481_) * (e.z - center.f_82481_) <= r2);
    }

    /**
     * For each loaded phase 3+ beacon under its ambusher cap, tries four triggers in order
     * (massacre, pursuit, spotted player, stillness) and stops at the first whose conditions and
     * cooldown pass, even if no dry spot is found. The logs and carrier pings are pruned first, so
     * counts see only recent entries.
     */
    private void tickAmbusherTriggers(ServerLevel lvl) {
        ResourceKey<Level> dim = lvl.m_46472_();
        long now = lvl.m_46467_();
        // Expire stale hive events so the log doesn't grow across the whole world.
        ASTRAL_KILLS.removeIf(e -> e.dim.equals(dim) && now - e.time > AMBUSHER_CHASE_WINDOW);
        // Kills are kept as long as chases, 12000 ticks, although the kill count looks back only
        // 1200; countEvents applies each window itself.
        CHASES.removeIf(e -> e.dim.equals(dim) && now - e.time > AMBUSHER_CHASE_WINDOW);
        pruneCarriers(dim, now);

        for (Entity e : lvl.m_142646_().m_142273_()) {
            if (!isPhase3PlusBeacon(e) || !(e instanceof Mob beacon))
                continue;
            if (lvl.m_45976_(AstralAmbusherEntity.class, beacon.m_20191_().m_82400_(64.0)).size() >= AMBUSHER_MAX_PER_BEACON)
                continue;
            // Alignment is read once, and both paid responses subtract from this value with a
            // floor of 0, so 130 becomes 30.
            double align = beacon.getPersistentData().m_128459_("Alignment");
            Vec3 center = beacon.m_20182_();

            // 1. Massacre — lots of astral kills near the beacon
            if (align >= AMBUSHER_COST
                    && countEvents(ASTRAL_KILLS, dim, center, 64.0, now, AMBUSHER_KILL_WINDOW) > AMBUSHER_KILL_COUNT
                    && cooldownReady(beacon.m_20148_(), "kill", now, 6000)) {
                // Placed within 32 blocks of the beacon; the beacon's own column is tried first
                // because minDist is 0.
                if (placeAmbusher(lvl, center.f_82479_, center.f_82481_, 0, 32.0)) {
                    beacon.getPersistentData().m_128347_("Alignment", Math.max(0, align - AMBUSHER_COST));
                    consumeEvents(ASTRAL_KILLS, dim, center, 64.0, now, AMBUSHER_KILL_WINDOW);
                    LOGGER.info("[Ambusher] Kill-response placement at beacon {}", beacon.m_20183_());
                }
                // Reached whether or not placement worked; the cooldown is already spent, so if
                // all ten spots were wet the beacon waits the full 6000 ticks before this trigger
                // can fire again.
                continue;
            }

            // 2. Pursuit — nearby mobs keep chasing a player
            if (align >= AMBUSHER_COST
                    && countEvents(CHASES, dim, center, 64.0, now, AMBUSHER_CHASE_WINDOW) > AMBUSHER_CHASE_COUNT
                    && cooldownReady(beacon.m_20148_(), "chase", now, 6000)) {
                if (placeAmbusher(lvl, center.f_82479_, center.f_82481_, 0, 32.0)) {
                    beacon.getPersistentData().m_128347_("Alignment", Math.max(0, align - AMBUSHER_COST));
                    consumeEvents(CHASES, dim, center, 64.0, now, AMBUSHER_CHASE_WINDOW);
                    LOGGER.info("[Ambusher] Chase-response placement at beacon {}", beacon.m_20183_());
                }
                continue;
            }

            // 3. Spotted — a player wanders close; respond immediately
            Player nearest = null;
            double nearestSq = Double.MAX_VALUE;
            for (ServerPlayer p : lvl.m_6907_()) {
                if (p.m_7500_() || p.m_5833_() || !p.m_6084_())
                    continue;
                double d = beacon.m_20280_(p);
                // Takes the nearest eligible player within 32 blocks (1024 squared); this trigger
                // costs no alignment and has its own 1200-tick cooldown.
                if (d <= 32 * 32 && d < nearestSq) {
                    nearestSq = d;
                    nearest = p;
                }
            }
            if (nearest != null && cooldownReady(beacon.m_20148_(), "spotted", now, 1200)) {
                // The ambusher is placed within 12 blocks of a point 32 to 35 blocks ahead of the
                // player, not near the beacon.
                double[] lead = leadPoint(nearest);
                if (placeAmbusher(lvl, lead[0], lead[1], 0, 12.0))
                    LOGGER.info("[Ambusher] Spotted-player placement ahead of {}", nearest.m_7755_().getString());
                continue;
            }

            // 4. Stillness — a player has held still for at least 100 ticks
            Map<UUID, StillState> watch = STILL_WATCH.get(dim);
            if (watch != null) {
                for (ServerPlayer p : lvl.m_6907_()) {
                    if (p.m_7500_() || p.m_5833_() || !p.m_6084_() || beacon.m_20280_(p) > 128 * 128)
                        continue;
                    StillState s = watch.get(p.m_20148_());
                    // Stillness is tracked per player and not per beacon. Setting ticks back to 0
                    // after a placement stops a later beacon in the same pass from answering the
                    // same stand, although a failed placement leaves the count in place.
                    if (s != null && s.ticks >= 100 && cooldownReady(beacon.m_20148_(), "still", now, 3600)) {
                        double[] lead = leadPoint(p);
                        if (placeAmbusher(lvl, lead[0], lead[1], 0, 12.0)) {
                            s.ticks = 0; // restart the stillness count
                            LOGGER.info("[Ambusher] Stillness placement ahead of {}", p.m_7755_().getString());
                        }
                        // Stops after the first player whose stillness and cooldown pass, so one
                        // beacon answers at most one still player per pass.
                        break;
                    }
                }
            }
        }
    }

    // A point 32–35 blocks ahead of the player along its horizontal motion.
    private static double[] leadPoint(Player p) {
        // Uses the horizontal velocity when its length is at least 0.05, otherwise the look
        // direction, otherwise +X. The direction is made unit length and scaled by 32 plus up to
        // 3. Velocity (0.3, 0.4) has length 0.5 and unit direction (0.6, 0.8), and at distance
        // 33.5 the point is +20.1 in X and +26.8 in Z from the player.
        net.minecraft.world.phys.Vec3 mv = p.m_20184_();
        double mx = mv.f_82479_, mz = mv.f_82481_;
        double mag = Math.sqrt(mx * mx + mz * mz);
        if (mag < 0.05) {
            // Effectively stationary: lead along the view vector instead.
            net.minecraft.world.phys.Vec3 lk = p.m_20154_();
            mx = lk.f_82479_;
            mz = lk.f_82481_;
            mag = Math.sqrt(mx * mx + mz * mz);
            // A look straight up or down has almost no horizontal part, so a fixed +X direction
            // stands in.
            if (mag < 0.01) {
                mx = 1;
                mz = 0;
                mag = 1;
            }
        }
        mx /= mag;
        mz /= mag;
        double dist = 32 + p.m_217043_().m_188500_() * 3.0;
        return new double[] { p.m_20185_() + mx * dist, p.m_20189_() + mz * dist };
    }

    /**
     * Finds a dry spot within minDist to maxDist of (x, z) in ten tries and sets the ambusher at
     * that column's motion-blocking height, ignoring leaves; returns false and spawns nothing when
     * every try lands on water.
     */
    private static boolean placeAmbusher(ServerLevel lvl, double x, double z, double minDist, double maxDist) {
        double[] spot = pickDryLanding(lvl, x, z, minDist, maxDist, 10);
        if (spot == null)
            return false;
        int surfaceY = lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(spot[0]), (int) Math.floor(spot[1]));
        AstralAmbusherEntity a = new AstralAmbusherEntity(
                AstralModEntities.ASTRAL_AMBUSHER.get(), lvl);
        a.m_6034_(spot[0], surfaceY, spot[1]);
        lvl.m_7967_(a);
        return true;
    }

    // Map the beacon-tier entity classes to 1..5 (Phase1, Phase2, Phase3, Awakened1,
    // Awakened2). Anything else returns 0.
    private static int beaconPhase(Entity e) {
        // Used as a threshold: torpedo upkeep accepts 1 and up, escort rolls accept 2 and up, and
        // the eye quota is this value minus one.
        if (e instanceof AstralBeaconPhase1Entity)
            return 1;
        if (e instanceof AstralBeaconPhase2Entity)
            return 2;
        if (e instanceof AstralBeaconPhase3Entity)
            return 3;
        if (e instanceof AwakenedAstralBeaconPhase1Entity)
            return 4;
        if (e instanceof AwakenedAstralBeaconPhase2Entity)
            return 5;
        return 0;
    }

    /**
     * Same placement as placeAmbusher but with a fixed range of 0 to 32 blocks around the given
     * point.
     */
    private static boolean placeBrute(ServerLevel lvl, double x, double z) {
        double[] spot = pickDryLanding(lvl, x, z, 0, 32.0, 10);
        if (spot == null)
            return false;
        int surfaceY = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(spot[0]), (int) Math.floor(spot[1]));
        AstralBruteEntity brute = new AstralBruteEntity(AstralModEntities.ASTRAL_BRUTE.get(), lvl);
        brute.m_6034_(spot[0], surfaceY, spot[1]);
        lvl.m_7967_(brute);
        return true;
    }

    /**
     * Same dry-spot search and surface placement as placeBrute, spawning a medic instead.
     */
    private static boolean placeMedic(ServerLevel lvl, double x, double z) {
        double[] spot = pickDryLanding(lvl, x, z, 0, 32.0, 10);
        if (spot == null)
            return false;
        int surfaceY = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(spot[0]), (int) Math.floor(spot[1]));
        AstralMedicEntity medic = new AstralMedicEntity(AstralModEntities.ASTRAL_MEDIC.get(), lvl);
        medic.m_6034_(spot[0], surfaceY, spot[1]);
        lvl.m_7967_(medic);
        return true;
    }

    /**
     * Same dry-spot search and surface placement as placeBrute, spawning a mauler instead.
     */
    private static boolean placeMauler(ServerLevel lvl, double x, double z) {
        double[] spot = pickDryLanding(lvl, x, z, 0, 32.0, 10);
        if (spot == null)
            return false;
        int surfaceY = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(spot[0]), (int) Math.floor(spot[1]));
        AstralMaulerEntity mauler = new AstralMaulerEntity(AstralModEntities.ASTRAL_MAULER.get(), lvl);
        mauler.m_6034_(spot[0], surfaceY, spot[1]);
        lvl.m_7967_(mauler);
        return true;
    }

    /**
     * Public hook for a beacon's phase change. Each of the three rewards arms its own cooldown key
     * on this beacon before placing anything. The brute and medic keys are the ones
     * tickEscortRolls also uses, so a phase jump can hold back the next periodic brute or medic
     * for up to 6000 ticks.
     */
    public static void onBeaconPhaseUp(ServerLevel lvl, Entity beacon, int oldPhase, int newPhase) {
        if (!(beacon instanceof Mob))
            return;
        long now = lvl.m_46467_();
        UUID id = beacon.m_20148_();
        if (oldPhase >= 2 && cooldownReady(id, "ambusherjump", now, 6000)) {
            int placed = 0;
            // Two separate placement attempts up to 80 blocks out; each can fail on its own, so 0,
            // 1 or 2 ambushers appear.
            for (int i = 0; i < 2; i++)
                if (placeAmbusher(lvl, beacon.m_20185_(), beacon.m_20189_(), 0, 80.0))
                    placed++;
            if (placed > 0)
                LOGGER.info("[Ambusher] Phase jump {}->{} placed {} ambushers", oldPhase, newPhase, placed);
        }
        // Phase 4+ beacons get two brutes, lower phases one.
        int brutes = newPhase <= 3 ? 1 : 2;
        // brutes is always 1 or 2, so in practice only the cooldown gates this block.
        if (brutes > 0 && cooldownReady(id, "brute", now, 6000)) {
            int placed = 0;
            for (int i = 0; i < brutes; i++)
                if (placeBrute(lvl, beacon.m_20185_(), beacon.m_20189_()))
                    placed++;
            if (placed > 0)
                LOGGER.info("[Brute] Phase jump {}->{} placed {} brutes", oldPhase, newPhase, placed);
        }
        // Jumps from phase 2 or higher also bring a free medic.
        if (oldPhase >= 2 && cooldownReady(id, "medic", now, 6000)
                && placeMedic(lvl, beacon.m_20185_(), beacon.m_20189_()))
            LOGGER.info("[Medic] Phase jump {}->{} placed free medic", oldPhase, newPhase);
    }

    // Fail-safe torpedo upkeep. If a Phase 1+ beacon has no torpedo alive
    // within 64 blocks, spawn one.

    private void tickTorpedoUpkeep(ServerLevel lvl) {
        // Checks every beacon of any phase each 6000 ticks; a torpedo anywhere in the 64-block box
        // around the beacon's bounding box counts, and any new one is placed by
        // spawnTorpedoNearBeacon at the beacon's block.
        for (Entity e : lvl.m_142646_().m_142273_()) {
            if (beaconPhase(e) < 1 || !(e instanceof Mob beacon))
                continue;
            if (lvl.m_45976_(AstralTorpedoEntity.class, beacon.m_20191_().m_82400_(64.0)).isEmpty()) {
                AstralInfectionUtils.spawnTorpedoNearBeacon(lvl, beacon.m_20183_());
                LOGGER.info("[Torpedo] Upkeep spawned torpedo at {}", beacon.m_20183_());
            }
        }
    }

    // Phase 2+ beacons roll for escort spawns, each with its own cooldown key and
    // entity-count guard, and keep their watcher eyes topped up.

    private void tickEscortRolls(ServerLevel lvl) {
        // Each of the three escort rolls is a separate 20% draw made before its cooldown check, so
        // the cooldown is armed only when the roll passes, but it stays armed if the count guard
        // or placement then fails.
        long now = lvl.m_46467_();
        for (Entity e : lvl.m_142646_().m_142273_()) {
            if (beaconPhase(e) < 2 || !(e instanceof Mob beacon))
                continue;
            // Read once per beacon; the medic branch lowers this local so the mauler branch sees
            // what is left.
            double align = beacon.getPersistentData().m_128459_("Alignment");
            java.util.UUID id = beacon.m_20148_();

            // Brute — at most 3 existing brutes within 64 blocks.
            if (lvl.f_46441_.m_188501_() < 0.20f && cooldownReady(id, "brute", now, 6000)
                    && lvl.m_45976_(net.mcreator.astral.entity.AstralBruteEntity.class,
                            beacon.m_20191_().m_82400_(64.0)).size() < 4
                    && placeBrute(lvl, beacon.m_20185_(), beacon.m_20189_()))
                LOGGER.info("[Brute] Periodic escort roll placed brute at {}", beacon.m_20183_());

            // Free medic — costs 40 alignment.
            // Per-beacon cooldown + at most one medic in 128 blocks keeps it rare.
            if (lvl.f_46441_.m_188501_() < 0.20f && align >= 40 && cooldownReady(id, "medic", now, 6000)
                    && lvl.m_45976_(AstralMedicEntity.class, beacon.m_20191_().m_82400_(128.0)).isEmpty()
                    && placeMedic(lvl, beacon.m_20185_(), beacon.m_20189_())) {
                // With 50 alignment a medic leaves 10, which is below the mauler's 20, so the
                // mauler check below fails on that pass.
                align = Math.max(0, align - 40);
                beacon.getPersistentData().m_128347_("Alignment", align);
                LOGGER.info("[Medic] Periodic escort roll dispatched medic at {}", beacon.m_20183_());
            }

            // Free mauler — costs 20 alignment.
            // Same cooldown / 128-block guard as the medic.
            if (lvl.f_46441_.m_188501_() < 0.20f && align >= 20 && cooldownReady(id, "mauler", now, 6000)
                    && lvl.m_45976_(net.mcreator.astral.entity.AstralMaulerEntity.class, beacon.m_20191_().m_82400_(128.0)).isEmpty()
                    && placeMauler(lvl, beacon.m_20185_(), beacon.m_20189_())) {
                // Subtracts from the possibly reduced local value, never going below 0.
                beacon.getPersistentData().m_128347_("Alignment", Math.max(0, align - 20));
                LOGGER.info("[Mauler] Periodic escort roll made mauler at {}", beacon.m_20183_());
            }

            // Top up the beacon's watcher eyes to its tier quota: one fewer eye
            // than the beacon's phase, within 64 blocks.
            int wantEyes = beaconPhase(e) - 1;
            // Adds at most one eye per pass even when several are missing, and eyes have no
            // cooldown; an awakened phase 2 beacon (phase 5) wants 4 eyes, so with 1 present it
            // gains one every 3600 ticks.
            if (wantEyes > 0
                    && lvl.m_45976_(net.mcreator.astral.entity.AstralEyeEntity.class,
                            beacon.m_20191_().m_82400_(64.0)).size() < wantEyes
                    && placeEye(lvl, beacon))
                LOGGER.info("[Eye] Beacon maintains watcher at {}", beacon.m_20183_());
        }
    }

    // Places a watcher eye 16–64 blocks from the beacon.
    private static boolean placeEye(ServerLevel lvl, Mob beacon) {
        // Unlike the other placers, minDist is 16 here, so even the first try is a random point in
        // the ring rather than the beacon's own column.
        double[] spot = pickDryLanding(lvl, beacon.m_20185_(), beacon.m_20189_(), 16.0, 64.0, 10);
        if (spot == null)
            return false;
        int surfaceY = lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(spot[0]), (int) Math.floor(spot[1]));
        net.mcreator.astral.entity.AstralEyeEntity eye = new net.mcreator.astral.entity.AstralEyeEntity(
                AstralModEntities.ASTRAL_EYE.get(), lvl);
        eye.m_6034_(spot[0], surfaceY, spot[1]);
        // Face away from the beacon.
        double fx = spot[0] - beacon.m_20185_(), fz = spot[1] - beacon.m_20189_();
        if (fx * fx + fz * fz > 1.0E-3) {
            // Turns the beacon-to-eye offset into degrees with atan2(-dx, dz); an eye 20 blocks
            // toward +X gives atan2(-20, 0), which is -90.
            float yaw = (float) Math.toDegrees(Math.atan2(-fx, fz));
            eye.m_146922_(yaw);
            // The two extra rotation fields get the same yaw, so the eye's body and head agree
            // from the tick it spawns.
            eye.f_20883_ = yaw;
            eye.f_20885_ = yaw;
        }
        lvl.m_7967_(eye);
        return true;
    }

    // ── Chunk forcing for beacons ──

    private void forceLoadBeaconChunks(ServerLevel level) {
        // Builds the set of chunks that hold a beacon of any of the five classes. It adds a ticket
        // to each chunk missing from the last pass, removes the ticket from each chunk no longer
        // listed, then stores the new set. Because both steps compare against the stored set, each
        // chunk carries one ticket from this code even with several beacons inside.
        ResourceKey<Level> dim = level.m_46472_();
        net.minecraft.world.phys.AABB large = new net.minecraft.world.phys.AABB(
                level.m_141937_(), level.m_141937_(), level.m_141937_(),
                level.m_151558_(), level.m_151558_(), level.m_151558_()).m_82400_(320.0);
        Set<ChunkPos> currentChunks = new HashSet<>();
        // Scans all loaded entities once per class, so five full passes every 200 ticks.
        for (Class<? extends Entity> cls : List.of(
                AstralBeaconPhase1Entity.class,
                AstralBeaconPhase2Entity.class,
                AstralBeaconPhase3Entity.class,
                AwakenedAstralBeaconPhase1Entity.class,
                AwakenedAstralBeaconPhase2Entity.class)) {
            for (Entity e : level.m_142646_().m_142273_()) {
                if (cls.isInstance(e)) {
                    currentChunks.add(new ChunkPos(e.m_20183_()));
                }
            }
        }
        Set<ChunkPos> previousChunks = forcedBeaconChunks.getOrDefault(dim, Collections.emptySet());
        for (ChunkPos cp : currentChunks) {
            if (!previousChunks.contains(cp)) {
                // Uses radius 3 and the ChunkPos itself as the key; the removal below must pass
                // the same ticket type, radius and key to release it.
                level.m_7726_().m_8387_(BEACON_TICKET, cp, 3, cp);
            }
        }
        for (ChunkPos cp : previousChunks) {
            if (!currentChunks.contains(cp)) {
                level.m_7726_().m_8438_(BEACON_TICKET, cp, 3, cp);
            }
        }
        forcedBeaconChunks.put(dim, currentChunks);
    }

    // ── Storm starting ──

    private void tryStartStorm(ServerLevel level) {
        // Runs on each 250-tick no-storm check. A phase 3 or awakened beacon gives 0.007 times the
        // configured multiplier; otherwise a phase 2 beacon gives 0.005, and with neither no storm
        // starts. With multiplier 1 and a phase 3 beacon that is 0.7% per check. Duration is 1800
        // plus 0 to 1200 ticks, so 1800 to 3000.
        boolean hasPhase3Beacon = hasBeaconPhaseAbove(level, 3);
        boolean hasPhase2Beacon = hasBeaconPhase(level, 2);

        double chance;
        if (hasPhase3Beacon) {
            chance = 0.007 * AstralConfig.STORM_CHANCE_MULTIPLIER.get();
        } else if (hasPhase2Beacon) {
            chance = 0.005 * AstralConfig.STORM_CHANCE_MULTIPLIER.get();
        } else {
            return;
        }

        if (level.f_46441_.m_188501_() < chance) {
            int duration = 1800 + level.f_46441_.m_188503_(1201);
            startStorm(level, duration);
        }
    }

    /**
     * Only phase 2 has a case; any other phase value returns false after walking every entity.
     */
    private boolean hasBeaconPhase(ServerLevel level, int phase) {
        for (Entity e : level.m_142646_().m_142273_()) {
            switch (phase) {
                case 2 -> {
                    if (e instanceof AstralBeaconPhase2Entity) return true;
                }
            }
        }
        return false;
    }

    /**
     * The phase argument is not read; this returns true at the first loaded phase 3 or awakened
     * beacon.
     */
    private boolean hasBeaconPhaseAbove(ServerLevel level, int phase) {
        for (Entity e : level.m_142646_().m_142273_()) {
            if (e instanceof AstralBeaconPhase3Entity) return true;
            if (e instanceof AwakenedAstralBeaconPhase1Entity) return true;
            if (e instanceof AwakenedAstralBeaconPhase2Entity) return true;
        }
        return false;
    }

    // ── Asteroid ──

    private boolean trySpawnAsteroid(ServerLevel level) {
        // Goes through the level's players in order and acts on the first one who is neither
        // creative nor spectator, has no beacon within 258 blocks, and has a dry spot 64 to 128
        // blocks away, so at most one asteroid is spawned per call. That player's nearest beacon
        // within 512 blocks, which must lie outside the 258-block box, is removed, and a quarter
        // of its alignment rides on the asteroid.
        LOGGER.info("[Asteroid] trySpawnAsteroid called for dim {}", level.m_46472_().m_135782_());
        for (ServerPlayer player : level.m_6907_()) {
            LOGGER.info("[Asteroid] Checking player {} (creative={}, spectator={})",
                    player.m_7755_().getString(), player.m_7500_(), player.m_5833_());
            if (player.m_7500_() || player.m_5833_())
                continue;
            // Non-creative player found — roll spawn
            if (hasNearbyBeacon(level, player)) {
                LOGGER.info("[Asteroid] Player {} has nearby beacon, skipping", player.m_7755_().getString());
                continue;
            }
            // Pick a dry landing 64–128 blocks from the player; skip the player if none is found.
            double[] spot = pickDryLanding(level, player.m_20185_(), player.m_20189_(), 64.0, 128.0, 12);
            if (spot == null) {
                LOGGER.info("[Asteroid] No dry landing near player {}, skipping (beacon kept)", player.m_7755_().getString());
                continue;
            }
            // The beacon is removed only after a landing spot is found, so a player with no dry
            // ground nearby keeps it.
            double carried = killNearestBeacon(player.m_20183_(), level);
            LOGGER.info("[Asteroid] Spawning asteroid near player {} at dim {}, carrying {} alignment", player.m_7755_().getString(), level.m_46472_().m_135782_(), (int) carried);
            actuallySpawnAsteroid(level, spot[0], spot[1], carried);
            return true;
        }
        LOGGER.info("[Asteroid] No valid player found for asteroid spawn in dim {}", level.m_46472_().m_135782_());
        return false;
    }

    // Removes the nearest beacon within 512 blocks and returns a quarter of its
    // alignment for the asteroid to carry.
    private double killNearestBeacon(BlockPos pos, ServerLevel level) {
        // A beacon holding 400 alignment gives 100; with none in range this returns 0 and removes
        // nothing. Classes are scanned awakened first, so on equal distance the higher tier is the
        // one removed.
        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(pos).m_82400_(512.0);
        net.minecraft.world.entity.Mob closestBeacon = null;
        double closestDistance = Double.MAX_VALUE;
        // Check all beacon types
        for (Class<? extends net.minecraft.world.entity.Mob> cls : List.of(
                net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity.class,
                net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity.class,
                net.mcreator.astral.entity.AstralBeaconPhase3Entity.class,
                net.mcreator.astral.entity.AstralBeaconPhase2Entity.class,
                net.mcreator.astral.entity.AstralBeaconPhase1Entity.class)) {
            for (net.minecraft.world.entity.Mob b : level.m_45976_(cls, searchBox)) {
                double dist = b.m_20238_(Vec3.m_82539_(pos));
                if (dist < closestDistance) {
                    closestDistance = dist;
                    closestBeacon = b;
                }
            }
        }
        if (closestBeacon == null) return 0;
        double carried = closestBeacon.getPersistentData().m_128459_("Alignment") * 0.25;
        closestBeacon.m_146870_();
        return carried;
    }

    // Searches 258 blocks around the player for any beacon.
    private boolean hasNearbyBeacon(ServerLevel level, ServerPlayer player) {
        // The box is the player's bounding box grown 258 in every direction, a cube rather than a
        // sphere, so its corners reach further than 258 blocks.
        net.minecraft.world.phys.AABB box = player.m_20191_().m_82400_(258.0);
        return !level.m_45976_(AstralBeaconPhase1Entity.class, box).isEmpty()
                || !level.m_45976_(AstralBeaconPhase2Entity.class, box).isEmpty()
                || !level.m_45976_(AstralBeaconPhase3Entity.class, box).isEmpty()
                || !level.m_45976_(AwakenedAstralBeaconPhase1Entity.class, box).isEmpty()
                || !level.m_45976_(AwakenedAstralBeaconPhase2Entity.class, box).isEmpty();
    }

    // ── Dry-land picker ──
    // Finds a landing location near (centerX, centerZ) that isn't water and
    // returns its raw XZ. Returns null if nothing dry is found within `tries`
    // attempts — callers treat that as "no location, skip".
    private static double[] pickDryLanding(ServerLevel level, double centerX, double centerZ, double minDist, double maxDist, int tries) {
        // Try 0 uses the exact centre when minDist is 0 or less. Later tries pick a uniform angle
        // and a distance uniform between minDist and maxDist, which packs points more densely near
        // the inner edge. For 64 to 128, a draw of 0.5 gives 96 blocks out. Returns the raw XZ of
        // the first dry try.
        for (int i = 0; i < tries; i++) {
            double x, z;
            if (i == 0 && minDist <= 0) {
                x = centerX;
                z = centerZ;
            } else {
                double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
                double dist = minDist + level.f_46441_.m_188500_() * (maxDist - minDist);
                x = centerX + Math.cos(angle) * dist;
                z = centerZ + Math.sin(angle) * dist;
            }
            if (!isWaterLanding(level, x, z)) {
                return new double[] { x, z };
            }
        }
        return null;
    }

    /**
     * Checks five columns, the point itself and points 0.2 blocks off along X and Z, which fall in
     * a different column only near a block edge. Each column is tested from one block below to
     * three above its surface, up to 25 lookups, and any water-tagged fluid marks the landing as
     * wet.
     */
    private static boolean isWaterLanding(ServerLevel level, double x, double z) {
        // Sample the point and four offsets around it.
        double[] ox = { 0.0, 0.2, -0.2, 0.0, 0.0 };
        double[] oz = { 0.0, 0.0, 0.0, 0.2, -0.2 };
        for (int c = 0; c < ox.length; c++) {
            int bx = (int) Math.floor(x + ox[c]), bz = (int) Math.floor(z + oz[c]);
            int surfaceY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
            // Scan a small window [surface-1 .. surface+3] looking for any water block.
            for (int dy = -1; dy <= 3; dy++) {
                if (level.m_6425_(new BlockPos(bx, surfaceY + dy, bz)).m_205070_(FluidTags.f_13131_))
                    return true;
            }
        }
        return false;
    }

    /**
     * Fallback used at the sender's position: a spot within 48 blocks, with the sender's own
     * column tried first; the beacon removed is the one nearest the landing point, measured from
     * its surface block.
     */
    private boolean spawnFallingAsteroidAt(ServerLevel level, double centerX, double centerZ) {
        double[] spot = pickDryLanding(level, centerX, centerZ, 0, 48, 12);
        if (spot == null) return false;
        double landY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int)spot[0], (int)spot[1]);
        double carried = killNearestBeacon(new BlockPos((int)spot[0], (int)landY, (int)spot[1]), level);
        actuallySpawnAsteroid(level, spot[0], spot[1], carried);
        return true;
    }

    /**
     * Spawns at a fixed Y of 1280 over the chosen XZ and stores the carried alignment in the
     * entity's persistent data under CarriedAlignment.
     */
    private void actuallySpawnAsteroid(ServerLevel world, double centerX, double centerZ, double carried) {
        AstralAsteroidEntity entity = new AstralAsteroidEntity(
            AstralModEntities.ASTRAL_ASTEROID.get(), world);
        entity.m_6034_(centerX, 1280.0, centerZ);
        entity.getPersistentData().m_128347_("CarriedAlignment", carried);
        world.m_7967_(entity);
    }
}
