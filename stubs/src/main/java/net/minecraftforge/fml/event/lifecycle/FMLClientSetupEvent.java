// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.event.lifecycle;

/** Mod-bus setup event on the physical client only, after common setup. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
