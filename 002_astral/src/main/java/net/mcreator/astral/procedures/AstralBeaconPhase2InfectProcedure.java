/*
 * Runs each server tick for a phase-2 beacon entity. After Alignment reaches 750 and 3600 ticks
 * have passed since its own phase start, it removes itself and spawns a phase-3 beacon. Only
 * Alignment and a fresh PhaseStartTick are carried over. Until then it spreads infection over a
 * wider radius and at a higher rate than phase 1. It checks every 200 ticks whether to place a
 * single defensive turret, keeps a tear and a larger support area nearby, and repeats the
 * 6000-tick recall of astral mobs toward the beacon.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralTurretEntity;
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

public class AstralBeaconPhase2InfectProcedure {
	/**
	 * Rate 3 and radius 7 go to the five-argument infection tick, compared with 1 and 4 in phase
	 * 1.
	 */
	private static final int INFECTION_RATE = 3;
	private static final int INFECTION_RADIUS = 7;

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
		long phaseStart = entity.getPersistentData().m_128454_("PhaseStartTick");
		// A missing PhaseStartTick reads as 0, so it is stamped with the current game time on the
		// first tick.
		if (phaseStart == 0) {
			entity.getPersistentData().m_128356_("PhaseStartTick", _level.m_46467_());
			phaseStart = _level.m_46467_();
		}

		if (alignment >= 750 && (_level.m_46467_() - phaseStart) >= 3600) {
			entity.m_146870_();
			AstralBeaconPhase3Entity boss = new AstralBeaconPhase3Entity(AstralModEntities.ASTRAL_BEACON_PHASE_3.get(), _level);

			int surfaceY = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, entityX, entityZ);
			boss.m_6034_(entityX + 0.5, surfaceY, entityZ + 0.5);

			// FusionCount and InfectedCount are not copied, so the phase-3 beacon starts with only
			// Alignment and its own phase start time.
			boss.getPersistentData().m_128347_("Alignment", alignment);
			boss.getPersistentData().m_128356_("PhaseStartTick", _level.m_46467_());
			_level.m_7967_(boss);

			// Notify phase advance (Phase 2 -> Phase 3)
			AstralMod.onBeaconPhaseUp((ServerLevel) _level, boss, 2, 3);

			// Spawn a torpedo near the beacon
			AstralInfectionUtils.spawnTorpedoNearBeacon(_level, entity.m_20183_());

			_level.m_6263_(null, entityX, entityY, entityZ, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")), SoundSource.NEUTRAL, (float) 1.2, (float) 0.8);
			return;
		}

		AstralInfectionUtils.applyProximityAstralosis(_level, entity.m_20183_(), entity);
		AstralInfectionUtils.tickBeaconInfection(_level, new BlockPos(entityX, entityY, entityZ), INFECTION_RATE, INFECTION_RADIUS, entity);

		// Defense
		if ((entity.f_19797_ + entity.m_19879_()) % 200 == 0) {
			int turretCount = entity.getPersistentData().m_128451_("TurretSpawned");
			long turretsNearby = _level.m_45976_(AstralTurretEntity.class, new AABB(entity.m_20183_()).m_82400_(32)).size();
			// A turret spawns only when none is within 32 blocks and TurretSpawned is still 0, so
			// at most one turret is ever placed by this beacon. It lands 24 to 32 blocks away on
			// the surface, e.g. angle π/2 and dist 24 gives tz = entityZ + 24.
			if (turretsNearby < 1 && turretCount < 1) {
				double angle = random.m_188500_() * 2.0 * Math.PI;
				double dist = 24.0 + random.m_188500_() * 8.0;
				int tx = entityX + (int) (Math.cos(angle) * dist);
				int tz = entityZ + (int) (Math.sin(angle) * dist);
				int ty = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
				AstralTurretEntity turret = new AstralTurretEntity(AstralModEntities.ASTRAL_TURRET.get(), _level);
				turret.m_6034_(tx + 0.5, ty, tz + 0.5);
				turret.m_6518_((ServerLevel) _level, _level.m_6436_(entity.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
				_level.m_7967_(turret);
				entity.getPersistentData().m_128405_("TurretSpawned", turretCount + 1);
			}
		}

		AstralInfectionUtils.ensureTearNearby(_level, entity.m_20183_());

		// Support Area Check
		AstralInfectionUtils.checkSupportArea(_level, entity.m_20183_(), 8);

		// Global Sync every 5 minutes
		double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
		// The same 6000-tick BeaconTimer as phase 1: on reset, astral mobs within 256 blocks are
		// given this beacon's position as their return target.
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
