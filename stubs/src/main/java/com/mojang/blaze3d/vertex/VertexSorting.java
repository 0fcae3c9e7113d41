// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

/** Orders the primitives of a buffer (by their centres) before upload; used for translucent geometry. */
public interface VertexSorting {
    /** ORTHOGRAPHIC_Z: farthest (most negative z) first */
    VertexSorting f_276633_ = byDistance(v -> -v.z());

    /** The primitive indices in drawing order. */
    int[] sort(Vector3f[] centres);

    static VertexSorting byDistance(java.util.function.ToDoubleFunction<Vector3f> distance) {
        return centres -> java.util.stream.IntStream.range(0, centres.length).boxed()
                .sorted((a, b) -> Double.compare(distance.applyAsDouble(centres[b]), distance.applyAsDouble(centres[a])))
                .mapToInt(Integer::intValue).toArray();
    }
}
