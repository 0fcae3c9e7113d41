// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

/** Gives the vertex buffer that collects geometry of one render type. */
public interface MultiBufferSource {

    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    /** One buffer per render type, drawn (handed to BufferUploader) when the batch ends. */
    public static class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> {
                BufferBuilder builder = new BufferBuilder(256);
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
                return builder;
            });
        }

        /** The render types asked for since the last endBatch, in order. */
        public List<RenderType> requestedTypes() {
            return List.copyOf(buffers.keySet());
        }

        /** endBatch */
        public void m_109911_() {
            for (BufferBuilder builder : buffers.values()) BufferUploader.m_231202_(builder.m_231175_());
            buffers.clear();
        }
    }
}
