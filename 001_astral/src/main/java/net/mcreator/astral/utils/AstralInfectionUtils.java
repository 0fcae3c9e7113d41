package net.mcreator.astral.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.mcreator.astral.block.AstralVineBlock;
import net.mcreator.astral.entity.AstralSingularityEntity;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralInfectionUtils {

	/**
	 * Keys decide eligibility everywhere: the stepOnTumor neighbour scan, beam impacts and
	 * infectBlock all test containsKey. Several keys share one target state. Every entry calls
	 * get() on a registry object, so this class must not load before the mod blocks are
	 * registered.
	 */
	public static final Map<Block, BlockState> INFECTION_MAP = new HashMap<>();

	static {
		INFECTION_MAP.put(Blocks.f_50440_, AstralModBlocks.ASTRAL_GRASS.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50493_, AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50069_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_49999_, AstralModBlocks.ASTRAL_LOG.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50050_, AstralModBlocks.ASTRAL_LEAVES.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_49992_, AstralModBlocks.ASTRAL_SAND.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_152550_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());

		// Transform all stone variants to Astral Stone
		INFECTION_MAP.put(Blocks.f_50652_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50334_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50122_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50228_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50222_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50223_, AstralModBlocks.ASTRAL_STONE.get().m_49966_());

		// Convert other blocks to dirt
		INFECTION_MAP.put(Blocks.f_49994_, AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50129_, AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50546_, AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50599_, AstralModBlocks.ASTRAL_DIRT.get().m_49966_());

		INFECTION_MAP.put(Blocks.f_50195_, AstralModBlocks.ASTRAL_GRASS.get().m_49966_());
	}

	/**
	 * Checks if an entity belongs to the "astral" mod namespace
	 */
	public static boolean isAstral(Entity entity) {
		if (entity == null)
			return false;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (id == null)
			return false;
		// Any entity type registered under the astral namespace counts, whatever its class.
		return "astral".equals(id.m_135827_());
	}

	/**
	 * Checks if entity is a player or villager
	 */
	public static boolean isPlayerOrVillager(Entity entity) {
		return entity instanceof Player || entity instanceof Villager;
	}

	/**
	 * Checks if an entity can be infected by astral growth
	 */
	public static boolean canBeInfected(Entity entity) {
		// Exclude astral entities
		if (entity == null || isAstral(entity))
			return false;

		// Only infect living entities
		if (!(entity instanceof LivingEntity))
			return false;

		// Infect players, villagers, and animals
		return entity instanceof Player
				|| entity instanceof Villager
				|| entity instanceof Animal;
	}

	/**
	 * Core logic for stepping on an Astral Tumor
	 */
	public static void stepOnTumor(Level level, BlockPos pos, Entity entity) {
		// Infection and removal are done only on the server side.
		if (entity == null || level.f_46443_)
			return;

		if (isAstral(entity)) {
			return; // Astral entities are immune and cannot infect the ground
		}

		// 1. Destroy this tumor
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

		// 2. Try Infect neighbors
		RandomSource rand = level.m_213780_();
		ArrayList<BlockPos> potentialTargets = new ArrayList<>();

		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0)
						continue;
					BlockPos target = pos.m_7918_(dx, dy, dz);
					BlockState state = level.m_8055_(target);
					if (INFECTION_MAP.containsKey(state.m_60734_())) {
						potentialTargets.add(target);
					}
				}
			}
		}

		// The shuffle uses a java.util.Random seeded from the level's random source, so the order
		// follows that source. At most 5 of the up to 26 neighbours are converted.
		Collections.shuffle(potentialTargets, new Random(rand.m_188505_()));
		int infectLimit = Math.min(5, potentialTargets.size());

		for (int i = 0; i < infectLimit; i++) {
			infect(level, potentialTargets.get(i));
			checkSupport(level, potentialTargets.get(i));
		}

		// 3. Astralosis Effect (Only for Living Entities)
		if (entity instanceof LivingEntity living) {
			// The effect lasts 200 ticks (10 seconds at 20 ticks per second) at amplifier 0.
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
		}
	}

	/**
	 * All inside one universal infection method
	 * Will try to replace block with corresponding Astral block based on INFECTION_MAP
	 * 
	 * @param world
	 * @param blockPos
	 * @return boolean indicating success
	 */
	public static boolean infect(LevelAccessor world, BlockPos blockPos) {
		BlockState current = world.m_8055_(blockPos);
		Block block = current.m_60734_();

		// These two blocks are tested before the map lookup so that 15% of them become the purple
		// variant. Their map entries still matter, because other callers test containsKey.
		if (block == Blocks.f_50440_ || block == Blocks.f_50195_) {
			BlockState target = world.m_213780_().m_188500_() < 0.15
					? AstralModBlocks.ASTRAL_PURPLE_GRASS.get().m_49966_()
					: AstralModBlocks.ASTRAL_GRASS.get().m_49966_();

			world.m_7731_(blockPos, target, 3);
			return true;
		}

		BlockState target = INFECTION_MAP.get(block);
		if (target != null) {
			world.m_7731_(blockPos, target, 3);
			return true;
		}

		return false;
	}

	/**
	 * All inside one universal infection method but will make up to N attempts to infect neighboring blocks if the initial block is not valid for infection 
	 * 
	 * @param world level accessor
	 * @param blockPos initial block position to try infecting
	 * @param maxRetries number of additional attempts to infect neighboring blocks
	 * @return boolean indicating success
	 */
	public static boolean infectSkip(LevelAccessor world, BlockPos blockPos, int maxRetries) {
		// 1. Try the requested block first
		if (infect(world, blockPos)) {
			return true;
		}

		// 2. If that failed, try 'maxRetries' random neighbors
		for (int i = 0; i < maxRetries; i++) {
			// Get random neighbor (including diagonals/vertical)
			BlockPos neighbor = blockPos.m_7918_(
					world.m_213780_().m_188503_(3) - 1,
					world.m_213780_().m_188503_(3) - 1,
					world.m_213780_().m_188503_(3) - 1);

			// Don't re-try the same original pos if random picks (0,0,0)
			if (!neighbor.equals(blockPos)) {
				// Offsets are drawn independently, so a neighbour can be retried. A (0,0,0) draw,
				// 1 chance in 27, still uses up an attempt. With maxRetries 0, only the original
				// block is tried.
				if (infect(world, neighbor)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Infects the block and has a chance to blossom an Astral Tumor on top, or spawn Astral Vine (Standard or Baby)
	 */
	public static boolean infectWithTumor(LevelAccessor world, BlockPos blockPos, double tumorChance) {
		if (!infect(world, blockPos))
			return false;

		placeTumorAbove(world, blockPos, tumorChance);

		return true;
	}

	private static void placeTumorAbove(LevelAccessor world, BlockPos blockPos, double tumorChance) {
		BlockPos abovePos = blockPos.m_7494_();

		// An occupied abovePos skips the tumor, vine and singularity rolls alike.
		if (!world.m_8055_(abovePos).m_60795_()) {
			return;
		}

		RandomSource rand = world.m_213780_();

		if (rand.m_188500_() < tumorChance) {
			double chance = rand.m_188500_();

			// The thresholds are cumulative fractions of 29: 1/29, 5/29 and 13/29. That gives
			// weights 1, 4, 8 and 16.
			if (chance < 0.034482758620689655) {
				// 3.4% (1/29): Singularity Tumor
				world.m_7731_(abovePos, AstralModBlocks.SINGULARITY_TUMOR.get().m_49966_(), 3);
				checkSupport(world, abovePos);
			} else if (chance < 0.1724137931034483) {
				// 13.8% (4/29): Repulsive Tumor
				world.m_7731_(abovePos, AstralModBlocks.REPULSIVE_TUMOR.get().m_49966_(), 3);
				checkSupport(world, abovePos);
			} else if (chance < 0.4482758620689655) {
				// 27.6% (8/29): Astral Growth
				world.m_7731_(abovePos, AstralModBlocks.ASTRAL_GROWTH.get().m_49966_(), 3);
				checkSupport(world, abovePos);
			} else {
				// 55.2% (Remaining 16/29): Astral Tumor
				world.m_7731_(abovePos, AstralModBlocks.ASTRAL_TUMOR.get().m_49966_(), 3);
				checkSupport(world, abovePos);
			}
		}

		// Attempt to spawn Vine (Separate from Tumor)
		trySpawnVine(world, abovePos);

		// Attempt to spawn Astral Singularity two blocks above the infected block
		// 2% chance per infection step
		if (rand.m_188500_() < 0.02) {
			if (world instanceof Level) {
				Level level = (Level) world;
				if (!level.m_5776_()) {
					BlockPos spawnPos = blockPos.m_6630_(2);

					// Check if spawn position is valid (Air)
					if (level.m_8055_(spawnPos).m_60795_()) {
						// Check if supported (not floating)
						BlockPos below = spawnPos.m_7495_();
						// abovePos was air on entry, so this support check passes only if this
						// call placed a supporting block at abovePos.
						if (level.m_8055_(below).m_280296_()) {
							AstralSingularityEntity singularity = new AstralSingularityEntity(
									(EntityType<AstralSingularityEntity>) AstralModEntities.ASTRAL_SINGULARITY.get(), level);
							singularity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
							level.m_7967_(singularity);
						}
					}
				}
			}
		}
	}

	public static void trySpawnVine(LevelAccessor world, BlockPos pos) {
		// 1.5% chance for vine to spawn
		if (world.m_213780_().m_188500_() < 0.015) {
			// Must be air and exposed to air
			if (world.m_8055_(pos).m_60795_() && isExposedToAir(world, pos)) {

				// Must not stack vines or spawn near vines
				if (world.m_8055_(pos.m_7495_()).m_60713_(AstralModBlocks.ASTRAL_VINE.get()))
					return;

				// Check 3x3 area for other vines
				for (int dx = -1; dx <= 1; dx++) {
					for (int dz = -1; dz <= 1; dz++) {
						// The 3x3 ring at the same height includes pos itself, which is already
						// known to be air.
						if (world.m_8055_(pos.m_7918_(dx, 0, dz)).m_60713_(AstralModBlocks.ASTRAL_VINE.get())) {
							return;
						}
					}
				}

				// New vines are always placed with BABY set to true.
				world.m_7731_(pos, AstralModBlocks.ASTRAL_VINE.get().m_49966_().m_61124_(AstralVineBlock.BABY, true), 3);
			}
		}
	}

	private static boolean isExposedToAir(LevelAccessor world, BlockPos pos) {
		return world.m_8055_(pos.m_122012_()).m_60795_() ||
				world.m_8055_(pos.m_122019_()).m_60795_() ||
				world.m_8055_(pos.m_122024_()).m_60795_() ||
				world.m_8055_(pos.m_122029_()).m_60795_() ||
				world.m_8055_(pos.m_7494_()).m_60795_();
	}

	public static void trySpawnHatchery(LevelAccessor world, BlockPos pos, double chance) {
		if (world.m_213780_().m_188500_() < chance) {
			BlockPos abovePos = pos.m_7494_();
			if (world.m_8055_(abovePos).m_60795_()) {
				world.m_7731_(abovePos, AstralModBlocks.ASTRAL_HATCHERY.get().m_49966_(), 3);
				checkSupport(world, abovePos);
			}
		}
	}

	public static void checkSupport(LevelAccessor world, BlockPos pos) {
		if (world instanceof Level) {
			Level level = (Level) world;
			if (!level.m_5776_()) {
				// Wrapper to check support for supported blocks
				BlockState state = level.m_8055_(pos);
				Block block = state.m_60734_();

				// Only these block types are ever removed. Any other block at pos is left alone
				// whatever is below it.
				if (block == AstralModBlocks.ASTRAL_TUMOR.get() ||
						block == AstralModBlocks.REPULSIVE_TUMOR.get() ||
						block == AstralModBlocks.SINGULARITY_TUMOR.get() ||
						block == AstralModBlocks.ASTRAL_GROWTH.get() ||
						block == AstralModBlocks.ASTRAL_HATCHERY.get() ||
						block == AstralModBlocks.ASTRAL_PORTAL.get() ||
						block == AstralModBlocks.ASTRAL_TEAR.get()) {

					// Check if block below is solid enough to support
					BlockPos below = pos.m_7495_();
					BlockState belowState = level.m_8055_(below);

					if (!belowState.m_280296_()) {
						// The false argument is passed to the break call, so removal uses the same
						// call for every listed type.
						level.m_46961_(pos, false);
					}
				}
			}
		}
	}

	public static void trySpawnTear(Level level, BlockPos pos) {
		// 0.5% chance
		if (level.m_213780_().m_188500_() < 0.005) {
			// Find valid spawn spot (nearby)
			int range = 4;
			int dx = level.m_213780_().m_188503_(range * 2 + 1) - range;
			int dz = level.m_213780_().m_188503_(range * 2 + 1) - range;

			BlockPos spawnPos = pos.m_7918_(dx, 0, dz);

			// Must be air and have support
			if (level.m_8055_(spawnPos).m_60795_()) {
				BlockPos below = spawnPos.m_7495_();
				if (level.m_8055_(below).m_280296_()) {
					level.m_7731_(spawnPos, AstralModBlocks.ASTRAL_TEAR.get().m_49966_(), 3);
				}
			}
		}
	}

	private static int countBlockNearby(Level level, BlockPos center, net.minecraft.world.level.block.Block block, int range) {
		int count = 0;
		// Box scan
		for (BlockPos check : BlockPos.m_121940_(center.m_7918_(-range, -range, -range), center.m_7918_(range, range, range))) {
			if (level.m_8055_(check).m_60713_(block)) {
				count++;
			}
		}
		return count;
	}

	public static void trySpawnPortal(Level level, BlockPos pos) {
		// 0.3% chance (slightly rarer than Tear)
		if (level.m_213780_().m_188500_() < 0.003) {
			// Check limit: Max 4 portals in 32 blocks
			if (countBlockNearby(level, pos, AstralModBlocks.ASTRAL_PORTAL.get(), 32) >= 4)
				return;

			int range = 4;
			// Offsets are -4..4 on X and Z, with the same Y as pos.
			int dx = level.m_213780_().m_188503_(range * 2 + 1) - range;
			int dz = level.m_213780_().m_188503_(range * 2 + 1) - range;

			BlockPos spawnPos = pos.m_7918_(dx, 0, dz);

			if (level.m_8055_(spawnPos).m_60795_()) {
				BlockPos below = spawnPos.m_7495_();
				if (level.m_8055_(below).m_280296_()) {
					level.m_7731_(spawnPos, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
				}
			}

		}
	}

	/**
	 * Check blocks in radius and break them if they have no support
	 * 
	 * @param level
	 * @param center position to check around
	 * @param radius radius to check around the center (e.g. 1 for 3x3x3 area)
	 */
	public static void checkSupportArea(Level level, BlockPos center, int radius) {
		if (level.m_5776_())
			return;

		// radius 1 gives 27 checks and radius 2 gives 125. Each goes through checkSupport's type
		// filter.
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos targetPos = center.m_7918_(x, y, z);
					checkSupport(level, targetPos);
				}
			}
		}
	}

	/**
	 * Ensures a Tear exists in the area. If fewer than 3 Tears exist in 10 blocks,
	 * tries to spawn one nearby.
	 */
	public static void ensureTearNearby(Level level, BlockPos center) {
		int range = 10;
		int count = countBlockNearby(level, center, AstralModBlocks.ASTRAL_TEAR.get(), range);

		// Nothing is rolled here, so below 3 Tears every call tries up to 5 spots.
		if (count >= 3)
			return;

		for (int i = 0; i < 5; i++) {
			int r = 3;
			// dx and dz are each in ±1..±3 and never 0, so the centre row and column are never
			// chosen. Sampling stops at the first Tear placed.
			int dx = level.f_46441_.m_188503_(r) + 1;
			int dz = level.f_46441_.m_188503_(r) + 1;
			if (level.f_46441_.m_188499_())
				dx = -dx;
			if (level.f_46441_.m_188499_())
				dz = -dz;

			BlockPos spawnPos = center.m_7918_(dx, 0, dz);

			if (level.m_8055_(spawnPos).m_60795_()) {
				// Check Support
				BlockPos below = spawnPos.m_7495_();
				if (level.m_8055_(below).m_280296_()) {
					level.m_7731_(spawnPos, AstralModBlocks.ASTRAL_TEAR.get().m_49966_(), 3);
					return;
				}
			}
		}
	}

	/**
	 * Unified Beam Logic (Multi-Volley)
	 * Supports multiple independent projectiles (Volleys).
	 * 
	 * @param level World level
	 * @param origin Start position (Entity center or Tumor pos)
	 * @param entity Entity to store NBT data on
	 * @param particlesPerVolley Number of beams per volley
	 * @param beamInterval Time between volleys
	 * @param infectionRadius Max distance
	 */
	public static void tickBeamVolley(Level level, BlockPos origin, Entity entity, int particlesPerVolley, int beamInterval, int infectionRadius) {
		if (level.m_5776_())
			return;

		ServerLevel sWorld = (ServerLevel) level;
		// This is a fresh unseeded generator on each call, independent of the level's random
		// source.
		java.util.Random random = new java.util.Random();

		// 1. Process Active Beams (Time -> Impact)
		String PFX = "Beam";

		// Beam state lives in the entity's persistent data under keys Beam_<i>_X/Y/Z/Timer/Total,
		// plus BeamCount and BeamCooldown. The same entity must be passed on every tick.
		int activeCount = entity.getPersistentData().m_128451_(PFX + "Count");
		if (activeCount > 0) {
			int impactCount = 0;
			for (int i = 0; i < activeCount; i++) {
				// NBT Keys: Beam_idx_Timer, etc.
				int timer = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Timer");

				if (timer <= 0) {
					// Impact!
					int tx = entity.getPersistentData().m_128451_(PFX + "_" + i + "_X");
					int ty = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Y");
					int tz = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Z");

					BlockPos targetPos = new BlockPos(tx, ty, tz);
					Block currentBlock = level.m_8055_(targetPos).m_60734_();

					// A beam landing on a block that is not a map key is still consumed and
					// counted as an impact.
					if (INFECTION_MAP.containsKey(currentBlock)) {
						infectWithTumor(level, targetPos, 0.05);
						trySpawnHatchery(level, targetPos, 0.01);
					}
					impactCount++;
					entity.getPersistentData().m_128405_(PFX + "_" + i + "_Timer", -1);
				} else {
					// Position along the "Falling Arc"
					// Progress is derived from the stored "Beam_idx_Total" and the remaining timer.

					int total = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Total");
					// Progress 0 (start) -> 1 (end)
					// timer goes from Total down to 1. 0 is impact.
					// If total=20, timer=20 => prog~0.0
					// timer=1 => prog~0.95
					double prog = 1.0 - ((double) timer / total);

					int tx = entity.getPersistentData().m_128451_(PFX + "_" + i + "_X");
					int ty = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Y");
					int tz = entity.getPersistentData().m_128451_(PFX + "_" + i + "_Z");

					double ox = origin.m_123341_() + 0.5;
					double oy = origin.m_123342_() + 1.0;
					double oz = origin.m_123343_() + 0.5;

					double tcx = tx + 0.5;
					double tcy = ty + 0.5;
					double tcz = tz + 0.5;

					// Arc Height
					double height = 8.0;

					double cx = ox + (tcx - ox) * prog;
					double cz = oz + (tcz - oz) * prog;

					double cy = oy + (tcy - oy) * prog + height * Math.sin(prog * Math.PI);

					entity.getPersistentData().m_128405_(PFX + "_" + i + "_Timer", timer - 1);
				}
			}

			// Scavenge / Pack
			if (impactCount > 0) {
				// Only beams that already hit this tick are subtracted. Survivors are copied down
				// to indices 0..newCount-1, and entries past the new count are left in the data
				// but ignored, because every loop is bounded by the stored count.
				int newCount = activeCount - impactCount;
				int writeIdx = 0;
				// Pack Keys
				for (int j = 0; j < activeCount; j++) {
					int t = entity.getPersistentData().m_128451_(PFX + "_" + j + "_Timer");
					if (t >= 0) {
						// Keep
						entity.getPersistentData().m_128405_(PFX + "_" + writeIdx + "_X", entity.getPersistentData().m_128451_(PFX + "_" + j + "_X"));
						entity.getPersistentData().m_128405_(PFX + "_" + writeIdx + "_Y", entity.getPersistentData().m_128451_(PFX + "_" + j + "_Y"));
						entity.getPersistentData().m_128405_(PFX + "_" + writeIdx + "_Z", entity.getPersistentData().m_128451_(PFX + "_" + j + "_Z"));
						entity.getPersistentData().m_128405_(PFX + "_" + writeIdx + "_Timer", t);
						entity.getPersistentData().m_128405_(PFX + "_" + writeIdx + "_Total", entity.getPersistentData().m_128451_(PFX + "_" + j + "_Total"));
						writeIdx++;
					}
				}
				entity.getPersistentData().m_128405_(PFX + "Count", newCount);
			}
			// While any beam is in flight the cooldown is not decremented, so beamInterval counts
			// only from the tick the last beam is removed.
			return;
		} // End If Active

		// 2. Check Initiation (Cooldown -> Spawn Volley)
		int cooldown = entity.getPersistentData().m_128451_(PFX + "Cooldown");
		if (cooldown > 0) {
			entity.getPersistentData().m_128405_(PFX + "Cooldown", cooldown - 1);
			return;
		}

		// 3. New Volley Generation
		// We simulate a circular launch by spreading targets 360 degrees around.

		int MIN_RANGE = 1;
		int MAX_RANGE = infectionRadius;

		for (int i = 0; i < particlesPerVolley; i++) {
			// Random angle
			double angle = random.nextDouble() * 2.0 * Math.PI;
			// Random distance along the flat ground
			int distance = MIN_RANGE + random.nextInt(MAX_RANGE - MIN_RANGE + 1);

			// The casts truncate toward zero, so the landing offset can be shorter than distance.
			// At 45 degrees and distance 3, each axis gets 2 rather than 2.12.
			int tx = origin.m_123341_() + (int) (Math.cos(angle) * distance);
			int tz = origin.m_123343_() + (int) (Math.sin(angle) * distance);
			// Find Ground Y at this random spot
			int ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);

			// Sanity Offset (Entity Y vs Target Y)
			// If grounded entity, origin Y should be roughly ground level.
			// If the target is wildly different (e.g. cliff), we cap it.
			if (Math.abs(ty - origin.m_123342_()) > 10) {
				// Past a 10-block height difference the beam targets the origin's Y at that
				// column, which may be air or inside terrain. Impact then infects only if that
				// block is a map key.
				ty = origin.m_123342_(); // Snap to entity level to prevent beaming far up/down cliffs
			}

			// Store Beam Data
			// Varying Speed
			double speed = 1.0 + (random.nextDouble() * 0.5);
			// Speed is in [1.0, 1.5), so a 12-block beam takes 8 to 12 ticks. Short beams can
			// round to 0 (distance 1, speed 1.4), and the floor of 1 keeps Total above zero for
			// the progress division.
			int duration = Math.max(1, (int) (distance / speed)); // Ticks

			entity.getPersistentData().m_128405_(PFX + "_" + i + "_X", tx);
			entity.getPersistentData().m_128405_(PFX + "_" + i + "_Y", ty);
			entity.getPersistentData().m_128405_(PFX + "_" + i + "_Z", tz);
			entity.getPersistentData().m_128405_(PFX + "_" + i + "_Timer", duration);
			entity.getPersistentData().m_128405_(PFX + "_" + i + "_Total", duration);
		}

		entity.getPersistentData().m_128405_(PFX + "Count", particlesPerVolley);
		entity.getPersistentData().m_128405_(PFX + "Cooldown", beamInterval);
	}

	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity entity) {
		tickBeaconInfection(level, origin, blocksPerSecond, radius, entity, false);
	}

	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity entity, boolean infectAll) {
		if (level.m_5776_())
			return;

		String KEY = "InfectionCounter";
		// The fractional remainder is stored back so that rates below 20 carry over between ticks.
		// With blocksPerSecond 10, the counter reaches 20 every second tick, which gives 10
		// infections per second.
		float counter = entity.getPersistentData().m_128457_(KEY);

		// Accumulate the math
		counter += blocksPerSecond;

		// Called every tick: each 20 accumulated points infect one block,
		// so blocksPerSecond blocks are infected per second on average.
		while (counter >= 20.0f) {
			counter -= 20.0f;
			// Pass through the infectAll flag to the infection logic
			infectRandomSurfaceBlock(level, origin, radius, infectAll);
		}

		entity.getPersistentData().m_128350_(KEY, counter);
	}

	private static void infectRandomSurfaceBlock(Level level, BlockPos center, int radius) {
		infectRandomSurfaceBlock(level, center, radius, false);
	}

	private static void infectRandomSurfaceBlock(Level level, BlockPos center, int radius, boolean convertAll) {
		// If all 40 samples miss, the 20 points already taken from the counter are not returned,
		// so that infection is lost.
		int attempts = 40; // How hard it tries to find a spot

		for (int i = 0; i < attempts; i++) {
			// Random X and Z within the saved 'radius'
			int x = center.m_123341_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
			int z = center.m_123343_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;

			// Random Y within the radius
			int y = center.m_123342_() + (level.f_46441_.m_188503_(radius * 2 + 1) - radius);

			// Clamp Y so we don't look outside the world height limits
			y = Math.max(level.m_141937_() + 1, Math.min(y, level.m_151558_() - 1));

			BlockPos target = new BlockPos(x, y, z);
			BlockState state = level.m_8055_(target);

			// RULE: Target must be a SOLID block.
			if (!state.m_60795_() && state.m_280296_()) {
				if (infectBlock(level, target, convertAll)) {
					return; // Success! Stop searching for this cycle.
				}
			}
		}
	}

	private static boolean infectBlock(Level level, BlockPos pos, boolean convertAll) {
		BlockState current = level.m_8055_(pos);
		Block block = current.m_60734_();

		// 1. Blocks covered by the infection map
		if (INFECTION_MAP.containsKey(block)) {
			infectWithTumor(level, pos, 0.05); // 5% tumor chance
			trySpawnHatchery(level, pos, 0.01); // 1% hatchery chance
			return true;
		}

		// 2. If we hit a solid block that isn't in the infection map
		// AND 'convertAll' is true -> Turn it into Astral Stone.
		if (convertAll && current.m_280296_()) {
			// Replace any solid block with Astral Stone
			level.m_7731_(pos, AstralModBlocks.ASTRAL_STONE.get().m_49966_(), 3);
			// Try to put a tumor on top to keep the spread aesthetic
			placeTumorAbove(level, pos, 0.05);
			trySpawnHatchery(level, pos, 0.01);
			return true;
		}

		return false;
	}

}
