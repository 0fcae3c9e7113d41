// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle kinds the mod names; each registers itself under its vanilla id. */
public class ParticleTypes {
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = register("large_smoke", false);
    /** POOF */
    public static final SimpleParticleType f_123759_ = register("poof", true);
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal", false);
    /** WITCH */
    public static final SimpleParticleType f_123771_ = register("witch", false);
    /** DRAGON_BREATH */
    public static final SimpleParticleType f_123799_ = register("dragon_breath", false);
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", true);
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = register("explosion", true);
    /** DUST */
    public static final ParticleType<DustParticleOptions> f_123805_ = registerDust();

    private static ParticleType<DustParticleOptions> registerDust() {
        ParticleType<DustParticleOptions> type = new ParticleType<>(false) { };
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("dust"), type);
        return type;
    }

    private static SimpleParticleType register(String id, boolean overrideLimiter) {
        SimpleParticleType type = new SimpleParticleType(overrideLimiter);
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), type);
        return type;
    }
}
