// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Makes a container menu for a player. */
@FunctionalInterface
public interface MenuConstructor {
    /** createMenu(containerId, inventory, player) */
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
