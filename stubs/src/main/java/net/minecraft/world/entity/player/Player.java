// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A player: name, inventory, abilities, hunger, item cooldowns, and the open container menu. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** containerMenu: the menu the player has open, or null */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, String name, UUID uuid) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.m_20084_(uuid);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1F).m_22266_(Attributes.f_22283_);
    }

    /** isCreative */
    public abstract boolean m_7500_();

    /** isSpectator */
    @Override
    public abstract boolean m_5833_();

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }

    /** getScoreboardName */
    public String m_6302_() { return name; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** displayClientMessage: a message for this player's screen (chat, or above the hotbar). */
    public void m_5661_(Component message, boolean actionBar) { }

    /** canEat */
    public boolean m_36391_(boolean alwaysEat) { return this.abilities.f_35934_ || alwaysEat || this.foodData.m_38721_(); }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        this.foodData.eat(stack);
        return super.m_5584_(level, stack);
    }

    /** getDestroySpeed: the held item's speed against the state, slower in water and in the air. */
    public float m_36281_(BlockState state) {
        ItemStack held = this.m_21205_();
        float speed = held.m_41720_().m_8102_(held, state);
        if (this.m_20069_()) speed /= 5.0F;
        if (!this.m_20096_()) speed /= 5.0F;
        return speed;
    }

    /** hasCorrectToolForDrops */
    public boolean m_36298_(BlockState state) {
        return !state.m_60834_() || this.m_21205_().m_41720_().m_8096_(state);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || this.abilities.f_35934_ && !source.m_276093_(DamageTypes.f_286979_);
    }

    /** hurt: a hit of no strength does nothing to a player (no knockback either). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return amount != 0.0F && super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() { return !this.abilities.f_35935_ && super.m_6094_(); }

    /** canBeSeenAsEnemy: not while invulnerable (creative, spectator). */
    @Override
    public boolean m_142066_() { return !this.abilities.f_35934_ && super.m_142066_(); }

    @Override
    protected float getFlyingSpeed() { return this.abilities.f_35935_ ? 0.05F : 0.02F; }

    /** tick: the head faces where the player faces (its client reports both as one), the living tick, then item cooldowns and hunger. */
    @Override
    public void m_8119_() {
        this.f_20885_ = this.m_146908_();
        super.m_8119_();
        this.cooldowns.m_41518_();
        if (!this.m_9236_().f_46443_) this.foodData.m_38710_(this);
    }

    /** aiStep: the inventory's tick, the living step, then touching what is near (item pickup). */
    @Override
    public void m_8107_() {
        this.inventory.m_36068_();
        super.m_8107_();
        if (this.m_21223_() > 0.0F && !this.m_5833_()) {
            for (net.minecraft.world.entity.Entity e : this.m_9236_().m_45933_(this, this.m_20191_().m_82377_(1.0, 0.5, 1.0))) {
                if (!e.m_213877_()) e.m_6123_(this);
            }
        }
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return pose == Pose.CROUCHING ? EntityDimensions.m_20395_(0.6F, 1.5F) : super.m_6972_(pose);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", this.inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        this.foodData.m_38719_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inventory.m_36035_(tag.m_128437_("Inventory", 10));
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.foodData.m_38715_(tag);
    }

    @Override
    public String toString() { return "Player['" + name + "'/" + this.m_19879_() + "]"; }
}
