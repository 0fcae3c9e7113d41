package net.mcreator.astral.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Astral log, the infection result of logs. It keeps the AXIS of the log it replaces.
 */
public class AstralLogBlock extends RotatedPillarBlock {
	public AstralLogBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
