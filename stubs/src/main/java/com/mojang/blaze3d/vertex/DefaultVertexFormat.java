// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
}
