/*
 * Declares every block of the astral namespace in one Forge deferred register, pairing a registry
 * name with a supplier of the block class. The suppliers run when Forge fires block registration,
 * not when this class loads, so each RegistryObject stays empty until then. AstralModBlockEntities
 * reads nine of these objects inside its own suppliers, under the same registry names.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.block.AstralBiomassBlock;
import net.mcreator.astral.block.AstralDirtBlock;
import net.mcreator.astral.block.AstralGrassBlock;
import net.mcreator.astral.block.AstralGrowthBlock;
import net.mcreator.astral.block.AstralHatcheryBlock;
import net.mcreator.astral.block.AstralLeavesBlock;
import net.mcreator.astral.block.AstralLogBlock;
import net.mcreator.astral.block.AstralPortalBlock;
import net.mcreator.astral.block.AstralSandBlock;
import net.mcreator.astral.block.AstralStoneBlock;
import net.mcreator.astral.block.AstralTearBlock;
import net.mcreator.astral.block.AstralTumorBlock;
import net.mcreator.astral.block.AstralVineBlock;
import net.mcreator.astral.block.IrradiatedTumorBlock;
import net.mcreator.astral.block.PurpleAstralGrassBlock;
import net.mcreator.astral.block.RepulsiveTumorBlock;
import net.mcreator.astral.block.SingularityTumorBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModBlocks {
	/**
	 * Names must be unique within the register and valid resource paths (lowercase letters,
	 * digits, underscores and a few symbols); a duplicate name fails registration.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "astral");
	/**
	 * Each entry produces an id of the form astral:name, for example astral:astral_grass, and data
	 * and asset files refer to the block by that id.
	 */
	public static final RegistryObject<Block> ASTRAL_GRASS = REGISTRY.register("astral_grass", () -> new AstralGrassBlock());
	public static final RegistryObject<Block> ASTRAL_DIRT = REGISTRY.register("astral_dirt", () -> new AstralDirtBlock());
	public static final RegistryObject<Block> ASTRAL_STONE = REGISTRY.register("astral_stone", () -> new AstralStoneBlock());
	public static final RegistryObject<Block> ASTRAL_BIOMASS = REGISTRY.register("astral_biomass", () -> new AstralBiomassBlock());
	public static final RegistryObject<Block> ASTRAL_LOG = REGISTRY.register("astral_log", () -> new AstralLogBlock());
	public static final RegistryObject<Block> ASTRAL_LEAVES = REGISTRY.register("astral_leaves", () -> new AstralLeavesBlock());
	public static final RegistryObject<Block> ASTRAL_SAND = REGISTRY.register("astral_sand", () -> new AstralSandBlock());
	/**
	 * The portal, the four tumors, and the hatchery, tear, vine and growth blocks also have block
	 * entity types keyed by the same names.
	 */
	public static final RegistryObject<Block> ASTRAL_PORTAL = REGISTRY.register("astral_portal", () -> new AstralPortalBlock());
	public static final RegistryObject<Block> ASTRAL_TUMOR = REGISTRY.register("astral_tumor", () -> new AstralTumorBlock());
	public static final RegistryObject<Block> SINGULARITY_TUMOR = REGISTRY.register("singularity_tumor", () -> new SingularityTumorBlock());
	public static final RegistryObject<Block> REPULSIVE_TUMOR = REGISTRY.register("repulsive_tumor", () -> new RepulsiveTumorBlock());
	public static final RegistryObject<Block> IRRADIATED_TUMOR = REGISTRY.register("irradiated_tumor", () -> new IrradiatedTumorBlock());
	public static final RegistryObject<Block> ASTRAL_HATCHERY = REGISTRY.register("astral_hatchery", () -> new AstralHatcheryBlock());
	public static final RegistryObject<Block> ASTRAL_TEAR = REGISTRY.register("astral_tear", () -> new AstralTearBlock());
	public static final RegistryObject<Block> ASTRAL_VINE = REGISTRY.register("astral_vine", () -> new AstralVineBlock());
	public static final RegistryObject<Block> ASTRAL_GROWTH = REGISTRY.register("astral_growth", () -> new AstralGrowthBlock());
	/**
	 * The registry name puts purple after astral while the class name puts it first; code looking
	 * the block up by id must use astral_purple_grass.
	 */
	public static final RegistryObject<Block> ASTRAL_PURPLE_GRASS = REGISTRY.register("astral_purple_grass", () -> new PurpleAstralGrassBlock());
}
