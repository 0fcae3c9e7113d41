// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/** Shape factories. */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() { }

    /** empty */
    public static VoxelShape m_83040_() { return EMPTY; }
    /** block: the full cell */
    public static VoxelShape m_83144_() { return BLOCK; }
    /** box(x0, y0, z0, x1, y1, z1) in block units */
    public static VoxelShape m_83048_(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (x0 > x1 || y0 > y1 || z0 > z1) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }
    /** create(AABB) */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }
    /** or: the union */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<AABB> all = new ArrayList<>(a.m_83299_());
        all.addAll(b.m_83299_());
        return new VoxelShape(all);
    }
}
