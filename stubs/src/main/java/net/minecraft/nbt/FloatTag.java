// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

/** A tag holding one float. */
public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    /** valueOf */
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override public byte m_7060_() { return FLOAT_ID; }
    @Override public Number m_8103_() { return value; }
}
