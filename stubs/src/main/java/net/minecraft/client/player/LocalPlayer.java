// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The player this client controls; in the client start it follows its player on the integrated server. */
public class LocalPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(net.minecraft.world.level.Level level, String name, java.util.UUID uuid) {
        super(level, name, uuid);
    }

    /** Host: the game mode the server gave the player. */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }
}
