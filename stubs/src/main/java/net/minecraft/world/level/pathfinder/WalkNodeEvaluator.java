// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Path node kinds for walking mobs: water, lava-free open space above solid ground, or blocked. */
public class WalkNodeEvaluator extends NodeEvaluator {
    @Override
    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
        return typeAt(level, new BlockPos(x, y, z));
    }

    /** The kind of one position: WATER, BLOCKED (a solid block), WALKABLE (free above solid) or OPEN. */
    protected static BlockPathTypes typeAt(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60819_().m_205070_(FluidTags.f_13131_)) return BlockPathTypes.WATER;
        if (!state.m_60795_() && state.m_280296_()) return BlockPathTypes.BLOCKED;
        BlockState below = level.m_8055_(pos.m_7495_());
        return !below.m_60795_() && below.m_280296_() ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }
}
