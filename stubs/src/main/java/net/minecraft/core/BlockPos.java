// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.util.Mth;

/** An immutable block position (MutableBlockPos is the mutable subclass). */
public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    /** containing(x, y, z): the cell holding a point */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }
    /** containing(position) */
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    @Override public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }
    @Override public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    @Override public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    @Override public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
    @Override public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    /** north */
    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }
    /** south */
    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }
    /** west */
    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }
    /** east */
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }
    /** relative(direction) */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    @Override public BlockPos m_5484_(Direction d, int n) {
        return n == 0 ? this : m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }
    /** immutable */
    public BlockPos m_7949_() { return this; }

    /** betweenClosed(from, to): every cell of the box, reusing one mutable position. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return m_121976_(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()),
                Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
    }

    /** betweenClosed(x0, y0, z0, x1, y1, z1): x fastest, then y, then z; the yielded position is reused. */
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        int sx = x1 - x0 + 1, sy = y1 - y0 + 1, sz = z1 - z0 + 1;
        // The cell count is a long here, but the game's betweenClosed multiplies the sizes as int,
        // so a box with more cells than an int can hold is walked differently there.
        long total = sx <= 0 || sy <= 0 || sz <= 0 ? 0 : (long) sx * sy * sz;
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;
            @Override public boolean hasNext() { return index < total; }
            @Override public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                int ix = (int) (index % sx), iy = (int) (index / sx % sy), iz = (int) (index / sx / sy);
                index++;
                return cursor.m_122178_(x0 + ix, y0 + iy, z0 + iz);
            }
        };
    }

    /** A block position that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos(double x, double y, double z) { this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

        /** set(x, y, z) */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x); m_142448_(y); m_142443_(z);
            return this;
        }
        /** move(direction) */
        public MutableBlockPos m_122173_(Direction d) { return m_122175_(d, 1); }
        /** move(direction, n) */
        public MutableBlockPos m_122175_(Direction d, int n) {
            return m_122178_(m_123341_() + d.m_122429_() * n, m_123342_() + d.m_122430_() * n, m_123343_() + d.m_122431_() * n);
        }
        /** setX */
        @Override public MutableBlockPos m_142451_(int x) { super.m_142451_(x); return this; }
        /** setY */
        @Override public MutableBlockPos m_142448_(int y) { super.m_142448_(y); return this; }
        /** setZ */
        @Override public MutableBlockPos m_142443_(int z) { super.m_142443_(z); return this; }
        @Override public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).m_7949_(); }
        @Override public BlockPos m_5484_(Direction d, int n) {
            return new BlockPos(m_123341_() + d.m_122429_() * n, m_123342_() + d.m_122430_() * n, m_123343_() + d.m_122431_() * n);
        }
        @Override public BlockPos m_7949_() { return new BlockPos(this); }
    }
}
