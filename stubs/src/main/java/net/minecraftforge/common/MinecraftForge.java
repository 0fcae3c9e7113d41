// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game event bus: gameplay, tick, level, command and server events. */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() { }
}
