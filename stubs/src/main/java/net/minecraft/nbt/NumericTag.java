// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

/** A tag holding one number. */
public abstract class NumericTag implements Tag {
    /** getAsNumber */
    public abstract Number m_8103_();
    /** getAsLong */
    public long m_7046_() { return m_8103_().longValue(); }
    /** getAsInt */
    public int m_7047_() { return m_8103_().intValue(); }
    /** getAsByte */
    public byte m_7063_() { return m_8103_().byteValue(); }
    /** getAsDouble */
    public double m_7061_() { return m_8103_().doubleValue(); }
    /** getAsFloat */
    public float m_7057_() { return m_8103_().floatValue(); }
    @Override public NumericTag m_6426_() { return this; }
    @Override public String m_7916_() { return m_8103_().toString(); }
    @Override public boolean equals(Object o) {
        return o instanceof NumericTag n && n.m_7060_() == m_7060_() && n.m_8103_().equals(m_8103_());
    }
    @Override public int hashCode() { return m_8103_().hashCode(); }
    @Override public String toString() { return m_7916_(); }
}
