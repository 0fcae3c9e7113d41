// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

/** Hands finished buffers to the GPU; here it remembers what was drawn and with which shader. */
public class BufferUploader {
    private static final List<Draw> DRAWN = new ArrayList<>();

    /** drawWithShader: draws with the shader set in RenderSystem */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Draw(buffer, RenderSystem.getShader()));
    }

    /** Host: the draws since the last clear (the client clears it as each frame starts). */
    public static List<Draw> drawn() {
        return List.copyOf(DRAWN);
    }

    public static void clearDrawn() {
        DRAWN.clear();
    }

    /** One draw: the buffer and the shader it was drawn with. */
    public record Draw(BufferBuilder.RenderedBuffer buffer, ShaderInstance shader) { }
}
