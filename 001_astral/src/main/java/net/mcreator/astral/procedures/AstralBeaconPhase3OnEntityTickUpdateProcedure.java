/*
 * Runs once per tick for a beacon entity on the server and either turns it into an Awakened Phase
 * 1 beacon or runs its upkeep. It counts the beacon's age in persistent data, and past 18000 ticks
 * it removes itself, spawns the successor and stops. Otherwise it spreads infection, summons
 * Irradiators, a Radar and a Turret under nearby-count and lifetime caps, and buffs nearby
 * Cometians. It also calls the tear and support-area helpers, then recalls Astral mobs on a timer.
 * Persistent keys AgeTicks, RadarSpawned, TurretSpawned and BeaconTimer carry state between calls.
 */
package net.mcreator.astral.procedures;

import java.util.List;
import java.util.Random;

import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.mcreator.astral.entity.AstralRadarEntity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.ai.BeaconReturnGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralBeaconPhase3OnEntityTickUpdateProcedure {

    private static final int INFECTION_RATE = 25;
    private static final int INFECTION_RADIUS = 16;
    private static final double SYNERGY_RADIUS = 48.0;
    /**
     * Effect length in ticks; it is refreshed every tick, so 400 only matters once a Cometian
     * leaves the area.
     */
    private static final int BUFF_DURATION = 400;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        // Stops on the client and on non-Level accessors; the ServerLevel casts below rely on
        // passing this check.
        if (!(world instanceof Level level && !level.m_5776_())) return;
        // All spawn math uses the entity's block coordinates rather than the x, y, z parameters.
        int ex = entity.m_146903_();
        int ey = entity.m_146904_();
        int ez = entity.m_146907_();
        Random random = new Random();

        // A missing key reads as 0, so the first call stores 1, and the count lives in the
        // entity's persistent data.
        double ticks = entity.getPersistentData().m_128459_("AgeTicks") + 1;
        entity.getPersistentData().m_128347_("AgeTicks", ticks);

        // Evolve into the Awakened Phase 1 Beacon after 18000 ticks (15 minutes)
        if (ticks >= 18000) {
            // The old beacon is discarded before its successor is added, and the return below
            // stops the rest of this tick from running for the discarded entity.
            entity.m_146870_();
            AwakenedAstralBeaconPhase1Entity evolved = new AwakenedAstralBeaconPhase1Entity(
                    (EntityType<AwakenedAstralBeaconPhase1Entity>) AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_1.get(), level);
            // Adding 0.5 centres the new entity on the block the old one stood in.
            evolved.m_6034_(ex + 0.5, ey, ez + 0.5);
            level.m_7967_(evolved);
            level.m_6263_(null, ex, ey, ez,
                    (SoundEvent) ForgeRegistries.SOUND_EVENTS
                            .getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.2f, 0.6f);
            return;
        }

        // Shared utility — max infection (rate 25, radius 16)
        AstralInfectionUtils.tickBeaconInfection(level, new BlockPos(ex, ey, ez),
                INFECTION_RATE, INFECTION_RADIUS, entity, false);

        // Summon an Irradiator now and then while fewer than 2 are nearby
        int irradNearby = level.m_45976_(AstralIrradiatorEntity.class,
                new AABB(entity.m_20183_()).m_82400_(SYNERGY_RADIUS)).size();
        // Each tick has a 1% chance while fewer than 2 Irradiators are in the 48-block-inflated
        // box, so about one spawn per 100 ticks on average while the cap is unmet.
        if (irradNearby < 2 && random.nextDouble() < 0.01) {
            // Picks a random point on a ring around the beacon. Distance is in [8, 32) and each
            // offset is truncated toward zero, so angle 0 with dist 20.7 gives spx = ex + 20.
            double angle = random.nextDouble() * Math.PI * 2;
            double dist = 8 + random.nextDouble() * 24;
            int spx = ex + (int)(Math.cos(angle) * dist);
            int spz = ez + (int)(Math.sin(angle) * dist);
            // Y is the heightmap top that ignores leaves, so the mob lands on the surface instead
            // of inside terrain.
            int spy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spx, spz);
            AstralIrradiatorEntity irr = new AstralIrradiatorEntity(
                    (EntityType<AstralIrradiatorEntity>) AstralModEntities.ASTRAL_IRRADIATOR.get(), level);
            irr.m_6034_(spx + 0.5, spy, spz + 0.5);
            // The spawn is finalized with the difficulty at the beacon's position before it is
            // added to the world.
            irr.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            level.m_7967_(irr);
        }

        // PORTAL SPAWNING (every 5 seconds)
        if ((int) ticks % 100 == 0) {
            AstralInfectionUtils.trySpawnPortal(level, entity.m_20183_());
        }

        // MILITARY SUPPORT (every 10 seconds)
        if (entity.f_19797_ % 200 == 0) {
            // Radar
            int radarSpawned = entity.getPersistentData().m_128451_("RadarSpawned");
            int radarNearby = level.m_45976_(AstralRadarEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(32.0)).size();
            if (radarNearby < 1 && radarSpawned < 1) {
                double angle = random.nextDouble() * Math.PI * 2;
                double dist = 8 + random.nextDouble() * 24;
                int rx = ex + (int)(Math.cos(angle) * dist);
                int rz = ez + (int)(Math.sin(angle) * dist);
                int ry = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rx, rz);
                AstralRadarEntity rad = new AstralRadarEntity(
                        (EntityType<AstralRadarEntity>) AstralModEntities.ASTRAL_RADAR.get(), level);
                rad.m_6034_(rx + 0.5, ry, rz + 0.5);
                rad.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                level.m_7967_(rad);
                entity.getPersistentData().m_128405_("RadarSpawned", radarSpawned + 1);
            }
            // Turret
            int turretSpawned = entity.getPersistentData().m_128451_("TurretSpawned");
            int turretNearby = level.m_45976_(AstralTurretEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(48.0)).size();
            // Both caps must hold: fewer than 2 Turrets within 48 blocks and none spawned yet by
            // this beacon.
            if (turretNearby < 2 && turretSpawned < 1) {
                double angle = random.nextDouble() * Math.PI * 2;
                // Turrets go on an outer ring of [32, 48) blocks, beyond the Radar's [8, 32) ring.
                double dist = 32 + random.nextDouble() * 16;
                int tx = ex + (int)(Math.cos(angle) * dist);
                int tz = ez + (int)(Math.sin(angle) * dist);
                int ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
                AstralTurretEntity turret = new AstralTurretEntity(
                        (EntityType<AstralTurretEntity>) AstralModEntities.ASTRAL_TURRET.get(), level);
                turret.m_6034_(tx + 0.5, ty, tz + 0.5);
                turret.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                level.m_7967_(turret);
                entity.getPersistentData().m_128405_("TurretSpawned", turretSpawned + 1);
            }
        }

        // SYNERGY: Beacon + Cometian → SilentAstralosis buff
        AABB nearbyBox = new AABB(entity.m_20183_()).m_82400_(SYNERGY_RADIUS);
        List<CometianEntity> comets = level.m_45976_(CometianEntity.class, nearbyBox);
        for (CometianEntity c : comets) {
            // Both effects use amplifier 0 and are ambient with particles and icon hidden,
            // re-applied each tick to every Cometian in the box.
            c.m_7292_(new MobEffectInstance(MobEffects.f_19596_, BUFF_DURATION, 0, true, false, false));
            c.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BUFF_DURATION, 0, true, false, false));
            // The flag is set on each buffed Cometian and never cleared here.
            c.getPersistentData().m_128379_("SilentAstralosis", true);
        }

        // AUTO-HEAL ASTRAL TEAR
        AstralInfectionUtils.ensureTearNearby(level, entity.m_20183_());

        // CHECK SUPPORT AREA INTEGRITY
        AstralInfectionUtils.checkSupportArea(level, entity.m_20183_(), 8);

        // Force return logic (every 5 min)
        double beaconTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
        // The counter climbs by one per call, so the recall fires once per 6000 calls, for example
        // 300 s at 20 ticks per second.
        if (beaconTimer >= 6000) {
            // Storing 0 makes the next call read 1, restarting the cycle.
            entity.getPersistentData().m_128347_("BeaconTimer", 0);
            AABB searchBox = new AABB(entity.m_20183_()).m_82400_(256.0);
            List<Mob> nearby = level.m_6443_(
                    Mob.class, searchBox, e -> AstralInfectionUtils.isAstral(e));
            for (Mob mob : nearby) {
                // Every Mob within 256 blocks that passes the Astral check is sent back toward
                // this beacon's position.
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", beaconTimer);
        }
    }
}
