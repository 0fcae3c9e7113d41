// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

/** What a path node position is like for a walker, with its default cost (negative: impassable). */
public enum BlockPathTypes {
    BLOCKED(-1.0F),
    OPEN(0.0F),
    WALKABLE(0.0F),
    WATER(8.0F),
    LAVA(-1.0F);

    private final float malus;

    BlockPathTypes(float malus) { this.malus = malus; }

    /** getMalus */
    public float m_77124_() { return malus; }
}
