// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.util;

/** A value with a lower-case serialised name (used by enum block-state properties). */
public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
