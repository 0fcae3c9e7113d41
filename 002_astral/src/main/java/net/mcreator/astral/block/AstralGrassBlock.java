package net.mcreator.astral.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Astral grass, the infection result of grass blocks.
 */
public class AstralGrassBlock extends Block {
	public AstralGrassBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
