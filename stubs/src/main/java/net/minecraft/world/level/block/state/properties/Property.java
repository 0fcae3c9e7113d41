// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** A named block-state property with a finite, ordered set of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    /** getName */
    public String m_61708_() { return name; }
    /** getValueClass */
    public Class<T> m_61709_() { return clazz; }
    /** getPossibleValues, in order */
    public abstract Collection<T> m_6908_();
    /** getName(value): the value's serialised name */
    public abstract String m_6940_(T value);
    /** getValue(name): the value with that serialised name */
    public abstract Optional<T> m_6215_(String valueName);

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && p.name.equals(name) && p.clazz == clazz && p.m_6908_().equals(m_6908_());
    }
    @Override public int hashCode() { return 31 * (31 * clazz.hashCode() + name.hashCode()) + m_6908_().hashCode(); }
    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", clazz=" + clazz + ", values=" + m_6908_() + "}"; }
}
