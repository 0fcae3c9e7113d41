// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

/** Receives vertices one attribute at a time; a vertex is committed by {@link #m_5752_()}. */
public interface VertexConsumer {

    /** vertex: starts a vertex at this position */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color (0..255 per channel) */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** color (0..1 per channel) */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** endVertex */
    void m_5752_();
}
