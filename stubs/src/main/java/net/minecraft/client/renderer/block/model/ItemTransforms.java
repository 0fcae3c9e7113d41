// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.block.model;

/** How a baked item model is placed in each display context. */
public class ItemTransforms {
}
