// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.StringRepresentable;

/** The six block faces, in vanilla's 3D data order. */
public enum Direction implements StringRepresentable {
    DOWN(1, "down", Axis.Y, new Vec3i(0, -1, 0)),
    UP(0, "up", Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(3, "north", Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(2, "south", Axis.Z, new Vec3i(0, 0, 1)),
    WEST(5, "west", Axis.X, new Vec3i(-1, 0, 0)),
    EAST(4, "east", Axis.X, new Vec3i(1, 0, 0));

    private final int oppositeIndex;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int oppositeIndex, String name, Axis axis, Vec3i normal) {
        this.oppositeIndex = oppositeIndex;
        this.name = name;
        this.axis = axis;
        this.normal = normal;
    }

    /** getOpposite */
    public Direction m_122424_() { return values()[oppositeIndex]; }
    /** getStepX */
    public int m_122429_() { return normal.m_123341_(); }
    /** getStepY */
    public int m_122430_() { return normal.m_123342_(); }
    /** getStepZ */
    public int m_122431_() { return normal.m_123343_(); }
    /** getAxis */
    public Axis m_122434_() { return axis; }
    @Override public String m_7912_() { return name; }


    @Override public String toString() { return name; }

    /** The three axes. */
    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) { this.name = name; }

        @Override public String m_7912_() { return name; }
        @Override public String toString() { return name; }
    }

    /** Horizontal and vertical direction groups. */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)),
        VERTICAL(List.of(UP, DOWN));

        private final List<Direction> faces;

        Plane(List<Direction> faces) { this.faces = faces; }

        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
