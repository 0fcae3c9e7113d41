// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

/**
 * The client's particle providers (one per type, with its sprite set) and the live particles with
 * their types. No particle descriptions are read (the mod ships none): a sprite set that was given
 * no sprites holds the missing texture.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<Particle, ParticleType<?>> typeOf = new IdentityHashMap<>();
    private ClientLevel level;

    /** register: a provider made from the type's sprite set */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = spriteSets.computeIfAbsent(type, t -> new MutableSpriteSet());
        providers.put(type, registration.m_107419_(sprites));
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    /** Sets the sprites of a type (from its particle description). */
    public void setSprites(ParticleType<?> type, List<TextureAtlasSprite> sprites) {
        spriteSets.computeIfAbsent(type, t -> new MutableSpriteSet()).sprites = List.copyOf(sprites);
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
        typeOf.clear();
    }

    /** Makes a particle through the type's provider and adds it; null when the type has no provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(ParticleType<T> type, T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(type);
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            particles.add(particle);
            typeOf.put(particle, type);
        }
        return particle;
    }

    /** One client tick: ticks every particle and drops the dead ones. */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
            if (!particle.m_107276_()) {
                particles.remove(particle);
                typeOf.remove(particle);
            }
        }
    }

    public List<Particle> particles() {
        return List.copyOf(particles);
    }

    /** The type a live particle was made for, or null. */
    public ParticleType<?> typeOf(Particle particle) {
        return typeOf.get(particle);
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

    /** Sprites in animation order; picks by age over lifetime. */
    static final class MutableSpriteSet implements SpriteSet {
        private static final TextureAtlasSprite MISSING = new TextureAtlasSprite(new ResourceLocation("textures/atlas/particles.png"), new ResourceLocation("missingno"));
        private List<TextureAtlasSprite> sprites = List.of();

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            if (sprites.isEmpty()) return MISSING;
            return sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(lifetime, 1));
        }
    }
}
