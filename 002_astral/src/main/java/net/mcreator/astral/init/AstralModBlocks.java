/*
 * Declares the mod's 23 blocks in one DeferredRegister under the "astral" namespace, with each
 * field binding a registry name to a block class constructor. Forge calls each constructor
 * reference when block registration runs, not when this class loads, and the resulting instance is
 * then reachable through the field's get(). AstralModBlockEntities reads ten of these fields
 * inside its own suppliers: the portal, the four tumors, and the hatchery, vivarium, tear, vine
 * and growth. That works because blocks are registered first.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.block.AlignedPustulesBlock;
import net.mcreator.astral.block.AstralBiomassBlock;
import net.mcreator.astral.block.AstralDirtBlock;
import net.mcreator.astral.block.AstralGrassBlock;
import net.mcreator.astral.block.AstralGrowthBlock;
import net.mcreator.astral.block.AstralHatcheryBlock;
import net.mcreator.astral.block.AstralLeavesBlock;
import net.mcreator.astral.block.AstralLogBlock;
import net.mcreator.astral.block.AstralPortalBlock;
import net.mcreator.astral.block.AstralRootsBlock;
import net.mcreator.astral.block.AstralSandBlock;
import net.mcreator.astral.block.AstralStoneBlock;
import net.mcreator.astral.block.AstralTearBlock;
import net.mcreator.astral.block.AstralTumorBlock;
import net.mcreator.astral.block.AstralVineBlock;
import net.mcreator.astral.block.AstralVivariumBlock;
import net.mcreator.astral.block.IrradiatedShardBlock;
import net.mcreator.astral.block.IrradiatedTumorBlock;
import net.mcreator.astral.block.PurpleAstralGrassBlock;
import net.mcreator.astral.block.RepulsiveTumorBlock;
import net.mcreator.astral.block.SingularityTumorBlock;
import net.mcreator.astral.block.StardustBlock;
import net.mcreator.astral.block.ZeroGVentBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModBlocks {
	/**
	 * Names given to register must be unique within this register; a repeated name throws as soon
	 * as the field is initialized during class loading, not later at registration.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "astral");
	/**
	 * Every field is typed RegistryObject<Block> rather than the concrete class, so code that
	 * needs class-specific behavior must cast the result of get(). Calling get() on any field
	 * before block registration has run fails.
	 */
	public static final RegistryObject<Block> ASTRAL_GRASS = REGISTRY.register("astral_grass", AstralGrassBlock::new);
	public static final RegistryObject<Block> ASTRAL_DIRT = REGISTRY.register("astral_dirt", AstralDirtBlock::new);
	public static final RegistryObject<Block> ASTRAL_STONE = REGISTRY.register("astral_stone", AstralStoneBlock::new);
	public static final RegistryObject<Block> ASTRAL_BIOMASS = REGISTRY.register("astral_biomass", AstralBiomassBlock::new);
	public static final RegistryObject<Block> ASTRAL_LOG = REGISTRY.register("astral_log", AstralLogBlock::new);
	public static final RegistryObject<Block> ASTRAL_LEAVES = REGISTRY.register("astral_leaves", AstralLeavesBlock::new);
	public static final RegistryObject<Block> ASTRAL_SAND = REGISTRY.register("astral_sand", AstralSandBlock::new);
	public static final RegistryObject<Block> ASTRAL_PORTAL = REGISTRY.register("astral_portal", AstralPortalBlock::new);
	public static final RegistryObject<Block> ASTRAL_TUMOR = REGISTRY.register("astral_tumor", AstralTumorBlock::new);
	public static final RegistryObject<Block> SINGULARITY_TUMOR = REGISTRY.register("singularity_tumor", SingularityTumorBlock::new);
	public static final RegistryObject<Block> REPULSIVE_TUMOR = REGISTRY.register("repulsive_tumor", RepulsiveTumorBlock::new);
	public static final RegistryObject<Block> IRRADIATED_TUMOR = REGISTRY.register("irradiated_tumor", IrradiatedTumorBlock::new);
	public static final RegistryObject<Block> ASTRAL_HATCHERY = REGISTRY.register("astral_hatchery", AstralHatcheryBlock::new);
	public static final RegistryObject<Block> ASTRAL_VIVARIUM = REGISTRY.register("astral_vivarium", AstralVivariumBlock::new);
	public static final RegistryObject<Block> ASTRAL_TEAR = REGISTRY.register("astral_tear", AstralTearBlock::new);
	public static final RegistryObject<Block> ASTRAL_VINE = REGISTRY.register("astral_vine", AstralVineBlock::new);
	public static final RegistryObject<Block> ASTRAL_GROWTH = REGISTRY.register("astral_growth", AstralGrowthBlock::new);
	/**
	 * Field and registry name differ from the class name here: the class is
	 * PurpleAstralGrassBlock, while lookups by id use astral_purple_grass.
	 */
	public static final RegistryObject<Block> ASTRAL_PURPLE_GRASS = REGISTRY.register("astral_purple_grass", PurpleAstralGrassBlock::new);
	public static final RegistryObject<Block> ZERO_G_VENT = REGISTRY.register("zero_g_vent", ZeroGVentBlock::new);
	public static final RegistryObject<Block> ALIGNED_PUSTULES = REGISTRY.register("aligned_pustules", AlignedPustulesBlock::new);
	public static final RegistryObject<Block> IRRADIATED_SHARD = REGISTRY.register("irradiated_shard", IrradiatedShardBlock::new);
	public static final RegistryObject<Block> ASTRAL_ROOTS = REGISTRY.register("astral_roots", AstralRootsBlock::new);
	/**
	 * This name lacks the astral_ prefix that most entries carry, so its full id is
	 * astral:stardust; lookups by id must use exactly that.
	 */
	public static final RegistryObject<Block> STARDUST = REGISTRY.register("stardust", StardustBlock::new);
}
