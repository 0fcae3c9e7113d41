// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

/** A server level access as world generation sees it. */
public interface WorldGenLevel extends ServerLevelAccessor {
    /** getSeed */
    long m_7328_();
}
