// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.config;

import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/** One config of a mod: its type, spec, owner and file name; its data once a file backs it. */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        /** The file-name part of this type: "common", "client" or "server". */
        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private CommentedConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, String.format(Locale.ROOT, "%s-%s.toml", modId, type.extension()));
    }

    public Type getType() { return type; }

    public String getFileName() { return fileName; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    /** The loaded data, or null before a file backs this config. */
    public CommentedConfig getConfigData() { return configData; }

    /** Host: backs this config (and its spec's values) with loaded data. */
    public void setConfigData(CommentedConfig configData) {
        this.configData = configData;
        spec.setConfig(configData);
    }
}
