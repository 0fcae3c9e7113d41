// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Finds a mob's path to a position. The stand-in goes in a straight line only (no search around
 * obstacles): a walker goes column by column, stepping up at most one block and dropping down to
 * the ground; a flier goes through the air. A position is passable when the node evaluator's kind
 * for it costs the mob a non-negative malus, over the mob's whole height. The straight way being
 * blocked means no path (null). A target beyond the range gives a partial path to the range's end.
 */
public class PathFinder {
    private final NodeEvaluator nodeEvaluator;

    /** maxVisitedNodes does not apply: the straight line visits no search nodes. */
    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
    }

    /** The straight path from the mob toward the target; null when the range is not positive or the way is blocked. */
    public Path findPath(Mob mob, BlockPos target, float maxRange, int accuracy) {
        if (maxRange <= 0.0F) return null;
        Vec3 from = mob.m_20182_();
        Vec3 to = new Vec3(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
        double dist = from.m_82554_(to);
        boolean inRange = dist <= maxRange;
        Vec3 end = inRange ? to : from.m_82549_(to.m_82546_(from).m_82490_(maxRange / dist));
        // a flier goes through the air, a swimmer (amphibious, in water) through the water, in 3-D
        boolean through = nodeEvaluator instanceof FlyNodeEvaluator || nodeEvaluator instanceof AmphibiousNodeEvaluator && mob.m_20069_();
        List<Node> nodes = through ? fly(mob, from, end) : walk(mob, from, end);
        if (nodes == null) return null;
        Node last = nodes.get(nodes.size() - 1);
        boolean reached = inRange && Math.abs(last.f_77272_ - target.m_123342_()) <= 1;
        if (inRange && !reached && !through) return null;
        return new Path(nodes, target, reached);
    }

    /** Column by column along the line: one node where the height changes and one at the end. */
    private List<Node> walk(Mob mob, Vec3 from, Vec3 end) {
        Level level = mob.m_9236_();
        int height = Math.max(1, Mth.m_14165_(mob.m_20206_()));
        BlockPos cur = mob.m_20183_();
        List<Node> nodes = new ArrayList<>();
        double dx = end.f_82479_ - from.f_82479_, dz = end.f_82481_ - from.f_82481_;
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(dx * dx + dz * dz) * 4.0));
        for (int i = 1; i <= steps; i++) {
            int x = Mth.m_14107_(from.f_82479_ + dx * i / steps), z = Mth.m_14107_(from.f_82481_ + dz * i / steps);
            if (x == cur.m_123341_() && z == cur.m_123343_()) continue;
            if (x != cur.m_123341_() && z != cur.m_123343_()) {
                // across a corner: through the side column that is open, if either is
                BlockPos side = stepInto(mob, level, cur, x, cur.m_123343_(), height);
                if (side == null) side = stepInto(mob, level, cur, cur.m_123341_(), z, height);
                if (side == null) return null;
                cur = moveTo(nodes, cur, side);
            }
            BlockPos next = stepInto(mob, level, cur, x, z, height);
            if (next == null) return null;
            cur = moveTo(nodes, cur, next);
        }
        if (nodes.isEmpty() || !nodes.get(nodes.size() - 1).m_77288_().equals(cur)) nodes.add(new Node(cur.m_123341_(), cur.m_123342_(), cur.m_123343_()));
        return nodes;
    }

    /** Notes the column walked from and the one walked to when the height changes. */
    private static BlockPos moveTo(List<Node> nodes, BlockPos cur, BlockPos next) {
        if (next.m_123342_() != cur.m_123342_()) {
            if (nodes.isEmpty() || !nodes.get(nodes.size() - 1).m_77288_().equals(cur)) nodes.add(new Node(cur.m_123341_(), cur.m_123342_(), cur.m_123343_()));
            nodes.add(new Node(next.m_123341_(), next.m_123342_(), next.m_123343_()));
        }
        return next;
    }

    /** Where a walker at cur stands in the next column: level or one up, then down to the ground; null if blocked. */
    private BlockPos stepInto(Mob mob, Level level, BlockPos cur, int x, int z, int height) {
        int y = cur.m_123342_();
        if (!fits(mob, level, x, y, z, height)) {
            if (!fits(mob, level, x, y + 1, z, height) || !fits(mob, level, cur.m_123341_(), y + height, cur.m_123343_(), 1)) return null;
            y++;
        }
        while (y > level.m_141937_() && canFallInto(mob, level, x, y - 1, z)) y--;
        return new BlockPos(x, y, z);
    }

    /** Through the air along the line; null if a position on it is not passable. */
    private List<Node> fly(Mob mob, Vec3 from, Vec3 end) {
        Level level = mob.m_9236_();
        int height = Math.max(1, Mth.m_14165_(mob.m_20206_()));
        Vec3 d = end.m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 4.0));
        BlockPos last = mob.m_20183_();
        for (int i = 1; i <= steps; i++) {
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(d.m_82490_((double) i / steps)));
            if (pos.equals(last)) continue;
            last = pos;
            if (!fits(mob, level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 1)) return null;
        }
        List<Node> nodes = new ArrayList<>();
        nodes.add(new Node(last.m_123341_(), last.m_123342_(), last.m_123343_()));
        return nodes;
    }

    private boolean fits(Mob mob, Level level, int x, int y, int z, int height) {
        for (int dy = 0; dy < height; dy++) {
            if (mob.m_21439_(nodeEvaluator.m_7209_(level, x, y + dy, z, mob)) < 0.0F) return false;
        }
        return true;
    }

    /** A walker falls into a position with nothing solid in it that it may pass. */
    private boolean canFallInto(Mob mob, Level level, int x, int y, int z) {
        BlockState state = level.m_8055_(new BlockPos(x, y, z));
        return (state.m_60795_() || !state.m_280296_()) && state.m_60819_().m_76178_() && fits(mob, level, x, y, z, 1);
    }
}
