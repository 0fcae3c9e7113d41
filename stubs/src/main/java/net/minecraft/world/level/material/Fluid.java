// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A fluid kind, with its own states (FluidState) and the tags it belongs to. */
public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> f_76147_;
    private FluidState defaultFluidState;
    private final Set<TagKey<Fluid>> tags;

    protected Fluid(Set<TagKey<Fluid>> tags) {
        this.tags = Set.copyOf(tags);
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        m_7180_(builder);
        this.f_76147_ = builder.create(FluidState::new);
        m_76142_(f_76147_.m_61090_());
    }

    /** createFluidStateDefinition */
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) { }
    /** registerDefaultState */
    protected final void m_76142_(FluidState state) { this.defaultFluidState = state; }
    /** defaultFluidState */
    public final FluidState m_76145_() { return defaultFluidState; }
    /** is(tag) */
    public boolean m_205067_(TagKey<Fluid> tag) { return tags.contains(tag); }
    /** isSame: the same fluid, source or flowing */
    public boolean m_6212_(Fluid other) { return other == this; }

    /** isSource */
    protected abstract boolean m_7444_(FluidState state);
    /** getAmount (0..8) */
    protected abstract int m_7430_(FluidState state);
    /** isEmpty */
    protected boolean m_6759_() { return false; }
    /** createLegacyBlock: the block state that holds this fluid state */
    protected abstract BlockState m_5804_(FluidState state);
}
