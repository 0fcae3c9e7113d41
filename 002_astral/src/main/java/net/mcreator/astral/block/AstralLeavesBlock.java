package net.mcreator.astral.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Astral leaves, the infection result of leaves.
 */
public class AstralLeavesBlock extends Block {
	public AstralLeavesBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
