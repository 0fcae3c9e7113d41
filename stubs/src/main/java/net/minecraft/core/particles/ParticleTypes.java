// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle kinds the mod names; each registers itself under its vanilla id. */
public class ParticleTypes {
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = register("large_smoke", new SimpleParticleType(false));
    /** POOF */
    public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType(true));
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType(false));
    /** WITCH */
    public static final SimpleParticleType f_123771_ = register("witch", new SimpleParticleType(false));
    /** DRAGON_BREATH */
    public static final SimpleParticleType f_123799_ = register("dragon_breath", new SimpleParticleType(false));
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", new SimpleParticleType(true));
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(true));
    /** DUST */
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<DustParticleOptions>(false) { });

    private static <T extends ParticleType<?>> T register(String id, T type) {
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), type);
        return type;
    }
}
