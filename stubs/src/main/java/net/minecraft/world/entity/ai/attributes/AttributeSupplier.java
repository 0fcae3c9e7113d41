// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** The attributes an entity type has, with their base values; entities copy from it. */
public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = Map.copyOf(instances);
    }

    private AttributeInstance getAttributeInstance(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance;
    }

    /** The base value the type gives the attribute; throws when the type lacks it. */
    public double getBaseValue(Attribute attribute) { return getAttributeInstance(attribute).m_22115_(); }

    /** The value the type gives the attribute; throws when the type lacks it. */
    public double getValue(Attribute attribute) { return getAttributeInstance(attribute).m_22135_(); }

    /** A fresh instance with the type's base value, or null when the type lacks the attribute. */
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance base = instances.get(attribute);
        if (base == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22102_(base);
        return instance;
    }

    public boolean hasAttribute(Attribute attribute) { return instances.containsKey(attribute); }

    /** Builder of a supplier: add(attribute[, base value]) then build(). */
    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new HashMap<>();
        private boolean instanceFrozen;

        private AttributeInstance create(Attribute attribute) {
            AttributeInstance instance = new AttributeInstance(attribute, i -> {
                if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute);
            });
            builder.put(attribute, instance);
            return instance;
        }

        /** add: the attribute with its default value. */
        public Builder m_22266_(Attribute attribute) {
            create(attribute);
            return this;
        }

        /** add: the attribute with the given base value. */
        public Builder m_22268_(Attribute attribute, double value) {
            create(attribute).m_22100_(value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            instanceFrozen = true;
            return new AttributeSupplier(builder);
        }
    }
}
