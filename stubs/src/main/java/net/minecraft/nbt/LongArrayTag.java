// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

/** A tag holding a long array. */
public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    /** getAsLongArray */
    public long[] m_128851_() { return data; }

    @Override public byte m_7060_() { return LONG_ARRAY_ID; }
    @Override public LongArrayTag m_6426_() { return new LongArrayTag(data.clone()); }
    @Override public String m_7916_() { return Arrays.toString(data); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[L;" + m_7916_().substring(1); }
}
