// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.block.model;

/** Per-item-state model overrides of a baked item model. */
public class ItemOverrides {
}
