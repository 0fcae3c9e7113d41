// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** One instance of damage: its type, the entity that dealt it directly and the one responsible. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    /** getMsgId */
    public String m_19385_() { return type.m_203334_().msgId(); }

    /** getEntity: the entity responsible, or null. */
    public Entity m_7639_() { return causingEntity; }

    /** getDirectEntity: the entity that hit, or null. */
    public Entity m_7640_() { return directEntity; }

    /** is: whether this source has the damage type with the given key. */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type instanceof Holder.Reference<DamageType> ref && ref.m_205785_().m_135782_().equals(key.m_135782_());
    }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
