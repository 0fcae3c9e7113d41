/*
 * Floor-hugging hazard block that punishes contact. When a living, non-astral entity steps on it
 * on the server, it gets astralosis, the block is destroyed without drops, a small explosion goes
 * off, and every non-astral living entity within three blocks takes falloff damage. Breaking it
 * without a shovel also afflicts the player and is ten times slower, and an update from below
 * removes it once its support fails.
 */
package net.mcreator.astral.block;

import java.util.List;

import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AlignedPustulesBlock extends Block {
   /**
    * Collision box spanning the full footprint but only 4 of 16 units tall, a quarter block.
    */
   private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 4, 16);

   public AlignedPustulesBlock() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_60918_(SoundType.f_56750_)
         .m_60913_(1.5F, 3.0F)
         .m_60955_()
         .m_60924_((state, world, pos) -> false));
   }

   /**
    * The position below must pass m_60783_ facing up; m_7417_ re-runs this check through the state
    * when the block below changes.
    */
   public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
      BlockPos floorPos = pos.m_7495_();
      return world.m_8055_(floorPos).m_60783_(world, floorPos, Direction.UP);
   }

   public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos pos, BlockPos facingPos) {
      return facing == Direction.DOWN && !state.m_60710_(world, pos) ? Blocks.f_50016_.m_49966_() : state;
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
      return SHAPE;
   }

   private static void applyAstralosis(LivingEntity entity) {
      // Lasts 140 ticks at amplifier 0; the step and break paths both use it.
      entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 140, 0, false, false, true));
   }

   public void m_141947_(Level world, BlockPos pos, BlockState state, Entity entity) {
      super.m_141947_(world, pos, state, entity);
      if (world.f_46443_ || !(entity instanceof LivingEntity)) {
         return;
      }
      LivingEntity living = (LivingEntity)entity;
      if (AstralInfectionUtils.isAstral(entity)) return;
      applyAstralosis(living);
      // The block is removed before the blast and passes false, so it drops nothing.
      world.m_46961_(pos, false);
      world.m_254849_(null, (double)pos.m_123341_() + 0.5, (double)pos.m_123342_() + 0.5, (double)pos.m_123343_() + 0.5, 1, Level.ExplosionInteraction.NONE);
      double centerX = (double)pos.m_123341_() + 0.5;
      double centerY = (double)pos.m_123342_() + 0.5;
      double centerZ = (double)pos.m_123343_() + 0.5;
      for (LivingEntity target : world.m_45976_(LivingEntity.class, new AABB(pos).m_82400_(3.0))) {
         if (AstralInfectionUtils.isAstral(target)) continue;
         double distSq = target.m_20275_(centerX, centerY, centerZ);
         // The search box is a cube grown by 3 around the block; rejecting squared distances over
         // 9 trims it to a sphere of radius 3 around the centre. The stepping entity normally lies
         // inside it and is hit as well.
         if (distSq > 9.0) continue;
         double dist = Math.sqrt(distSq);
         // Linear falloff with a floor of 1: distance 0 gives 6, 1.5 gives 3, and 3 gives 0,
         // raised to 1.
         float dmg = Math.max(1.0F, 6.0F * (float)(1.0 - dist / 3.0));
         target.m_6469_(world.m_269111_().m_269093_(null), dmg);
      }
   }

   public void m_5707_(Level world, BlockPos pos, BlockState state, Player player) {
      if (!world.f_46443_) {
         ItemStack stack = player.m_21205_();
         // On the server, a main-hand item other than a ShovelItem earns astralosis.
         if (!(stack.m_41720_() instanceof ShovelItem)) {
            applyAstralosis(player);
         }
      }
      super.m_5707_(world, pos, state, player);
   }

   public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
      return true;
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   public float m_5880_(BlockState state, Player player, BlockGetter world, BlockPos pos) {
      ItemStack stack = player.m_21205_();
      if (stack.m_41720_() instanceof ShovelItem) {
         return super.m_5880_(state, player, world, pos);
      }
      // Without a shovel, progress drops to a tenth, so the 1.5 hardness breaks ten times slower.
      return super.m_5880_(state, player, world, pos) * 0.1F;
   }
}
