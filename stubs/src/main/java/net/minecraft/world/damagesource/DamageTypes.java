// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla damage types the mod and the host use (the values live in each server's registry access). */
public interface DamageTypes {
    /** IN_FIRE */
    ResourceKey<DamageType> f_268631_ = key("in_fire");
    /** LIGHTNING_BOLT */
    ResourceKey<DamageType> f_268450_ = key("lightning_bolt");
    /** IN_WALL */
    ResourceKey<DamageType> f_268612_ = key("in_wall");
    /** DROWN */
    ResourceKey<DamageType> f_268722_ = key("drown");
    /** CACTUS */
    ResourceKey<DamageType> f_268585_ = key("cactus");
    /** FALL */
    ResourceKey<DamageType> f_268671_ = key("fall");
    /** GENERIC */
    ResourceKey<DamageType> f_268724_ = key("generic");
    /** MAGIC */
    ResourceKey<DamageType> f_268515_ = key("magic");
    /** WITHER */
    ResourceKey<DamageType> f_268493_ = key("wither");
    /** DRAGON_BREATH */
    ResourceKey<DamageType> f_268482_ = key("dragon_breath");
    /** FALLING_ANVIL */
    ResourceKey<DamageType> f_268526_ = key("falling_anvil");
    /** MOB_ATTACK */
    ResourceKey<DamageType> f_268464_ = key("mob_attack");
    /** PLAYER_ATTACK */
    ResourceKey<DamageType> f_268566_ = key("player_attack");
    /** WITHER_SKULL */
    ResourceKey<DamageType> f_268641_ = key("wither_skull");
    /** EXPLOSION */
    ResourceKey<DamageType> f_268565_ = key("explosion");
    /** PLAYER_EXPLOSION */
    ResourceKey<DamageType> f_268448_ = key("player_explosion");
    /** GENERIC_KILL */
    ResourceKey<DamageType> f_286979_ = key("generic_kill");
    /** SPIT (llama spit hitting something) */
    ResourceKey<DamageType> SPIT = key("spit");
    /** ARROW (an arrow hitting something) */
    ResourceKey<DamageType> ARROW = key("arrow");

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }
}
