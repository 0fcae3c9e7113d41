// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** Water, in its source and flowing forms; both are in the WATER fluid tag. */
public abstract class WaterFluid extends FlowingFluid {
    protected WaterFluid() { super(Set.of(FluidTags.f_13131_)); }

    @Override public Fluid m_5613_() { return Fluids.f_76192_; }
    @Override public Fluid m_5615_() { return Fluids.f_76193_; }
    @Override public boolean m_6212_(Fluid other) { return other == Fluids.f_76193_ || other == Fluids.f_76192_; }

    @Override protected BlockState m_5804_(FluidState state) {
        int level = state.m_76170_() ? 0 : 8 - Math.min(state.m_76186_(), 8) + (state.m_61143_(f_75947_) ? 8 : 0);
        return Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, Math.min(level, 15));
    }

    /** Still water. */
    public static class Source extends WaterFluid {
        @Override protected boolean m_7444_(FluidState state) { return true; }
        @Override protected int m_7430_(FluidState state) { return 8; }
    }

    /** Flowing water with a level of 1..8. */
    public static class Flowing extends WaterFluid {
        @Override protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }
        @Override protected boolean m_7444_(FluidState state) { return false; }
        @Override protected int m_7430_(FluidState state) { return state.m_61143_(f_75948_); }
    }
}
