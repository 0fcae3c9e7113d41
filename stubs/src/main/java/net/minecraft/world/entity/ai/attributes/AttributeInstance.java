// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/** One attribute of one entity: its base value and the modifiers (from effects) on it. */
public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    /** getBaseValue */
    public double m_22115_() { return baseValue; }

    /** setBaseValue */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            onDirty.accept(this);
        }
    }

    /** getValue: base plus additions, plus base-multiples, times the total factors, within the attribute's range. */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    /** addTransientModifier: throws when a modifier with the same id is already there. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) onDirty.accept(this);
    }

    /** replaceFrom: takes the other instance's base value. */
    public void m_22102_(AttributeInstance other) { m_22100_(other.baseValue); }
}
