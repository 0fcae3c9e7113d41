// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Finds a mob's path to a position. The stand-in goes in a straight line: one node at the target
 * when it lies within the range, else a node at the range's end toward it (a partial path); the
 * path reaches its target when the node evaluator does not find the target impassable for the mob.
 */
public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    public NodeEvaluator getNodeEvaluator() { return nodeEvaluator; }

    public int getMaxVisitedNodes() { return maxVisitedNodes; }

    /** A straight path from the mob toward the target, or null when the range is not positive. */
    public Path findPath(Mob mob, BlockPos target, float maxRange, int accuracy) {
        if (maxRange <= 0.0F) return null;
        Vec3 from = mob.m_20182_();
        Vec3 to = new Vec3(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
        double dist = from.m_82554_(to);
        List<Node> nodes = new ArrayList<>();
        boolean reached;
        if (dist <= maxRange) {
            nodes.add(new Node(target.m_123341_(), target.m_123342_(), target.m_123343_()));
            BlockPathTypes type = nodeEvaluator.m_7209_(mob.m_9236_(), target.m_123341_(), target.m_123342_(), target.m_123343_(), mob);
            reached = mob.m_21439_(type) >= 0.0F;
        } else {
            BlockPos end = BlockPos.m_274446_(from.m_82549_(to.m_82546_(from).m_82490_(maxRange / dist)));
            nodes.add(new Node(end.m_123341_(), end.m_123342_(), end.m_123343_()));
            reached = false;
        }
        return new Path(nodes, target, reached);
    }
}
