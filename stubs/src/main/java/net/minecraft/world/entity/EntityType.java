// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * A kind of entity: how to create one, its spawn category, size, fire immunity, and (Forge) its
 * network settings and client factory. The vanilla types the mod and the host use register under
 * "minecraft:&lt;id&gt;" at class init; types without a stand-in class cannot be created.
 */
public class EntityType<T extends Entity> {
    /** FALLING_BLOCK */
    public static final EntityType<FallingBlockEntity> f_20450_ = register("falling_block", Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F));
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    /** ARROW */
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    /** LLAMA_SPIT */
    public static final EntityType<LlamaSpit> f_20467_ = register("llama_spit", Builder.<LlamaSpit>m_20704_(LlamaSpit::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    /** SQUID */
    public static final EntityType<Mob> f_20480_ = register("squid", Builder.<Mob>m_20710_(MobCategory.WATER_CREATURE).m_20699_(0.8F, 0.8F));
    /** TROPICAL_FISH */
    public static final EntityType<Mob> f_20489_ = register("tropical_fish", Builder.<Mob>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.4F));
    /** TURTLE */
    public static final EntityType<Mob> f_20490_ = register("turtle", Builder.<Mob>m_20710_(MobCategory.CREATURE).m_20699_(1.2F, 0.4F));
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    /** PUFFERFISH */
    public static final EntityType<Mob> f_20516_ = register("pufferfish", Builder.<Mob>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.7F));
    /** SALMON */
    public static final EntityType<Mob> f_20519_ = register("salmon", Builder.<Mob>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.4F));
    /** PLAYER */
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20698_().m_20716_().m_20699_(0.6F, 1.8F));
    /** COD */
    public static final EntityType<Mob> f_20556_ = register("cod", Builder.<Mob>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.3F));
    /** GLOW_SQUID */
    public static final EntityType<Mob> f_147034_ = register("glow_squid", Builder.<Mob>m_20710_(MobCategory.UNDERGROUND_WATER_CREATURE).m_20699_(0.8F, 0.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean summon;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean summon, boolean fireImmune,
                      EntityDimensions dimensions, int clientTrackingRange, BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
        this.factory = factory;
        this.category = category;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.customClientFactory = customClientFactory;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), type);
        return type;
    }

    /** getKey: the registry id of a type, or null. */
    public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    /** create: a new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) {
        if (factory == null) throw new UnsupportedOperationException("stand-in: no entity class for " + m_20613_(this));
        return factory.m_20721_(this, level);
    }

    /** Host: create(tag, level): an entity of the type the tag's "id" names, loaded from the tag; empty when no type has that id. */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.m_135820_(tag.m_128461_("id")));
        if (type == null) return Optional.empty();
        Entity entity = type.m_20615_(level);
        entity.m_20258_(tag);
        return Optional.of(entity);
    }

    /** customClientSpawn (Forge): a client's copy built from the spawn message. */
    public T customClientSpawn(PlayMessages.SpawnEntity message, Level level) {
        if (customClientFactory == null) return m_20615_(level);
        return customClientFactory.apply(message, level);
    }

    /** canSummon */
    public boolean m_20654_() { return summon; }

    /** fireImmune */
    public boolean m_20672_() { return fireImmune; }

    /** getCategory */
    public MobCategory m_20674_() { return category; }

    /** getDescriptionId: "entity.&lt;namespace&gt;.&lt;path&gt;". */
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation id = m_20613_(this);
            descriptionId = id == null ? "entity.unregistered_sadface" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** getDescription: the type's name (its description id; the stand-in has no language files). */
    public Component m_20676_() { return Component.m_237113_(m_20675_()); }

    /** getDimensions */
    public EntityDimensions m_20680_() { return dimensions; }

    /** clientTrackingRange (Forge getter) */
    public int getTrackingRange() { return clientTrackingRange; }

    @Override
    public String toString() {
        ResourceLocation id = m_20613_(this);
        return id == null ? "EntityType[unregistered]" : id.toString();
    }

    /** Creates entities of a type. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    /** Collects the settings of a type; build(id) makes it. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean summon = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        /** createNothing: a type that cannot be created by the game itself. */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** noSummon */
        public Builder<T> m_20716_() {
            this.summon = false;
            return this;
        }

        /** noSave: only the player type has it, and the level's save leaves players out by their class. */
        public Builder<T> m_20698_() {
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval: how often clients get the entity's moves (the stand-in sends no packets). */
        public Builder<T> m_20717_(int interval) { return this; }

        public Builder<T> setUpdateInterval(int interval) { return m_20717_(interval); }

        public Builder<T> setTrackingRange(int range) { return m_20702_(range); }

        /** Forge: whether clients get the entity's motion (the stand-in sends no packets). */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }

        /** Forge: how a client builds its copy from the spawn message. */
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            this.customClientFactory = factory;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, summon, fireImmune, dimensions, clientTrackingRange, customClientFactory);
        }
    }
}
