// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** Builds damage sources from the damage types of one server's registry access. */
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    /** A source of the given type with the given direct and responsible entities. */
    public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        return new DamageSource(damageTypes.m_246971_(key), directEntity, causingEntity);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(damageTypes.m_246971_(key), entity); }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.m_246971_(key)); }

    /** fall */
    public DamageSource m_268989_() { return source(DamageTypes.f_268671_); }

    /** generic */
    public DamageSource m_269264_() { return source(DamageTypes.f_268724_); }

    /** genericKill */
    public DamageSource m_287172_() { return source(DamageTypes.f_286979_); }

    /** magic */
    public DamageSource m_269425_() { return source(DamageTypes.f_268515_); }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.f_268464_, mob); }

    /** explosion: by the explosion's direct and responsible entities (none when null). */
    public DamageSource m_269093_(Explosion explosion) {
        return explosion != null ? m_269036_(explosion.m_252906_(), explosion.m_253049_()) : m_269036_(null, null);
    }

    /** explosion: PLAYER_EXPLOSION when both entities are given, else EXPLOSION. */
    public DamageSource m_269036_(Entity directEntity, Entity causingEntity) {
        return source(causingEntity != null && directEntity != null ? DamageTypes.f_268448_ : DamageTypes.f_268565_, directEntity, causingEntity);
    }
}
