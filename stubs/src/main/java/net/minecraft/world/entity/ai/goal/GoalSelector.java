// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The goals of a mob by priority. Each tick: running goals that may not continue (or whose
 * control flag is disabled) stop; goals that can start take the flags they need from running
 * goals of higher priority number; running goals tick.
 */
public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean m_8036_() { return false; }
    }) {
        @Override public boolean m_7620_() { return false; }
    };
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { this.availableGoals.add(new WrappedGoal(priority, goal)); }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.m_7684_()) if (flags.contains(flag)) return true;
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (!locked.getOrDefault(flag, NO_GOAL).m_26002_(goal)) return false;
        }
        return true;
    }

    /** tick: stop, start, then tick every running goal. */
    public void m_25373_() {
        for (WrappedGoal goal : this.availableGoals) {
            if (goal.m_7620_() && (goalContainsAnyFlags(goal, this.disabledFlags) || !goal.m_8045_())) goal.m_8041_();
        }
        this.lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal goal : this.availableGoals) {
            if (!goal.m_7620_() && !goalContainsAnyFlags(goal, this.disabledFlags) && goalCanBeReplacedForAllFlags(goal, this.lockedFlags) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    this.lockedFlags.getOrDefault(flag, NO_GOAL).m_8041_();
                    this.lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        }
        this.m_186081_(true);
    }

    /** tickRunningGoals: all running goals, or only those that need every tick. */
    public void m_186081_(boolean tickAll) {
        for (WrappedGoal goal : this.availableGoals) {
            if (goal.m_7620_() && (tickAll || goal.m_183429_())) goal.m_8037_();
        }
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() { return this.availableGoals; }

    /** disableControlFlag */
    public void m_25355_(Goal.Flag flag) { this.disabledFlags.add(flag); }

    /** enableControlFlag */
    public void m_25374_(Goal.Flag flag) { this.disabledFlags.remove(flag); }

    /** setControlFlag */
    public void m_25360_(Goal.Flag flag, boolean enabled) {
        if (enabled) this.m_25374_(flag);
        else this.m_25355_(flag);
    }
}
