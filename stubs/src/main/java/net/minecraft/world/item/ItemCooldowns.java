// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.util.Mth;

/** Per-item cooldowns of one player, counted in its own ticks. */
public class ItemCooldowns {
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; }
    /** getCooldownPercent: the share of the cooldown left */
    public float m_41521_(Item item, float partialTick) {
        Cooldown c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c.end - c.start;
        float left = c.end - (tickCount + partialTick);
        return Mth.m_14036_(left / total, 0.0F, 1.0F);
    }
    /** tick: expires finished cooldowns */
    public void m_41518_() {
        tickCount++;
        for (Iterator<Cooldown> it = cooldowns.values().iterator(); it.hasNext(); ) {
            if (it.next().end <= tickCount) it.remove();
        }
    }
    /** addCooldown(item, ticks) */
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks)); }

    /** Host: each item on cooldown with its ticks left (what a player's client is told). */
    public Map<Item, Integer> ticksLeft() {
        Map<Item, Integer> left = new HashMap<>();
        cooldowns.forEach((item, c) -> left.put(item, c.end - tickCount));
        return left;
    }

    private record Cooldown(int start, int end) { }
}
