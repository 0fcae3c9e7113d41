package net.mcreator.astral.procedures;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Line-of-sight check for Astral mobs.
 *
 * <p>Steps every 0.5 blocks along the ray from the mob's eye to its target's eye and
 * reports whether the ray reaches the target without passing through a solid block.
 * Air, leaves and the blocks in {@link #TRANSPARENT_BLOCKS} never block the ray.</p>
 */
public class AstrallineofsightProcedure {

	/** Maximum check distance. */
	static final double MAX_RANGE   = 64.0;

	/** Eye-height on the attacker (Minecraft mob eye is ~1.5 blocks from feet). */
	static final double EYE_OFFSET  = 1.5;

	/**
	 * Blocks that are treated as see-through even if they are solid.
	 */
	static final java.util.Set<Block> TRANSPARENT_BLOCKS = Set.of(
			Blocks.f_50058_, Blocks.f_50185_, Blocks.f_50147_,
			Blocks.f_50148_, Blocks.f_50202_, Blocks.f_50203_,
			Blocks.f_50204_, Blocks.f_50205_, Blocks.f_50206_,
			Blocks.f_50207_, Blocks.f_50208_, Blocks.f_50209_,
			Blocks.f_50210_, Blocks.f_50211_, Blocks.f_50212_,
			Blocks.f_50213_, Blocks.f_50214_, Blocks.f_50215_,
			Blocks.f_50303_, Blocks.f_50304_, Blocks.f_50305_,
			Blocks.f_50306_, Blocks.f_50307_, Blocks.f_50361_,
			Blocks.f_50362_, Blocks.f_50363_, Blocks.f_50364_,
			Blocks.f_50365_, Blocks.f_50366_, Blocks.f_50367_,
			Blocks.f_50368_, Blocks.f_50369_, Blocks.f_50370_,
			Blocks.f_50371_, Blocks.f_49990_, Blocks.f_50628_,
			Blocks.f_50016_, Blocks.f_50627_, Blocks.f_50626_
	);

	/**
	 * Returns false when there is no live target, when the target is out of range, or when the
	 * world is not a Level.
	 */
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(world instanceof Level level)) return false;
		if (!(entity instanceof Mob mob)) return false;

		LivingEntity target = mob.m_5448_();
		if (target == null || !target.m_6084_())
			return false;

		// This distance runs mob to target, not eye to eye. It sets both the range cut-off and how
		// far along the ray the walk goes.
		double dist = mob.m_20270_(target);
		if (dist > MAX_RANGE)
			return false;

		// Ray from attacker's eye to target's eye.
		Vec3 eyeFrom = new Vec3(x, y + EYE_OFFSET, z);
		Vec3 eyeTo   = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20192_(), target.m_20189_());
		Vec3 dir     = eyeTo.m_82546_(eyeFrom).m_82541_();

		// For example, dist 10 gives 22 steps covering t = 0.5 to 11. The loop breaks at t = 10.5,
		// so the sample points are every 0.5 blocks up to 10. The +2 makes sure the walk always
		// passes dist.
		int steps = (int)(dist * 2) + 2; // check every 0.5 blocks
		for (int i = 1; i <= steps; i++) {
			double t = i * 0.5;
			Vec3 point = eyeFrom.m_82549_(dir.m_82490_(t));
			// If we've reached the target, the ray is clear
			if (t > dist) break;
			BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
			BlockState state = level.m_8055_(pos);
			// A block stops the ray only if it is not air, not leaves, not in TRANSPARENT_BLOCKS,
			// and passes at least one of the two state checks.
			if (!state.m_60795_()
					&& !(state.m_60734_() instanceof LeavesBlock)
					&& !TRANSPARENT_BLOCKS.contains(state.m_60734_())
					&& (state.m_280296_() || state.m_60815_())) {
				return false; // hard block between us and the target
			}
		}
		// Ray reached the target without hitting solid terrain → clear shot
		return true;
	}
}
