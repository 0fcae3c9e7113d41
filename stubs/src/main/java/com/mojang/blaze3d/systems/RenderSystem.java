// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.VertexSorting;
import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

/** The render state the mod sets around its own drawing (no GPU: the state is only kept). */
public class RenderSystem {
    private static boolean depthTest;
    private static boolean blend;
    /** srcRgb, dstRgb, srcAlpha, dstAlpha as GL enums; null until a blend function is set */
    private static int[] blendFunc;
    private static ShaderInstance shader;
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting;

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static boolean isDepthTestEnabled() { return depthTest; }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static boolean isBlendEnabled() { return blend; }

    /** SRC_ALPHA, ONE_MINUS_SRC_ALPHA for colour; ONE, ZERO for alpha */
    public static void defaultBlendFunc() { blendFunc = new int[] {770, 771, 1, 0}; }

    public static int[] getBlendFunc() { return blendFunc == null ? null : blendFunc.clone(); }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static VertexSorting getVertexSorting() { return vertexSorting; }
}
