// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A reference to a registry entry by id, filled when its registry event has registered the value. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    /** A reference to the entry "name" of the registry with the given key. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey) {
        return new RegistryObject<>(name, registryKey);
    }

    /** Looks the entry up again; called once the registry event has registered it. */
    @SuppressWarnings("unchecked")
    void updateReference() {
        MappedRegistry<?> registry = BuiltInRegistries.byKey((ResourceKey) registryKey);
        this.value = registry == null ? null : (T) registry.get(name);
    }

    /** The registered value; throws before it is registered. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public ResourceLocation getId() { return name; }

    public ResourceKey<T> getKey() {
        @SuppressWarnings("unchecked")
        ResourceKey<? extends Registry<T>> key = (ResourceKey<? extends Registry<T>>) registryKey;
        return ResourceKey.m_135785_(key, name);
    }

    public boolean isPresent() { return value != null; }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
