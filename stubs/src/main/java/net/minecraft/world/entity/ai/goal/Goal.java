// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by a GoalSelector when it can be used and its control flags are free. */
public abstract class Goal {
    private final EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);

    /** canUse */
    public abstract boolean m_8036_();

    /** canContinueToUse */
    public boolean m_8045_() { return this.m_8036_(); }

    /** isInterruptable */
    public boolean m_6767_() { return true; }

    /** start */
    public void m_8056_() { }

    /** stop */
    public void m_8041_() { }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() { return false; }

    /** tick */
    public void m_8037_() { }

    /** setFlags */
    public void m_7021_(EnumSet<Goal.Flag> flagSet) {
        this.flags.clear();
        this.flags.addAll(flagSet);
    }

    /** getFlags */
    public EnumSet<Goal.Flag> m_7684_() { return this.flags; }

    /** adjustedTickDelay: halved (rounded up) for goals ticked every other tick. */
    protected int m_183277_(int ticks) { return this.m_183429_() ? ticks : m_186073_(ticks); }

    /** reducedTickDelay */
    protected static int m_186073_(int ticks) { return (ticks + 1) / 2; }

    @Override
    public String toString() { return this.getClass().getSimpleName(); }

    /** The controls a goal takes over. */
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
