// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world;

import net.minecraft.util.Mth;

/**
 * The regional difficulty at a place: the base difficulty scaled up with the world's age, the
 * time players spent in the chunk and the moon's brightness.
 */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculate(Difficulty base, long levelTime, long inhabited, float moon) {
        if (base == Difficulty.PEACEFUL) return 0.0F;
        float ageFactor = Mth.m_14036_((levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        float local = Mth.m_14036_(inhabited / 3600000.0F, 0.0F, 1.0F) * (base == Difficulty.HARD ? 1.0F : 0.75F);
        local += Mth.m_14036_(moon * 0.25F, 0.0F, ageFactor);
        if (base == Difficulty.EASY) local *= 0.5F;
        return base.m_19028_() * (0.75F + ageFactor + local);
    }

    /** getDifficulty */
    public Difficulty m_19048_() { return base; }
    /** getEffectiveDifficulty */
    public float m_19056_() { return effectiveDifficulty; }
}
