// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * A block-local shape: a union of boxes in block units (0..1 for a full cell). The stand-in keeps
 * the boxes as given rather than a voxel grid.
 */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        List<AABB> kept = new ArrayList<>();
        for (AABB b : boxes) if (b.m_82362_() > 1.0E-7 && b.m_82376_() > 1.0E-7 && b.m_82385_() > 1.0E-7) kept.add(b);
        this.boxes = List.copyOf(kept);
    }

    /** isEmpty */
    public boolean m_83281_() { return boxes.isEmpty(); }
    /** toAabbs */
    public List<AABB> m_83299_() { return boxes; }
    /** bounds: the box around all parts */
    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.m_82367_(o);
        return b;
    }

    /**
     * Whether the shape's side in the given direction covers that whole face of the cell
     * (the test behind a sturdy face).
     */
    public boolean coversFullFace(Direction dir) {
        Direction.Axis axis = dir.m_122434_();
        boolean positive = dir.m_122430_() + dir.m_122429_() + dir.m_122431_() > 0;
        List<double[]> rects = new ArrayList<>();
        for (AABB b : boxes) {
            double lo = axis == Direction.Axis.X ? b.f_82288_ : axis == Direction.Axis.Y ? b.f_82289_ : b.f_82290_;
            double hi = axis == Direction.Axis.X ? b.f_82291_ : axis == Direction.Axis.Y ? b.f_82292_ : b.f_82293_;
            if (positive ? hi < 1.0 - 1.0E-7 : lo > 1.0E-7) continue;
            rects.add(axis == Direction.Axis.X ? new double[] {b.f_82289_, b.f_82290_, b.f_82292_, b.f_82293_}
                    : axis == Direction.Axis.Y ? new double[] {b.f_82288_, b.f_82290_, b.f_82291_, b.f_82293_}
                    : new double[] {b.f_82288_, b.f_82289_, b.f_82291_, b.f_82292_});
        }
        if (rects.isEmpty()) return false;
        List<Double> us = new ArrayList<>(List.of(0.0, 1.0)), vs = new ArrayList<>(List.of(0.0, 1.0));
        for (double[] r : rects) {
            for (double u : new double[] {r[0], r[2]}) if (u > 0 && u < 1) us.add(u);
            for (double v : new double[] {r[1], r[3]}) if (v > 0 && v < 1) vs.add(v);
        }
        us.sort(null);
        vs.sort(null);
        for (int i = 0; i + 1 < us.size(); i++) {
            for (int j = 0; j + 1 < vs.size(); j++) {
                double cu = (us.get(i) + us.get(i + 1)) / 2, cv = (vs.get(j) + vs.get(j + 1)) / 2;
                if (us.get(i + 1) - us.get(i) < 1.0E-9 || vs.get(j + 1) - vs.get(j) < 1.0E-9) continue;
                boolean covered = false;
                for (double[] r : rects) {
                    if (cu >= r[0] && cu <= r[2] && cv >= r[1] && cv <= r[3]) { covered = true; break; }
                }
                if (!covered) return false;
            }
        }
        return true;
    }

    /** Whether the shape fills the whole cell. */
    public boolean isFullBlock() {
        if (boxes.isEmpty()) return false;
        AABB b = m_83215_();
        if (b.f_82288_ > 1.0E-7 || b.f_82289_ > 1.0E-7 || b.f_82290_ > 1.0E-7
                || b.f_82291_ < 1 - 1.0E-7 || b.f_82292_ < 1 - 1.0E-7 || b.f_82293_ < 1 - 1.0E-7) return false;
        double volume = 0;
        for (AABB o : boxes) {
            AABB c = o.m_82323_(new AABB(0, 0, 0, 1, 1, 1));
            volume += Math.max(0, c.m_82362_()) * Math.max(0, c.m_82376_()) * Math.max(0, c.m_82385_());
        }
        return boxes.size() == 1 ? volume > 1 - 1.0E-7 : volume > 1 - 1.0E-7 && coversFullFace(Direction.UP) && coversFullFace(Direction.DOWN);
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
