// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name, read from and written to &lt;dataFolder&gt;/&lt;name&gt;.dat. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    private File file(String name) { return new File(dataFolder, name + ".dat"); }

    /** computeIfAbsent(load, create, name): the cached data, else the file's, else a new one */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data != null) return data;
        T created = create.get();
        m_164855_(name, created);
        return created;
    }
    /** get(load, name): the cached data, else the file's, else null */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData cached = cache.get(name);
        if (cached == null && !cache.containsKey(name)) {
            cached = read(load, name);
            cache.put(name, cached);
        }
        return (T) cached;
    }
    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    private <T extends SavedData> T read(Function<CompoundTag, T> load, String name) {
        File f = file(name);
        if (!f.exists()) return null;
        try {
            return load.apply(NbtIo.m_128937_(f).m_128469_("data"));
        } catch (IOException e) {
            throw new UncheckedIOException("Error loading saved data: " + name, e);
        }
    }

    /** save: writes every dirty data to its file */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data != null) data.m_77757_(file(name));
        });
    }
}
