// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Host: binds every registered config to its TOML file in one config folder. A missing file is
 * written with the defaults (comments, ranges, spec order); numbers out of range are clamped to
 * the nearest bound, values of the wrong type put back to their default, and the file rewritten.
 * {@link #checkForChanges} reloads a file whose modification time or size changed and fires
 * ModConfigEvent.Reloading on the mod bus.
 */
public class ConfigTracker {
    private static final Logger LOGGER = LogManager.getLogger();
    private record Stamp(FileTime modified, long size) { }

    private final Path configDir;
    private final Map<ModConfig, Stamp> stamps = new LinkedHashMap<>();

    public ConfigTracker(Path configDir) { this.configDir = configDir; }

    /** Loads every registered config from its file (first load fires ModConfigEvent.Loading). */
    public void loadConfigs() throws IOException {
        Files.createDirectories(configDir);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            load(config);
            fire(config, new ModConfigEvent.Loading(config));
        }
    }

    /** Reloads each config whose file changed since it was read; fires ModConfigEvent.Reloading. */
    public void checkForChanges() {
        for (ModConfig config : stamps.keySet().toArray(ModConfig[]::new)) {
            if (stamp(file(config)).equals(stamps.get(config))) continue;
            try {
                load(config);
                LOGGER.info("Config file {} changed, reloaded", config.getFileName());
                fire(config, new ModConfigEvent.Reloading(config));
            } catch (IOException | ParsingException e) {
                stamps.put(config, stamp(file(config)));
                LOGGER.error("Failed to reload config file {}: {}; keeping the current values", config.getFileName(), e.getMessage());
            }
        }
    }

    public Path file(ModConfig config) { return configDir.resolve(config.getFileName()); }

    /** Reads the file (absent: empty), lays the values out in spec order, corrects them, writes when anything was fixed. */
    private void load(ModConfig config) throws IOException {
        Path file = file(config);
        ForgeConfigSpec spec = config.getSpec();
        CommentedConfig read = TomlFormat.newConfig();
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(r);
            }
        }
        CommentedConfig data = TomlFormat.newConfig(LinkedHashMap::new);
        int missing = 0;
        for (ForgeConfigSpec.ConfigValue<?> v : spec.getValues()) {
            boolean present = read.contains(v.getPath());
            if (!present) missing++;
            data.set(v.getPath(), present ? read.get(v.getPath()) : v.getDefault());
        }
        int corrected = spec.correct(data);
        if (corrected > 0) LOGGER.warn("Config file {}: {} value(s) were invalid and corrected", config.getFileName(), corrected);
        if (missing + corrected > 0) {
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(data, w);
            }
        }
        config.setConfigData(data);
        stamps.put(config, stamp(file));
    }

    private static Stamp stamp(Path file) {
        try {
            return new Stamp(Files.getLastModifiedTime(file), Files.size(file));
        } catch (IOException e) {
            return new Stamp(null, -1);
        }
    }

    private static void fire(ModConfig config, ModConfigEvent event) {
        IEventBus bus = ModLoader.getModBus(config.getModId());
        if (bus != null) bus.post(event);
    }
}
