package net.mcreator.astral.entity.ai;

import java.util.EnumSet;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Sends a mob back toward a beacon block, re-pathing now and then to a random
 * point 2 blocks around it. Yields whenever the mob has a live attack target.
 */
public class BeaconReturnGoal extends Goal {

	/** Mob → beacon position. Weak keys, so entries go away with their mob. */
	private static final Map<Mob, BeaconTarget> TARGETS = new WeakHashMap<>();

	/**
	 * Holds the beacon block position for one mob.
	 */
	private record BeaconTarget(BlockPos pos) {
	}

	/** Sets or clears the beacon target for a mob. */
	public static void setTarget(Mob mob, BlockPos pos) {
		// A null position removes the mob's entry, so both m_8036_ and m_8045_ return false for
		// it.
		if (pos != null) {
			TARGETS.put(mob, new BeaconTarget(pos));
		} else {
			TARGETS.remove(mob);
		}
	}

	private final Mob mob;
	private int rePathTicks;

	public BeaconReturnGoal(Mob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		// Yield to a live attack target
		if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;
		BeaconTarget bt = TARGETS.get(mob);
		if (bt == null) return false;
		// Measured to the block's X/Z center at its bottom Y. 65536 is 256 squared and 9 is 3
		// squared.
		double distSq = mob.m_20275_(bt.pos.m_123341_() + 0.5, bt.pos.m_123342_(), bt.pos.m_123343_() + 0.5);
		// Ignore the beacon when more than 256 blocks away
		if (distSq > 65536) return false;
		// Not needed once within 3 blocks
		return distSq > 9;
	}

	@Override
	public boolean m_8045_() {
		// Same tests as m_8036_, so the goal stops once a live attack target appears or the mob is
		// within 3 blocks.
		if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;
		BeaconTarget bt = TARGETS.get(mob);
		if (bt == null) return false;
		double distSq = mob.m_20275_(bt.pos.m_123341_() + 0.5, bt.pos.m_123342_(), bt.pos.m_123343_() + 0.5);
		if (distSq > 65536) return false;
		// Continue while still more than 3 blocks away
		return distSq > 9;
	}

	@Override
	public void m_8056_() {
		repath();
	}

	@Override
	public void m_8037_() {
		// rePathTicks starts at 0, but m_8056_ calls repath first, so the first countdown always
		// comes from repath.
		if (--rePathTicks <= 0) {
			repath();
		}
	}

	/**
	 * Does nothing once the mob's entry is cleared. The next delay is 60 plus a random bonus; a
	 * bonus of 25 gives 85 ticks.
	 */
	private void repath() {
		BeaconTarget bt = TARGETS.get(mob);
		if (bt == null) return;
		// Pick a random point on a 2-block circle around the beacon block
		double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
		double tx = bt.pos.m_123341_() + 0.5 + Math.cos(angle) * 2.0;
		double tz = bt.pos.m_123343_() + 0.5 + Math.sin(angle) * 2.0;
		// The ring point lies 2 blocks out, inside the 3-block stop radius, so the goal can end
		// before the mob reaches it.
		mob.m_21573_().m_26519_(tx, bt.pos.m_123342_(), tz, 1.0);
		// Re-path every 3-5 seconds
		rePathTicks = 60 + mob.m_217043_().m_188503_(40);
	}
}
