// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Loading extends ModConfigEvent { }

    public static class Reloading extends ModConfigEvent { }
}
