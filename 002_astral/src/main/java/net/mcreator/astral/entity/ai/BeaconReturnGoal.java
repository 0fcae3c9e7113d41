/*
 * Sends a mob back toward a stored block position while it has no target that passes m_6084_.
 * setTarget stores the position in a static map keyed by mob and adds this goal once, at priority
 * 1. m_8036_ and m_8045_ apply the same test: the goal runs only while the mob is between 3 and
 * 256 blocks from the block centre. m_8037_ chooses a new path every 60–99 ticks to a random point
 * 2 blocks around that centre.
 */
package net.mcreator.astral.entity.ai;

import java.util.EnumSet;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class BeaconReturnGoal extends Goal {
    /**
     * Weak keys let a mob be dropped from the map once nothing else refers to it; a null position
     * removes the entry but leaves the goal, which then never starts.
     */
    private static final Map<Mob, BeaconTarget> TARGETS = new WeakHashMap<>();
    private final Mob mob;
    private int rePathTicks;

    public static void setTarget(Mob mob, BlockPos pos) {
        if (pos != null) {
            TARGETS.put(mob, new BeaconTarget(pos));
            // The existing goals are checked first so repeated calls never add a second
            // BeaconReturnGoal.
            if (mob.f_21345_.m_148105_().stream().noneMatch(w -> w.m_26015_() instanceof BeaconReturnGoal))
                mob.f_21345_.m_25352_(1, new BeaconReturnGoal(mob));
        } else {
            TARGETS.remove(mob);
        }
    }

    public BeaconReturnGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;
        BeaconTarget bt = TARGETS.get(mob);
        if (bt == null) return false;
        double distSq = mob.m_20275_(bt.pos.m_123341_() + 0.5, bt.pos.m_123342_(), bt.pos.m_123343_() + 0.5);
        if (distSq > 256.0 * 256.0) return false;
        return distSq > 3.0 * 3.0;
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;
        BeaconTarget bt = TARGETS.get(mob);
        if (bt == null) return false;
        double distSq = mob.m_20275_(bt.pos.m_123341_() + 0.5, bt.pos.m_123342_(), bt.pos.m_123343_() + 0.5);
        if (distSq > 256.0 * 256.0) return false;
        return distSq > 3.0 * 3.0;
    }

    @Override
    public void m_8056_() {
        repath();
    }

    @Override
    public void m_8037_() {
        if (--rePathTicks <= 0) {
            repath();
        }
    }

    private void repath() {
        BeaconTarget bt = TARGETS.get(mob);
        if (bt == null) return;
        double angle = mob.m_217043_().m_188500_() * 2 * Math.PI;
        double tx = bt.pos.m_123341_() + 0.5 + Math.cos(angle) * 2.0;
        double tz = bt.pos.m_123343_() + 0.5 + Math.sin(angle) * 2.0;
        mob.m_21573_().m_26519_(tx, bt.pos.m_123342_(), tz, 1.0);
        // Picks a fresh random point every 60 to 99 ticks, so the mob keeps circling rather than
        // stopping on one spot.
        rePathTicks = 60 + mob.m_217043_().m_188503_(40);
    }

    private record BeaconTarget(BlockPos pos) {}
}
