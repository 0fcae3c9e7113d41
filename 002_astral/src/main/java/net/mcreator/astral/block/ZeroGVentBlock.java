/*
 * Defines a flat glowing vent that gives ZERO_G for 160 ticks to non-astral living entities that
 * step on it or stand inside it, applied on the server. It breaks ten times slower when the
 * main-hand item is not a shovel.
 */
package net.mcreator.astral.block;

import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ZeroGVentBlock extends Block {

	/**
	 * In sixteenths: a 12 by 12 pixel footprint, 2 pixels tall.
	 */
	private static final VoxelShape SHAPE = m_49796_(2, 0, 2, 14, 2, 14);

	public ZeroGVentBlock() {
		// Hardness 3.5, blast resistance 6, light level 7, and no occlusion.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56750_)
				.m_60913_(3.5f, 6f)
				.m_60953_((state) -> 7)
				.m_60955_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void m_141947_(Level world, BlockPos pos, BlockState state, Entity entity) {
		super.m_141947_(world, pos, state, entity);
		if (!world.f_46443_ && entity instanceof LivingEntity living) {
			// Entities for which AstralInfectionUtils.isAstral returns true are not affected.
			if (!AstralInfectionUtils.isAstral(entity)) {
				// Amplifier 0 with hidden particles and a shown icon. It is reapplied on every
				// contact call, so the effect is renewed while contact lasts.
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ZERO_G.get(), 160, 0, false, false, true));
			}
		}
	}

	@Override
	public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(state, world, pos, entity);
		if (!world.f_46443_ && entity instanceof LivingEntity living) {
			if (!AstralInfectionUtils.isAstral(entity)) {
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ZERO_G.get(), 160, 0, false, false, true));
			}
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
	public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		ItemStack stack = player.m_21205_();
		// Scaling the per-tick progress by 0.1 makes breaking ten times slower. Example: a
		// progress of 0.05 per tick (20 ticks to break) becomes 0.005 (200 ticks).
		if (!(stack.m_41720_() instanceof ShovelItem)) return super.m_5880_(state, player, level, pos) * 0.1f;
		return super.m_5880_(state, player, level, pos);
	}
}
