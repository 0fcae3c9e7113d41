// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

/**
 * A player on the server: its game mode (which sets its abilities), the menus it opens, and the
 * messages it is sent (printed to the log, as the stand-in has no client).
 */
public class ServerPlayer extends Player {
    private static final Logger LOGGER = LogManager.getLogger();
    /** server */
    public final MinecraftServer f_8924_;
    private GameType gameType = GameType.SURVIVAL;
    private int containerCounter;
    private int permissionLevel;

    /** A player with the offline-mode UUID of its name, in the level. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) this.m_9236_(); }

    /** The player's game mode. */
    public GameType gameMode() { return gameType; }

    /** setGameMode: also sets the abilities the mode gives; false when it already was the mode. */
    public boolean m_143403_(GameType mode) {
        if (mode == gameType) return false;
        this.gameType = mode;
        Abilities a = this.m_150110_();
        boolean creative = mode == GameType.CREATIVE, spectator = mode == GameType.SPECTATOR;
        a.f_35936_ = creative || spectator;
        a.f_35937_ = creative;
        a.f_35934_ = creative || spectator;
        if (!a.f_35936_) a.f_35935_ = false;
        if (spectator) a.f_35935_ = true;
        a.f_35938_ = mode == GameType.SURVIVAL || creative;
        return true;
    }

    @Override
    public boolean m_7500_() { return gameType == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    /** openMenu: the provider makes the menu with the next container id; it becomes the open menu. */
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (this.f_36096_ != null) this.m_6915_();
        this.containerCounter = this.containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(this.containerCounter, this.m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        this.f_36096_ = menu;
        return OptionalInt.of(this.containerCounter);
    }

    /** closeContainer */
    public void m_6915_() {
        if (this.f_36096_ != null) {
            this.f_36096_.m_6877_(this);
            this.f_36096_ = null;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36096_ != null && !this.f_36096_.m_6875_(this)) this.m_6915_();
    }

    /** Host: the player's permission level (0 ordinary, 2 may cheat, 4 owner). */
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    @Override
    protected int m_8088_() { return permissionLevel; }

    /** sendSystemMessage */
    @Override
    public void m_213846_(Component message) { LOGGER.info("[to {}] {}", this.m_6302_(), message.getString()); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        LOGGER.info("[to {}{}] {}", this.m_6302_(), actionBar ? ", action bar" : "", message.getString());
    }
}
