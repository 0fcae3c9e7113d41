/*
 * Per-tick server upkeep for the Awakened Phase 1 beacon, with larger infection, radii and summon
 * caps than the Phase 3 beacon and no aging or Cometian buff. Each call first spreads infection,
 * then may summon an Irradiator. It then tries portals every 100 ticks and a Radar or Turret every
 * 200 ticks of the entity's tick count. Finally it runs the tear and support-area helpers and the
 * recall timer. RadarSpawned, TurretSpawned and BeaconTimer in persistent data carry state across
 * calls.
 */
package net.mcreator.astral.procedures;

import java.util.List;
import java.util.Random;

import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.mcreator.astral.entity.AstralRadarEntity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.ai.BeaconReturnGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Awakened Beacon Phase 1: spreads the Astral infection and summons
 * Irradiators, Radars and Turrets around itself.
 */
public class AwakenedAstralBeaconPhase1InfectProcedure {

    /**
     * Passed straight to the shared infection helper along with the radius.
     */
    private static final int INFECTION_RATE = 40;
    private static final int INFECTION_RADIUS = 32;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        // Stops on the client and on non-Level accessors, which the ServerLevel casts below depend
        // on.
        if (!(world instanceof Level level && !level.m_5776_())) return;
        int ex = entity.m_146903_();
        int ey = entity.m_146904_();
        int ez = entity.m_146907_();
        Random random = new Random();

        // Shared utility — infection for Phase 1 (rate 40, radius 32)
        AstralInfectionUtils.tickBeaconInfection(level, new BlockPos(ex, ey, ez),
                INFECTION_RATE, INFECTION_RADIUS, entity);

        // Summon an Irradiator now and then while fewer than 3 are nearby
        int irradNearby = level.m_45976_(AstralIrradiatorEntity.class,
                new AABB(entity.m_20183_()).m_82400_(48.0)).size();
        // Each tick has a 2% chance while fewer than 3 Irradiators are within the
        // 48-block-inflated box, about one spawn per 50 ticks while the cap is unmet.
        if (irradNearby < 3 && random.nextDouble() < 0.02) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Ring distance is in [8, 32), and offsets are truncated toward zero when cast to int.
            double dist = 8 + random.nextDouble() * 24;
            int spx = ex + (int)(Math.cos(angle) * dist);
            int spz = ez + (int)(Math.sin(angle) * dist);
            // The heightmap top ignoring leaves puts the summon on the surface.
            int spy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spx, spz);
            AstralIrradiatorEntity irr = new AstralIrradiatorEntity(
                    (EntityType<AstralIrradiatorEntity>) AstralModEntities.ASTRAL_IRRADIATOR.get(), level);
            irr.m_6034_(spx + 0.5, spy, spz + 0.5);
            // The spawn is finalized with the local difficulty at the beacon before the entity
            // joins the world.
            irr.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            level.m_7967_(irr);
        }

        // PORTAL SPAWNING (every 5 seconds)
        if (entity.f_19797_ % 100 == 0) {
            AstralInfectionUtils.trySpawnPortal(level, entity.m_20183_());
        }

        // MILITARY SUPPORT: Spawn Radar and Turret
        // Spawn Radar if fewer than 2 nearby (max 2 per Beacon)
        if (entity.f_19797_ % 200 == 0) {
            // The lifetime count only goes up, so after two Radars none are replaced, even if both
            // are gone.
            int radarSpawned = entity.getPersistentData().m_128451_("RadarSpawned");
            int radarNearby = level.m_45976_(AstralRadarEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(64.0)).size();
            if (radarNearby < 2 && radarSpawned < 2) {
                double angle = random.nextDouble() * Math.PI * 2;
                // Radars spread over a wider ring, [8, 64) blocks, than the Irradiators.
                double dist = 8 + random.nextDouble() * 56;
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
            // Spawn Turret if fewer than 3 nearby (max 1 per Beacon)
            int turretSpawned = entity.getPersistentData().m_128451_("TurretSpawned");
            int turretNearby = level.m_45976_(AstralTurretEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(64.0)).size();
            // The lifetime counter is the binding limit; the nearby check only blocks a first
            // Turret if 3 or more are already within 64 blocks.
            if (turretNearby < 3 && turretSpawned < 1) {
                double angle = random.nextDouble() * Math.PI * 2;
                double dist = 48 + random.nextDouble() * 16; // Outer perimeter 48-64
                int tx = ex + (int)(Math.cos(angle) * dist);
                int tz = ez + (int)(Math.sin(angle) * dist);
                int ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
                AstralTurretEntity turret = new AstralTurretEntity(
                        (EntityType<AstralTurretEntity>) AstralModEntities.ASTRAL_TURRET.get(), level);
                turret.m_6034_(tx + 0.5, ty, tz + 0.5);
                turret.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                level.m_7967_(turret);
                // Recording the spawn makes the turretSpawned < 1 check fail on every later cycle.
                entity.getPersistentData().m_128405_("TurretSpawned", turretSpawned + 1);
            }
        }

        // AUTO-HEAL ASTRAL TEAR
        AstralInfectionUtils.ensureTearNearby(level, entity.m_20183_());

        // CHECK SUPPORT AREA INTEGRITY
        AstralInfectionUtils.checkSupportArea(level, entity.m_20183_(), 16);

        // Force return logic (every 5 min)
        double beaconTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
        // The counter rises by one per call, so recall fires once per 6000 calls, then the stored
        // value restarts from 0.
        if (beaconTimer >= 6000) {
            entity.getPersistentData().m_128347_("BeaconTimer", 0);
            AABB searchBox = new AABB(entity.m_20183_()).m_82400_(256.0);
            List<Mob> nearby = level.m_6443_(
                    Mob.class, searchBox, e -> AstralInfectionUtils.isAstral(e));
            for (Mob mob : nearby) {
                // Each Mob within 256 blocks that passes the Astral check gets this beacon's
                // position as its return target.
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", beaconTimer);
        }
    }
}
