// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The registries filled in code (vanilla values at class init, the mod's at the registry events). */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, MappedRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create("sound_event");
    public static final MappedRegistry<Block> BLOCK = create("block");
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create("block_entity_type");
    public static final MappedRegistry<Item> ITEM = create("item");
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create("entity_type");
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.f_279569_);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = create("mob_effect");
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = create("particle_type");
    public static final MappedRegistry<Attribute> ATTRIBUTE = create("attribute");
    public static final MappedRegistry<MenuType<?>> MENU = create("menu");
    public static final MappedRegistry<Enchantment> ENCHANTMENT = create("enchantment");

    private BuiltInRegistries() { }

    private static <T> MappedRegistry<T> create(String name) {
        return create(ResourceKey.<T>m_135788_(new ResourceLocation(name)));
    }

    private static <T> MappedRegistry<T> create(ResourceKey<Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        BY_KEY.put(key.m_135782_(), registry);
        return registry;
    }

    /** The built-in registry with the given key, or null (data-driven registries are not here). */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) BY_KEY.get(key.m_135782_());
    }

    /** All built-in registries, in the order the registry events fire. */
    public static Iterable<MappedRegistry<?>> all() { return BY_KEY.values(); }
}
