// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registered value together with its key. */
public interface Holder<T> {
    /** value */
    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T m_203334_() { return value; }

        /** key */
        public ResourceKey<T> m_205785_() { return key; }
    }
}
