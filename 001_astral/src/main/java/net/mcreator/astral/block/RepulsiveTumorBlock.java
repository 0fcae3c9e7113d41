/*
 * Defines a block whose behavior rests on a block entity: it creates a RepulsiveTumorTileEntity at
 * each position, hands RepulsiveTumorTileEntity::tick to the ticker helper, and asks for animated
 * entity rendering. Its states carry one integer property, ANIMATION, which is registered in the
 * state builder. Placement ignores context and uses the default state. Survival is refused
 * whenever any of the 26 surrounding cells holds one of four tumor blocks, and the drop depends on
 * the tool used.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.block.entity.RepulsiveTumorTileEntity;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RepulsiveTumorBlock extends BaseEntityBlock implements EntityBlock {
	/**
	 * ANIMATION spans 0 to 1 inclusive, and it must be added in m_7926_ below for states to hold
	 * it.
	 */
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);
	public RepulsiveTumorBlock() {
		// The lambda s -> 6 returns 6 for every state, and the three-argument predicate returns
		// false for every state, getter and position.
		super(Properties.m_284310_().m_60918_(SoundType.f_56750_).m_60913_(2.5f, 10f).m_60953_(s -> 6).m_60955_().m_60924_((bs, br, bp) -> false)

		);
	}

	@Override
	public RenderShape m_7514_(BlockState pState) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return AstralModBlockEntities.REPULSIVE_TUMOR.get().m_155264_(pos, state);
	}

	@Override
	public boolean m_7420_(BlockState p_49795_, BlockGetter p_49796_, BlockPos p_49797_) {
		return true;
	}

	@Override
	public int m_7753_(BlockState p_56776_, BlockGetter p_56777_, BlockPos p_56778_) {
		return 0;
	}

	@Override
	public boolean m_7923_(BlockState p_48971_) {
		return false;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The z range of -3 to 19 reaches 3 units past each side of a 0 to 16 span. The x range (2
		// to 14) and the y range (0 to 13) stay inside it.
		return m_49796_(2.0, 0.0, -3.0, 14.0, 13.0, 19.0);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(ANIMATION);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The placement context is not read, so ANIMATION starts at its default value however the
		// block is placed.
		return this.m_49966_();
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// A null tool yields an empty list. Only a ShovelItem gives back exactly one of this
		// block.
		ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
		if (tool != null && tool.m_41720_() instanceof ShovelItem)
			return Collections.singletonList(new ItemStack(this, 1));
		else
			return Collections.emptyList();
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {

		// Check all adjacent blocks in a 3x3x3 grid (excluding the center block)
		for (int xOffset = -1; xOffset <= 1; xOffset++) {
			for (int yOffset = -1; yOffset <= 1; yOffset++) {
				for (int zOffset = -1; zOffset <= 1; zOffset++) {
					// Skip the center block itself
					if (xOffset == 0 && yOffset == 0 && zOffset == 0) {
						continue;
					}

					// Offsets run from -1 to 1 on each axis, so edges and corners count: a tumor
					// at (+1, +1, +1) fails the check just like one directly above. The first
					// match returns at once.
					BlockPos checkPos = pos.m_7918_(xOffset, yOffset, zOffset);
					net.minecraft.world.level.block.Block checkBlock = level.m_8055_(checkPos).m_60734_();

					// The block cannot survive next to any of the four tumor blocks
					if (checkBlock == AstralModBlocks.ASTRAL_TUMOR.get()
							|| checkBlock == AstralModBlocks.SINGULARITY_TUMOR.get()
							|| checkBlock == AstralModBlocks.REPULSIVE_TUMOR.get()
							|| checkBlock == AstralModBlocks.IRRADIATED_TUMOR.get()) {
						// This block's own type is in the list, so two repulsive tumors cannot sit
						// in touching cells, diagonals included.
						return false;
					}
				}
			}
		}

		// Otherwise, proceed with the normal survival check
		return super.m_7898_(state, level, pos);
	}

	@Override
	public void m_141947_(Level world, BlockPos pos, BlockState blockState, Entity entity) {

		// Both entity hooks here only delegate to the superclass.
		super.m_141947_(world, pos, blockState, entity);
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> entity) {
		// The requested type and REPULSIVE_TUMOR are passed together so the helper can pair them
		// with RepulsiveTumorTileEntity::tick. The level and state arguments are not read.
		return m_152132_(entity, AstralModBlockEntities.REPULSIVE_TUMOR.get(), RepulsiveTumorTileEntity::tick);
	}
}
