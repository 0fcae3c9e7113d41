// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A fluid with a source form and a flowing form (the stand-in does not spread it). */
public abstract class FlowingFluid extends Fluid {
    /** FALLING */
    public static final BooleanProperty f_75947_ = BooleanProperty.m_61465_("falling");
    /** LEVEL (flowing amount 1..8) */
    public static final IntegerProperty f_75948_ = IntegerProperty.m_61631_("level", 1, 8);

    protected FlowingFluid(Set<TagKey<Fluid>> tags) {
        super(tags);
        m_76142_(m_76145_().m_61124_(f_75947_, false));
    }

    @Override protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) { builder.m_61104_(f_75947_); }

    /** getFlowing: the flowing fluid */
    public abstract Fluid m_5613_();
    /** getSource: the source fluid */
    public abstract Fluid m_5615_();

    /** getSource(falling) */
    public FluidState m_76068_(boolean falling) { return m_5615_().m_76145_().m_61124_(f_75947_, falling); }
    /** getFlowing(amount, falling) */
    public FluidState m_75953_(int amount, boolean falling) {
        return m_5613_().m_76145_().m_61124_(f_75948_, amount).m_61124_(f_75947_, falling);
    }
}
