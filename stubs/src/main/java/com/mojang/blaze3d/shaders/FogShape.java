// Stand-in for blaze3d (Mojang's render system): a plain replacement written from the mod's calls, not the real class.
package com.mojang.blaze3d.shaders;

public enum FogShape { SPHERE, CYLINDER }
