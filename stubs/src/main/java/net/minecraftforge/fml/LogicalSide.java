// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml;

/** Logical side: the client's game logic or the (integrated or dedicated) server's. */
public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }

    public boolean isServer() { return this == SERVER; }
}
