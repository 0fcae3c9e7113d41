/*
 * Defines the singularity tumor block along with its shape, state, drop and survival rules.
 * Drawing goes through the SINGULARITY_TUMOR block entity because the render shape is the animated
 * entity one, while each block state carries an ANIMATION value. The survival check scans all 26
 * surrounding positions for any of the four tumor blocks. The drop override returns its own list
 * instead of calling the parent, so a single item drops when the recorded tool is a shovel.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The singularity tumor, placed by infection like the other three tumors and backed by a
 * SINGULARITY_TUMOR block entity. Like them it cannot stand next to any of the four tumor blocks
 * and drops itself only to a shovel.
 */
public class SingularityTumorBlock extends BaseEntityBlock implements EntityBlock {

	/**
	 * The bounds 0 and 1 go to the IntegerProperty factory along with the name animation. No code
	 * in this class sets the value, and neither shape override reads it.
	 */
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

	public SingularityTumorBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56750_)
				.m_60913_(2.5f, 10f)
				.m_60999_()
				.m_60955_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Returns one box for every state and position, built from the bounds 1.25, 0, 1.25 to
		// 14.75, 10.5, 14.75, so a change in ANIMATION never alters it.
		return m_49796_(1.25, 0, 1.25, 14.75, 10.5, 14.75);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		return AstralModBlockEntities.SINGULARITY_TUMOR.get().m_155264_(blockPos, blockState);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// If ANIMATION were not added to the builder, this block's states would lack the property,
		// and any attempt to set it on them would throw.
		builder.m_61104_(ANIMATION);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The placement context is ignored, so every placement starts from the same state no
		// matter which face was clicked or where the player faces.
		return m_49966_();
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
		// When no tool is recorded, nothing drops. A shovel yields exactly one tumor item, and
		// because the parent is never called, no loot-table drops are added in either case.
		if (tool != null && tool.m_41720_() instanceof ShovelItem) {
			return Collections.singletonList(new ItemStack(this, 1));
		}
		return Collections.emptyList();
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		// Walks the whole 3x3x3 cube, so diagonal and corner neighbours count too. For example, a
		// tumor at offset (1, -1, 1) blocks this spot just as one directly beside it would. The
		// scan stops at the first match.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0) continue;
					Block block = level.m_8055_(pos.m_7918_(dx, dy, dz)).m_60734_();
					if (block == AstralModBlocks.ASTRAL_TUMOR.get() ||
							block == AstralModBlocks.SINGULARITY_TUMOR.get() ||
							block == AstralModBlocks.REPULSIVE_TUMOR.get() ||
							block == AstralModBlocks.IRRADIATED_TUMOR.get()) {
						return false;
					}
				}
			}
		}
		// Reached only when none of the 26 neighbours is a tumor block, and the parent's own
		// survival rule then gives the answer.
		return super.m_7898_(state, level, pos);
	}
}
