// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world;

/** Which hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
