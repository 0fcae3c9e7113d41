package net.mcreator.astral.procedures;

import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/*
   Infection tick for AwakenedAstralBeaconPhase1Entity:
   - Transforms into a Phase 2 beacon once its requirements are met
   - Applies proximity-based astralosis around the beacon
   - Delegates infection ticking to AstralInfectionUtils
   - Infection radius: 32 blocks, rate: 40
   - Spawns irradiators, radars and turrets around the beacon
*/
public class AwakenedAstralBeaconPhase1InfectProcedure {
	private static final int INFECTION_RATE = 40;
	private static final int INFECTION_RADIUS = 32;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Later steps cast _lvl to ServerLevel, so this guard must pass before any of them run.
		if (!(world instanceof Level _lvl) || _lvl.m_5776_()) return;

		int entityX = entity.m_146903_();
		int entityY = entity.m_146904_();
		int entityZ = entity.m_146907_();
		RandomSource random = _lvl.m_213780_();

		// Read alignment from entity persistent data
		double alignment = entity.getPersistentData().m_128459_("Alignment");
		int fusionCount = entity.getPersistentData().m_128451_("FusionCount");
		int infectedCount = entity.getPersistentData().m_128451_("InfectedCount");
		long phaseStart = entity.getPersistentData().m_128454_("PhaseStartTick");
		// A stored 0 counts as unset: the first tick stamps the current game time, and the
		// 3600-tick wait is measured from it.
		if (phaseStart == 0) {
			entity.getPersistentData().m_128356_("PhaseStartTick", _lvl.m_46467_());
			phaseStart = _lvl.m_46467_();
		}

		// Check Phase 2 transition requirements: alignment >= 2500, fusion >= 3, infectedCount >= 25, ticks since phase start >= 3600
		if (alignment >= 2500 && fusionCount >= 3 && infectedCount >= 25 && (_lvl.m_46467_() - phaseStart) >= 3600) {
			// Transform this Phase1 beacon into a Phase2 beacon
			entity.m_146870_(); // Remove this Phase1 beacon
			// The old beacon is removed before its replacement is built, so everything handed on
			// comes from the locals read above, not from the removed entity.
			AwakenedAstralBeaconPhase2Entity phase2 = new net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity(
				net.mcreator.astral.init.AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_2.get(), _lvl);
			// The replacement sits on the surface of the beacon's column. The +0.5 on the next
			// line centres it in the block.
			int surfaceY = _lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				entityX, entityZ);
			phase2.m_6034_(entityX + 0.5, surfaceY, entityZ + 0.5);
			// Transfer accumulated variables to the new Phase2 entity
			phase2.getPersistentData().m_128347_("Alignment", alignment);
			// Counts carry over so the Phase 2 thresholds (6500 alignment, 5 fusions) build on
			// Phase 1 totals. RadarSpawned, TurretSpawned and BeaconTimer are not copied, so they
			// start fresh.
			phase2.getPersistentData().m_128405_("FusionCount", fusionCount);
			phase2.getPersistentData().m_128405_("InfectedCount", infectedCount);
			// Record Phase2 start tick
			phase2.getPersistentData().m_128356_("PhaseStartTick", _lvl.m_46467_());
			// Persistent data is filled before the entity is added, so it is present from its
			// first tick.
			_lvl.m_7967_(phase2);
			net.mcreator.astral.AstralMod.onBeaconPhaseUp((ServerLevel) _lvl, phase2, 4, 5);
			// Spawn a torpedo near the beacon position
			net.mcreator.astral.utils.AstralInfectionUtils.spawnTorpedoNearBeacon(_lvl, entity.m_20183_());
			// Phase-up sound
			_lvl.m_6263_(null, entityX, entityY, entityZ,
				net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
				net.minecraft.sounds.SoundSource.NEUTRAL, 1.2F, 0.6F);
			// This beacon is gone, so none of the per-tick work below may run for it.
			return;
		}

		// Apply proximity-based astralosis each tick
		AstralInfectionUtils.applyProximityAstralosis(_lvl, entity.m_20183_(), entity);

		// Delegate infection ticking to the unified helper
		AstralInfectionUtils.tickBeaconInfection(_lvl, new BlockPos(entityX, entityY, entityZ), INFECTION_RATE, INFECTION_RADIUS, entity, false, 4);
		// Periodic recall node attempt from this beacon (every 5 seconds)
		if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
			// Adding the entity id staggers beacons so they don't all fire on the same tick. At 20
			// ticks per second, 100 ticks is 5 seconds.
			net.mcreator.astral.utils.AstralInfectionUtils.trySpawnRecallNodeNearBeacon(_lvl, entity.m_20183_());
		}

		// Irradiator spawn support: if fewer than 3 nearby irradiators within 48 blocks, small per-tick chance to spawn one
		long nearbyIrradiators = _lvl.m_45976_(net.mcreator.astral.entity.AstralIrradiatorEntity.class, new AABB(entity.m_20183_()).m_82400_(48.0D)).size();
		// With fewer than 3 nearby, a 0.02 roll per tick gives about one spawn every 50 ticks on
		// average.
		if (nearbyIrradiators < 3 && random.m_188500_() < 0.02D) {
			double spawnAngle = random.m_188500_() * 2 * Math.PI;
			// Distance falls in 8 to 32 blocks. The int cast truncates toward zero, e.g. angle 0
			// and dist 20.7 give ix = entityX + 20, iz = entityZ.
			double dist = 8 + random.m_188500_() * 24;
			int ix = entityX + (int) (Math.cos(spawnAngle) * dist);
			int iz = entityZ + (int) (Math.sin(spawnAngle) * dist);
			int iy = _lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ix, iz);
			net.mcreator.astral.entity.AstralIrradiatorEntity irr = new net.mcreator.astral.entity.AstralIrradiatorEntity(
				net.mcreator.astral.init.AstralModEntities.ASTRAL_IRRADIATOR.get(), _lvl);
			irr.m_6034_(ix + 0.5, iy, iz + 0.5);
			// Initialised as MOB_SUMMONED, using the difficulty at the beacon's position, before
			// it is added to the level.
			irr.m_6518_((ServerLevel) _lvl, _lvl.m_6436_(entity.m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
			_lvl.m_7967_(irr);
		}

		// Portal spawn support: periodically try to spawn a portal
		if ((entity.f_19797_ + entity.m_19879_()) % 100 == 0) {
			net.mcreator.astral.utils.AstralInfectionUtils.trySpawnPortal(_lvl, entity.m_20183_());
		}

		// Radar and turret spawning
		if ((entity.f_19797_ + entity.m_19879_()) % 200 == 0) {
			// Radar spawn: max 2 total radars per Phase1 beacon, within 64 blocks
			int radarSpawned = entity.getPersistentData().m_128451_("RadarSpawned");
			long nearbyRadars = _lvl.m_45976_(net.mcreator.astral.entity.AstralRadarEntity.class, new AABB(entity.m_20183_()).m_82400_(64.0D)).size();
			// Both limits must hold. RadarSpawned is a lifetime count, so destroyed radars are
			// never replaced past 2 per beacon.
			if (nearbyRadars < 2 && radarSpawned < 2) {
				double spawnAngle = random.m_188500_() * 2 * Math.PI;
				// Radars land 8 to 64 blocks out.
				double dist = 8 + random.m_188500_() * 56;
				int rx = entityX + (int) (Math.cos(spawnAngle) * dist);
				int rz = entityZ + (int) (Math.sin(spawnAngle) * dist);
				int ry = _lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rx, rz);
				net.mcreator.astral.entity.AstralRadarEntity radar = new net.mcreator.astral.entity.AstralRadarEntity(
					net.mcreator.astral.init.AstralModEntities.ASTRAL_RADAR.get(), _lvl);
				radar.m_6034_(rx + 0.5, ry, rz + 0.5);
				radar.m_6518_((ServerLevel) _lvl, _lvl.m_6436_(entity.m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
				_lvl.m_7967_(radar);
				entity.getPersistentData().m_128405_("RadarSpawned", radarSpawned + 1);
			}

			// Turret spawn: max 1 turret per Phase1 beacon, within 64 blocks
			int turretSpawned = entity.getPersistentData().m_128451_("TurretSpawned");
			long nearbyTurrets = _lvl.m_45976_(net.mcreator.astral.entity.AstralTurretEntity.class, new AABB(entity.m_20183_()).m_82400_(64.0D)).size();
			// The lifetime cap of 1 is the binding limit. The nearby cap of 3 only stops the spawn
			// when turrets from other sources already crowd the area.
			if (nearbyTurrets < 3 && turretSpawned < 1) {
				double spawnAngle = random.m_188500_() * 2 * Math.PI;
				// Turrets land in a ring 48 to 64 blocks out, farther than radars or irradiators.
				double dist = 48 + random.m_188500_() * 16;
				int tx = entityX + (int) (Math.cos(spawnAngle) * dist);
				int tz = entityZ + (int) (Math.sin(spawnAngle) * dist);
				int ty = _lvl.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
				net.mcreator.astral.entity.AstralTurretEntity turret = new net.mcreator.astral.entity.AstralTurretEntity(
					net.mcreator.astral.init.AstralModEntities.ASTRAL_TURRET.get(), _lvl);
				turret.m_6034_(tx + 0.5, ty, tz + 0.5);
				turret.m_6518_((ServerLevel) _lvl, _lvl.m_6436_(entity.m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
				_lvl.m_7967_(turret);
				entity.getPersistentData().m_128405_("TurretSpawned", turretSpawned + 1);
			}
		}

		// Ensure nearby Tear node exists
		net.mcreator.astral.utils.AstralInfectionUtils.ensureTearNearby(_lvl, entity.m_20183_());

		// Support area check within a 16 block radius
		net.mcreator.astral.utils.AstralInfectionUtils.checkSupportArea(_lvl, entity.m_20183_(), 16);

		// Every 6000 ticks (5 minutes), send astral mobs within 256 blocks back to this beacon
		{
			// Counts calls to this procedure, stored as a double. It is reset to 0 only when it
			// fires, so the recall repeats every 6000 calls.
			double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
			if (bTimer >= 6000) {
				entity.getPersistentData().m_128347_("BeaconTimer", 0);
				net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(entity.m_20183_()).m_82400_(256.0D);
				// Only mobs that isAstral accepts are redirected. Others in the box are left
				// alone.
				for (Mob mob : _lvl.m_6443_(Mob.class, searchBox, m -> net.mcreator.astral.utils.AstralInfectionUtils.isAstral(m))) {
					net.mcreator.astral.entity.ai.BeaconReturnGoal.setTarget(mob, entity.m_20183_());
				}
			} else {
				entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
			}
		}
	}
}
