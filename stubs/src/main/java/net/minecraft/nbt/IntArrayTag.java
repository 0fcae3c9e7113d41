// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

import java.util.Arrays;

/** A tag holding an int array (also how UUIDs are stored: four ints, most significant first). */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    /** getAsIntArray */
    public int[] m_128648_() { return data; }

    @Override public byte m_7060_() { return INT_ARRAY_ID; }
    @Override public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }
    @Override public String m_7916_() { return Arrays.toString(data); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[I;" + m_7916_().substring(1); }
}
