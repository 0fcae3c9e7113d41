/*
 * Bouncy growth block that launches living, non-astral entities upward and gives them astralosis
 * at amplifier 1. Each step on the server replaces the entity's vertical velocity and stores the
 * time, the speed and whether it was a boost in the entity's persistent data. Repeated bounces
 * within 60 ticks therefore build on the previous speed. Right-clicking it always fails, and it
 * carries a block entity from AstralModBlockEntities.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AstralGrowthBlock extends Block implements EntityBlock {
   public AstralGrowthBlock() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_60918_(SoundType.f_56750_)
         .m_60913_(1.7F, 3.0F)
         .m_60999_()
         .m_60911_(0.8F)
         .m_60956_(0.6F)
         .m_60967_(0.4F)
         .m_60955_()
         .m_60924_((state, world, pos) -> false));
   }

   public RenderShape m_7514_(BlockState state) {
      return RenderShape.MODEL;
   }

   @Nullable
   @Override
   public BlockEntity m_142194_(BlockPos pos, BlockState state) {
      return AstralModBlockEntities.ASTRAL_GROWTH.get().m_155264_(pos, state);
   }

   public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
      return true;
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
      // Collision reaches 9 of 16 units high, just over half a block.
      return m_49796_(0.0, 0.0, 0.0, 16.0, 9.0, 16.0);
   }

   public void m_141947_(Level world, BlockPos pos, BlockState state, Entity entity) {
      if (world.f_46443_ || !(entity instanceof LivingEntity)) {
         return;
      }
      LivingEntity living = (LivingEntity)entity;
      if (AstralInfectionUtils.isAstral(entity)) return;
      // The bounce state is stored on the entity, not the block, so a chain carries on across
      // different growth blocks.
      long time = world.m_46467_();
      long lastTime = entity.getPersistentData().m_128454_("astral_growth_last_time");
      double baseVelocity = 0.825;
      double finalVelocity;
      boolean lastWasBoost = false;
      // A bounce chains only when an earlier speed exists and fewer than 60 ticks have passed;
      // otherwise a fresh bounce is rolled.
      if (entity.getPersistentData().m_128441_("astral_growth_last_v") && time - lastTime < 60L) {
         double lastV = entity.getPersistentData().m_128459_("astral_growth_last_v");
         lastWasBoost = entity.getPersistentData().m_128471_("astral_growth_last_boost");
         // A boost cannot follow a boost: after one the chance is 0, so the next chained bounce
         // always decays. For example, from 0.8 a boost gives 1.0 and a decay gives 0.68.
         double boostChance = lastWasBoost ? 0.0 : 0.25;
         if (world.f_46441_.m_188501_() < boostChance) {
            finalVelocity = lastV * 1.25;
            lastWasBoost = true;
         } else {
            double decay = 0.85;
            finalVelocity = lastV * decay;
            lastWasBoost = false;
         }
      } else {
         // A fresh speed is 0.825 times a factor from 0.75 up to about 1.3, giving roughly 0.62 to
         // 1.07; a random value of 0.5 gives about 0.85.
         finalVelocity = baseVelocity * (0.75F + world.f_46441_.m_188501_() * 0.54999995F);
         lastWasBoost = false;
      }
      // Only the vertical component is replaced and horizontal motion is kept; f_19864_ is set
      // right after the change.
      entity.m_20334_(entity.m_20184_().f_82479_, finalVelocity, entity.m_20184_().f_82481_);
      entity.f_19864_ = true;
      // Written after every bounce, fresh ones included, so the next step within 60 ticks chains
      // from this speed.
      entity.getPersistentData().m_128356_("astral_growth_last_time", time);
      entity.getPersistentData().m_128347_("astral_growth_last_v", finalVelocity);
      entity.getPersistentData().m_128379_("astral_growth_last_boost", lastWasBoost);
      living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 140, 1));
   }

   /**
    * Every use returns FAIL, whatever the hand or item.
    */
   public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      return InteractionResult.FAIL;
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
   }

   public BlockState m_5573_(BlockPlaceContext context) {
      return this.m_49966_();
   }

   public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
      List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
      // One item of this block is dropped only when the loot from super comes back empty.
      if (!dropsOriginal.isEmpty()) {
         return dropsOriginal;
      }
      return Collections.singletonList(new ItemStack(this, 1));
   }
}
