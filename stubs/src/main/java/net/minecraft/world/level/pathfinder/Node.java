// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** One block position of a path. */
public class Node {
    /** x / y / z */
    public final int f_77271_;
    public final int f_77272_;
    public final int f_77273_;

    public Node(int x, int y, int z) {
        this.f_77271_ = x;
        this.f_77272_ = y;
        this.f_77273_ = z;
    }

    /** asBlockPos */
    public BlockPos m_77288_() { return new BlockPos(f_77271_, f_77272_, f_77273_); }

    @Override public String toString() { return "Node{x=" + f_77271_ + ", y=" + f_77272_ + ", z=" + f_77273_ + "}"; }
}
