// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

/** One state of a fluid (empty, a source, or flowing with an amount). */
public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    /** isEmpty */
    public boolean m_76178_() { return f_61112_.m_6759_(); }
    /** isSource */
    public boolean m_76170_() { return f_61112_.m_7444_(this); }
    /** getAmount */
    public int m_76186_() { return f_61112_.m_7430_(this); }
    /** getOwnHeight */
    public float m_76182_() { return m_76186_() / 9.0F; }
    /** is(tag) */
    public boolean m_205070_(TagKey<Fluid> tag) { return f_61112_.m_205067_(tag); }
    /** is(fluid): exactly this fluid */
    public boolean m_192917_(Fluid fluid) { return f_61112_ == fluid; }
    /** createLegacyBlock */
    public BlockState m_76188_() { return f_61112_.m_5804_(this); }
}
