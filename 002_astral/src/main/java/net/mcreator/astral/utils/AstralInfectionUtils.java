/*
 * Spreads an "astral" infection through the world. A static table maps ordinary blocks to infected
 * replacement states, and helpers swap blocks, stack tumour-like decoration on top, spawn mod
 * entities and break decoration that has lost its support. Callers pass a level plus a position or
 * entity. Several entry points expect to run every tick and gate themselves on the game time or on
 * random rolls. Progress between ticks lives in the entity's persistent data: float accumulators
 * for beacon infection, and a compacted array of in-flight beam targets for volleys. Most paths go
 * through INFECTION_MAP, then infect or infectBlock, then placeTumorAbove, then checkSupport.
 */
package net.mcreator.astral.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.astral.entity.AstralSingularityEntity;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds no instance state; every member is static, and the two tables are filled when the class
 * initialises.
 */
public class AstralInfectionUtils {

	/**
	 * Keys are vanilla blocks and values are default states of the mod's infected blocks, so any
	 * properties of the replaced block are dropped. Several keys share one value. Membership is
	 * also the "is this infectable" test in stepOnTumor, tickBeamVolley and infectBlock. For the
	 * two keys infect special-cases, the stored value is never read by infect, but the key must
	 * stay here or those two blocks stop counting as infectable. The map is public and mutable.
	 */
	public static final Map<Block, BlockState> INFECTION_MAP = new HashMap<>();

	/**
	 * Lists the same seven blocks checkSupport compares against. It is used only by
	 * checkSupportArea as a cheap filter before calling checkSupport. The registry objects are
	 * resolved once, when the class initialises.
	 */
	private static final java.util.Set<Block> SUPPORTED_DECOR_BLOCKS = java.util.Set.of(
			AstralModBlocks.ASTRAL_TUMOR.get(),
			AstralModBlocks.REPULSIVE_TUMOR.get(),
			AstralModBlocks.SINGULARITY_TUMOR.get(),
			AstralModBlocks.ASTRAL_GROWTH.get(),
			AstralModBlocks.ASTRAL_HATCHERY.get(),
			AstralModBlocks.ASTRAL_PORTAL.get(),
			AstralModBlocks.ASTRAL_TEAR.get());

	static {
		// Holds eighteen distinct keys, so no put overwrites an earlier one. ASTRAL_STONE and
		// ASTRAL_DIRT each absorb several different vanilla blocks.
		INFECTION_MAP.put(Blocks.f_50440_,        AstralModBlocks.ASTRAL_GRASS.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50493_,         AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50069_,        AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_49999_,          AstralModBlocks.ASTRAL_LOG.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50050_,       AstralModBlocks.ASTRAL_LEAVES.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_49992_,         AstralModBlocks.ASTRAL_SAND.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_152550_,   AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50652_,     AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50334_,        AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50122_,        AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50228_,       AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50222_,         AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50223_,       AstralModBlocks.ASTRAL_STONE.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_49994_,          AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50129_,          AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50546_,     AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50599_,        AstralModBlocks.ASTRAL_DIRT.get().m_49966_());
		INFECTION_MAP.put(Blocks.f_50195_,           AstralModBlocks.ASTRAL_GRASS.get().m_49966_());
	}

	// ─── Clasificación de entidades ──────────────────────────────────────────

	public static boolean isAstral(Entity entity) {
		if (entity == null) return false;
		// Classifies an entity by its type's registry key rather than its class. It compares
		// m_135827_ of the key with the literal "astral". A type with no key counts as non-astral.
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (key == null) return false;
		return "astral".equals(key.m_135827_());
	}

	/**
	 * instanceof is false for null, so a null entity yields false without a separate check.
	 */
	public static boolean isPlayerOrVillager(Entity entity) {
		return entity instanceof Player || entity instanceof Villager;
	}

	/**
	 * Solo jugadores, villagers y animales vivos que no sean astrales pueden infectarse.
	 */
	public static boolean canBeInfected(Entity entity) {
		// The astral check runs first, so an astral animal or villager is rejected even though it
		// would otherwise pass the class test. Non-living entities always return false.
		if (entity == null || isAstral(entity)) return false;
		if (entity instanceof LivingEntity) {
			return entity instanceof Player || entity instanceof Villager || entity instanceof Animal;
		}
		return false;
	}

	// ─── Infección al pisar un tumor ──────────

	/**
	 * Elimina el tumor e infecta hasta 5 bloques vecinos (3x3x3 - 1) al azar
	 */
	public static void stepOnTumor(Level level, BlockPos tumorPos, Entity entity) {
		// A null entity, or a level with f_46443_ set, leaves the tumor and its surroundings
		// untouched.
		if (entity == null || level.f_46443_) return;
		// An astral entity neither removes the tumour nor spreads infection nor receives the
		// effect.
		if (isAstral(entity)) return;

		// The tumour is replaced before the neighbour scan. This removal happens even when no
		// neighbour turns out to be infectable.
		level.m_7731_(tumorPos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);

		RandomSource rand = level.m_213780_();

		// Gathers up to 26 positions (the 3x3x3 cube minus the centre) whose block is currently a
		// key of INFECTION_MAP. Already-infected neighbours are not keys and are ignored.
		java.util.ArrayList<BlockPos> adjacentBlocks = new java.util.ArrayList<>();
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0) continue;

					BlockPos checkPos = tumorPos.m_7918_(dx, dy, dz);
					BlockState checkState = level.m_8055_(checkPos);

					if (INFECTION_MAP.containsKey(checkState.m_60734_())) {
						adjacentBlocks.add(checkPos);
					}
				}
			}
		}

		// Shuffling with a java.util.Random seeded from the level's RandomSource keeps the choice
		// tied to the level's random stream. Taking a prefix of the shuffled list then gives a
		// uniform random subset.
		java.util.Collections.shuffle(adjacentBlocks, new java.util.Random(rand.m_188505_()));

		// Caps the spread at five. With 8 candidates, 5 random ones are infected; with 3, all 3
		// are; with 0, none are, but the entity still receives the effect below.
		int toInfect = Math.min(5, adjacentBlocks.size());
		for (int i = 0; i < toInfect; i++) {
			BlockPos pos = adjacentBlocks.get(i);
			infect(level, pos);
			checkSupport(level, pos);
		}

		// A non-living entity still triggers removal and spread but gets no effect. Living ones
		// get ASTRALOSIS for 200 ticks at amplifier 0.
		if (entity instanceof LivingEntity living) {
			living.m_7292_(new MobEffectInstance(
					AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
		}
	}

	// ─── Infección por bloque ─────────────────────────────────────────────────

	public static boolean infect(LevelAccessor world, BlockPos pos) {
		// Returns true only when a block was actually placed. Any block that is neither
		// special-cased nor a map key, including already-infected ones, leaves the world unchanged
		// and returns false.
		BlockState current = world.m_8055_(pos);
		Block block = current.m_60734_();
		if (block == Blocks.f_50440_ || block == Blocks.f_50195_) {
			// One double roll picks the variant: below 0.15 gives purple grass, otherwise normal
			// astral grass. A roll of 0.10 gives purple and 0.40 gives normal, so about 15% of
			// converted grass is purple.
			BlockState replacement = world.m_213780_().m_188500_() < 0.15
					? AstralModBlocks.ASTRAL_PURPLE_GRASS.get().m_49966_()
					: AstralModBlocks.ASTRAL_GRASS.get().m_49966_();
			world.m_7731_(pos, replacement, 3);
			return true;
		}
		// A null result means the block is not in the table, which is the non-infectable case.
		BlockState replacement = INFECTION_MAP.get(block);
		if (replacement != null) {
			world.m_7731_(pos, replacement, 3);
			return true;
		}
		return false;
	}

	/**
	 * Infecta un bloque en el alcance: si ese bloque no se puede infectar intenta con un vecino.
	 * Se llama infect() en el bloque objetivo y si falla reintenta en posiciones adyacentes.
	 * No propaga más de {@code maxRetries} intentos para evitar lag.
	 */
	public static boolean infectSkip(LevelAccessor world, BlockPos originTarget, int maxRetries) {
		// Intentar el objetivo directo primero
		if (infect(world, originTarget)) return true;
		// Intentar posiciones vecinas
		for (int i = 0; i < maxRetries; i++) {
			// Each axis offset is drawn from {-1, 0, 1}, giving 27 equally likely outcomes. The
			// one that equals the origin is discarded but still uses up a retry, and the same
			// neighbour can be drawn more than once. A maxRetries of zero or less tries only the
			// origin.
			BlockPos skip = originTarget.m_7918_(world.m_213780_().m_188503_(3) - 1,
					world.m_213780_().m_188503_(3) - 1,
					world.m_213780_().m_188503_(3) - 1);
			if (!skip.equals(originTarget) && infect(world, skip)) return true;
		}
		return false;
	}

	// ─── Infección con tumor encima ──────────────────────────────

	public static boolean infectWithTumor(LevelAccessor world, BlockPos pos, double tumorChance) {
		// Uses the common tumour table (allowRare false).
		return infectWithTumor(world, pos, tumorChance, false);
	}

	public static boolean infectWithTumor(LevelAccessor world, BlockPos pos, double tumorChance, boolean allowRare) {
		// Decoration is attempted only after a successful conversion. On failure nothing is placed
		// and false is returned.
		if (!infect(world, pos)) return false;
		placeTumorAbove(world, pos, tumorChance, allowRare);
		return true;
	}

	private static void placeTumorAbove(LevelAccessor world, BlockPos pos, double tumorChance) {
		placeTumorAbove(world, pos, tumorChance, false);
	}

	private static void placeTumorAbove(LevelAccessor world, BlockPos pos, double tumorChance, boolean allowRare) {
		BlockPos above = pos.m_7494_();
		// The space above must pass m_60795_. Otherwise the method returns before the tumour, vine
		// and singularity rolls, so none of them happen.
		if (!world.m_8055_(above).m_60795_()) return;

		RandomSource rand = world.m_213780_();
		
		// Two separate rolls are used: the first gates whether any tumour appears at tumorChance,
		// and the second (r) picks which kind.
		if (rand.m_188500_() < tumorChance) {
			double r = rand.m_188500_();
			
			if (allowRare) {
				// Incluye tumores irradiados y biomasa
				if (r < 1 / 12.0) {  // 8.3% singular
					// In 36ths the bands are 3, 4, 8, 16, 4 and 1 wide, with cumulative bounds 3,
					// 7, 15, 31 and 35. For example, r = 0.5 falls between 15/36 (0.417) and 31/36
					// (0.861), so ASTRAL_TUMOR is placed. Every divisor is a double literal, so no
					// integer division truncates a bound to zero.
					world.m_7731_(above, AstralModBlocks.SINGULARITY_TUMOR.get().m_49966_(), 3);
					// Each placed tumour kind except IRRADIATED_TUMOR and ASTRAL_BIOMASS is in
					// checkSupport's list. Those kinds break straight away if the converted block
					// below fails m_280296_.
					checkSupport(world, above);
				} else if (r < 7 / 36.0) {  // 11.1% repulsivo
					world.m_7731_(above, AstralModBlocks.REPULSIVE_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				} else if (r < 5 / 12.0) {  // 22.2% crecimiento
					world.m_7731_(above, AstralModBlocks.ASTRAL_GROWTH.get().m_49966_(), 3);
					checkSupport(world, above);
				} else if (r < 31 / 36.0) {  // 44.4% normal
					world.m_7731_(above, AstralModBlocks.ASTRAL_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				} else if (r < 35 / 36.0) {  // 11.1% irradiado
					world.m_7731_(above, AstralModBlocks.IRRADIATED_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				} else {  // 2.8% biomasa
					world.m_7731_(above, AstralModBlocks.ASTRAL_BIOMASS.get().m_49966_(), 3);
					checkSupport(world, above);
				}
			} else {
				// Sin irradiados: 5 singularity / 20 repulsive / 40 growth / 80 normal (de 145)
				if (r < 5 / 145.0) {
					// With bands of 5, 20, 40 and 80 out of 145, r = 0.3 is at least 25/145
					// (0.172) and below 65/145 (0.448), so ASTRAL_GROWTH is placed. Rolls of
					// 65/145 or more fall through to ASTRAL_TUMOR.
					world.m_7731_(above, AstralModBlocks.SINGULARITY_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				} else if (r < 25 / 145.0) {
					world.m_7731_(above, AstralModBlocks.REPULSIVE_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				} else if (r < 65 / 145.0) {
					world.m_7731_(above, AstralModBlocks.ASTRAL_GROWTH.get().m_49966_(), 3);
					checkSupport(world, above);
				} else {
					world.m_7731_(above, AstralModBlocks.ASTRAL_TUMOR.get().m_49966_(), 3);
					checkSupport(world, above);
				}
			}
		}

		// Runs whether or not a tumour was placed. trySpawnVine re-reads the position itself, so
		// after a tumour lands there it proceeds only if m_60795_ still holds.
		trySpawnVine(world, above);

		// 2% de probabilidad de spawnear una singularidad dos bloques por encima
		if (rand.m_188500_() < 0.02 && world instanceof Level lvl && !lvl.m_5776_()) {
			// The position is offset by two from the converted block. It needs the server-side
			// level (m_5776_ false), a roll below 0.02 drawn from the same RandomSource, and the
			// two block checks below.
			BlockPos spawnPos = pos.m_6630_(2);
			// The neighbour checked with m_280296_ is the position the tumour may just have
			// occupied. That tumour can therefore make the spawn possible on the same call.
			if (lvl.m_8055_(spawnPos).m_60795_() && lvl.m_8055_(spawnPos.m_7495_()).m_280296_()) {
				AstralSingularityEntity singularity = new AstralSingularityEntity(AstralModEntities.ASTRAL_SINGULARITY.get(), lvl);
				singularity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
				lvl.m_7967_(singularity);
			}
		}
	}

	public static void trySpawnVine(LevelAccessor world, BlockPos pos) {
		// The cheap 1.5% roll is tested before any block read, so the neighbour scans run only on
		// the rare successful roll.
		if (world.m_213780_().m_188500_() < 0.015 && world.m_8055_(pos).m_60795_()) {
			if (isExposedToAir(world, pos)) {
				// No colocar junto a otra vine
				if (world.m_8055_(pos.m_7495_()).m_60713_(AstralModBlocks.ASTRAL_VINE.get())) return;
				for (int dx = -1; dx <= 1; dx++) {
					for (int dz = -1; dz <= 1; dz++) {
						if (world.m_8055_(pos.m_7918_(dx, 0, dz)).m_60713_(AstralModBlocks.ASTRAL_VINE.get())) return;
					}
				}
				// The vine is placed with its BABY property set to true.
				world.m_7731_(pos, AstralModBlocks.ASTRAL_VINE.get().m_49966_().m_61124_(net.mcreator.astral.block.AstralVineBlock.BABY, true), 3);
			}
		}
	}

	private static boolean isExposedToAir(LevelAccessor world, BlockPos pos) {
		// Five faces are tested and any one passing m_60795_ suffices. The m_7495_ neighbour is
		// not among them.
		return world.m_8055_(pos.m_122012_()).m_60795_() ||
			   world.m_8055_(pos.m_122019_()).m_60795_() ||
			   world.m_8055_(pos.m_122024_()).m_60795_() ||
			   world.m_8055_(pos.m_122029_()).m_60795_() ||
			   world.m_8055_(pos.m_7494_()).m_60795_();
	}

	// ─── Generación del Portal (Limitada por cercanía) ──────────────────────

	public static void trySpawnPortal(Level world, BlockPos pos) {
		// The 0.3% roll comes first, so the costly nearby count runs only on a successful roll.
		if (world.m_213780_().m_188500_() < 0.003) { // 0.3% chance per tick opportunity
			// Check límite de portales cercanos (máx 4 en radio 32)
			if (countDecorBlocksNearby(world, pos, 32, java.util.Set.of(AstralModBlocks.ASTRAL_PORTAL.get())) >= 4) {
				return;
			}
			// Each offset ranges over -4..4, so the target is one of 81 columns at the same height
			// as pos. For example, draws of 0 and 8 give dx = -4 and dz = 4.
			int dx = world.m_213780_().m_188503_(9) - 4;
			int dz = world.m_213780_().m_188503_(9) - 4;
			BlockPos portalPos = pos.m_7918_(dx, 0, dz);
			// A rejected target is not retried; the whole attempt is simply lost.
			if (world.m_8055_(portalPos).m_60795_() && world.m_8055_(portalPos.m_7495_()).m_280296_()) {
				world.m_7731_(portalPos, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
			}
		}
	}

	// ─── Soporte Universal de Estructuras y Decoración ──────────────────────

	public static void checkSupport(LevelAccessor world, BlockPos pos) {
		// Only a Level with m_5776_ false is handled. Any other LevelAccessor, or a client-side
		// level, leaves the block untouched.
		if (world instanceof Level level && !level.m_5776_()) {
			BlockState state = level.m_8055_(pos);
			Block block = state.m_60734_();
			
			// Bloques decorativos que se rompen sin un bloque sólido debajo
			if (block == AstralModBlocks.ASTRAL_TUMOR.get() || 
				block == AstralModBlocks.REPULSIVE_TUMOR.get() ||
				block == AstralModBlocks.SINGULARITY_TUMOR.get() ||
				block == AstralModBlocks.ASTRAL_GROWTH.get() ||
				block == AstralModBlocks.ASTRAL_HATCHERY.get() ||
				block == AstralModBlocks.ASTRAL_PORTAL.get() ||
				block == AstralModBlocks.ASTRAL_TEAR.get()) {
				
				// Breaking goes through m_46961_ with false as given, rather than a plain block
				// replacement.
				if (!level.m_8055_(pos.m_7495_()).m_280296_()) {
					level.m_46961_(pos, false);
				}
			}
		}
	}

	// ─── Generación de Grietas (Tears) ──────────────────────

	public static void trySpawnTear(Level world, BlockPos pos) {
		// Mirrors trySpawnPortal with a 0.5% roll, but has no cap on nearby tears.
		if (world.m_213780_().m_188500_() < 0.005) { // 0.5% per tick opportunity
			int dx = world.m_213780_().m_188503_(9) - 4;
			int dz = world.m_213780_().m_188503_(9) - 4;
			BlockPos tearPos = pos.m_7918_(dx, 0, dz);

			// As with portals, a bad target simply ends the attempt.
			if (world.m_8055_(tearPos).m_60795_() && world.m_8055_(tearPos.m_7495_()).m_280296_()) {
				world.m_7731_(tearPos, AstralModBlocks.ASTRAL_TEAR.get().m_49966_(), 3);
			}
		}
	}

	/** Spawna hatchery arriba de una superficie recién infectada con la probabilidad dada */
	public static void trySpawnHatchery(LevelAccessor world, BlockPos pos, double chance) {
		// A chance of 0 or less never passes; a chance of 1 or more always does.
		if (world.m_213780_().m_188500_() < chance) {
			BlockPos above = pos.m_7494_();
			if (world.m_8055_(above).m_60795_()) {
				// Calling checkSupport right after placing means a hatchery over a block failing
				// m_280296_ is removed straight away.
				world.m_7731_(above, AstralModBlocks.ASTRAL_HATCHERY.get().m_49966_(), 3);
				checkSupport(world, above);
			}
		}
	}

	/**
	 * Counts only positions that appear as keys of each chunk's m_62954_ map, which holds block
	 * entities. A listed block without a block entity is never counted.
	 */
	private static int countDecorBlocksNearby(Level level, BlockPos pos, int radius, java.util.Set<Block> blocks) {
		int count = 0;
		int minX = pos.m_123341_() - radius, maxX = pos.m_123341_() + radius;
		int minY = pos.m_123342_() - radius, maxY = pos.m_123342_() + radius;
		int minZ = pos.m_123343_() - radius, maxZ = pos.m_123343_() + radius;
		// An arithmetic shift by 4 floors, so negative coordinates map to the right chunk: x = -1
		// gives chunk -1. For example, radius 32 around x = 5 spans minX -27 to maxX 37, which is
		// chunks -2..2, giving 5x5 = 25 chunks.
		for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
			for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
				// Chunks for which m_151577_ is false are skipped and add nothing to the count.
				if (!level.m_151577_(cx << 4, cz << 4)) continue;
				net.minecraft.world.level.chunk.LevelChunk chunk = level.m_46745_(new BlockPos(cx << 4, 0, cz << 4));
				// Iterates over a copy of the entries, so changes to the chunk's map during the
				// loop cannot disturb it.
				for (java.util.Map.Entry<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> entry : new java.util.ArrayList<>(chunk.m_62954_().entrySet())) {
					BlockPos p = entry.getKey();
					// Chunk-aligned scanning overshoots the cube, so each position is tested
					// against the inclusive bounds.
					if (p.m_123341_() >= minX && p.m_123341_() <= maxX && p.m_123342_() >= minY && p.m_123342_() <= maxY && p.m_123343_() >= minZ && p.m_123343_() <= maxZ) {
						if (blocks.contains(level.m_8055_(p).m_60734_())) count++;
					}
				}
			}
		}
		return count;
	}

	// ─── Reparación por proximidad cada 1s (20 ticks) ───────────────────────────────────

	/** 1x cada 1s: revisa soporte de los bloques decorativos con BlockEntity en el radio dado */
	public static void checkSupportArea(Level world, BlockPos pivot, int radius) {
		// Only the server-side level is processed.
		if (world.m_5776_()) return;
		// Acts only when m_46467_ is a multiple of 20, so repeated calls within one interval cost
		// almost nothing.
		if (world.m_46467_() % 20L != 0) return; // solo cada 1 segundo

		int minX = pivot.m_123341_() - radius, maxX = pivot.m_123341_() + radius;
		int minY = pivot.m_123342_() - radius, maxY = pivot.m_123342_() + radius;
		int minZ = pivot.m_123343_() - radius, maxZ = pivot.m_123343_() + radius;

		for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
			for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
				if (!world.m_151577_(cx << 4, cz << 4)) continue;
				net.minecraft.world.level.chunk.LevelChunk chunk =
						world.m_46745_(new BlockPos(cx << 4, 0, cz << 4));
				for (java.util.Map.Entry<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> entry
						: new java.util.ArrayList<>(chunk.m_62954_().entrySet())) {
					BlockPos p = entry.getKey();
					if (p.m_123341_() < minX || p.m_123341_() > maxX) continue;
					if (p.m_123342_() < minY || p.m_123342_() > maxY) continue;
					if (p.m_123343_() < minZ || p.m_123343_() > maxZ) continue;
					// This is a membership pre-filter; checkSupport repeats the block test itself.
					// checkSupport may break blocks and alter the chunk's map while the loop runs,
					// which is why the entries were copied first.
					if (SUPPORTED_DECOR_BLOCKS.contains(world.m_8055_(p).m_60734_())) {
						checkSupport(world, p);
					}
				}
			}
		}
	}

	/** Seguro de tear: cada 2s, si hay menos de 3 tears en radio 10 del origen, intenta colocar una */
	public static void ensureTearNearby(Level world, BlockPos pivot) {
		// Runs only when m_46467_ is a multiple of 40.
		if (world.m_46467_() % 40L != 0L) return; // cada 2s
		int radius = 10;
		// Only tears owning a block entity in a cube of radius 10 count. Three or more stop the
		// method.
		int tearCount = countDecorBlocksNearby(world, pivot, radius, java.util.Set.of(AstralModBlocks.ASTRAL_TEAR.get()));
		if (tearCount >= 3) return;
		// Intentar generar a 1-3 bloques alrededor para recrear tears si han sido destruidos
		for (int i = 0; i < 5; i++) {
			// Each offset magnitude is 1..3 with a random sign, so neither axis is ever 0. That
			// leaves 6x6 = 36 candidate columns around the pivot. For example, a draw of 1 gives
			// magnitude 2, and a true sign roll makes it -2.
			int dx = world.f_46441_.m_188503_(3) + 1; int dz = world.f_46441_.m_188503_(3) + 1;
			if (world.f_46441_.m_188499_()) dx = -dx;
			if (world.f_46441_.m_188499_()) dz = -dz;
			BlockPos tp = pivot.m_7918_(dx, 0, dz);
			// Makes up to five tries and stops after the first placement, so each call adds at
			// most one tear.
			if (world.m_8055_(tp).m_60795_() && world.m_8055_(tp.m_7495_()).m_280296_()) {
				world.m_7731_(tp, AstralModBlocks.ASTRAL_TEAR.get().m_49966_(), 3);
				break;
			}
		}
	}

	// ─── Hitbox de rayo corrupto ──────────────────────────────────────────────

	/** Ancho lateral del rayo en bloques */
	public static final double BEAM_HITBOX_WIDTH = 0.7;

	/**
	 * Devuelve todos los LivingEntity cuya bounding box, expandida lateralmente {@code width},
	 * intersecta la línea del rayo (de {@code from} a {@code to}).
	 */
	public static java.util.List<LivingEntity> getBeamHitEntities(
			Level level, net.minecraft.world.phys.Vec3 from, net.minecraft.world.phys.Vec3 to,
			double width, java.util.function.Predicate<Entity> filter) {
		// Bounding box envolvente del rayo
		net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
				Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
				Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)
		).m_82400_(width);
		// A broad-phase query uses the segment's bounding box grown by width on every axis. For
		// example, from (0,64,0) to (10,64,0) with width 0.7 gives x -0.7..10.7, y 63.3..64.7 and
		// z -0.7..0.7. The caller's filter runs before the precise test.
		return level.m_6443_(LivingEntity.class, box, e -> {
			if (!filter.test(e)) return false;
			// The precise test grows the entity's own box by width, then accepts it if that box
			// contains the start point or m_82371_ finds a clip along from-to.
			net.minecraft.world.phys.AABB hit = e.m_20191_().m_82400_(width);
			return hit.m_82390_(from) || hit.m_82371_(from, to).isPresent();
		});
	}

	/**
	 * Ráfaga/Volley de rayos de infección.
	 * Usa entity.getPersistentData() para guardar el estado entre ticks.
	 */
	public static void tickBeamVolley(Level level, BlockPos beam_origin, Entity entity, int particlesPerVolley, int beam_interval, int radius) {
		// Only the server-side level is processed. The cast that follows relies on that.
		if (level.m_5776_()) return;
		net.minecraft.server.level.ServerLevel serverLevel = (net.minecraft.server.level.ServerLevel) level;
		java.util.Random rand = new java.util.Random();
		String prefix = "Beam";
		
		// State lives in the entity's persistent data under "BeamCount", "BeamCooldown" and, per
		// slot i, "Beam_i_X/Y/Z/Timer/Total". A count above zero means a volley is in flight. In
		// that case the method only advances beams and returns, so the cooldown does not tick
		// until every beam has landed.
		int activeCount = entity.getPersistentData().m_128451_(prefix + "Count");
		if (activeCount > 0) {
			int landedTotal = 0;
			for (int i = 0; i < activeCount; i++) {
				int t = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Timer");
				// A slot lands when its timer reaches zero. A beam launched with 3 flight ticks
				// reads 3, 2, 1, 0 and lands on the fourth call.
				if (t <= 0) {
					int tx = entity.getPersistentData().m_128451_(prefix + "_" + i + "_X");
					int ty = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Y");
					int tz = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Z");
					BlockPos targetPos = new BlockPos(tx, ty, tz);
					net.minecraft.world.level.block.Block bLanding = level.m_8055_(targetPos).m_60734_();
					// The target block is re-read at landing. If something else already converted
					// it or it changed, the beam lands without effect.
					if (INFECTION_MAP.containsKey(bLanding)) {
						infectWithTumor(level, targetPos, 0.05);
						trySpawnHatchery(level, targetPos, 0.01);
					}
					// A timer of -1 marks the slot as landed so the compaction below drops it.
					entity.getPersistentData().m_128405_(prefix + "_" + i + "_Timer", -1);
					landedTotal++;
				} else {
					int tStart = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Total");
					double progress = 1.0 - ((double) t / tStart);
					int tx = entity.getPersistentData().m_128451_(prefix + "_" + i + "_X");
					int ty = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Y");
					int tz = entity.getPersistentData().m_128451_(prefix + "_" + i + "_Z");
					
					double sx = beam_origin.m_123341_() + 0.5; double sy = beam_origin.m_123342_() + 1.0; double sz = beam_origin.m_123343_() + 0.5;
					double ex = tx + 0.5; double ey = ty + 0.5; double ez = tz + 0.5;
					double arc = 8.0;
					double px = sx + (ex - sx) * progress;
					double pz = sz + (ez - sz) * progress;
					double py = sy + (ey - sy) * progress + arc * Math.sin(progress * Math.PI);
					// Only the timer decrement changes stored state on this branch.
					entity.getPersistentData().m_128405_(prefix + "_" + i + "_Timer", t - 1);
				}
			}
			// Compaction copies the surviving slots (timer at least 0) down to the lowest indices
			// in their original order. For example, with count 3 and slot 1 landed, slot 2 is
			// copied into slot 1 and the count becomes 2. Slots at or beyond the new count keep
			// stale values but are never read.
			if (landedTotal > 0) {
				int newCount = activeCount - landedTotal;
				int wIdx = 0;
				for (int r = 0; r < activeCount; r++) {
					int t = entity.getPersistentData().m_128451_(prefix + "_" + r + "_Timer");
					if (t >= 0) {
						entity.getPersistentData().m_128405_(prefix + "_" + wIdx + "_X", entity.getPersistentData().m_128451_(prefix + "_" + r + "_X"));
						entity.getPersistentData().m_128405_(prefix + "_" + wIdx + "_Y", entity.getPersistentData().m_128451_(prefix + "_" + r + "_Y"));
						entity.getPersistentData().m_128405_(prefix + "_" + wIdx + "_Z", entity.getPersistentData().m_128451_(prefix + "_" + r + "_Z"));
						entity.getPersistentData().m_128405_(prefix + "_" + wIdx + "_Timer", t);
						entity.getPersistentData().m_128405_(prefix + "_" + wIdx + "_Total", entity.getPersistentData().m_128451_(prefix + "_" + r + "_Total"));
						wIdx++;
					}
				}
				entity.getPersistentData().m_128405_(prefix + "Count", newCount);
			}
			return;
		}

		// Launching waits until the cooldown, set to beam_interval at the last launch, has counted
		// down to zero, one per call.
		int cooldown = entity.getPersistentData().m_128451_(prefix + "Cooldown");
		if (cooldown > 0) { entity.getPersistentData().m_128405_(prefix + "Cooldown", cooldown - 1); return; }
		
		int minRad = 1; int maxRad = radius;
		for (int i = 0; i < particlesPerVolley; i++) {
			double angle = rand.nextDouble() * 2 * Math.PI;
			// radius must be at least 1, since java.util.Random.nextInt rejects a non-positive
			// bound. The distance is uniform over 1..radius.
			int dist = minRad + rand.nextInt(maxRad - minRad + 1);
			int tx = beam_origin.m_123341_() + (int)(Math.cos(angle) * dist);
			int tz = beam_origin.m_123343_() + (int)(Math.sin(angle) * dist);
			// The target height comes from the MOTION_BLOCKING_NO_LEAVES heightmap minus one. The
			// (int) casts above truncate toward zero, so angle 0 and distance 5 give tx = origin x
			// + 5.
			int ty = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz) - 1;
			// A surface more than 10 blocks above or below the origin is replaced by the origin's
			// own height.
			if (Math.abs(ty - beam_origin.m_123342_()) > 10) ty = beam_origin.m_123342_(); 
			double speed = 1.0 + rand.nextDouble() * 0.5; // Speed of flight
			// The speed is 1.0 to 1.5 blocks per tick. For example, distance 6 at speed 1.2 takes
			// 5 ticks, while distance 1 at speed 1.4 truncates to 0 and is raised to 1.
			int flightTicks = Math.max(1, (int)(dist / speed));
			entity.getPersistentData().m_128405_(prefix + "_" + i + "_X", tx);
			entity.getPersistentData().m_128405_(prefix + "_" + i + "_Y", ty);
			entity.getPersistentData().m_128405_(prefix + "_" + i + "_Z", tz);
			entity.getPersistentData().m_128405_(prefix + "_" + i + "_Timer", flightTicks);
			entity.getPersistentData().m_128405_(prefix + "_" + i + "_Total", flightTicks);
		}
		// Slots 0..particlesPerVolley-1 are overwritten, so stale data from earlier volleys is
		// never picked up. A volley size of 0 stores count 0, so the method just cycles through
		// cooldowns.
		entity.getPersistentData().m_128405_(prefix + "Count", particlesPerVolley);
		entity.getPersistentData().m_128405_(prefix + "Cooldown", beam_interval); 
	}

	/**
	 * Helper: infecta `blocksPerSecond` bloques aleatorios dentro del `radius`
	 * alrededor de `origin` y genera decoración fuera de ese radio.
	 * Utiliza interpolación de tiempo con acumuladores en persistentData de la entidad.
	 * Para ejecutarse cada tick del servidor.
	 */
	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity beaconEntity, boolean infectAll, int tier, int decorOuterRange) {
		// Only the server-side level is processed.
		if (level.m_5776_()) return; 
		String key = "InfectionCounter";
		String decoKey = "DecoCounter";
		float acc = beaconEntity.getPersistentData().m_128457_(key);
		float decoAcc = beaconEntity.getPersistentData().m_128457_(decoKey);
		// blocksPerSecond is added per call and every 20 units buys one attempt, which spreads the
		// rate over 20 ticks. At 30 per second, the first tick reaches 30 and makes 1 attempt
		// leaving 10; the second reaches 40 and makes 2 attempts leaving 0, so there are 3
		// attempts every 2 ticks. The remainder is stored as a float.
		acc += blocksPerSecond;
		decoAcc += blocksPerSecond;
		int infectedCount = 0;
		// Each attempt consumes 20 units even when infectRandomSurfaceBlock fails, so failures are
		// not retried later.
		while (acc >= 20.0f) {
			acc -= 20.0f;
			if (infectRandomSurfaceBlock(level, origin, radius, infectAll, tier)) infectedCount++;
		}
		// Both accumulators grow by the same amount, so decoration attempts match infection
		// attempts one for one.
		while (decoAcc >= 20.0f) {
			decoAcc -= 20.0f;
			trySpawnExtendedDecoration(level, origin, radius, tier, decorOuterRange);
		}
		// Saving the remainders keeps fractional progress across ticks and across saves of the
		// entity.
		beaconEntity.getPersistentData().m_128350_(key, acc);
		beaconEntity.getPersistentData().m_128350_(decoKey, decoAcc);

		// Cada bloque infectado tiene una pequeña probabilidad de subir la alineación
		for (int i = 0; i < infectedCount; i++) {
			// Each successful infection has a 0.05% chance to add 1.0 to the double stored under
			// "Alignment", which is about one point per 2000 converted blocks on average.
			if (level.f_46441_.m_188500_() < 0.0005) {
				double alignment = beaconEntity.getPersistentData().m_128459_("Alignment");
				beaconEntity.getPersistentData().m_128347_("Alignment", alignment + 1.0);
			}
		}
	}

	/**
	 * The shorter overloads default decorOuterRange to 0 (tier-based), tier to 0 and infectAll to
	 * false.
	 */
	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity beaconEntity, boolean infectAll, int tier) {
		tickBeaconInfection(level, origin, blocksPerSecond, radius, beaconEntity, infectAll, tier, 0);
	}

	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity beaconEntity, boolean infectAll) {
		tickBeaconInfection(level, origin, blocksPerSecond, radius, beaconEntity, infectAll, 0);
	}

	public static void tickBeaconInfection(Level level, BlockPos origin, int blocksPerSecond, int radius, Entity beaconEntity) {
		tickBeaconInfection(level, origin, blocksPerSecond, radius, beaconEntity, false, 0);
	}

	/** Busca un bloque sólido a la altitud del origen (origin.getY() ± radio vertical) y lo infecta */
	private static void infectRandomSurfaceBlock(Level level, BlockPos origin, int radius) { infectRandomSurfaceBlock(level, origin, radius, false, 0); }
	/**
	 * These void overloads discard the boolean result and use tier 0.
	 */
	private static void infectRandomSurfaceBlock(Level level, BlockPos origin, int radius, boolean infectAll) { infectRandomSurfaceBlock(level, origin, radius, infectAll, 0); }
	/**
	 * Makes up to 40 tries at uniform positions in a cube of side 2*radius+1 around origin. The
	 * height is clamped to between m_141937_()+1 and m_151558_()-1. With radius 0, every try hits
	 * origin itself.
	 */
	private static boolean infectRandomSurfaceBlock(Level level, BlockPos origin, int radius, boolean infectAll, int tier) {
		for (int attempts = 0; attempts < 40; attempts++) {
			int tx = origin.m_123341_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
			int tz = origin.m_123343_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
			// Rango vertical: de origin.getY() - radius a origin.getY() + radius
			int ty = origin.m_123342_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
			// Clamp a límites del nivel
			ty = Math.max(level.m_141937_() + 1, Math.min(ty, level.m_151558_() - 1));
			BlockPos surfacePos = new BlockPos(tx, ty, tz);
			// A candidate must fail m_60795_ and pass m_280296_. The first one that infectBlock
			// accepts ends the search with true.
			if (!level.m_8055_(surfacePos).m_60795_() && level.m_8055_(surfacePos).m_280296_()) {
				if (infectBlock(level, surfacePos, infectAll, radius, tier)) return true;
			}
		}
		return false;
	}

	/** Genera raíces/stardust en la superficie de un anillo fuera del radio de infección */
	private static void trySpawnExtendedDecoration(Level level, BlockPos origin, int radius, int tier, int decorOuterRange) {
		// A positive decorOuterRange wins. Otherwise tiers 3 and 4 use 18 and every other tier
		// uses 10.
		int extendedRadius = decorOuterRange > 0 ? decorOuterRange : (tier == 3 || tier == 4) ? 18 : 10;
		for (int a = 0; a < 6; a++) {
			double r = level.f_46441_.m_188500_();
			double angle = r * Math.PI * 2;
			// The distance runs from radius+1 up to, but not including, radius+extendedRadius, so
			// the ring starts just outside the infection zone. For example, radius 8 with
			// extendedRadius 10 gives distances in [9, 18).
			double dist = (radius + 1) + level.f_46441_.m_188500_() * (extendedRadius - 1);
			int tx = origin.m_123341_() + (int)(Math.cos(angle) * dist);
			int tz = origin.m_123343_() + (int)(Math.sin(angle) * dist);
			
			// Uses the top block of the column, one below the heightmap value. Columns whose
			// heightmap is at or below m_141937_ are skipped. Up to six tries are made, and the
			// first qualifying block gets both decoration rolls before the loop stops.
			int maxY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
			if (maxY > level.m_141937_()) {
				BlockPos surfacePos = new BlockPos(tx, maxY - 1, tz);
				BlockState state = level.m_8055_(surfacePos);
				// Debe ser sólido y opaco
				if (!state.m_60795_() && state.m_280296_() && state.m_60838_(level, surfacePos)) {
					trySpawnAstralRoots(level, surfacePos);
					trySpawnStardust(level, surfacePos);
					break;
				}
			}
		}
	}

	/**
	 * Tier picks both the tumour chance and the table. Tier 0 uses 5% and the common table, tier 1
	 * uses 0% but still the rare flag, and tier 2 and above use 5% with the rare table. The
	 * follow-up spawners each need the space above to pass m_60795_, so the first one to place
	 * something there blocks the later ones. Roots and stardust then decorate the converted block
	 * itself.
	 */
	private static boolean infectBlock(Level level, BlockPos pos, boolean infectAll, int radius, int tier) {
		net.minecraft.world.level.block.Block b = level.m_8055_(pos).m_60734_();
		
		if (INFECTION_MAP.containsKey(b)) {
			// Even at chance 0 for tier 1, placeTumorAbove still rolls the vine and the
			// singularity entity.
			infectWithTumor(level, pos, tier == 1 ? 0.0 : 0.05, tier > 0);
			if (tier == 1) trySpawnAlignedPustule(level, pos);
			trySpawnHatchery(level, pos, 0.01);
			trySpawnZeroGVent(level, pos, radius);
			trySpawnIrradiatedShard(level, pos, tier);
			trySpawnAstralRoots(level, pos);
			trySpawnStardust(level, pos);
			return true;
		}
		// Con infectAll, cualquier bloque sólido se convierte en piedra astral
		if (infectAll && level.m_8055_(pos).m_280296_()) {
			level.m_7731_(pos, AstralModBlocks.ASTRAL_STONE.get().m_49966_(), 3);
			placeTumorAbove(level, pos, tier == 1 ? 0.0 : 0.05, tier > 0);
			if (tier == 1) trySpawnAlignedPustule(level, pos);
			trySpawnHatchery(level, pos, 0.01);
			trySpawnZeroGVent(level, pos, radius);
			trySpawnIrradiatedShard(level, pos, tier);
			trySpawnAstralRoots(level, pos);
			trySpawnStardust(level, pos);
			return true;
		}
		return false;
	}

	/** Intenta spawnear ZeroGVent (0.3%), máximo 25 en un radio de hasta 10 */
	private static void trySpawnZeroGVent(Level level, BlockPos pos, int radius) {
		// The 0.3% roll and the free-space check run before the costly area scan.
		if (level.f_46441_.m_188500_() >= 0.003) return;
		BlockPos above = pos.m_7494_();
		if (!level.m_8055_(above).m_60795_()) return;

		// The scan box is (2r+1) x up to 11 x (2r+1). For radius 6 that is 13 x 11 x 13 = 1859
		// block reads, and the limit of 10 caps it at 4851. It stops early once 25 vents are
		// found.
		int r = Math.min(radius, 10); // Radio máximo de 10
		int minY = Math.max(level.m_141937_(), pos.m_123342_() - 5);
		int maxY = Math.min(level.m_151558_(), pos.m_123342_() + 5);
		int count = 0;
		for (BlockPos check : BlockPos.m_121976_(pos.m_123341_() - r, minY, pos.m_123343_() - r, pos.m_123341_() + r, maxY, pos.m_123343_() + r)) {
			if (level.m_8055_(check).m_60713_(AstralModBlocks.ZERO_G_VENT.get())) {
				count++;
				if (count >= 25) return;
			}
		}

		level.m_7731_(above, AstralModBlocks.ZERO_G_VENT.get().m_49966_(), 3);
	}

	/** Intenta spawnear Aligned Pustules (5%) encima del bloque */
	private static void trySpawnAlignedPustule(Level level, BlockPos pos) {
		// The 5% roll comes first; the space above must then pass m_60795_.
		if (level.f_46441_.m_188500_() >= 0.05) return;
		BlockPos above = pos.m_7494_();
		if (!level.m_8055_(above).m_60795_()) return;

		level.m_7731_(above, AstralModBlocks.ALIGNED_PUSTULES.get().m_49966_(), 3);
	}

	/** Verifica si el bloque grande tiene soporte sólido para plantas (slabs/stairs no cuentan) */
	private static boolean isFullSolidBlock(Level level, BlockPos pos) {
		// Only m_60838_ decides the result; the block is not otherwise inspected.
		net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
		return state.m_60838_(level, pos);
	}

	/** Intenta generar astral_roots (25%) en una cara con bloque de aire adyacente */
	private static void trySpawnAstralRoots(Level level, BlockPos pos) {
		// The 25% roll comes first, and the block must then pass isFullSolidBlock.
		if (level.f_46441_.m_188500_() >= 0.25) return;

		if (!isFullSolidBlock(level, pos)) return;
		List<net.minecraft.core.Direction> validDirs = new ArrayList<>();
		for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.values()) {
			BlockPos airPos = pos.m_121945_(dir);
			// A face qualifies when its neighbour passes m_60795_ and the block's m_60783_ holds
			// for that direction.
			if (level.m_8055_(airPos).m_60795_() && level.m_8055_(pos).m_60783_(level, pos, dir)) {
				validDirs.add(dir);
			}
		}
		if (validDirs.isEmpty()) return;
		// The face is chosen uniformly, so with two qualifying faces each has a 50% chance.
		net.minecraft.core.Direction dir = validDirs.get(level.f_46441_.m_188503_(validDirs.size()));
		BlockPos rootsPos = pos.m_121945_(dir);
		// The roots face the chosen direction through the f_61372_ property.
		level.m_7731_(rootsPos, AstralModBlocks.ASTRAL_ROOTS.get().m_49966_().m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61372_, dir), 3);
	}

	/** Intenta generar stardust (10%) en una cara con bloque de aire adyacente */
	private static void trySpawnStardust(Level level, BlockPos pos) {
		// Works like trySpawnAstralRoots at 10% and always runs after it. It re-reads the
		// neighbours, so a face just filled by roots qualifies again only if that block passes
		// m_60795_.
		if (level.f_46441_.m_188500_() >= 0.10) return;
		if (!isFullSolidBlock(level, pos)) return;
		List<net.minecraft.core.Direction> validDirs = new ArrayList<>();
		for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.values()) {
			BlockPos airPos = pos.m_121945_(dir);
			if (level.m_8055_(airPos).m_60795_() && level.m_8055_(pos).m_60783_(level, pos, dir)) {
				validDirs.add(dir);
			}
		}
		if (validDirs.isEmpty()) return;
		net.minecraft.core.Direction dir = validDirs.get(level.f_46441_.m_188503_(validDirs.size()));
		BlockPos stardustPos = pos.m_121945_(dir);
		level.m_7731_(stardustPos, AstralModBlocks.STARDUST.get().m_49966_().m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61372_, dir), 3);
	}

	/** Intenta spawear Irradiated Shard. Nivel 3 usa 15 shards máx, nivel 4 usa 30 shards máx */
	private static void trySpawnIrradiatedShard(Level level, BlockPos pos, int tier) {
		// Tiers below 3 never produce shards.
		if (tier < 3) return; // Solo Beacons Nivel 3 y 4
		
		double chance;
		int maxShards;
		
		// Any tier other than 4, such as 3 or 5, uses the 0.5% chance, the 15-shard cap and radius
		// 10.
		if (tier == 4) {
			// Nivel 4: 1% chance, máximo 30 shards
			chance = 0.01;
			maxShards = 30;
		} else {
			// Nivel 3: 0.5% chance, máximo 15 shards
			chance = 0.005;
			maxShards = 15;
		}
		
		// The roll and the free-space check come before the scan.
		if (level.f_46441_.m_188500_() >= chance) return;
		BlockPos above = pos.m_7494_();
		if (!level.m_8055_(above).m_60795_()) return;

		// Verificar límite de shards en el radio
		int minY = Math.max(level.m_141937_(), pos.m_123342_() - 5);
		int maxY = Math.min(level.m_151558_(), pos.m_123342_() + 5);
		// Nivel 4 usa un radio más grande que Nivel 3 (16 vs 10)
		int r = (tier == 4) ? 16 : 10;
		// For tier 4 the scan reads up to 33 x 11 x 33 = 11979 blocks; for tier 3, up to 21 x 11 x
		// 21 = 4851. It returns as soon as the cap is reached.
		int count = 0;
		for (BlockPos check : BlockPos.m_121976_(pos.m_123341_() - r, minY, pos.m_123343_() - r, pos.m_123341_() + r, maxY, pos.m_123343_() + r)) {
			if (level.m_8055_(check).m_60713_(AstralModBlocks.IRRADIATED_SHARD.get())) {
				count++;
				if (count >= maxShards) return; // No generar si ya hay suficientes del radio correspondiente
			}
		}

		level.m_7731_(above, AstralModBlocks.IRRADIATED_SHARD.get().m_49966_(), 3);
	}

	// ─── Aura de Astralosis para entidades cercanas ──────────────────────────

	/**
	 * Aplica astralosis a entidades vivas no astrales en un radio de 24 bloques.
	 */
	public static void applyProximityAstralosis(Level level, BlockPos center, Entity beaconEntity) {
		// Fires when the sum of f_19797_ and m_19879_ is divisible by 20. Adding m_19879_ staggers
		// different beacon entities onto different ticks.
		if ((beaconEntity.f_19797_ + beaconEntity.m_19879_()) % 20 != 0) return; // cada 1s
		// The box is the centre block grown by 24 on every axis, a cube rather than a sphere.
		net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(center).m_82400_(24.0);
		for (LivingEntity e : level.m_6443_(LivingEntity.class, box, e1 -> e1 != beaconEntity && !isAstral(e1))) {
			// Players for which m_7500_ or m_5833_ holds are skipped.
			if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) continue;
			// Applies ASTRALOSIS for 300 ticks at amplifier 0, with the three flags false, true
			// and true as given. It is applied again every time the method fires while the entity
			// stays in range.
			e.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0, false, true, true));
		}
	}
	// ─── Criaturas acuáticas ──────────────────────────────────────────────────

	/**
	 * Devuelve true si la entidad es una criatura acuática vanilla.
	 */
	public static boolean isWaterCreature(Entity entity) {
		// Compares the type by identity with seven EntityType constants, so only those exact types
		// match.
		net.minecraft.world.entity.EntityType<?> type = entity.m_6095_();
		 return type == EntityType.f_20490_
				   || type == EntityType.f_20556_
				   || type == EntityType.f_20519_
				   || type == EntityType.f_20516_
				   || type == EntityType.f_20489_
				   || type == EntityType.f_20480_
				   || type == EntityType.f_147034_;
	   }

	// ─── Sistema de Nodos de Recuerdo ─────────────────────────────────────────

	/**
	 * Genera un nodo de recuerdo a 16 bloques del beacon en una dirección aleatoria,
	 * salvo que ya haya uno dentro de ese radio.
	 */
	public static void trySpawnRecallNodeNearBeacon(Level level, BlockPos center) {
		// Only the server-side level is processed.
		if (level.m_5776_()) return;
		// Verificar si ya hay un nodo a menos de 16 bloques
		boolean hasNode = !level.m_45976_(net.mcreator.astral.entity.LandRecallNodeEntity.class,
				new net.minecraft.world.phys.AABB(center).m_82400_(16.0)).isEmpty();
		if (hasNode) return;
		// Intentar posicionar el nodo a exactamente 16 bloques del centro
		double r = level.f_46441_.m_188500_();
		double angle = r * Math.PI * 2;
		// Rounding puts the node at most 16 blocks from centre on each axis. For example, angle 0
		// gives (x+16, z), while a diagonal gives about 11 on each axis. Either way the node lands
		// inside the search cube, so a node spawned here blocks further calls while it exists.
		int rx = center.m_123341_() + (int) Math.round(Math.cos(angle) * 16);
		int rz = center.m_123343_() + (int) Math.round(Math.sin(angle) * 16);
		trySpawnRecallNodeAt(level, rx + 0.5, rz + 0.5);
	}

	/**
	 * Spawnea un nodo de recuerdo sobre la superficie en (x, z).
	 * Si hay fluido en el suelo o en los dos bloques de la posición, se cancela.
	 */
	public static void trySpawnRecallNodeAt(Level level, double x, double z) {
		// Only the server-side level is processed.
		if (level.m_5776_()) return;
		// Altura de la superficie en (x, z)
		int ry = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(int) Math.floor(x), (int) Math.floor(z));
		BlockPos pos = new BlockPos((int) Math.floor(x), ry, (int) Math.floor(z));
		// The fluid state of the position one step away via m_7495_, of the position itself, and
		// of the one via m_7494_ must all pass m_76178_. Any failure cancels the spawn.
		if (!level.m_8055_(pos.m_7495_()).m_60819_().m_76178_()) return; // suelo sin fluido
		if (!level.m_8055_(pos).m_60819_().m_76178_()) return;            // parte inferior sin fluido
		if (!level.m_8055_(pos.m_7494_()).m_60819_().m_76178_()) return;  // parte superior sin fluido
		net.mcreator.astral.entity.LandRecallNodeEntity node =
				new net.mcreator.astral.entity.LandRecallNodeEntity(
						net.mcreator.astral.init.AstralModEntities.LAND_RECALL_NODE.get(), level);
		// The block position is floored, but the entity keeps the caller's fractional x and z.
		node.m_6034_(x, ry, z);
		level.m_7967_(node);
	}

	// ─── Torpedos de Astralosis ───────────────────────────────────────────────

	/**
	 * Spawnea un torpedo de Astralosis a 4-14 bloques del beacon,
	 * 2 bloques por encima de la superficie.
	 */
	public static void spawnTorpedoNearBeacon(Level level, BlockPos center) {
		// Only the server-side level is processed.
		if (level.m_5776_()) return;
		double r = level.f_46441_.m_188500_() * Math.PI * 2;
		// The distance is drawn from 4 up to, but not including, 14, and rounding can shift it by
		// up to half a block per axis. For example, an angle of pi/2 with distance 10 gives tx =
		// centre x (cosine rounds to 0) and tz = centre z + 10.
		double dist = 4 + level.f_46441_.m_188500_() * 10;
		int tx = center.m_123341_() + (int) Math.round(Math.cos(r) * dist);
		int tz = center.m_123343_() + (int) Math.round(Math.sin(r) * dist);
		// The surface height comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the chosen
		// column.
		int ty = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
		net.mcreator.astral.entity.AstralTorpedoEntity torpedo =
				new net.mcreator.astral.entity.AstralTorpedoEntity(
						net.mcreator.astral.init.AstralModEntities.ASTRAL_TORPEDO.get(), level);
		// Unlike the recall node, there are no terrain, fluid or count conditions, so each call on
		// a server level adds one torpedo 2 blocks above the heightmap value.
		torpedo.m_6034_(tx + 0.5, ty + 2, tz + 0.5);
		level.m_7967_(torpedo);
	}
}
