// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * How geometry is drawn: a named pipeline (shader, blending, culling ...) and its texture. One instance
 * per name and texture, as vanilla memoises them.
 */
public class RenderType {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    /** eyes: emissive, drawn at full brightness */
    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    /** cutout: terrain with alpha-tested holes, from the block atlas */
    public static RenderType m_110463_() {
        return of("cutout", TextureAtlas.f_118259_);
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + ":" + texture + "]";
    }
}
