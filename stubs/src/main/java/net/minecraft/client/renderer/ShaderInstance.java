// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/** A loaded shader program, by name and the vertex format it reads. */
public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;

    public ShaderInstance(String name, VertexFormat vertexFormat) {
        this.name = name;
        this.vertexFormat = vertexFormat;
    }

    public String getName() {
        return name;
    }

    public VertexFormat getVertexFormat() {
        return vertexFormat;
    }
}
