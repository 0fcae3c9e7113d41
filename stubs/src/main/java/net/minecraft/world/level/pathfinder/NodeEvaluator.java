// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;

/** Classifies positions for the path finder of one kind of mover (walker, swimmer, flier). */
public abstract class NodeEvaluator {
    protected boolean canPassDoors;
    protected boolean canFloat;

    /** getBlockPathType: what the position is like for the mob. */
    public abstract BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob);

    /** setCanPassDoors */
    public void m_77351_(boolean value) { this.canPassDoors = value; }

    public void setCanFloat(boolean value) { this.canFloat = value; }
}
