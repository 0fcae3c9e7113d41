// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The nodes a mob walks through toward a target, and how far along it is. */
public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
        this.reached = reached;
    }

    /** Whether the last node was passed. */
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }

    /** Moves on to the next node. */
    public void advance() { ++nextNodeIndex; }

    public int getNodeCount() { return nodes.size(); }

    public BlockPos getNextNodePos() { return nodes.get(nextNodeIndex).m_77288_(); }

    /** Where an entity of this width stands on the next node. */
    public Vec3 getNextEntityPos(Entity entity) {
        Node node = nodes.get(nextNodeIndex);
        double half = (double) ((int) (entity.m_20205_() + 1.0F)) * 0.5;
        return new Vec3(node.f_77271_ + half, node.f_77272_, node.f_77273_ + half);
    }

    /** canReach: whether the last node is at the target, not only a step toward it. */
    public boolean m_77403_() { return reached; }

    /** The position the path was made for. */
    public BlockPos getTarget() { return target; }

    @Override public String toString() { return "Path(length=" + nodes.size() + ", target=" + target + ", reached=" + reached + ")"; }
}
