// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

/** A tag holding one int. */
public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /** valueOf */
    public static IntTag m_128679_(int value) { return new IntTag(value); }

    @Override public byte m_7060_() { return INT_ID; }
    @Override public Number m_8103_() { return value; }
}
