// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

/** The Java-language view of the active mod's loading context. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /** The mod event bus of the mod being loaded (registry, setup, config and attribute events). */
    public IEventBus getModEventBus() {
        IEventBus bus = ModLoadingContext.get().getActiveModBus();
        if (bus == null) throw new IllegalStateException("No mod is being loaded");
        return bus;
    }
}
