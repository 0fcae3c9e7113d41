/*
 * Defines a large animated vivarium block whose block entity, AstralVivariumTileEntity, holds
 * items. When that entity is a MenuProvider, right-clicking on the server opens its screen. If the
 * vivarium is broken while holding items, the drop is one vivarium item that carries those items
 * under the BlockEntityTag key. An empty vivarium uses the loot table's drops instead, and falls
 * back to a plain vivarium item when the table yields nothing.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.block.entity.AstralVivariumTileEntity;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class AstralVivariumBlock extends BaseEntityBlock implements EntityBlock {

	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

	public AstralVivariumBlock() {
		// Hardness 8, blast resistance 500, and needs the correct tool; unlike the tumor, no
		// noOcclusion call is made.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56742_)
				.m_60913_(8f, 500f)
				.m_60999_());
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		return AstralModBlockEntities.ASTRAL_VIVARIUM.get().m_155264_(blockPos, blockState);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The screen opens only on the server and only when the block entity at pos implements
		// MenuProvider. Casting to ServerPlayer relies on this being the server side.
		if (!level.m_5776_() && level.m_7702_(pos) instanceof MenuProvider menuProvider) {
			NetworkHooks.openScreen((ServerPlayer) player, menuProvider, pos);
		}
		// Reports sided success even when no screen was opened, so the click is consumed whether
		// or not a menu appears.
		return InteractionResult.m_19078_(level.m_5776_());
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// Adds nothing to the parent's removal; the stored items leave the world only through the
		// item built in the drop method.
		super.m_6810_(state, level, pos, newState, moving);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(ANIMATION);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// In sixteenths: 22 pixels wide on x (from 3 pixels outside the west edge to 3 outside the
		// east edge), 15 deep on z and 27 tall, about 1.69 blocks.
		return m_49796_(-3, 0, 0.5, 19, 27, 15.5);
	}

	@Override
	public boolean m_7923_(BlockState state) {
		return false;
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// The block entity comes from the loot context. If it is absent, of another type, or
		// empty, the code skips to the fallback drops.
		BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);

		if (blockEntity instanceof AstralVivariumTileEntity vivarium && !vivarium.m_7983_()) {
			ItemStack stack = new ItemStack(this, 1);
			CompoundTag beTag = new CompoundTag();
			// Writes the stored items into a fresh tag and strips any loot-table keys, so the
			// item's tag carries only the saved items.
			ContainerHelper.m_18973_(beTag, vivarium.getStoredItems());
			beTag.m_128473_("LootTable");
			beTag.m_128473_("LootTableSeed");
			stack.m_41784_().m_128365_("BlockEntityTag", beTag);
			return Collections.singletonList(stack);
		}

		// Reached for an empty vivarium or a missing block entity.
		List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
		if (!dropsOriginal.isEmpty()) {
			return dropsOriginal;
		}

		// Guarantees the block still drops itself when the loot table gives nothing.
		return Collections.singletonList(new ItemStack(this, 1));
	}
}
