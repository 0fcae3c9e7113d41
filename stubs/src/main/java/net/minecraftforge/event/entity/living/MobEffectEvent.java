// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event.entity.living;

public abstract class MobEffectEvent extends LivingEvent {

    public static class Added extends MobEffectEvent { }

    public static class Applicable extends MobEffectEvent { }

    public static class Remove extends MobEffectEvent { }
}
