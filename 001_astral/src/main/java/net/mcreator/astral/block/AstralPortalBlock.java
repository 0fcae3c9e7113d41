/*
 * Defines a portal block that spawns astral mobs around itself on a timer. Placing it on the
 * server schedules a block tick 900 ticks ahead, and each tick schedules the next one, so the
 * chain runs for as long as the block remains. On each tick a 70% roll decides whether to try a
 * spawn. A spawn happens only when fewer than 12 astral mobs are within 48 blocks, and the chosen
 * type becomes a devourer when none is within 128 blocks. The animation property holds 0 or 1 but
 * is not changed here.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.entity.AstralDevourerEntity;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralPortalBlock extends BaseEntityBlock implements EntityBlock {
    public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

    public AstralPortalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56750_)
                .m_60913_(6.0f, 50.0f)
                .m_60953_(state -> 4));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The shape covers the bottom 3/16 of the block.
        return AstralPortalBlock.m_49796_(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return AstralModBlockEntities.ASTRAL_PORTAL.get().m_155264_(blockPos, blockState);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            // Starts the tick chain. Without this scheduled tick the spawn callback never runs.
            level.m_186460_(pos, this, 900);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.m_213897_(state, level, pos, random);
        if (random.m_188501_() < 0.7f) {
            // Counts living entities whose registry id is in the astral namespace, except ids that
            // contain beacon or portal, so those do not fill the cap of 12.
            List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(48.0),
                    entity -> ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString().startsWith("astral:")
                            && !ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString().contains("beacon")
                            && !ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString().contains("portal"));
            if (nearby.size() < 12) {
                EntityType<?> selected;
                // Each later branch draws a fresh number, so the odds multiply: cometacean 20%,
                // excavator 0.8 × 0.005 = 0.4%, cometer 0.8 × 0.995 × 0.3 ≈ 23.9%, cometian ≈
                // 55.7%.
                float roll = random.m_188501_();
                if (roll < 0.2f) {
                    selected = AstralModEntities.COMETACEAN.get();
                } else if (random.m_188501_() < 0.005f) {
                    selected = AstralModEntities.ASTRAL_EXCAVATOR.get();
                } else if (random.m_188501_() < 0.3f) {
                    selected = AstralModEntities.COMETER.get();
                } else {
                    selected = AstralModEntities.COMETIAN.get();
                }

                // Without a devourer within 128 blocks, spawn one instead (unless an excavator was picked)
                List<AstralDevourerEntity> devourers = level.m_45976_(AstralDevourerEntity.class,
                        new AABB(pos).m_82400_(128.0));
                // Any pick except an excavator is replaced while no devourer is near, so the first
                // spawns near a new portal are almost always devourers.
                if (devourers.isEmpty() && selected != AstralModEntities.ASTRAL_EXCAVATOR.get()) {
                    selected = AstralModEntities.ASTRAL_DEVOURER.get();
                }
                // Spawning mob 0.1 blocks above the portal
                Entity spawned = selected.m_20615_(level);
                // A null result spawns nothing, but the tick below is still rescheduled.
                if (spawned != null) {
                    spawned.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5);
                    if (spawned instanceof Mob mob) {
                        // Runs the mob's spawn setup as a summoned spawn, using the local
                        // difficulty at the portal, before the entity joins the level.
                        mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
                    }
                    level.m_7967_(spawned);
                }
            }
        }
        // Reschedule tick for next cycle (900 ticks)
        level.m_186460_(pos, this, 900);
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
        // Registers the animation property, so the state from the placement method carries its
        // default value.
        builder.m_61104_(new Property[]{ANIMATION});
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
        if (!dropsOriginal.isEmpty()) {
            return dropsOriginal;
        }
        // When the loot table gives nothing, the block drops one of itself.
        return Collections.singletonList(new ItemStack(this, 1));
    }
}
