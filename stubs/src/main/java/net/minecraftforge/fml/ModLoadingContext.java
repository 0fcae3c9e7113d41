// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The context of the mod being loaded: its id and mod event bus (set by the host's loader before
 * it constructs the mod) and the configs mods register.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private IEventBus activeModBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    /** Host: makes a mod the active one while its classes are constructed and its events fired. */
    public void setActiveMod(String modId, IEventBus modBus) {
        this.activeModId = modId;
        this.activeModBus = modBus;
    }

    /** Host: the mod event bus of the active mod, or null when no mod is being loaded. */
    public IEventBus getActiveModBus() { return activeModBus; }

    public String getActiveNamespace() { return activeModId; }

    /** Registers a config of the active mod under the default file name "&lt;modid&gt;-&lt;type&gt;.toml". */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Host: every config registered so far, in registration order. */
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }
}
