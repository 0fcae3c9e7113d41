// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.commands;

/** What command arguments may look up while the command tree is built (nothing in the stand-in yet). */
public interface CommandBuildContext {
}
