// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sound events the mod names; each registers itself under its vanilla id. */
public class SoundEvents {
    /** ANVIL_LAND (inferred from use: played on a heavy landing) */
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** EVOKER_CAST_SPELL (inferred from use: an ambusher's emerge and beam) */
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    /** GENERIC_EAT (the mod looks it up by id) */
    static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
    /** ZOMBIE_VILLAGER_CONVERTED (the mod looks it up by id) */
    static final SoundEvent ZOMBIE_VILLAGER_CONVERTED = register("entity.zombie_villager.converted");

    private static SoundEvent register(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        return BuiltInRegistries.SOUND_EVENT.register(rl, SoundEvent.m_262824_(rl));
    }
}
