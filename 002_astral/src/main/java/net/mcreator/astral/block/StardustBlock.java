/*
 * Defines a thin, non-colliding stardust layer that clings to one of the six faces of a
 * neighbouring block. FACING points away from the supporting block. Placement tries the player's
 * nearest looking directions and keeps the first one whose support holds. The survival check
 * re-tests that support, and shape updates from the support side turn the block into air once it
 * fails. It drops itself only to a shovel with Silk Touch.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StardustBlock extends Block {

	public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

	/**
	 * Each shape is a layer 0.0625 pixels thick (1/256 of a block) set 0.002 pixels off the
	 * supporting face. Example: UP spans y 0.002 to 0.0645, resting on the floor below.
	 */
	private static final VoxelShape SHAPE_UP = m_49796_(0, 0.002, 0, 16, 0.0645, 16);
	private static final VoxelShape SHAPE_DOWN = m_49796_(0, 15.9355, 0, 16, 15.998, 16);
	private static final VoxelShape SHAPE_NORTH = m_49796_(0, 0, 15.9355, 16, 16, 15.998);
	private static final VoxelShape SHAPE_SOUTH = m_49796_(0, 0, 0.002, 16, 16, 0.0645);
	private static final VoxelShape SHAPE_EAST = m_49796_(0.002, 0, 0, 0.0645, 16, 16);
	private static final VoxelShape SHAPE_WEST = m_49796_(15.9355, 0, 0, 15.998, 16, 16);

	public StardustBlock() {
		// Breaks instantly, has no collision and no occlusion, emits light level 2, and is never a
		// redstone conductor.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56740_)
				.m_60966_()
				.m_60910_()
				.m_60955_()
				.m_60953_(state -> 2)
				.m_60924_((blockState, blockReader, blockPos) -> false)
				.m_280170_());
		// The default state faces UP, meaning it rests on the block below.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// All six Direction values are covered, so the switch needs no default branch.
		return switch (state.m_61143_(FACING)) {
			case UP -> SHAPE_UP;
			case DOWN -> SHAPE_DOWN;
			case NORTH -> SHAPE_NORTH;
			case SOUTH -> SHAPE_SOUTH;
			case EAST -> SHAPE_EAST;
			case WEST -> SHAPE_WEST;
		};
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	// цел, пока есть опора
	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		// The support is the block opposite FACING, and its face pointing back along FACING must
		// be sturdy. Example: facing UP checks the UP face of the block below.
		Direction facing = state.m_61143_(FACING);
		BlockPos supportingPos = pos.m_121945_(facing.m_122424_());
		return level.m_8055_(supportingPos).m_60783_(level, supportingPos, facing);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Only changes arriving from the supporting side can remove the block; other neighbours
		// leave the state unchanged.
		if (direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		return state;
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		// The directions come ordered from the one the player looks most toward, and each is
		// reversed into FACING. Example: looking down (DOWN) gives facing UP, supported from
		// below. When no direction has support, null refuses the placement.
		for (Direction dir : context.m_6232_()) {
			BlockState state = this.m_49966_().m_61124_(FACING, dir.m_122424_());
			if (state.m_60710_(level, pos)) {
				return state;
			}
		}
		return null;
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
		// The tool may be absent from the loot context. A shovel without Silk Touch, or any other
		// tool, drops nothing.
		if (tool != null && tool.m_41720_() instanceof ShovelItem
				&& EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) {
			return List.of(new ItemStack(this));
		}
		return Collections.emptyList();
	}
}
