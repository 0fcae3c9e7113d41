// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The server: its levels by dimension, its command tree, and the console it prints command
 * output to (it is the console's command source). It runs tasks handed to it on its own thread.
 */
public abstract class MinecraftServer implements CommandSource, Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PrintStream console;
    private Commands commands;

    public MinecraftServer(PrintStream console) { this.console = console; }

    /** Host: adds a level under its dimension key (the overworld first). */
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return Collections.unmodifiableCollection(levels.values()); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getCommands */
    public Commands m_129892_() {
        if (commands == null) throw new IllegalStateException("stand-in: the server's commands are not built yet");
        return commands;
    }

    /** Host: sets the command tree (built once the mod is loaded). */
    public void setCommands(Commands commands) { this.commands = commands; }

    /** createCommandSourceStack: the console, permission level 4, in the overworld at its spawn point. */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        Vec3 pos = overworld == null ? Vec3.f_82478_ : Vec3.m_82528_(overworld.m_220360_());
        return new CommandSourceStack(this, pos, overworld, 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** sendSystemMessage: prints to the console. */
    @Override public void m_213846_(Component message) { console.println(message.getString()); }

    @Override public boolean m_6999_() { return true; }

    @Override public boolean m_7028_() { return true; }

    @Override public boolean m_6102_() { return true; }
}
