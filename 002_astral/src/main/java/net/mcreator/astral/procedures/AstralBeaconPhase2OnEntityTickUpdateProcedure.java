/*
 * Runs each tick for a phase-two beacon. It either promotes the beacon to a phase-three entity
 * once its stored counters and age allow it, or carries out its recurring infection, spawning and
 * recall duties. All state lives in the entity's persistent data (Alignment, FusionCount,
 * InfectedCount, PhaseStartTick, BeaconTimer), which is read on each call and copied forward on
 * promotion.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.ai.BeaconReturnGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralBeaconPhase2OnEntityTickUpdateProcedure {
    private static final int PARTICLES_PER_TICK = 3;
    private static final int BEAM_INTERVAL = 1;
    private static final int INFECTION_RADIUS = 7;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        // Returns early for worlds that are not a Level, and whenever m_5776_ reports true, so the
        // rest runs on one side only.
        if (!(world instanceof Level _lvl) || _lvl.m_5776_()) return;

        int entityX = entity.m_146903_();
        int entityY = entity.m_146904_();
        int entityZ = entity.m_146907_();

        double alignment = entity.getPersistentData().m_128459_("Alignment");
        int fusionCount = entity.getPersistentData().m_128451_("FusionCount");
        int infectedCount = entity.getPersistentData().m_128451_("InfectedCount");
        long phaseStart = entity.getPersistentData().m_128454_("PhaseStartTick");

        // Инициализация времени старта фазы
        if (phaseStart == 0L) {
            // A PhaseStartTick of 0 marks an unset phase clock, so the current world time is
            // stored and also kept locally; the age check below then sees zero elapsed ticks on
            // this same call.
            entity.getPersistentData().m_128356_("PhaseStartTick", ((Level) world).m_46467_());
            phaseStart = ((Level) world).m_46467_();
        }

        // Условия перехода в Фазу 3
        if (alignment >= 750.0 && fusionCount >= 2 && infectedCount >= 18 &&
                ((Level) world).m_46467_() - phaseStart >= 3600L) {

            // Promotion needs all four conditions: Alignment of at least 750, FusionCount of at
            // least 2, InfectedCount of at least 18, and 3600 ticks since PhaseStartTick. For
            // example, a beacon started at tick 1000 can first promote at tick 4600. The
            // replacement goes on the top surface block of the same column, centred on it.
            entity.m_146870_();
            AstralBeaconPhase3Entity phase3 = new AstralBeaconPhase3Entity(AstralModEntities.ASTRAL_BEACON_PHASE_3.get(), (Level) world);
            int phaseSurfaceY = ((Level) world).m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
            phase3.m_6034_(entityX + 0.5, phaseSurfaceY, entityZ + 0.5);

            // Переносим данные
            phase3.getPersistentData().m_128347_("Alignment", alignment);
            phase3.getPersistentData().m_128405_("FusionCount", fusionCount);
            phase3.getPersistentData().m_128405_("InfectedCount", infectedCount);
            // The counters carry over unchanged, but the phase clock restarts, so the next phase's
            // own 3600-tick wait starts at promotion.
            phase3.getPersistentData().m_128356_("PhaseStartTick", ((Level) world).m_46467_());

            ((Level) world).m_7967_(phase3);

            AstralMod.onBeaconPhaseUp((ServerLevel) world, phase3, 2, 3);

            AstralInfectionUtils.spawnTorpedoNearBeacon((Level) world, entity.m_20183_());

            ((Level) world).m_6263_(null, entityX, entityY, entityZ,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.2f, 0.8f);
            return;
        }

        AstralInfectionUtils.applyProximityAstralosis((Level) world, entity.m_20183_(), entity);
        AstralInfectionUtils.tickBeamVolley((Level) world, new BlockPos(entityX, entityY, entityZ), entity, PARTICLES_PER_TICK, BEAM_INTERVAL, INFECTION_RADIUS);

        // Adding m_19879_ to f_19797_ shifts the 100-tick schedule per entity, so beacons with
        // different m_19879_ values try recall nodes on different ticks.
        if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
            AstralInfectionUtils.trySpawnRecallNodeNearBeacon((Level) world, entity.m_20183_());
        }
        AstralInfectionUtils.ensureTearNearby((Level) world, entity.m_20183_());
        AstralInfectionUtils.checkSupportArea((Level) world, entity.m_20183_(), 8);

        // BeaconTimer counts calls. On the call where it reaches 6000 it resets to 0, and each Mob
        // accepted by isAstral within 256 blocks of the beacon's block is sent back toward this
        // beacon through BeaconReturnGoal.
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
