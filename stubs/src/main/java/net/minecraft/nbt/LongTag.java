// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

/** A tag holding one long. */
public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /** valueOf */
    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override public byte m_7060_() { return LONG_ID; }
    @Override public Number m_8103_() { return value; }
}
