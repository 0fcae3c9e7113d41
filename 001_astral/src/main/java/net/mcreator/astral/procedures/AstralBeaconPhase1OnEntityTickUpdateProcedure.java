/*
 * Drives a phase-one beacon entity on each call and keeps all of its state in the entity's
 * persistent data. AgeTicks decides when the entity removes itself and spawns an
 * AstralBeaconPhase2Entity in its place. Until then it feeds AstralInfectionUtils with its block
 * position and runs a spawn cycle on every 20th call that can add an AstralIrradiatorEntity or a
 * CometianEntity. On every 6000th call it points nearby astral mobs back to itself through
 * BeaconReturnGoal.
 */
package net.mcreator.astral.procedures;

import java.util.Random;

import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.mcreator.astral.entity.CometianEntity;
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

public class AstralBeaconPhase1OnEntityTickUpdateProcedure {
    
    /**
     * This rate and radius go to tickBeaconInfection, while the phase-two infect procedure uses 3
     * and 7.
     */
    private static final int INFECTION_RATE = 1;
    private static final int INFECTION_RADIUS = 4;
    private static final int COMETIAN_CHECK_RADIUS = 24;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {

        if (entity == null) return;
        // Returns unless world is a Level with m_5776_ false, and the later casts to ServerLevel
        // happen only past this check.
        if (!(world instanceof Level lvl) || lvl.m_5776_()) return;

        int entityX = entity.m_146903_();
        int entityY = entity.m_146904_();
        int entityZ = entity.m_146907_();
        Random random = new Random();

        double age = entity.getPersistentData().m_128459_("AgeTicks") + 1;
        entity.getPersistentData().m_128347_("AgeTicks", age);

        // At 5400 counted calls the beacon replaces itself at the block centre (+0.5 on x and z),
        // and the return skips every other step for that call.
        if (age >= 5400) {
            entity.m_146870_();

            AstralBeaconPhase2Entity nextPhase = new AstralBeaconPhase2Entity(
                    AstralModEntities.ASTRAL_BEACON_PHASE_2.get(), lvl);
            nextPhase.m_6034_(entityX + 0.5, entityY, entityZ + 0.5);
            lvl.m_7967_(nextPhase);

            lvl.m_6263_(null, entityX, entityY, entityZ,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.0F, 1.0F);
            return;
        }

        AstralInfectionUtils.tickBeaconInfection(lvl, new BlockPos(entityX, entityY, entityZ),
                INFECTION_RATE, INFECTION_RADIUS, entity);

        // ActionTimer counts from 1 to 20: at 20 it stores 0 and runs the spawn cycle, and lower
        // values are written back in the else branch, so the cycle runs on every 20th call.
        int actionTimer = entity.getPersistentData().m_128451_("ActionTimer") + 1;
        if (actionTimer >= 20) {
            entity.getPersistentData().m_128405_("ActionTimer", 0);

            long nearbyIrradiators = lvl.m_45976_(
                    AstralIrradiatorEntity.class, new AABB(entity.m_20183_()).m_82400_(48.0)).size();

            // Spawns only when no irradiator is in the box inflated by 48, so each cycle adds at
            // most one.
            if (nearbyIrradiators < 1) {
                double spawnAngle = random.nextDouble() * 2.0 * Math.PI;
                // Picks a point on a ring 8 to 32 blocks out: angle 0 and dist 20.7 give ix =
                // entityX + 20 and iz = entityZ because the int cast truncates, and iy comes from
                // the MOTION_BLOCKING_NO_LEAVES heightmap of that column.
                double dist = 8.0 + random.nextDouble() * 24.0;
                int ix = entityX + (int) (Math.cos(spawnAngle) * dist);
                int iz = entityZ + (int) (Math.sin(spawnAngle) * dist);
                int iy = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);

                AstralIrradiatorEntity irradiator = new AstralIrradiatorEntity(
                        AstralModEntities.ASTRAL_IRRADIATOR.get(), lvl);
                irradiator.m_6034_(ix + 0.5, iy, iz + 0.5);
                irradiator.m_6518_((ServerLevel) lvl, lvl.m_6436_(entity.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                lvl.m_7967_(irradiator);
            }

            // A 5% roll on each 20-call cycle averages one Cometian attempt per 400 calls.
            if (random.nextDouble() < 0.05) {
                boolean boosted = entity.getPersistentData().m_128471_("Phase2Boosted");
                // Phase2Boosted raises both caps, taking lifetime spawns from 3 to 5 and Cometians
                // nearby from 6 to 8.
                int maxLifetime = boosted ? 5 : 3;
                int lifetimeSpawns = entity.getPersistentData().m_128451_("CometianSpawns");
                int maxNearby = boosted ? 8 : 6;
                if (lifetimeSpawns < maxLifetime) {
                    int nearbyCount = lvl.m_45976_(
                            CometianEntity.class, new AABB(entity.m_20183_()).m_82400_(COMETIAN_CHECK_RADIUS)).size();
                    if (nearbyCount < maxNearby) {
                        int spawnSurfaceY = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
                        CometianEntity cometian = new CometianEntity(AstralModEntities.COMETIAN.get(), lvl);
                        cometian.m_6034_(entityX + 0.5, spawnSurfaceY, entityZ + 0.5);
                        cometian.m_6518_((ServerLevel) lvl, lvl.m_6436_(entity.m_20183_()),
                                MobSpawnType.MOB_SUMMONED, null, null);
                        lvl.m_7967_(cometian);

                        // CometianSpawns grows only after an actual spawn, so a failed
                        // nearby-count check does not use up the lifetime allowance.
                        entity.getPersistentData().m_128405_("CometianSpawns", lifetimeSpawns + 1);
                    }
                }
            }
        } else {
            entity.getPersistentData().m_128405_("ActionTimer", actionTimer);
        }

        AstralInfectionUtils.ensureTearNearby(lvl, entity.m_20183_());

        AstralInfectionUtils.checkSupportArea(lvl, entity.m_20183_(), 4);

        // BeaconTimer runs independently of ActionTimer: on the 6000th call it resets to 0, and
        // every Mob within the 256-inflated box that isAstral accepts gets this beacon's position
        // as its BeaconReturnGoal target.
        double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
        if (bTimer >= 6000) {
            entity.getPersistentData().m_128347_("BeaconTimer", 0.0);
            AABB range = new AABB(entity.m_20183_()).m_82400_(256.0);
            for (Mob mob : lvl.m_6443_(Mob.class, range, e -> AstralInfectionUtils.isAstral(e))) {
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
        }
    }
}
