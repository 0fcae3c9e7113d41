// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** No fluid. */
public class EmptyFluid extends Fluid {
    public EmptyFluid() { super(Set.of()); }

    @Override protected boolean m_6759_() { return true; }
    @Override protected boolean m_7444_(FluidState state) { return false; }
    @Override protected int m_7430_(FluidState state) { return 0; }
    @Override protected BlockState m_5804_(FluidState state) { return Blocks.f_50016_.m_49966_(); }
}
