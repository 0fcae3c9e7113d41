// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * One immutable combination of property values of an owner (a block). Every combination exists
 * once, made by the owner's StateDefinition, so setValue returns a shared instance.
 */
public abstract class StateHolder<O, S> {
    /** owner */
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, S>> neighbours;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** Links this state to every state that differs in one property (StateDefinition calls it once). */
    void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
        Map<Property<?>, Map<Comparable<?>, S>> table = new LinkedHashMap<>();
        for (Property<?> p : values.keySet()) {
            Map<Comparable<?>, S> row = new LinkedHashMap<>();
            for (Comparable<?> v : p.m_6908_()) {
                Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
                key.put(p, v);
                row.put(v, all.get(key));
            }
            table.put(p, row);
        }
        this.neighbours = table;
    }

    /** hasProperty */
    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) { return values.containsKey(property); }
    /** getValue: throws when the state has no such property */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        return property.m_61709_().cast(v);
    }
    /** setValue: the state with one property changed; throws when the property or value is not allowed */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        if (current.equals(value)) return self();
        S s = neighbours.get(property).get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
        return s;
    }
    /** getValues */
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    @SuppressWarnings("unchecked")
    private S self() { return (S) this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(f_61112_));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(e.getKey().m_61708_()).append('=').append(((Property) e.getKey()).m_6940_((Comparable) e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
