// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** The attributes of one living entity, created on first use from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    /** The entity's instance of the attribute, or null when its type lacks it. */
    public AttributeInstance getInstance(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> supplier.createInstance(i -> { }, a));
    }

    public boolean hasAttribute(Attribute attribute) { return supplier.hasAttribute(attribute); }

    /** The current value; throws when the type lacks the attribute. */
    public double getValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : supplier.getValue(attribute);
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22115_() : supplier.getBaseValue(attribute);
    }
}
