// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

/**
 * The client's particle providers (one per type) and the live particles with their types. No
 * particle descriptions are read (the mod ships none): every sprite set holds only the missing texture.
 */
public class ParticleEngine {
    private static final TextureAtlasSprite MISSING = new TextureAtlasSprite(new ResourceLocation("textures/atlas/particles.png"), new ResourceLocation("missingno"));
    private static final SpriteSet MISSING_SPRITES = (age, lifetime) -> MISSING;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    /** The live particles in the order they were made, each with the type it was made for. */
    private final Map<Particle, ParticleType<?>> particles = new LinkedHashMap<>();
    private ClientLevel level;

    /** register: a provider made from the type's sprite set */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.m_107419_(MISSING_SPRITES));
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Makes a particle through the type's provider and adds it; null when the type has no provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(ParticleType<T> type, T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(type);
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) particles.put(particle, type);
        return particle;
    }

    /** One client tick: ticks every particle and drops the dead ones. */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles.keySet())) {
            particle.m_5989_();
            if (!particle.m_107276_()) particles.remove(particle);
        }
    }

    public List<Particle> particles() {
        return List.copyOf(particles.keySet());
    }

    /** The type a live particle was made for, or null. */
    public ParticleType<?> typeOf(Particle particle) {
        return particles.get(particle);
    }

    /** The types that have a provider. */
    public java.util.Set<ParticleType<?>> providerTypes() {
        return java.util.Collections.unmodifiableSet(providers.keySet());
    }

    /** The provider of a type, or null. */
    public ParticleProvider<?> providerOf(ParticleType<?> type) {
        return providers.get(type);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        /** create */
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
