// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {
    /** DEG_TO_RAD */
    public static final float f_144831_ = (float) Math.PI / 180.0F;

    private Mth() { }

    /** sin (float, radians) */
    public static float m_14031_(float radians) { return (float) Math.sin(radians); }
    /** cos (float, radians) */
    public static float m_14089_(float radians) { return (float) Math.cos(radians); }
    /** floor (double) */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** ceil (double) */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    /** abs (float) */
    public static float m_14154_(float v) { return Math.abs(v); }
    /** clamp (float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** atan2(y, x) */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    /** wrapDegrees (float): into [-180, 180) */
    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    /** lerp (float): start + delta * (end - start) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
