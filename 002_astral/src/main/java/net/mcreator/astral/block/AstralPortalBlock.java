/*
 * Glowing portal block that periodically spawns astral creatures at its centre. Placement on the
 * server schedules a tick 5400 ticks ahead, and each tick tries a spawn and then schedules the
 * next one, so the cycle repeats. A spawn needs a 70% roll and fewer than 12 counted astral
 * entities within 48 blocks; the type is then picked by chance. If no AstralDevourerEntity is
 * within 128 blocks, a devourer replaces any pick except the excavator.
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
   /**
    * A two-valued state registered in m_7926_; placement uses the default state, and nothing here
    * changes it.
    */
   public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

   public AstralPortalBlock() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_60918_(SoundType.f_56750_)
         .m_60913_(6.0F, 50.0F)
         .m_60953_(s -> 4));
   }

   public RenderShape m_7514_(BlockState state) {
      return RenderShape.ENTITYBLOCK_ANIMATED;
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
      // Collision is a thin slab 3 of 16 units high.
      return m_49796_(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
   }

   @Nullable
   @Override
   public BlockEntity m_142194_(BlockPos pos, BlockState state) {
      return AstralModBlockEntities.ASTRAL_PORTAL.get().m_155264_(pos, state);
   }

   public void m_6807_(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
      super.m_6807_(state, world, pos, oldState, notify);
      // Schedule the first spawn attempt (5400 ticks)
      if (!world.m_5776_()) {
         world.m_186460_(pos, this, 5400);
      }
   }

   public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
      super.m_213897_(state, world, pos, random);
      // About 70% of scheduled ticks try a spawn; the rest only reschedule.
      if (random.m_188501_() < 0.7F) {
         List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(48.0), e -> {
            String typeId = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
            // Counts only entities whose registry id starts with the astral namespace and contains
            // neither beacon nor portal.
            return typeId.startsWith("astral:") && !typeId.contains("beacon") && !typeId.contains("portal");
         });
         // At the cap nothing spawns, but the tick still falls through to rescheduling.
         if (nearby.size() < 12) {
            EntityType<?> type;
            float roll = random.m_188501_();
            // The later checks draw fresh random values instead of reusing roll. The overall odds
            // are cometacean 20%, excavator 0.8 × 0.005 = 0.4%, cometer 0.8 × 0.995 × 0.3 ≈ 23.9%,
            // and cometian ≈ 55.7%.
            if (roll < 0.2F) {
               type = AstralModEntities.COMETACEAN.get();
            } else {
               if (random.m_188501_() < 0.005F) {
                  type = AstralModEntities.ASTRAL_EXCAVATOR.get();
               } else if (random.m_188501_() < 0.3F) {
                  type = AstralModEntities.COMETER.get();
               } else {
                  type = AstralModEntities.COMETIAN.get();
               }
            }
            List<AstralDevourerEntity> devourers = world.m_45976_(AstralDevourerEntity.class, new AABB(pos).m_82400_(128.0));
            // While no devourer is in range, every spawn except an excavator becomes a devourer.
            if (devourers.isEmpty() && type != AstralModEntities.ASTRAL_EXCAVATOR.get()) {
               type = AstralModEntities.ASTRAL_DEVOURER.get();
            }
            Entity entity = type.m_20615_(world);
            if (entity != null) {
               // Placed at the block's horizontal centre, 0.1 above its base.
               entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5);
               // Only Mob instances get the spawn setup, using the local difficulty at the portal
               // and MOB_SUMMONED.
               if (entity instanceof Mob) {
                  ((Mob) entity).m_6518_(world, world.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
               }
               world.m_7967_(entity);
            }
         }
      }
      // Schedule the next spawn attempt (5400 ticks)
      world.m_186460_(pos, this, 5400);
   }

   public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
      return true;
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(new Property[]{ANIMATION});
   }

   public BlockState m_5573_(BlockPlaceContext context) {
      return this.m_49966_();
   }

   public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
      List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
      if (!dropsOriginal.isEmpty()) {
         return dropsOriginal;
      }
      return Collections.singletonList(new ItemStack(this, 1));
   }
}
