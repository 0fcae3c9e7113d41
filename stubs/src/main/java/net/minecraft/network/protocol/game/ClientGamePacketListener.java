// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.protocol.game;

/** The client side of the play connection, which play packets to clients are addressed to. */
public interface ClientGamePacketListener {
}
