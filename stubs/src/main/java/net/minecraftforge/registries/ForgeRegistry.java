// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An {@link IForgeRegistry} over one of the game's built-in registries (no copy: it reads the registry). */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final MappedRegistry<V> registry;

    public ForgeRegistry(MappedRegistry<V> registry) { this.registry = registry; }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() { return (ResourceKey<Registry<V>>) registry.key(); }

    @Override public boolean containsKey(ResourceLocation key) { return key != null && registry.containsKey(key); }

    @Override public V getValue(ResourceLocation key) { return key == null ? null : registry.get(key); }

    @Override public ResourceLocation getKey(V value) { return registry.getKey(value); }

    @Override public Set<ResourceLocation> getKeys() { return registry.keySet(); }

    @Override public Collection<V> getValues() { return registry.values(); }

    @Override public Iterator<V> iterator() { return registry.values().iterator(); }
}
