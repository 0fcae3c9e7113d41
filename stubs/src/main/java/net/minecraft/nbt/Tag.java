// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

/** A value in the named binary tag tree. Type ids as in the NBT format: 1 byte .. 12 long array. */
public interface Tag {
    byte END_ID = 0, BYTE_ID = 1, SHORT_ID = 2, INT_ID = 3, LONG_ID = 4, FLOAT_ID = 5, DOUBLE_ID = 6,
            BYTE_ARRAY_ID = 7, STRING_ID = 8, LIST_ID = 9, COMPOUND_ID = 10, INT_ARRAY_ID = 11, LONG_ARRAY_ID = 12;
    /** Accepted by CompoundTag.contains(key, type) for any numeric type. */
    int ANY_NUMERIC_ID = 99;

    /** getId: the type id */
    byte m_7060_();
    /** copy: a deep copy */
    Tag m_6426_();
    /** getAsString */
    String m_7916_();
}
