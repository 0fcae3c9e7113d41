/*
 * Runs each server tick for a phase-1 beacon entity, driven by counters kept in its persistent
 * data. Once Alignment, FusionCount, InfectedCount and the time spent in this phase all reach
 * their thresholds, it removes itself and spawns a phase-2 beacon that carries those values
 * forward. Otherwise it spreads infection and Astralosis, tries to place a recall node every 100
 * ticks, and spawns irradiator and Cometian defenders on a 20-tick timer. It also keeps a tear and
 * a support area around itself, and every 6000 ticks it points astral mobs within 256 blocks back
 * at the beacon.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.AstralMod;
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
import net.minecraft.util.RandomSource;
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
	 * The rate and radius are passed to the shared infection tick; the Cometian radius inflates
	 * the box used to count nearby Cometians.
	 */
	private static final int INFECTION_RATE = 1;
	private static final int INFECTION_RADIUS = 4;
	private static final int COMETIAN_CHECK_RADIUS = 24;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (!(world instanceof Level _level) || _level.m_5776_())
			return;
		int entityX = entity.m_146903_();
		int entityY = entity.m_146904_();
		int entityZ = entity.m_146907_();
		RandomSource random = _level.m_213780_();

		// Phase Logic
		double alignment = entity.getPersistentData().m_128459_("Alignment");
		int fusionCount = entity.getPersistentData().m_128451_("FusionCount");
		int infectedCount = entity.getPersistentData().m_128451_("InfectedCount");
		long phaseStart = entity.getPersistentData().m_128454_("PhaseStartTick");
		// A missing PhaseStartTick reads as 0, so the first tick stamps the current game time and
		// the phase timer starts there.
		if (phaseStart == 0) {
			entity.getPersistentData().m_128356_("PhaseStartTick", _level.m_46467_());
			phaseStart = _level.m_46467_();
		}

		// All four conditions must hold; 3600 ticks is 3 minutes at 20 ticks per second after
		// PhaseStartTick.
		if (alignment >= 450 && fusionCount >= 1 && infectedCount >= 10 && (_level.m_46467_() - phaseStart) >= 3600) {
			entity.m_146870_();
			AstralBeaconPhase2Entity boss = new AstralBeaconPhase2Entity(AstralModEntities.ASTRAL_BEACON_PHASE_2.get(), _level);

			int surfaceY = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
			// The boss stands on the surface at the centre of the beacon's column, found with the
			// heightmap that ignores leaves.
			boss.m_6034_(entityX + 0.5, surfaceY, entityZ + 0.5);

			// Counters are copied so progress carries into phase 2, while PhaseStartTick is reset
			// so the next phase's timer starts from now.
			boss.getPersistentData().m_128347_("Alignment", alignment);
			boss.getPersistentData().m_128405_("FusionCount", fusionCount);
			boss.getPersistentData().m_128405_("InfectedCount", infectedCount);
			boss.getPersistentData().m_128356_("PhaseStartTick", _level.m_46467_());
			_level.m_7967_(boss);

			// Notify phase advance (Phase 1 -> Phase 2)
			AstralMod.onBeaconPhaseUp((ServerLevel) _level, boss, 1, 2);

			// Spawn a torpedo near the beacon
			AstralInfectionUtils.spawnTorpedoNearBeacon(_level, entity.m_20183_());

			_level.m_6263_(null, entityX, entityY, entityZ, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")), SoundSource.NEUTRAL, 1, 1);
			return;
		}

		AstralInfectionUtils.applyProximityAstralosis(_level, entity.m_20183_(), entity);
		AstralInfectionUtils.tickBeaconInfection(_level, new BlockPos(entityX, entityY, entityZ), INFECTION_RATE, INFECTION_RADIUS, entity, false, 1);

		// Periodically try to spawn a recall node
		if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
			AstralInfectionUtils.trySpawnRecallNodeNearBeacon(_level, entity.m_20183_());
		}

		// Periodic defense spawns
		int actionTimer = entity.getPersistentData().m_128451_("ActionTimer") + 1;
		// ActionTimer counts ticks and resets at 20, so the defense block below runs once every 20
		// ticks.
		if (actionTimer >= 20) {
			entity.getPersistentData().m_128405_("ActionTimer", 0);
			long irradiatorCount = _level.m_45976_(AstralIrradiatorEntity.class, new AABB(entity.m_20183_()).m_82400_(48)).size();
			if (irradiatorCount < 1) {
				// An irradiator is placed only when none is within 48 blocks, at a random angle
				// and 8 to 32 blocks out; e.g. angle 0 and dist 8 gives ix = entityX + 8, iz =
				// entityZ. The int cast truncates toward zero.
				double angle = random.m_188500_() * 2.0 * Math.PI;
				double dist = 8.0 + random.m_188500_() * 24.0;
				int ix = entityX + (int) (Math.cos(angle) * dist);
				int iz = entityZ + (int) (Math.sin(angle) * dist);
				int iy = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
				AstralIrradiatorEntity irr = new AstralIrradiatorEntity(AstralModEntities.ASTRAL_IRRADIATOR.get(), _level);
				irr.m_6034_(ix + 0.5, iy, iz + 0.5);
				irr.m_6518_((ServerLevel) _level, _level.m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
				_level.m_7967_(irr);
			}

			// Cometian Spawn
			if (random.m_188500_() < 0.05) {
				boolean isPhase2 = entity.getPersistentData().m_128471_("Phase2Boosted");
				int maxLifetimeSpawns = isPhase2 ? 5 : 3;
				int lifetimeSpawns = entity.getPersistentData().m_128451_("CometianSpawns");
				int maxNearbySpawns = isPhase2 ? 8 : 6;

				if (lifetimeSpawns < maxLifetimeSpawns) {
					int nearbyCometians = _level.m_45976_(CometianEntity.class, new AABB(entity.m_20183_()).m_82400_(COMETIAN_CHECK_RADIUS)).size();
					if (nearbyCometians < maxNearbySpawns) {
						int cy = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
						CometianEntity cometian = new CometianEntity(AstralModEntities.COMETIAN.get(), _level);
						cometian.m_6034_(entityX + 0.5, cy, entityZ + 0.5);
						cometian.m_6518_((ServerLevel) _level, _level.m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
						_level.m_7967_(cometian);
						entity.getPersistentData().m_128405_("CometianSpawns", lifetimeSpawns + 1);
					}
				}
			}
		} else {
			entity.getPersistentData().m_128405_("ActionTimer", actionTimer);
		}

		// Ensure Tear
		AstralInfectionUtils.ensureTearNearby(_level, entity.m_20183_());

		// Support Area Check
		AstralInfectionUtils.checkSupportArea(_level, entity.m_20183_(), 4);

		// Global Sync every 5 minutes (6000 ticks)
		double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
		// BeaconTimer rises by one each tick; at 6000 it resets and every astral mob within 256
		// blocks gets this beacon's position as its return target.
		if (bTimer >= 6000) {
			entity.getPersistentData().m_128347_("BeaconTimer", 0.0);
			AABB globalBox = new AABB(entity.m_20183_()).m_82400_(256);
			for (Mob hive : _level.m_6443_(Mob.class, globalBox, AstralInfectionUtils::isAstral)) {
				BeaconReturnGoal.setTarget(hive, entity.m_20183_());
			}
		} else {
			entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
		}
	}
}
