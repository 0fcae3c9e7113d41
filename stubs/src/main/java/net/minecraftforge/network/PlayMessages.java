// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.network;

public class PlayMessages {

    public static class SpawnEntity { }
}
