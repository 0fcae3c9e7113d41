/*
 * Sets up the mod's content registries and runs a nightly asteroid event. At the end of each
 * server tick it checks every level's day time, and once per 18000 to 23999 window of the
 * 24000-tick cycle it hands the level to trySpawnAsteroid. That method picks a player with no
 * beacon entity nearby and lets spawnFallingAsteroid search a ring around them for a loaded spot.
 * The asteroid command uses the same path and falls back to the sender's position.
 * spawnFallingAsteroid reports success through lastAsteroidPlaced, so it must run before
 * trySpawnAsteroid reads that field.
 */
package net.mcreator.astral;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.init.AstralModTabs;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("astral")
public class AstralMod {
    public static final Logger LOGGER = LogManager.getLogger(AstralMod.class);
    public static final String MODID = "astral";
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();
    /**
     * Per-dimension flag: 1 once the current night window has fired, otherwise 0. A missing key
     * counts as 0, so a level already inside the window at startup fires on the first tick.
     */
    private static final Map<ResourceKey<Level>, Long> asteroidTimers = new HashMap<>();
    /** Whether the last spawnFallingAsteroid call placed an asteroid. */
    private boolean lastAsteroidPlaced;

    /**
     * Each registry must be attached to the mod bus here, before registration runs, or its entries
     * never exist.
     */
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

        // registerCommand has no SubscribeEvent annotation, so it is added as its own listener.
        MinecraftForge.EVENT_BUS.addListener(this::registerCommand);
    }

    public void registerCommand(RegisterCommandsEvent event) {
        // Only sources that pass the requirement check at level 2 can run it. A source with no
        // entity does nothing but still returns 1.
        event.getDispatcher().register(Commands.m_82127_("asteroid")
                .requires(s -> s.m_6761_(2))
                .executes(arguments -> {
                    CommandSourceStack source = arguments.getSource();
                    ServerLevel serverLevel = source.m_81372_();
                    Entity sender = source.m_81373_();

                    if (sender != null) {
                        // This may target any qualifying player, not the sender. It returns false
                        // when no player qualifies and also when all 20 ring attempts fail; both
                        // cases spawn at the sender's own x and z.
                        boolean spawned = trySpawnAsteroid(serverLevel);
                        if (!spawned) {
                            spawnFallingAsteroidAt(serverLevel, sender.m_20185_(), sender.m_20189_());
                            source.m_288197_(
                                    () -> net.minecraft.network.chat.Component.m_237113_("No player without beacon found, spawned at your position."),
                                    true);
                        } else {
                            source.m_288197_(
                                    () -> net.minecraft.network.chat.Component.m_237113_("Spawned asteroid near a player without beacon."),
                                    true);
                        }
                    }
                    return 1;
                })
        );
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both phases, so acting only on END keeps the check to once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel serverLevel : server.m_129785_()) {
            long dayTime = serverLevel.m_46468_();
            long dayTimeMod = dayTime % 24000L;
            ResourceKey<Level> dim = serverLevel.m_46472_();

            // Example: at day time 42000 the remainder is 18000 and the flag is 0, so the flag is
            // set and one spawn is tried. At 42001 it is skipped. At 48000 the remainder is 0,
            // which clears the flag for the next night. The flag is set even if nothing spawns, so
            // a failed try is not repeated that night.
            if (dayTimeMod >= 18000L) {
                boolean triggered = asteroidTimers.getOrDefault(dim, 0L) == 1L;
                if (!triggered) {
                    asteroidTimers.put(dim, 1L);
                    trySpawnAsteroid(serverLevel);
                }
            } else {
                asteroidTimers.put(dim, 0L);
            }
        }
    }

    /**
     * Picks the first player in the level's list order that passes both checks, so there is at
     * most one asteroid per call. Returns false when no player qualifies, including in an empty
     * level, or when the asteroid could not be placed.
     */
    private boolean trySpawnAsteroid(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) continue;
            if (hasNearbyBeacon(level, player)) continue;
            LOGGER.info("Spawning asteroid near player {} at dim {}", player.m_7755_().getString(), level.m_46472_().m_135782_());
            spawnFallingAsteroid(level, player);
            // Only the first qualifying player is tried. If the ring search fails there, no other
            // player is tried.
            return lastAsteroidPlaced;
        }
        LOGGER.info("No valid player found for asteroid spawn in dim {}", level.m_46472_().m_135782_());
        return false;
    }

    /**
     * True if an entity of any of the four beacon classes is inside the player's box grown by 258
     * blocks on every side. The checks stop at the first hit.
     */
    private boolean hasNearbyBeacon(ServerLevel level, ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(258.0);
        return !level.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase1Entity.class, box).isEmpty() ||
                !level.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase2Entity.class, box).isEmpty() ||
                !level.m_45976_(net.mcreator.astral.entity.AstralBeaconPhase3Entity.class, box).isEmpty() ||
                !level.m_45976_(net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity.class, box).isEmpty();
    }

    /**
     * Tries up to 20 random spots on a ring 64 to 128 blocks from the player horizontally. For
     * example, angle 0 with a draw of 0.5 gives dist 96, so x = player x + 96 and z is unchanged.
     * If all 20 fail the loaded check, nothing spawns.
     */
    private void spawnFallingAsteroid(ServerLevel level, ServerPlayer player) {
        // Cleared first so that a true left from an earlier call is not reported when every
        // attempt fails.
        lastAsteroidPlaced = false;
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double dist = 64.0 + level.f_46441_.m_188500_() * 64.0;
            double x = player.m_20185_() + Math.cos(angle) * dist;
            double z = player.m_20189_() + Math.sin(angle) * dist;

            // Only the column's loaded state at the lowest build height is tested, since the
            // asteroid starts far above the terrain anyway.
            if (level.m_46749_(BlockPos.m_274561_(x, level.m_141937_(), z))) {
                actuallySpawnAsteroid(level, x, z);
                lastAsteroidPlaced = true;
                return;
            }
        }
    }

    private void spawnFallingAsteroidAt(ServerLevel level, double x, double z) {
        actuallySpawnAsteroid(level, x, z);
    }

    private void actuallySpawnAsteroid(ServerLevel level, double x, double z) {
        net.mcreator.astral.entity.AstralAsteroidEntity asteroid = new net.mcreator.astral.entity.AstralAsteroidEntity(AstralModEntities.ASTRAL_ASTEROID.get(), level);
        // The start height is the same for every asteroid, so the ring search and the command
        // fallback differ only in x and z.
        asteroid.m_6034_(x, 1280.0, z);
        level.m_7967_(asteroid);
    }
}
