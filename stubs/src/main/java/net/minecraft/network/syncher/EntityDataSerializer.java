// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.syncher;

/** How one kind of synched value is handled; the stand-in only needs to copy values. */
public interface EntityDataSerializer<T> {
    /** copy: a value safe to hand to another side (immutable values return themselves). */
    T m_7020_(T value);

    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }

    /** A serializer for immutable values. */
    static <T> EntityDataSerializer<T> simple(String name) {
        return new EntityDataSerializer<>() {
            @Override public T m_7020_(T value) { return value; }
            @Override public String toString() { return name; }
        };
    }
}
