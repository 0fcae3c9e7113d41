// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

/** A point in 3D with double coordinates. */
public interface Position {
    /** x */
    double m_7096_();
    /** y */
    double m_7098_();
    /** z */
    double m_7094_();
}
