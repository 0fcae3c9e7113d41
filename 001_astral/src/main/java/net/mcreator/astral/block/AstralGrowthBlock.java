/*
 * Defines a bouncy block that, on the server, launches a living non-astral entity touching it
 * straight up and gives it the ASTRALOSIS effect for 140 ticks at amplifier 1. Each bounce's
 * speed, game time and boost flag are kept in the entity's persistent data. A bounce within 60
 * ticks of the previous one builds on its stored speed instead of rolling a fresh one.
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
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56750_).m_60913_(1.7f, 3f).m_60999_().m_60911_(0.8f).m_60956_(0.6f).m_60967_(0.4f).m_60955_()
				.m_60924_((state, reader, pos) -> false));
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		return AstralModBlockEntities.ASTRAL_GROWTH.get().m_155264_(blockPos, blockState);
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
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The shape covers the lower 9/16 of the block.
		return AstralGrowthBlock.m_49796_(0.0, 0.0, 0.0, 16.0, 9.0, 16.0);
	}

	@Override
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
		// Runs only on the server, so the random rolls and the stored data are not repeated on
		// clients.
		if (!level.f_46443_ && entity instanceof LivingEntity livingEntity && !AstralInfectionUtils.isAstral(entity)) {
			long currentTime = level.m_46467_();
			long lastTime = entity.getPersistentData().m_128454_("astral_growth_last_time");

			// Defaults for first jump
			double baseVelocity = 0.825;
			double finalVelocity;
			boolean isBoost = false;

			// Check if we have a previous velocity record (sequential jump)
			if (entity.getPersistentData().m_128441_("astral_growth_last_v") && (currentTime - lastTime < 60)) {
				// SEQUENTIAL JUMP LOGIC
				double prevV = entity.getPersistentData().m_128459_("astral_growth_last_v");
				// A missing boolean reads as false, so the first chained bounce may boost.
				boolean lastBoost = entity.getPersistentData().m_128471_("astral_growth_last_boost");

				// 25% chance to boost, but CANNOT follow another boost
				if (level.f_46441_.m_188501_() < 0.25f && !lastBoost) {
					// Example: a previous speed of 0.8 boosts to 1.0. The next bounce cannot boost
					// and drops to 0.85. The one after gives 0.7225, or 1.0625 on a boost.
					finalVelocity = prevV * 1.25;
					isBoost = true;
				} else {
					// Dampening (15% loss)
					finalVelocity = prevV * 0.85;
					isBoost = false;
				}
			} else {
				// FIRST HIT / RANDOM RESET LOGIC
				finalVelocity = baseVelocity * (0.75f + level.f_46441_.m_188501_() * 0.54999995f);
				isBoost = false;
			}

			// Apply Motion
			entity.m_20334_(entity.m_20184_().f_82479_, finalVelocity, entity.m_20184_().f_82481_);
			// Marks the entity so the server sends the new motion to clients.
			entity.f_19864_ = true;

			// Save state for next jump
			entity.getPersistentData().m_128356_("astral_growth_last_time", currentTime);
			entity.getPersistentData().m_128347_("astral_growth_last_v", finalVelocity);
			entity.getPersistentData().m_128379_("astral_growth_last_boost", isBoost);

			livingEntity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 140, 1));
		}
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Use always fails, so the block never reacts to interaction.
		return InteractionResult.FAIL;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
		if (!dropsOriginal.isEmpty())
			return dropsOriginal;
		// When the loot table gives nothing, the block drops one of itself.
		return Collections.singletonList(new ItemStack(this, 1));
	}
}
