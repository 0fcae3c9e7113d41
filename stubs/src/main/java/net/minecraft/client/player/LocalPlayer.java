// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

/** The player this client controls. Abstract until the client start makes one. */
public abstract class LocalPlayer extends Player {

    protected LocalPlayer(net.minecraft.world.level.Level level, String name, java.util.UUID uuid) {
        super(level, name, uuid);
    }
}
