package net.mcreator.astral.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Astral dirt, the infection result of dirt-like blocks.
 */
public class AstralDirtBlock extends Block {
	public AstralDirtBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
