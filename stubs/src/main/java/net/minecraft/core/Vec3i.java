// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

/** An integer 3D vector; ordered by y, then z, then x. */
public class Vec3i implements Comparable<Vec3i> {

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_() { return x; }
    /** getY */
    public int m_123342_() { return y; }
    /** getZ */
    public int m_123343_() { return z; }

    /** setX */
    protected Vec3i m_142451_(int x) { this.x = x; return this; }
    /** setY */
    protected Vec3i m_142448_(int y) { this.y = y; return this; }
    /** setZ */
    protected Vec3i m_142443_(int z) { this.z = z; return this; }

    /** offset */
    public Vec3i m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
    }
    /** above */
    public Vec3i m_7494_() { return m_6630_(1); }
    /** above(n) */
    public Vec3i m_6630_(int n) { return m_5484_(Direction.UP, n); }
    /** below */
    public Vec3i m_7495_() { return m_6625_(1); }
    /** below(n) */
    public Vec3i m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    /** relative(direction, n) */
    public Vec3i m_5484_(Direction d, int n) {
        return n == 0 ? this : new Vec3i(x + d.m_122429_() * n, y + d.m_122430_() * n, z + d.m_122431_() * n);
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
