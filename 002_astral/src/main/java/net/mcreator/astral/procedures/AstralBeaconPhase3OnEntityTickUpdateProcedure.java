/*
 * Drives a phase-three beacon each tick. Once Alignment and age allow, it promotes the beacon to
 * the awakened phase-one entity. Otherwise it spreads infection, keeps capped support units
 * (irradiators, a radar and a turret) around itself, buffs nearby Cometians and periodically
 * recalls astral mobs. It uses the same persistent-data keys as the phase-two procedure, so the
 * counters and phase clock flow from one stage to the next. The unit caps rely on counting
 * entities in a box around the beacon and, for the radar and turret, on spawn counters stored on
 * the beacon itself.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.AstralMod;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralBeaconPhase3OnEntityTickUpdateProcedure {
    /**
     * INFECTION_RATE and INFECTION_RADIUS go straight to tickBeaconInfection. SYNERGY_RADIUS
     * bounds both the irradiator count and the Cometian buff box, and BUFF_DURATION is the tick
     * length given to both buff effects.
     */
    private static final int INFECTION_RATE = 25;
    private static final int INFECTION_RADIUS = 16;
    private static final double SYNERGY_RADIUS = 48.0;
    private static final int BUFF_DURATION = 400;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (!(world instanceof Level _lvl) || _lvl.m_5776_()) return;

        int entityX = entity.m_146903_();
        int entityY = entity.m_146904_();
        int entityZ = entity.m_146907_();
        RandomSource random = ((Level) world).m_213780_();

        double alignment = entity.getPersistentData().m_128459_("Alignment");
        int fusionCount = entity.getPersistentData().m_128451_("FusionCount");
        int infectedCount = entity.getPersistentData().m_128451_("InfectedCount");
        long phaseStart = entity.getPersistentData().m_128454_("PhaseStartTick");

        // Инициализация времени старта фазы
        if (phaseStart == 0L) {
            // As in phase two, 0 means the phase clock is unset, so the current world time is
            // saved and used at once.
            entity.getPersistentData().m_128356_("PhaseStartTick", ((Level) world).m_46467_());
            phaseStart = ((Level) world).m_46467_();
        }

        // Условия перехода в Фазу 4
        if (alignment >= 1250.0 && ((Level) world).m_46467_() - phaseStart >= 3600L) {
            // Unlike phase two, promotion needs only an Alignment of at least 1250 and 3600
            // elapsed ticks. FusionCount and InfectedCount are copied forward but not checked. The
            // replacement sits on the surface of the beacon's column, and its PhaseStartTick is
            // reset to the promotion tick.
            entity.m_146870_();
            AwakenedAstralBeaconPhase1Entity awakened = new AwakenedAstralBeaconPhase1Entity(AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_1.get(), (Level) world);
            int phaseSurfaceY = ((Level) world).m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
            awakened.m_6034_(entityX + 0.5, phaseSurfaceY, entityZ + 0.5);

            awakened.getPersistentData().m_128347_("Alignment", alignment);
            awakened.getPersistentData().m_128405_("FusionCount", fusionCount);
            awakened.getPersistentData().m_128405_("InfectedCount", infectedCount);
            awakened.getPersistentData().m_128356_("PhaseStartTick", ((Level) world).m_46467_());

            ((Level) world).m_7967_(awakened);

            // The arguments 3 and 4 name the step taken, matching the 2 and 3 used by the
            // phase-two procedure.
            AstralMod.onBeaconPhaseUp((ServerLevel) world, awakened, 3, 4);

            AstralInfectionUtils.spawnTorpedoNearBeacon((Level) world, entity.m_20183_());

            ((Level) world).m_6263_(null, entityX, entityY, entityZ,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.2f, 0.6f);
            return;
        }

        AstralInfectionUtils.applyProximityAstralosis((Level) world, entity.m_20183_(), entity);
        AstralInfectionUtils.tickBeaconInfection((Level) world, new BlockPos(entityX, entityY, entityZ),
                INFECTION_RATE, INFECTION_RADIUS, entity, false, 3);

        // Recall nodes, portals, the radar and the turret all share this per-entity offset. Any
        // value divisible by 200 is also divisible by 100, so the 200-tick checks always fall on a
        // tick with a node and portal attempt.
        if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
            AstralInfectionUtils.trySpawnRecallNodeNearBeacon((Level) world, entity.m_20183_());
        }

        // Кап ирратиаторов 2
        long nearbyIrradiators = ((Level) world).m_45976_(AstralIrradiatorEntity.class,
                new AABB(entity.m_20183_()).m_82400_(SYNERGY_RADIUS)).size();
        // With fewer than two irradiators in the 48-block box, each call has a one percent chance
        // to spawn one. The angle is uniform over a full turn and the distance falls between 8 and
        // 32 blocks. For an angle of 0 and a distance of 20.7, the cast truncates to ix = entityX
        // + 20 and iz = entityZ. The mob is set up through m_6518_, using the value m_6436_ gives
        // for the beacon's position, before it is added.
        if (nearbyIrradiators < 2 && random.m_188500_() < 0.01) {
            double spawnAngle = random.m_188500_() * 2 * Math.PI;
            double dist = 8 + random.m_188500_() * 24;
            int ix = entityX + (int) (Math.cos(spawnAngle) * dist);
            int iz = entityZ + (int) (Math.sin(spawnAngle) * dist);
            int iy = ((Level) world).m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
            AstralIrradiatorEntity irradiator = new AstralIrradiatorEntity(AstralModEntities.ASTRAL_IRRADIATOR.get(), (Level) world);
            irradiator.m_6034_(ix + 0.5, iy, iz + 0.5);
            irradiator.m_6518_((ServerLevel) world, ((Level) world).m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            ((Level) world).m_7967_(irradiator);
        }

        if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
            AstralInfectionUtils.trySpawnPortal((Level) world, entity.m_20183_());
        }

        // УПРАВЛЕНИЕ РАДАРОМ (кап 1 на бикон)
        if ((entity.f_19797_ + entity.m_19879_()) % 200 == 0) {
            int radarSpawned = entity.getPersistentData().m_128451_("RadarSpawned");
            long nearbyRadars = ((Level) world).m_45976_(AstralRadarEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(32.0)).size();

            // A radar spawns only when no radar is in the 32-block box and RadarSpawned is still
            // 0. RadarSpawned is only ever increased, so this code spawns at most one radar per
            // beacon, even if that radar later disappears.
            if (nearbyRadars < 1 && radarSpawned < 1) {
                double spawnAngle = random.m_188500_() * 2 * Math.PI;
                double dist = 8 + random.m_188500_() * 24;
                int rx = entityX + (int) (Math.cos(spawnAngle) * dist);
                int rz = entityZ + (int) (Math.sin(spawnAngle) * dist);
                int ry = ((Level) world).m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rx, rz);
                AstralRadarEntity radar = new AstralRadarEntity(AstralModEntities.ASTRAL_RADAR.get(), (Level) world);
                radar.m_6034_(rx + 0.5, ry, rz + 0.5);
                radar.m_6518_((ServerLevel) world, ((Level) world).m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                ((Level) world).m_7967_(radar);
                entity.getPersistentData().m_128405_("RadarSpawned", radarSpawned + 1);
            }

            // УПРАВЛЕНИЕ ТУРЕЛЬЮ (кап 1 на бикон)
            int turretSpawned = entity.getPersistentData().m_128451_("TurretSpawned");
            long nearbyTurrets = ((Level) world).m_45976_(AstralTurretEntity.class,
                    new AABB(entity.m_20183_()).m_82400_(48.0)).size();

            // The turret ring lies farther out, 32 to 48 blocks, and turrets are counted in a
            // 48-block box. The TurretSpawned counter again limits this beacon to one turret
            // spawned over its lifetime.
            if (nearbyTurrets < 2 && turretSpawned < 1) {
                double spawnAngle = random.m_188500_() * 2 * Math.PI;
                double dist = 32 + random.m_188500_() * 16;
                int tx = entityX + (int) (Math.cos(spawnAngle) * dist);
                int tz = entityZ + (int) (Math.sin(spawnAngle) * dist);
                int ty = ((Level) world).m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
                AstralTurretEntity turret = new AstralTurretEntity(AstralModEntities.ASTRAL_TURRET.get(), (Level) world);
                turret.m_6034_(tx + 0.5, ty, tz + 0.5);
                turret.m_6518_((ServerLevel) world, ((Level) world).m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                ((Level) world).m_7967_(turret);
                entity.getPersistentData().m_128405_("TurretSpawned", turretSpawned + 1);
            }
        }

        // Each Cometian in the synergy box gets both effects re-applied on every call, at
        // amplifier 0 with a 400-tick duration, and is flagged with SilentAstralosis.
        AABB synergyBox = new AABB(entity.m_20183_()).m_82400_(SYNERGY_RADIUS);
        for (CometianEntity cometian : ((Level) world).m_45976_(CometianEntity.class, synergyBox)) {
            cometian.m_7292_(new MobEffectInstance(MobEffects.f_19596_, BUFF_DURATION, 0, true, false, false));
            cometian.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BUFF_DURATION, 0, true, false, false));
            cometian.getPersistentData().m_128379_("SilentAstralosis", true);
        }

        AstralInfectionUtils.ensureTearNearby((Level) world, entity.m_20183_());
        AstralInfectionUtils.checkSupportArea((Level) world, entity.m_20183_(), 8);

        // The recall timer works as in phase two. The call that brings it to 6000 resets it and
        // points each isAstral Mob within 256 blocks of the beacon's block back at it through
        // BeaconReturnGoal.
        double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1.0;
        if (bTimer >= 6000.0) {
            entity.getPersistentData().m_128347_("BeaconTimer", 0.0);
            AABB range = new AABB(entity.m_20183_()).m_82400_(256.0);
            for (Mob mob : ((Level) world).m_6443_(Mob.class, range, e -> AstralInfectionUtils.isAstral(e))) {
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
        }
    }
}
