/*
 * Defines a glowing crystal shard that applies ASTRAL_RADIATION. Living entities inside its space
 * get amplifier 1 for 200 ticks, applied on each contact call. Breaking it without an
 * iron-or-better pickaxe sets off a power-2 explosion at its centre. It also gives amplifier 2 for
 * 300 ticks to every living entity within 5 blocks of that centre. Both cases run only on the
 * server.
 */
package net.mcreator.astral.block;

import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class IrradiatedShardBlock extends Block {

	/**
	 * In sixteenths: 8 pixels wide on x, 6 deep on z and 13 tall, centred on the block.
	 */
	private static final VoxelShape SHAPE = m_49796_(4, 0, 5, 12, 13, 11);

	public IrradiatedShardBlock() {
		// Light level 10, no occlusion, and never a redstone conductor.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_154654_)
				.m_60913_(10f, 10f)
				.m_60999_()
				.m_60953_((state) -> 10)
				.m_60955_()
				.m_60924_((blockState, blockReader, blockPos) -> false));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	private static void applyRadiation(LivingEntity entity, int amplifier, int duration) {
		// The flags mean not ambient, particles hidden and icon shown.
		entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), duration, amplifier, false, false, true));
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		super.m_7892_(state, level, pos, entity);
		if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
			applyRadiation(livingEntity, 1, 200);
		}
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		if (!level.f_46443_) {
			ItemStack stack = player.m_21205_();
			// Compares tier levels: iron is 2, so diamond and netherite pass, while wood, gold and
			// stone fail. Example: a stone pickaxe (level 1) is below 2 and triggers the
			// explosion. Anything that is not a pickaxe fails too.
			boolean correctTool = stack.m_41720_() instanceof PickaxeItem pickaxe && pickaxe.m_43314_().m_6604_() >= Tiers.IRON.m_6604_();
			if (!correctTool) {
				// explosion if not broken with proper tool
				level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 2f, Level.ExplosionInteraction.TNT);
				// radiation to nearby entities (<=5 blocks)
				double cx = pos.m_123341_() + 0.5;
				double cy = pos.m_123342_() + 0.5;
				double cz = pos.m_123343_() + 0.5;
				// The search box is a cube reaching 5 blocks out. Comparing distSq with 25 (5 × 5)
				// keeps only targets inside that radius, trimming the corners.
				for (LivingEntity target : level.m_45976_(LivingEntity.class, new AABB(pos).m_82400_(5.0))) {
					double distSq = target.m_20275_(cx, cy, cz);
					if (distSq <= 25) {
						applyRadiation(target, 2, 300);
					}
				}
			}
		}
		// The parent's break handling runs after the explosion and radiation, and also runs when
		// the correct tool was used.
		super.m_5707_(level, pos, state, player);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}
}
