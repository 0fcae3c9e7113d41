// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/**
 * The values of one entity that are kept in step between server and clients. Each value is
 * defined once (define), read (get) and written (set); a write of a different value marks it
 * dirty and tells the entity (onSyncedDataUpdated).
 */
public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private static final int MAX_ID_VALUE = 254;

    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new TreeMap<>();
    private boolean isDirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /**
     * defineId: the next free id for the class; ids continue from the nearest superclass that
     * defined any, so a subclass never reuses its parents' ids.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(clazz)) {
                id = ENTITY_ID_POOL.get(clazz) + 1;
            } else {
                int parentMax = -1;
                Class<?> c = clazz;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(c)) { parentMax = ENTITY_ID_POOL.get(c); break; }
                }
                id = parentMax + 1;
            }
            if (id > MAX_ID_VALUE) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
            ENTITY_ID_POOL.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    /** define: gives the value its starting content; an id can be defined once per entity. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        if (id > MAX_ID_VALUE) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        if (itemsById.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        itemsById.put(id, new DataItem<>(key, value));
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

    /** set: stores the value; a different value marks it dirty and notifies the entity. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!java.util.Objects.equals(value, item.value)) {
            item.value = value;
            entity.m_7350_(key);
            item.dirty = true;
            isDirty = true;
        }
    }

    /** packDirty: the changed values (a copy each), clearing their dirty marks; null when none. */
    public List<DataValue<?>> m_135378_() {
        if (!isDirty) return null;
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> item : itemsById.values()) {
            if (item.dirty) { item.dirty = false; out.add(item.value()); }
        }
        isDirty = false;
        return out;
    }

    /** getNonDefaultValues: every value that differs from its defined start value (for a new watcher). */
    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> out = null;
        for (DataItem<?> item : itemsById.values()) {
            if (!item.isSetToDefault()) {
                if (out == null) out = new ArrayList<>();
                out.add(item.value());
            }
        }
        return out;
    }

    /** assignValues: applies values received from the other side and notifies the entity. */
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<?> item = itemsById.get(value.id());
            if (item != null) assign(item, value);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void assign(DataItem<T> item, DataValue<?> value) {
        if (value.serializer() != item.accessor.m_135016_())
            throw new IllegalStateException("Invalid entity data item type for field " + item.accessor.m_135015_() + " on entity " + entity);
        item.value = (T) value.value();
        entity.m_7350_(item.accessor);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) itemsById.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " on " + entity.getClass().getName());
        return item;
    }

    /** One defined value with its start value and dirty mark. */
    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initialValue;
        T value;
        boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }

        public boolean isSetToDefault() { return java.util.Objects.equals(initialValue, value); }
        public DataValue<T> value() { return new DataValue<>(accessor.m_135015_(), accessor.m_135016_(), accessor.m_135016_().m_7020_(value)); }
    }

    /** A value as sent to the other side. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) { }
}
