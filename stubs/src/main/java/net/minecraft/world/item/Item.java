// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** An item kind: stack size, durability, rarity, food, and what using it does. */
public class Item implements ItemLike {
    /** BY_BLOCK: the item that places each block */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties foodProperties;
    private final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
        this.fireResistant = properties.fireResistant;
    }

    @Override public Item m_5456_() { return this; }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }
    /** getMaxDamage */
    public int m_41462_() { return maxDamage; }
    /** canBeDepleted: has durability */
    public boolean m_41465_() { return maxDamage > 0; }
    /** isEdible */
    public boolean m_41472_() { return foodProperties != null; }
    /** getFoodProperties */
    public FoodProperties m_41473_() { return foodProperties; }

    /** use: eats when edible and the player may eat, else passes */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            if (player.m_36391_(foodProperties.m_38747_())) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
    /** useOn: using the item on a block */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    /** finishUsingItem: eats it when edible */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return m_41472_() ? entity.m_5584_(level, stack) : stack;
    }
    /** getUseDuration: 32 ticks for food (16 when fast), else 0 */
    public int m_8105_(ItemStack stack) {
        if (foodProperties == null) return 0;
        return foodProperties.m_38748_() ? 16 : 32;
    }
    /** inventoryTick: each tick while in an entity's inventory */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { }
    /** getDestroySpeed: 1 unless a tool for the block (the stand-in loads no tool tags) */
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }
    /** isCorrectToolForDrops (needs tool tags, which the stand-in does not load) */
    public boolean m_8096_(BlockState state) { return false; }
    /** Forge: initializeClient, hands the item's client extensions (renderer) to the consumer */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) { }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.m_135815_();
    }

    /** The settings an item is built from. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;
        boolean fireResistant;

        public Properties() { }

        /** food */
        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; }
        /** stacksTo */
        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }
        /** defaultDurability: durability unless already set */
        public Properties m_41499_(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }
        /** durability (stacks to 1) */
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }
        /** rarity */
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
