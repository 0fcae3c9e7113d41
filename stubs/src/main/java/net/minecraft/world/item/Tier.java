// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
    /** getUses */
    int m_6609_();
    /** getSpeed */
    float m_6624_();
    /** getAttackDamageBonus */
    float m_6631_();
    /** getLevel: 0 wood/gold, 1 stone, 2 iron, 3 diamond, 4 netherite */
    int m_6604_();
    /** getEnchantmentValue */
    int m_6601_();
}
