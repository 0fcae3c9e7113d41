// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where and with which permission level; where its output goes. */
public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** hasPermission: the source's level is at least the given one (2 = gamemaster/op, 4 = owner/console). */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getLevel */
    public ServerLevel m_81372_() { return level; }

    /** getEntity: the entity running the command, or null (console). */
    public Entity m_81373_() { return entity; }

    /** getPosition */
    public Vec3 m_81371_() { return worldPosition; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * sendSuccess: the message goes to the source; when broadcast, the server console also gets
     * "[name: message]" (unless the source is the console itself).
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        boolean toSource = source.m_6999_();
        boolean toAdmins = broadcast && source.m_6102_() && server != null && source != server;
        if (!toSource && !toAdmins) return;
        Component text = message.get();
        if (toSource) source.m_213846_(text);
        if (toAdmins) server.m_213846_(Component.m_237113_("[" + textName + ": " + text.getString() + "]"));
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (source.m_7028_()) source.m_213846_(message);
    }
}
