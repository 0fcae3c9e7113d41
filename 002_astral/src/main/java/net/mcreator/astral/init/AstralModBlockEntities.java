/*
 * Registers the mod's ten block entity types under the "astral" namespace through one
 * DeferredRegister. Each entry pairs a tile entity constructor with a single block from
 * AstralModBlocks that has the same registry name. The work is deferred: each lambda runs only
 * when the register performs its registration, and only then calls get() on the block, so the
 * blocks must already exist; Forge registers blocks before block entity types. As with any
 * DeferredRegister, no entry exists until REGISTRY is attached to the mod event bus.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.block.entity.AstralGrowthTileEntity;
import net.mcreator.astral.block.entity.AstralHatcheryTileEntity;
import net.mcreator.astral.block.entity.AstralPortalTileEntity;
import net.mcreator.astral.block.entity.AstralTearTileEntity;
import net.mcreator.astral.block.entity.AstralTumorTileEntity;
import net.mcreator.astral.block.entity.AstralVineTileEntity;
import net.mcreator.astral.block.entity.AstralVivariumTileEntity;
import net.mcreator.astral.block.entity.IrradiatedTumorTileEntity;
import net.mcreator.astral.block.entity.RepulsiveTumorTileEntity;
import net.mcreator.astral.block.entity.SingularityTumorTileEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AstralModBlockEntities {
	/**
	 * The mod id must match the one in AstralModBlocks, since full ids such as
	 * astral:astral_portal are formed from it.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "astral");
	/**
	 * The Builder chain is wrapped in a lambda rather than run here, because calling
	 * AstralModBlocks.ASTRAL_PORTAL.get() while this class loads would fail before the block
	 * registry has been filled.
	 */
	public static final RegistryObject<BlockEntityType<AstralPortalTileEntity>> ASTRAL_PORTAL = REGISTRY.register("astral_portal", () -> BlockEntityType.Builder.m_155273_(AstralPortalTileEntity::new, AstralModBlocks.ASTRAL_PORTAL.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AstralTumorTileEntity>> ASTRAL_TUMOR = REGISTRY.register("astral_tumor", () -> BlockEntityType.Builder.m_155273_(AstralTumorTileEntity::new, AstralModBlocks.ASTRAL_TUMOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<SingularityTumorTileEntity>> SINGULARITY_TUMOR = REGISTRY.register("singularity_tumor", () -> BlockEntityType.Builder.m_155273_(SingularityTumorTileEntity::new, AstralModBlocks.SINGULARITY_TUMOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<RepulsiveTumorTileEntity>> REPULSIVE_TUMOR = REGISTRY.register("repulsive_tumor", () -> BlockEntityType.Builder.m_155273_(RepulsiveTumorTileEntity::new, AstralModBlocks.REPULSIVE_TUMOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<IrradiatedTumorTileEntity>> IRRADIATED_TUMOR = REGISTRY.register("irradiated_tumor", () -> BlockEntityType.Builder.m_155273_(IrradiatedTumorTileEntity::new, AstralModBlocks.IRRADIATED_TUMOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AstralHatcheryTileEntity>> ASTRAL_HATCHERY = REGISTRY.register("astral_hatchery", () -> BlockEntityType.Builder.m_155273_(AstralHatcheryTileEntity::new, AstralModBlocks.ASTRAL_HATCHERY.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AstralVivariumTileEntity>> ASTRAL_VIVARIUM = REGISTRY.register("astral_vivarium", () -> BlockEntityType.Builder.m_155273_(AstralVivariumTileEntity::new, AstralModBlocks.ASTRAL_VIVARIUM.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AstralTearTileEntity>> ASTRAL_TEAR = REGISTRY.register("astral_tear", () -> BlockEntityType.Builder.m_155273_(AstralTearTileEntity::new, AstralModBlocks.ASTRAL_TEAR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AstralVineTileEntity>> ASTRAL_VINE = REGISTRY.register("astral_vine", () -> BlockEntityType.Builder.m_155273_(AstralVineTileEntity::new, AstralModBlocks.ASTRAL_VINE.get()).m_58966_(null));
	/**
	 * A new block entity type needs its own field here and a block registered in AstralModBlocks,
	 * since the lambda reads that block's RegistryObject.
	 */
	public static final RegistryObject<BlockEntityType<AstralGrowthTileEntity>> ASTRAL_GROWTH = REGISTRY.register("astral_growth", () -> BlockEntityType.Builder.m_155273_(AstralGrowthTileEntity::new, AstralModBlocks.ASTRAL_GROWTH.get()).m_58966_(null));

	/**
	 * Builds the same kind of entry as the fields above from any block RegistryObject and
	 * supplier, but returns it under the wildcard type BlockEntityType<?>, so callers lose the
	 * concrete tile entity type.
	 */
	private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
	}
}
