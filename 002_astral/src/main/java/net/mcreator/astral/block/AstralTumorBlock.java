/*
 * Defines an animated tumor block backed by a block entity, whose tick function is
 * AstralTumorTileEntity::tick. Contact with the block passes the entity to
 * AstralInfectionUtils.stepOnTumor, whether the entity walks on it or stands in its space.
 * Breaking it without a shovel in the main hand passes the player to the same method. On the
 * server, contact also plays a block level event at most once per 40 game ticks per entity. The
 * block drops itself only to a shovel, and it refuses to stand next to any of four tumor block
 * types.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.block.entity.AstralTumorTileEntity;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AstralTumorBlock extends BaseEntityBlock implements EntityBlock {

	/**
	 * Two-valued state property (0 or 1), registered in the state definition below; nothing in
	 * this class changes it.
	 */
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

	public AstralTumorBlock() {
		// Hardness 2.5 and blast resistance 10, needs the correct tool, and does not occlude
		// neighbouring faces.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56750_)
				.m_60913_(2.5f, 10f)
				.m_60999_()
				.m_60955_());
	}

	public boolean m_7923_(BlockState state) {
		return false;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Box coordinates are in sixteenths of a block: a footprint 13.5 pixels square centred in
		// the block, 10.5 pixels (about 0.66 of a block) tall.
		return m_49796_(1.25, 0, 1.25, 14.75, 10.5, 14.75);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		// The shape is drawn by the block entity's animated renderer rather than by a static block
		// model.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		return AstralModBlockEntities.ASTRAL_TUMOR.get().m_155264_(blockPos, blockState);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Light block value 0 lets light pass through the block unreduced.
		return 0;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(ANIMATION);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Placement always uses the default state, so ANIMATION starts at its default value.
		return m_49966_();
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The empty collision shape lets entities move through the tumor; the box above still
		// serves as its outline shape.
		return Shapes.m_83040_();
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// The tool may be absent from the loot context, hence the null check. Any other tool, or
		// none, yields an empty list.
		ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
		if (tool != null && tool.m_41720_() instanceof ShovelItem) {
			return Collections.singletonList(new ItemStack(this, 1));
		}
		return Collections.emptyList();
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		super.m_5707_(level, pos, state, player);
		// The infection check runs only on the server.
		if (!level.m_5776_()) {
			// без лопаты в основной руке игрок заражается
			ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
			boolean hasShovel = mainHand.m_41720_() instanceof ShovelItem;
			if (!hasShovel) {
				AstralInfectionUtils.stepOnTumor(level, pos, player);
			}
		}
	}

	@Override
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
		super.m_141947_(level, pos, state, entity);
		if (!level.m_5776_()) {
			if (entity instanceof ItemEntity) {
				return;
			}
			// Серверная сторона — частицы не чаще раза в 40 тиков на сущность
			long current = level.m_46467_();
			String tag = "TumorCooldown_" + entity.m_19879_();
			long last = entity.getPersistentData().m_128454_(tag);
			if(current - last > 40) {
				entity.getPersistentData().m_128356_(tag, current);
				level.m_46796_(2001, pos, Block.m_49956_(state));
			}
		}
		// Runs on both sides. Item entities return early only on the server, so on the client they
		// still reach this call.
		AstralInfectionUtils.stepOnTumor(level, pos, entity);
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		super.m_7892_(state, level, pos, entity);
		if (!level.m_5776_()) {
			if (entity instanceof ItemEntity) {
				return;
			}
			// Серверная сторона — частицы не чаще раза в 40 тиков на сущность
			long current = level.m_46467_();
			String tag = "TumorCooldown_" + entity.m_19879_();
			long last = entity.getPersistentData().m_128454_(tag);
			if(current - last > 40) {
				entity.getPersistentData().m_128356_(tag, current);
				level.m_46796_(2001, pos, Block.m_49956_(state));
			}
		}
		AstralInfectionUtils.stepOnTumor(level, pos, entity);
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		// Scans the 3×3×3 cube around the block, diagonals included, which is 26 neighbours once
		// the centre is skipped.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0) continue;
					BlockPos neighborPos = pos.m_7918_(dx, dy, dz);
					Block block = level.m_8055_(neighborPos).m_60734_();
					if (block == AstralModBlocks.ASTRAL_TUMOR.get() ||
							block == AstralModBlocks.SINGULARITY_TUMOR.get() ||
							block == AstralModBlocks.REPULSIVE_TUMOR.get() ||
							block == AstralModBlocks.IRRADIATED_TUMOR.get()) {
						return false;
					}
				}
			}
		}
		// The parent's survival rule applies only when no tumor block is adjacent.
		return super.m_7898_(state, level, pos);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// A ticker is returned only when the requested type is the ASTRAL_TUMOR block entity type.
		return m_152132_(type, AstralModBlockEntities.ASTRAL_TUMOR.get(), AstralTumorTileEntity::tick);
	}
}
