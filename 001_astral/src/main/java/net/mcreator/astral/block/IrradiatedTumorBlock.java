/*
 * Defines a tumor whose outline spills past its own cell. Its animated block entity draws it, it
 * has no collision, it follows the same rule against neighbouring tumors, and it drops itself only
 * when broken with a shovel. Every touch on the server goes through triggerTouchEffect: stepping
 * on it, standing in it, or breaking it without a shovel. At most once per 40-tick window per
 * entity, that method shows the break event, removes the block without drops, plays a sound, gives
 * living targets three 300-tick effects and has a 3% chance to spawn two Cometians. Astral
 * entities and dropped items never set it off.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.block.entity.IrradiatedTumorTileEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraftforge.registries.ForgeRegistries;

public class IrradiatedTumorBlock extends BaseEntityBlock implements EntityBlock {

    public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

    public IrradiatedTumorBlock() {
        // Tougher than the plain tumor, which uses 2.5 and 10.
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56750_)
            .m_60913_(3.5f, 18.0F)
            .m_60999_()
            .m_60955_());
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Outline in sixteenths: x from 1 to 15, height 11, z from -7 to 23. It therefore spans 30
        // sixteenths along z and reaches just under half a block into each neighbour on that axis.
        return m_49796_(1.0, 0.0, -7.0, 15.0, 11.0, -1.0 + 24.0);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Empty collision shape, so entities pass through; only the outline has a size.
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return AstralModBlockEntities.IRRADIATED_TUMOR.get().m_155264_(blockPos, blockState);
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
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // A missing tool, or any tool other than a shovel, gives no drops. The touch effect also
        // removes the block without drops, so only a shovel break yields the item.
        ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
        if (tool != null && tool.m_41720_() instanceof ShovelItem) {
            return Collections.singletonList(new ItemStack(this, 1));
        }
        return Collections.emptyList();
    }

    private static void triggerTouchEffect(
        Level l,
        BlockPos pos,
        Entity entity
    ) {
        // Runs only on the server and ignores astral entities entirely; they neither stamp the
        // cooldown nor remove the block.
        if (l.m_5776_() || AstralInfectionUtils.isAstral(entity)) return;

        long now = l.m_46467_();
        String key = "TumorCooldown_" + entity.m_19879_();
        long last = entity.getPersistentData().m_128454_(key);
        // The key matches the plain tumor's, so touching either kind stamps one shared cooldown.
        // Example: a last stamp of 470 and now at 500 gives 30, which is not above 40, so the
        // method returns.
        if (now - last <= 40) return;

        entity.getPersistentData().m_128356_(key, now);

        // The state is read before the block is removed, because afterwards the position no longer
        // holds the tumor and the event would carry the wrong id.
        BlockState state = l.m_8055_(pos);
        l.m_46796_(2001, pos, Block.m_49956_(state));

        // Passing false means a touched tumor vanishes without leaving an item.
        l.m_46961_(pos, false);

        // Plays the sound registered as astral:astralbeacon.ambient at the tumor's position, with
        // no excluded player, at volume and pitch 1.
        l.m_5594_(
            null,
            pos,
            ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("astral:astralbeacon.ambient")
            ),
            SoundSource.BLOCKS,
            1f,
            1f
        );

        if (entity instanceof LivingEntity le) {
            // Each effect lasts 300 ticks (15 seconds) at the lowest amplifier. Entities that are
            // not living still use up the cooldown and remove the block, but receive no effects.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 0));
            le.m_7292_(
                new MobEffectInstance(
                    AstralModMobEffects.ASTRAL_RADIATION.get(),
                    300,
                    0
                )
            );
            le.m_7292_(
                new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0)
            );
        }

        // A random float below 0.03 means about 3 touches in 100 spawn the pair.
        if (l.f_46441_.m_188501_() < 0.03f) {
            for (int i = 0; i < 2; i++) {
                CometianEntity cometian = new CometianEntity(
                    AstralModEntities.COMETIAN.get(),
                    l
                );
                // Each Cometian is centred on the removed tumor's cell, 0.1 above its floor.
                cometian.m_6034_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.1,
                    pos.m_123343_() + 0.5
                );

                // Spawn setup with the local difficulty happens only for a ServerLevel; otherwise
                // the Cometian is added without it.
                if (l instanceof ServerLevel serverLevel) {
                    cometian.m_6518_(
                        serverLevel,
                        serverLevel.m_6436_(pos),
                        MobSpawnType.MOB_SUMMONED,
                        null,
                        null
                    );
                }

                l.m_7967_(cometian);
            }
        }
    }

    @Override
    public void m_5707_(Level l, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(l, pos, state, player);

        if (!l.m_5776_()) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            boolean hasShovel = mainHand.m_41720_() instanceof ShovelItem;

            // Breaking with a shovel skips the effect entirely, so the shovel break goes ahead and
            // the shovel drop rule above applies.
            if (!hasShovel) {
                triggerTouchEffect(l, pos, player);
            }
        }
    }

    @Override
    public void m_141947_(Level l, BlockPos pos, BlockState state, Entity entity) {
        super.m_141947_(l, pos, state, entity);

        // Dropped items never trigger the effect here or in the inside callback below.
        if (entity instanceof ItemEntity) return;

        triggerTouchEffect(l, pos, entity);
    }

    @Override
    public void m_7892_(
        BlockState state,
        Level worldIn,
        BlockPos pos,
        Entity entityIn
    ) {
        super.m_7892_(state, worldIn, pos, entityIn);

        if (entityIn instanceof ItemEntity) return;

        triggerTouchEffect(worldIn, pos, entityIn);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The same 26-cell scan as the plain tumor, so no two of the four tumor kinds can sit side
        // by side or corner to corner.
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

        return super.m_7898_(state, level, pos);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // The ticker is handed out only for the IRRADIATED_TUMOR type, which keeps the cast in the
        // lambda valid.
        return m_152132_(
            type,
            AstralModBlockEntities.IRRADIATED_TUMOR.get(),
            (l, pos, st, be) -> IrradiatedTumorTileEntity.tick(
                l,
                pos,
                st,
                (IrradiatedTumorTileEntity) be
            )
        );
    }
}
