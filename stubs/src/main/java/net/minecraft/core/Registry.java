// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of values by id. */
public interface Registry<T> extends Iterable<T> {
    /** getKey: the id of a value, or null. */
    ResourceLocation m_7981_(T value);

    /** get: the value under an id, or null. */
    T m_7745_(ResourceLocation id);

    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
