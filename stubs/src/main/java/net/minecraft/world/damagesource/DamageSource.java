// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One instance of damage: its type, the entity that dealt it directly and the one responsible. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }

    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    /** The direct entity differs from the responsible one (a projectile, ...). */
    public boolean isIndirect() { return causingEntity != directEntity; }

    /** getMsgId */
    public String m_19385_() { return type.m_203334_().msgId(); }

    /** getEntity: the entity responsible, or null. */
    public Entity m_7639_() { return causingEntity; }

    /** getDirectEntity: the entity that hit, or null. */
    public Entity m_7640_() { return directEntity; }

    /** getSourcePosition: the given position, else the direct entity's position, else null. */
    public Vec3 m_7270_() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.m_20182_() : null;
    }

    /** type */
    public DamageType m_269415_() { return type.m_203334_(); }

    /** typeHolder */
    public Holder<DamageType> m_269150_() { return type; }

    /** is: whether this source has the damage type with the given key. */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type instanceof Holder.Reference<DamageType> ref && ref.m_205785_().m_135782_().equals(key.m_135782_());
    }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
