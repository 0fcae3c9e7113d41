// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.damagesource;

/** A kind of damage (data-driven): its message id (for death messages) and the food exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
}
