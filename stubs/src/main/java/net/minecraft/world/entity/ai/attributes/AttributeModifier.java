// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute's value (from an effect, ...): an amount added, or a factor on the base or total. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final AttributeModifier.Operation operation;

    public AttributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getId */
    public UUID m_22209_() { return id; }

    /** getOperation */
    public AttributeModifier.Operation m_22217_() { return operation; }

    /** getAmount */
    public double m_22218_() { return amount; }

    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }

    /** How the amount applies: added to the base, times the base added, or the total multiplied by (1 + amount). */
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
