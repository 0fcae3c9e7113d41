// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.util;

/**
 * A seeded pseudo-random source. The stand-in has one implementation: a 48-bit linear congruential
 * generator (the classic one from java.util.Random), not thread safe.
 */
public interface RandomSource {

    /** create: seeded from a per-JVM counter, so a run repeats itself */
    static RandomSource m_216327_() { return new Lcg(Lcg.SEEDS.addAndGet(0x9E3779B97F4A7C15L)); }
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Lcg(seed); }

    /** fork: a new source seeded from this one */
    RandomSource m_213769_();
    /** setSeed */
    void m_188584_(long seed);
    /** nextInt */
    int m_188502_();
    /** nextInt(bound): in [0, bound) */
    int m_188503_(int bound);
    /** nextLong */
    long m_188505_();
    /** nextBoolean */
    boolean m_188499_();
    /** nextFloat: in [0, 1) */
    float m_188501_();
    /** nextDouble: in [0, 1) */
    double m_188500_();
    /** nextGaussian */
    double m_188583_();

    /** The stand-in's generator. */
    final class Lcg implements RandomSource {
        static final java.util.concurrent.atomic.AtomicLong SEEDS = new java.util.concurrent.atomic.AtomicLong(8682522807148012L);
        private static final long MULT = 0x5DEECE66DL;
        private static final long MASK = (1L << 48) - 1;
        private long seed;
        private double nextGaussian;
        private boolean haveNextGaussian;

        Lcg(long seed) { m_188584_(seed); }

        private int next(int bits) {
            seed = (seed * MULT + 0xBL) & MASK;
            return (int) (seed >>> (48 - bits));
        }

        @Override public RandomSource m_213769_() { return new Lcg(m_188505_()); }
        @Override public void m_188584_(long s) {
            seed = (s ^ MULT) & MASK;
            haveNextGaussian = false;
        }
        @Override public int m_188502_() { return next(32); }
        @Override public int m_188503_(int bound) {
            if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
            if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
            int bits, val;
            do {
                bits = next(31);
                val = bits % bound;
            } while (bits - val + (bound - 1) < 0);
            return val;
        }
        @Override public long m_188505_() { return ((long) next(32) << 32) + next(32); }
        @Override public boolean m_188499_() { return next(1) != 0; }
        @Override public float m_188501_() { return next(24) * 0x1.0p-24f; }
        @Override public double m_188500_() { return (((long) next(26) << 27) + next(27)) * 0x1.0p-53; }
        @Override public double m_188583_() {
            if (haveNextGaussian) {
                haveNextGaussian = false;
                return nextGaussian;
            }
            double v1, v2, s;
            do {
                v1 = 2 * m_188500_() - 1;
                v2 = 2 * m_188500_() - 1;
                s = v1 * v1 + v2 * v2;
            } while (s >= 1 || s == 0);
            double m = StrictMath.sqrt(-2 * StrictMath.log(s) / s);
            nextGaussian = v2 * m;
            haveNextGaussian = true;
            return v1 * m;
        }
    }
}
