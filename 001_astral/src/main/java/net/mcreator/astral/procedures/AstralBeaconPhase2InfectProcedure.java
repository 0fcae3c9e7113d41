/*
 * Runs a phase-two beacon on each call, using the same persistent-data pattern as the phase-one
 * procedure. AgeTicks counts toward replacement by AstralBeaconPhase3Entity, tickBeaconInfection
 * spreads at rate 3 over radius 7, and a single AstralTurretEntity may be placed on a ring around
 * the beacon. BeaconTimer periodically recalls astral mobs. It shares the AgeTicks and BeaconTimer
 * keys and thresholds with AstralBeaconPhase2OnEntityTickUpdateProcedure.
 */
package net.mcreator.astral.procedures;

import java.util.Random;

import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.ai.BeaconReturnGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralBeaconPhase2InfectProcedure {

    private static final int INFECTION_RATE = 3;
    private static final int INFECTION_RADIUS = 7;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (!(world instanceof Level level) || level.m_5776_()) return;

        int entityX = entity.m_146903_();
        int entityY = entity.m_146904_();
        int entityZ = entity.m_146907_();
        Random random = new Random();

        double age = entity.getPersistentData().m_128459_("AgeTicks") + 1;
        entity.getPersistentData().m_128347_("AgeTicks", age);

        // Replacement comes at 10800 counted calls, twice the phase-one limit, with the sound at
        // volume 1.2 and pitch 0.8, and the return ends the call.
        if (age >= 10800) {
            entity.m_146870_();
            AstralBeaconPhase3Entity nextPhase = new AstralBeaconPhase3Entity(
                    AstralModEntities.ASTRAL_BEACON_PHASE_3.get(), level);
            nextPhase.m_6034_(entityX + 0.5, entityY, entityZ + 0.5);
            level.m_7967_(nextPhase);
            level.m_6263_(null, entityX, entityY, entityZ,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.2F, 0.8F);
            return;
        }

        AstralInfectionUtils.tickBeaconInfection(level, new BlockPos(entityX, entityY, entityZ),
                INFECTION_RATE, INFECTION_RADIUS, entity);

        // Turret checks key off f_19797_ modulo 200 rather than a stored timer, so they run on
        // every 200th value of that field.
        if (entity.f_19797_ % 200 == 0) {
            int turretSpawned = entity.getPersistentData().m_128451_("TurretSpawned");
            long nearbyTurrets = level.m_45976_(AstralTurretEntity.class, new AABB(entity.m_20183_()).m_82400_(32.0)).size();

            // TurretSpawned limits the beacon to one turret for as long as its persistent data
            // lasts, even if that turret later disappears, and the 32-inflated box check also
            // blocks a spawn while another turret is near.
            if (nearbyTurrets < 1 && turretSpawned < 1) {
                double spawnAngle = random.nextDouble() * 2.0 * Math.PI;
                // The ring radius is 24 to 32 blocks: angle π and dist 25.5 give tx = entityX - 25
                // and tz = entityZ, since the int cast truncates toward zero.
                double dist = 24.0 + random.nextDouble() * 8.0;
                int tx = entityX + (int) (Math.cos(spawnAngle) * dist);
                int tz = entityZ + (int) (Math.sin(spawnAngle) * dist);
                int ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);

                AstralTurretEntity turret = new AstralTurretEntity(AstralModEntities.ASTRAL_TURRET.get(), level);
                turret.m_6034_(tx + 0.5, ty, tz + 0.5);
                turret.m_6518_((ServerLevel) level, level.m_6436_(entity.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                level.m_7967_(turret);
                entity.getPersistentData().m_128405_("TurretSpawned", turretSpawned + 1);
            }
        }

        AstralInfectionUtils.ensureTearNearby(level, entity.m_20183_());
        // The support-area radius is 8 here, compared with 4 in phase one.
        AstralInfectionUtils.checkSupportArea(level, entity.m_20183_(), 8);

        // Every 6000th call resets BeaconTimer and makes this beacon's position the
        // BeaconReturnGoal target for each isAstral Mob within the 256-inflated box.
        double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
        if (bTimer >= 6000) {
            entity.getPersistentData().m_128347_("BeaconTimer", 0.0);
            AABB range = new AABB(entity.m_20183_()).m_82400_(256.0);
            for (Mob mob : level.m_6443_(Mob.class, range, e -> AstralInfectionUtils.isAstral(e))) {
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
        }
    }
}
