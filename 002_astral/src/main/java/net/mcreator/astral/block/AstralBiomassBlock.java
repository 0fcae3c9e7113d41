package net.mcreator.astral.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Astral biomass, an infection result and decor block. It carries AXIS, which the
 * Cometian burst copies over from hay blocks.
 */
public class AstralBiomassBlock extends RotatedPillarBlock {
	public AstralBiomassBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
