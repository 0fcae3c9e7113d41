package net.mcreator.astral.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/*
   Infection tick for AwakenedAstralBeaconPhase2Entity:
   - Marks max alignment once its requirements are met
   - Applies proximity-based astralosis around the beacon
   - Delegates infection ticking to AstralInfectionUtils
   - Spawns irradiators around the beacon
*/
public class AwakenedAstralBeaconPhase2InfectProcedure {
    private static final int INFECTION_RATE = 40;
    /**
     * Wider than Phase 1's radius of 32.
     */
    private static final int INFECTION_RADIUS = 40;
    /**
     * Handed to tickBeaconInfection as its extra argument. Phase 1 does not pass one.
     */
    private static final int DECOR_OUTER_RANGE = 26;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        if (!(world instanceof Level _lvl) || _lvl.m_5776_())
            return;

        int cx = entity.m_146903_();
        int cy = entity.m_146904_();
        int cz = entity.m_146907_();
        RandomSource random = _lvl.m_213780_();

        // Read alignment from entity persistent data
        double alignment = entity.getPersistentData().m_128459_("Alignment");
        // Alignment and FusionCount arrive from Phase 1 when the beacon is promoted.
        int fusionCount = entity.getPersistentData().m_128451_("FusionCount");

        // Phase2 alignment transition to max (6500, fusionCount >= 5)
        if (alignment >= 6500 && fusionCount >= 5 && !entity.getPersistentData().m_128471_("MaxAlignment")) {
            // One-way flag: nothing here clears it, and the check above keeps it from being
            // rewritten every tick.
            entity.getPersistentData().m_128379_("MaxAlignment", true);
        }

        // Apply proximity-based astralosis to nearby living entities
        net.mcreator.astral.utils.AstralInfectionUtils.applyProximityAstralosis(_lvl, entity.m_20183_(), entity);

        // Delegate infection ticking to the unified helper
        net.mcreator.astral.utils.AstralInfectionUtils.tickBeaconInfection(_lvl, new BlockPos(cx, cy, cz), INFECTION_RATE, INFECTION_RADIUS, entity, false, 4, DECOR_OUTER_RANGE);

        // Periodic recall node attempt from Phase2 beacon (every 5 seconds)
        if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
            // The entity id staggers beacons across ticks. 100 ticks is 5 seconds at 20 ticks per
            // second.
            net.mcreator.astral.utils.AstralInfectionUtils.trySpawnRecallNodeNearBeacon(_lvl, entity.m_20183_());
        }

        // Irradiator spawn support: if fewer than 3 nearby irradiators within 48 blocks, small per-tick chance to spawn one
        long nearbyIrradiators = _lvl.m_45976_(net.mcreator.astral.entity.AstralIrradiatorEntity.class, new AABB(entity.m_20183_()).m_82400_(48.0D)).size();
        // About one spawn every 50 ticks on average while fewer than 3 are nearby. Distance runs 8
        // to 32 blocks.
        if (nearbyIrradiators < 3 && random.m_188500_() < 0.02D) {
            double spawnAngle = random.m_188500_() * 2 * Math.PI;
            double dist = 8 + random.m_188500_() * 24;
            int ix = cx + (int) (Math.cos(spawnAngle) * dist);
            int iz = cz + (int) (Math.sin(spawnAngle) * dist);
            int iy = _lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
            net.mcreator.astral.entity.AstralIrradiatorEntity irr = new net.mcreator.astral.entity.AstralIrradiatorEntity(net.mcreator.astral.init.AstralModEntities.ASTRAL_IRRADIATOR.get(), _lvl);
            irr.m_6034_(ix + 0.5, iy, iz + 0.5);
            irr.m_6518_((ServerLevel) _lvl, _lvl.m_6436_(entity.m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
            _lvl.m_7967_(irr);
        }

        // Portal spawn support: periodically try to spawn a portal
        if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
            // Same 100-tick stagger as the recall attempt. Unlike Phase 1, there is no radar or
            // turret spawning here.
            net.mcreator.astral.utils.AstralInfectionUtils.trySpawnPortal(_lvl, entity.m_20183_());
        }

        // Ensure nearby Tear node exists
        net.mcreator.astral.utils.AstralInfectionUtils.ensureTearNearby(_lvl, entity.m_20183_());

        // Support area check within a 16 block radius
        net.mcreator.astral.utils.AstralInfectionUtils.checkSupportArea(_lvl, entity.m_20183_(), 16);

        // Every 6000 ticks (5 minutes), send astral mobs within 256 blocks back to this beacon
        {
            // A fresh counter, since Phase 1 does not copy its BeaconTimer. It resets to 0 each
            // time it reaches 6000.
            double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
            if (bTimer >= 6000) {
                entity.getPersistentData().m_128347_("BeaconTimer", 0);
                net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(entity.m_20183_()).m_82400_(256.0D);
                for (Mob mob : _lvl.m_6443_(Mob.class, searchBox, m -> net.mcreator.astral.utils.AstralInfectionUtils.isAstral(m))) {
                    net.mcreator.astral.entity.ai.BeaconReturnGoal.setTarget(mob, entity.m_20183_());
                }
            } else {
                entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
            }
        }
    }
}
