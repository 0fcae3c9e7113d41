// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {

    public enum Phase { START, END }

    public static class ServerTickEvent extends TickEvent { }

    public static class LevelTickEvent extends TickEvent { }

    public static class ClientTickEvent extends TickEvent { }
}
