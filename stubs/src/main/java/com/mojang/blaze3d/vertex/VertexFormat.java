// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** The attributes each vertex of a buffer carries, by name (Position, Color, UV0, ...). */
public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = List.of(elements);
    }

    public List<String> getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return "VertexFormat" + elements;
    }

    public static enum Mode { QUADS, TRIANGLES, LINES }
}
