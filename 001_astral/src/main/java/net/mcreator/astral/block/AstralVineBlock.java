/*
 * Defines a thin vine that its animated block entity draws. It starts as a baby and matures on its
 * first scheduled tick, which is set 3600 ticks after the vine is freshly placed. Both that tick
 * and neighbour updates pop the vine off, with drops, once the block below fails the support test;
 * a neighbour update also asks for a tick one step later. A mature vine slows living entities that
 * are not astral. A baby slows nothing and drops nothing.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AstralVineBlock extends BaseEntityBlock {

    /**
     * Stays true until the first scheduled tick. It decides the outline height, whether entities
     * are slowed, and whether the vine drops anything.
     */
    public static final BooleanProperty BABY = BooleanProperty.m_61465_("baby");
    public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

    public AstralVineBlock() {
        // Every state gives off light level 2, because the lambda ignores the state it is given.
        super(
            BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56739_)
                .m_60966_()
                .m_60953_(state -> 2)
                .m_60910_()
                .m_60955_()
                .m_60924_((state, world, pos) -> false)
        );
        // The default state is a baby at animation 0; placement below sets the same values
        // explicitly.
        this.m_49959_(
            this.f_49792_.m_61090_()
                .m_61124_(BABY, true)
                .m_61124_(ANIMATION, 0)
        );
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return AstralModBlockEntities.ASTRAL_VINE.get().m_155264_(pPos, pState);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void m_6807_(
        BlockState state,
        Level level,
        BlockPos pos,
        BlockState oldState,
        boolean isMoving
    ) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Replacing one vine state with another, as the BABY change in the tick does, skips this
        // step, so growth is scheduled once per placement. 3600 ticks is three minutes at 20 ticks
        // per second.
        if (!level.m_5776_() && !oldState.m_60713_(this)) {
            level.m_186460_(pos, this, 3600);
        }
    }

    @Override
    public void m_6861_(
        BlockState state,
        Level level,
        BlockPos pos,
        Block fromBlock,
        BlockPos fromPos,
        boolean isMoving
    ) {
        super.m_6861_(state, level, pos, fromBlock, fromPos, isMoving);
        if (!level.m_5776_()) {
            // The support check runs here as well, because a tick already pending at pos makes
            // the scheduler drop the delay of 1 below.
            if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
                // Destroys the vine with drops, but a baby still yields nothing because the drop
                // list below is empty for it.
                level.m_46961_(pos, true);
                return;
            }
            level.m_186460_(pos, this, 1);
        }
    }

    @Override
    public void m_213897_(
        BlockState state,
        ServerLevel level,
        BlockPos pos,
        RandomSource random
    ) {
        super.m_213897_(state, level, pos, random);

        // The support test runs before growth, so an unsupported vine is removed rather than
        // matured.
        if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
            level.m_46961_(pos, true);
            return;
        }

        if (state.m_61143_(BABY)) {
            // Flag 3 sends the new state to clients and notifies neighbours. Because the block
            // stays the same, placement does not schedule a new growth tick.
            level.m_7731_(pos, state.m_61124_(BABY, false), 3);
        }
    }

    @Override
    public void m_7892_(
        BlockState state,
        Level level,
        BlockPos pos,
        Entity entity
    ) {
        super.m_7892_(state, level, pos, entity);

        // Babies never hold entities back.
        if (state.m_61143_(BABY)) return;

        if (
            entity instanceof LivingEntity &&
            !AstralInfectionUtils.isAstral(entity)
        ) {
            // While a living, non-astral entity is inside a mature vine, its motion is scaled by
            // 0.6 on each axis.
            entity.m_7601_(state, new Vec3(0.6, 0.6, 0.6));
        }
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
    public VoxelShape m_5940_(
        BlockState state,
        BlockGetter world,
        BlockPos pos,
        CollisionContext context
    ) {
        // Outline only, in sixteenths. A baby is 4×8×4; an adult is 4 wide and 56 tall, which is
        // three and a half blocks and reaches well above its own cell.
        if (state.m_61143_(BABY)) {
            return m_49796_(6.0, 0.0, 6.0, 10.0, 8.0, 10.0);
        } else {
            return m_49796_(6.0, 0.0, 6.0, 10.0, 56.0, 10.0);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BABY);
        builder.m_61104_(ANIMATION);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(BABY, true).m_61124_(ANIMATION, 0);
    }

    @Override
    public List<ItemStack> m_49635_(
        BlockState state,
        LootParams.Builder builder
    ) {
        if (state.m_61143_(BABY)) {
            return Collections.emptyList();
        }
        // Uses the loot table's result when it gives anything. An empty result falls back to one
        // vine item, so a mature vine always yields at least itself.
        List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
        if (!dropsOriginal.isEmpty()) return dropsOriginal;
        return Collections.singletonList(new ItemStack(this, 1));
    }
}
