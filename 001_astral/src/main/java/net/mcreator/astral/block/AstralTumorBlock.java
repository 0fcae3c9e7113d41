/*
 * Defines a small floor tumor that its animated block entity draws, that has no collision, and
 * that cannot be placed next to any of the four tumor kinds. Stepping on it, standing inside it,
 * or breaking it on the server without a shovel all lead to AstralInfectionUtils.stepOnTumor.
 * Stepping and standing also fire a level event on the server, at most once per 40-tick window per
 * entity, timed by a stamp in the entity's persistent data. Holding a shovel spares the breaker,
 * and a shovel is the only tool that gets the block back as an item. The block entity's own tick
 * is wired in through the ticker at the end.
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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AstralTumorBlock extends BaseEntityBlock implements EntityBlock {

    /**
     * Two-value state property (0 or 1). Nothing in this class sets it, and there is no custom
     * default, so placement leaves it at the lowest value.
     */
    public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

    public AstralTumorBlock() {
        // The two numbers set how hard the block is to break and to blow up. The plain tumor is
        // the softer kind; the irradiated one uses 3.5 and 18.
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56750_)
            .m_60913_(2.5f, 10.0F)
            .m_60999_()
            .m_60955_());
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Outline box in sixteenths of a block: 3 wide, 3 deep and 2.33 tall, centred between 6.5
        // and 9.5 on x and z, so it marks a small lump on the floor.
        return AstralTumorBlock.m_49796_(6.5, 0.0, 6.5, 9.5, 2.33, 9.5);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The plain block model is not drawn; the block entity renders the animated tumor instead.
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
        return 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ANIMATION);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Empty collision shape, so the tumor blocks nothing; only the outline above gives it a
        // size.
        return Shapes.m_83040_();
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {

        // The tool can be missing from the loot context, which is why it is checked for null.
        // Without a shovel, nothing drops.
        ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
        if (tool != null && tool.m_41720_() instanceof ShovelItem) {
            return Collections.singletonList(new ItemStack(this, 1));
        }
        return Collections.emptyList();
    }

    @Override
    public void m_5707_(Level l, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(l, pos, state, player);

        // Breaking counts as touching the tumor only on the server and only when the main hand
        // holds no shovel. The breaking player is passed as the entity.
        if (!l.m_5776_()) {

            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            boolean hasShovel = mainHand.m_41720_() instanceof ShovelItem;

            if (!hasShovel) {
                AstralInfectionUtils.stepOnTumor(l, pos, player);
            }
        }
    }

    @Override
    public void m_141947_(Level l, BlockPos pos, BlockState state, Entity entity) {
        super.m_141947_(l, pos, state, entity);

        // On the server, dropped items neither fire the event nor reach stepOnTumor.
        if (!l.m_5776_() && entity instanceof ItemEntity) {
            return;
        }

        if (!l.m_5776_()) {
            long now = l.m_46467_();
            String key = "TumorCooldown_" + entity.m_19879_();
            // The stamp is kept in the entity's own persistent data. A missing key reads as 0, so
            // the first contact fires once game time passes 40.
            long last = entity.getPersistentData().m_128454_(key);

            // Example: with a stamp of 1000, a contact at tick 1040 is skipped because 40 is not
            // greater than 40. A contact at 1041 fires and restamps 1041.
            if (now - last > 40) {
                entity.getPersistentData().m_128356_(key, now);
                // Broadcasts a level event that carries this block state's numeric id, once per
                // cooldown window.
                l.m_46796_(2001, pos, Block.m_49956_(state));
            }
        }

        // Unlike the event, this call is not throttled and runs on every call.
        AstralInfectionUtils.stepOnTumor(l, pos, entity);
    }

    @Override
    public void m_7892_(BlockState state, Level worldIn, BlockPos pos, Entity entityIn) {
        // Mirrors the step callback and uses the same key, so stepping on the tumor and standing
        // inside it within one window fire the event only once.
        super.m_7892_(state, worldIn, pos, entityIn);

        if (!worldIn.m_5776_() && entityIn instanceof ItemEntity) {
            return;
        }

        if (!worldIn.m_5776_()) {
            long now = worldIn.m_46467_();
            String key = "TumorCooldown_" + entityIn.m_19879_();
            long last = entityIn.getPersistentData().m_128454_(key);
            if (now - last > 40) {
                entityIn.getPersistentData().m_128356_(key, now);
                worldIn.m_46796_(2001, pos, Block.m_49956_(state));
            }
        }

        AstralInfectionUtils.stepOnTumor(worldIn, pos, entityIn);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Scans all 26 cells of the surrounding 3×3×3 cube and skips the centre. For example, a
        // tumor at (x+1, y+1, z-1) counts, so two tumors of these kinds cannot touch even at a
        // corner.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;

                    BlockPos p = pos.m_7918_(dx, dy, dz);
                    Block b = level.m_8055_(p).m_60734_();

                    if (b == AstralModBlocks.ASTRAL_TUMOR.get()
                        || b == AstralModBlocks.SINGULARITY_TUMOR.get()
                        || b == AstralModBlocks.REPULSIVE_TUMOR.get()
                        || b == AstralModBlocks.IRRADIATED_TUMOR.get()) {
                        return false;
                    }
                }
            }
        }

        // When no tumor is a neighbour, the inherited survival rule decides.
        return super.m_7898_(state, level, pos);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // The helper returns the ticker only when type is the registered ASTRAL_TUMOR type, so the
        // cast in the lambda always holds.
        return m_152132_(
            type,
            AstralModBlockEntities.ASTRAL_TUMOR.get(),
            (l, pos, st, be) -> AstralTumorTileEntity.tick(
                l,
                pos,
                st,
                (AstralTumorTileEntity) be
            )
        );
    }
}
