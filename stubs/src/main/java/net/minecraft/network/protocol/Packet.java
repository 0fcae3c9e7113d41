// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.protocol;

/** A packet for the listener type T (the stand-in has no network: packets carry data only). */
public interface Packet<T> {
}
