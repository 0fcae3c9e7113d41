/*
 * Delays an attacker's hit by DELAY_TICKS. execute records the target and the tick at which to
 * strike in a static map keyed by attacker UUID. tick, called later for that attacker, lands the
 * blow once that tick is reached: DAMAGE plus knockback, but only if the target is still valid and
 * within REACH_BLOCKS.
 */
package net.mcreator.astral.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class DelayedattackProcedure {

	static final int    DELAY_TICKS = 10;
	static final float  DAMAGE      = 8f;
	static final double REACH_BLOCKS = 3.5;
	static final double KNOCK_UP     = 0.4;
	static final double KNOCK_H      = 0.5;

	// Attacker UUID -> { target entity, tick at which the hit lands }
	private static final Map<UUID, Object[]> PENDING = new ConcurrentHashMap<>();

	public static void execute(LevelAccessor world, double x, double y, double
			z, Entity entity, Entity eventTarget) {
		if (!(world instanceof Level _lvl)) return;
		if (_lvl.m_5776_()) return;
		if (!(entity instanceof LivingEntity attacker)) return;
		if (!(eventTarget instanceof LivingEntity target)) return;

		// For example, an f_19797_ of 100 gives a fireTick of 110. A second call for the same
		// attacker replaces the earlier pending hit.
		int fireTick = attacker.f_19797_ + DELAY_TICKS;
		PENDING.put(attacker.m_20148_(), new Object[]{target, fireTick});
	}

	public static void tick(LevelAccessor world, double x, double y, double z,
							Entity entity) {
		if (!(world instanceof Level _lvl)) return;
		if (_lvl.m_5776_()) return;
		if (!(entity instanceof LivingEntity attacker)) return;

		UUID id = attacker.m_20148_();
		Object[] pending = PENDING.get(id);
		if (pending == null) return;

		LivingEntity target = (LivingEntity) pending[0];
		int fireTick = (int) pending[1];

		if (attacker.f_19797_ < fireTick) return;
		// The entry is removed before the target checks, so a dead or distant target cancels the
		// hit rather than retrying it.
		PENDING.remove(id);

		if (target == null || !target.m_6084_()) return;
		if (attacker.m_20270_(target) > REACH_BLOCKS) return;

		target.m_6469_(_lvl.m_269111_().m_269333_(attacker), DAMAGE);

		// Horizontal knockback away from the attacker plus a small lift
		double dx = target.m_20185_() - attacker.m_20185_();
		double dz = target.m_20189_() - attacker.m_20189_();
		double dist = Math.sqrt(dx * dx + dz * dz);
		// Skips knockback when the two are almost stacked, which avoids dividing by zero. For
		// example, dx 3 and dz 4 give dist 5 and a horizontal push of 0.3 and 0.4.
		if (dist > 0.001) {
			target.m_20334_((dx / dist) * KNOCK_H, KNOCK_UP, (dz / dist) * KNOCK_H);
			target.f_19864_ = true;
		}
	}
}
