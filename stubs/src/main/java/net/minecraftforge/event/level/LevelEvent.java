// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {

    public static class Load extends LevelEvent { }

    public static class Save extends LevelEvent { }
}
