package net.mcreator.astral.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Purple variant of astral grass, also an infection result of grass blocks.
 */
public class PurpleAstralGrassBlock extends Block {
	public PurpleAstralGrassBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f));
	}
}
