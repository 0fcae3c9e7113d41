// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A tag holding a list of tags of one type. Typed getters return zero values when out of range or mistyped. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = END_ID;

    public ListTag() { }

    @Override public byte m_7060_() { return LIST_ID; }
    /** getElementType */
    public int m_7264_() { return type; }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
    @Override public String m_7916_() { return toString(); }

    private void check(Tag t) {
        if (t.m_7060_() == END_ID) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == END_ID) type = t.m_7060_();
        else if (type != t.m_7060_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * With one element the type is reset, so set may change it; the real set keeps the type and
     * throws on a mismatch.
     */
    @Override public Tag set(int i, Tag t) {
        if (list.size() == 1) type = END_ID;
        check(t);
        return list.set(i, t);
    }
    @Override public void add(int i, Tag t) {
        check(t);
        list.add(i, t);
    }
    @Override public Tag remove(int i) {
        Tag removed = list.remove(i);
        if (list.isEmpty()) type = END_ID;
        return removed;
    }

    private Tag at(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }

    /** getCompound(index) */
    public CompoundTag m_128728_(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getDouble(index) */
    public double m_128772_(int i) { return at(i) instanceof DoubleTag t ? t.m_7061_() : 0.0; }
    /** getFloat(index) */
    public float m_128775_(int i) { return at(i) instanceof FloatTag t ? t.m_7057_() : 0.0F; }

    /**
     * Elements print joined by ", "; the real list uses a bare comma.
     */
    @Override public String toString() { return list.toString(); }
}
