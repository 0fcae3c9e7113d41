// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

/** Hands finished buffers to the GPU; here it only remembers the last one drawn and its shader. */
public class BufferUploader {
    private static BufferBuilder.RenderedBuffer lastDrawn;
    private static ShaderInstance lastShader;

    /** drawWithShader: draws with the shader set in RenderSystem */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        lastDrawn = buffer;
        lastShader = RenderSystem.getShader();
    }

    public static BufferBuilder.RenderedBuffer lastDrawn() {
        return lastDrawn;
    }

    public static ShaderInstance lastShader() {
        return lastShader;
    }
}
