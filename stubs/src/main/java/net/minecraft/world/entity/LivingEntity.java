// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * An entity with health, attributes, effects, hands, and the hurt/death cycle: hurt fires
 * LivingAttackEvent then LivingHurtEvent, damage lowers health (armor is not counted), death
 * fires LivingDeathEvent, credits the killer and removes the body 20 ticks later.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    /**
     * A fixed six ticks here; Minecraft shortens the swing under Haste and lengthens it under
     * Mining Fatigue.
     */
    private static final int SWING_DURATION = 6;

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private float speed;
    private int noJumpDelay;
    private float absorptionAmount;

    /** swinging / swingingArm / swingTime */
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    /** hurtTime / hurtDuration */
    public int f_20916_;
    public int f_20917_;
    /** deathTime */
    public int f_20919_;
    /** oAttackAnim / attackAnim */
    public float f_20920_;
    public float f_20921_;
    /** yBodyRot / yBodyRotO / yHeadRot / yHeadRotO */
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    /** xxa / yya / zza: strafe, up and forward input */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    /** lastHurtByPlayer / lastHurtByPlayerTime */
    protected Player f_20888_;
    protected int f_20889_;
    /** dead */
    protected boolean f_20890_;
    /** noActionTime */
    protected int f_20891_;
    /** deathScore */
    protected int f_20897_;
    /** lastHurt */
    protected float f_20898_;
    /** jumping */
    protected boolean f_20899_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.m_21153_(this.m_21233_());
        this.f_19850_ = true;
        this.m_146922_((float) (this.f_19796_.m_188500_() * 360.0));
        this.f_20885_ = this.m_146908_();
        this.m_274367_(0.6F);
    }

    @Override
    protected void m_8097_() {
        // Only health is registered here; Minecraft also syncs the living flags, effect colour,
        // arrow counts and sleeping position.
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    /** createLivingAttributes: health, knockback resistance, speed, armor, toughness (and Forge's swim speed). */
    public static AttributeSupplier.Builder m_21183_() {
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
        if (ForgeMod.SWIM_SPEED.isPresent()) builder.m_22266_(ForgeMod.SWIM_SPEED.get());
        return builder;
    }

    // ---- attributes and health ------------------------------------------------------------

    /** getAttributes */
    public AttributeMap m_21204_() { return attributes; }

    /** getAttribute: the entity's instance, or null when its type lacks the attribute. */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }

    /** getAttributeBaseValue */
    public double m_21172_(Attribute attribute) { return attributes.getBaseValue(attribute); }

    /** getHealth */
    public float m_21223_() { return this.f_19804_.m_135370_(DATA_HEALTH_ID); }

    /** setHealth: kept between 0 and the max health. */
    public void m_21153_(float health) { this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, this.m_21233_())); }

    /** getMaxHealth */
    public final float m_21233_() { return (float) this.m_21133_(Attributes.f_22276_); }

    /** heal */
    public void m_5634_(float amount) {
        // Minecraft first posts Forge's LivingHealEvent, which can change or cancel the amount;
        // this stub heals directly.
        float health = this.m_21223_();
        if (health > 0.0F) this.m_21153_(health + amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() { return this.m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !this.m_213877_() && this.m_21223_() > 0.0F; }

    /** getAbsorptionAmount */
    public float m_6103_() { return absorptionAmount; }

    /** setAbsorptionAmount */
    public void m_7911_(float amount) { absorptionAmount = Math.max(0.0F, amount); }

    /** getMobType */
    public MobType m_6336_() { return MobType.f_21640_; }

    /** getSpeed */
    public float m_6113_() { return speed; }

    /** setSpeed */
    public void m_7910_(float speed) { this.speed = speed; }

    /** setYya */
    public void m_21567_(float v) { f_20901_ = v; }

    /** setZza */
    public void m_21564_(float v) { f_20902_ = v; }

    /** setJumping */
    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    // ---- effects --------------------------------------------------------------------------

    /** addEffect */
    public final boolean m_7292_(MobEffectInstance instance) { return this.m_147207_(instance, null); }

    /**
     * addEffect: applies the effect unless canBeAffected refuses it (Forge's
     * MobEffectEvent.Applicable), fires MobEffectEvent.Added, then adds it or merges it into the
     * one already there.
     */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!this.m_7301_(instance)) return false;
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, this.attributes, instance.m_19564_());
            return true;
        }
        if (old.m_19558_(instance)) {
            old.m_19544_().m_6386_(this, this.attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, this.attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    private void onEffectRemoved(MobEffectInstance instance) {
        instance.m_19544_().m_6386_(this, this.attributes, instance.m_19564_());
    }

    /** canBeAffected: Forge's Applicable event decides when it sets a result; otherwise any effect applies. */
    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) return event.getResult() == Event.Result.ALLOW;
        // Minecraft also refuses Regeneration and Poison to undead mobs here; this stub does not.
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return Collections.unmodifiableCollection(activeEffects.values()); }

    /** removeEffect: unless MobEffectEvent.Remove is canceled. */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    /** removeAllEffects: each one unless its MobEffectEvent.Remove is canceled. */
    public boolean m_21219_() {
        // Minecraft returns false at once on the client; this stub removes effects on either side.
        boolean any = false;
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance))) continue;
            activeEffects.remove(instance.m_19544_());
            onEffectRemoved(instance);
            any = true;
        }
        return any;
    }

    /** tickEffects: each effect ticks (applyEffectTick when due) and is dropped when its time is up. */
    protected void m_21217_() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.m_19544_()) != instance) continue;
            // Minecraft posts MobEffectEvent.Expired before dropping an effect, and its callback
            // reapplies modifiers; here the callback is empty.
            if (!instance.m_19552_(this, () -> { }) && !this.m_9236_().f_46443_ && activeEffects.get(instance.m_19544_()) == instance) {
                activeEffects.remove(instance.m_19544_());
                onEffectRemoved(instance);
            }
        }
    }

    // ---- combat ---------------------------------------------------------------------------

    /**
     * hurt: LivingAttackEvent (canceled: no hurt), invulnerability time (a second hit within it
     * only deals what exceeds the last one), actuallyHurt, retaliation memory, knockback from the
     * attacker, and death when health reaches 0.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Minecraft also refuses fire damage under Fire Resistance and lets a raised shield block
        // the hit; this stub does neither.
        if (this.m_6673_(source)) return false;
        if (this.m_9236_().f_46443_) return false;
        if (this.m_21224_()) return false;
        this.f_20891_ = 0;
        boolean fullHit = true;
        // Minecraft skips this cooldown for damage tagged to bypass it; this stub applies it to
        // every hit.
        if ((float) this.f_19802_ > 10.0F) {
            if (amount <= this.f_20898_) return false;
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fullHit = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living) this.m_6703_(living);
            if (attacker instanceof Player player) {
                this.f_20889_ = 100;
                this.f_20888_ = player;
            }
        }
        if (fullHit) {
            this.f_19864_ = true;
            if (attacker != null && !source.m_276093_(DamageTypes.f_268565_) && !source.m_276093_(DamageTypes.f_268448_)) {
                double dx = attacker.m_20185_() - this.m_20185_();
                double dz = attacker.m_20189_() - this.m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * 0.01;
                    dz = (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * 0.01;
                }
                this.m_147240_(0.4F, dx, dz);
            }
        }
        // Minecraft lets a totem of undying save the entity before die is called; this stub does
        // not.
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    /**
     * actuallyHurt: LivingHurtEvent may change the amount (canceled: none); Resistance takes 20%
     * per level; absorption goes first; the rest comes off the health. Armor is not counted.
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
        if (amount <= 0.0F) return;
        amount = this.m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorb));
        // Minecraft posts Forge's LivingDamageEvent on the amount left after absorption; this stub
        // lowers health without it.
        if (afterAbsorb != 0.0F) this.m_21153_(this.m_21223_() - afterAbsorb);
    }

    /** getDamageAfterMagicAbsorb: Resistance (not against generic_kill). */
    protected float m_6515_(DamageSource source, float amount) {
        // Minecraft tests a damage-type tag rather than one type, then subtracts protection
        // enchantments, which this stub omits.
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.m_276093_(DamageTypes.f_286979_)) {
            int reduction = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - reduction) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** kill: a generic_kill hit of unlimited strength. */
    @Override
    public void m_6074_() { this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE); }

    /** knockback: LivingKnockBackEvent may change or cancel it; knockback resistance reduces it. */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0 - this.m_21133_(Attributes.f_22278_);
        if (strength > 0.0) {
            this.f_19812_ = true;
            Vec3 v = this.m_20184_();
            Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
            this.m_20334_(v.f_82479_ / 2.0 - push.f_82479_, this.m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - push.f_82481_);
        }
    }

    /** doHurtTarget: a plain living entity only remembers the target. */
    public boolean m_7327_(Entity target) {
        this.m_21335_(target);
        return false;
    }

    /**
     * die: LivingDeathEvent (canceled: nothing happens), kill score and credit, the killer's
     * killedEntity, custom death loot; the body stays until tickDeath removes it.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (this.m_213877_() || this.f_20890_) return;
        Entity entity = source.m_7639_();
        LivingEntity killer = this.m_21232_();
        if (this.f_20897_ >= 0 && killer != null) killer.m_5993_(this, this.f_20897_, source);
        this.f_20890_ = true;
        // Minecraft also places a wither rose when a wither scored the kill and broadcasts the
        // death to clients.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            if (entity == null || entity.m_214076_(serverLevel, this)) this.m_6668_(source);
        }
        this.m_20124_(Pose.DYING);
    }

    /** dropAllDeathLoot: the custom death loot (no loot tables in the stand-in), then experience. */
    protected void m_6668_(DamageSource source) {
        // Looting is always 0 here; Minecraft reads it from Forge's looting event, checks
        // doMobLoot, drops equipment and posts LivingDropsEvent.
        this.m_7472_(source, 0, this.f_20889_ > 0);
        this.m_21226_();
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    /** dropExperience: the stand-in has no experience orbs, so nothing is dropped. */
    protected void m_21226_() { }

    /** tickDeath: the body is removed 20 ticks after death. */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /** getKillCredit: the player who hit last, else the mob that hit last. */
    public LivingEntity m_21232_() {
        if (this.f_20888_ != null) return this.f_20888_;
        return this.lastHurtByMob;
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() { return lastHurtByMob; }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() { return lastHurtByMobTimestamp; }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** setLastHurtMob */
    public void m_21335_(Entity entity) {
        // Minecraft keeps only living targets, storing null for others, and records the tick; this
        // stub keeps any entity.
        this.lastHurtMob = entity;
    }

    /** getNoActionTime */
    public int m_21216_() { return f_20891_; }

    /** canAttack: a target that can be seen as an enemy. */
    public boolean m_6779_(LivingEntity target) { return target.m_142066_(); }

    /** canAttackType */
    public boolean m_6549_(EntityType<?> type) { return true; }

    /** canBeSeenAsEnemy */
    public boolean m_142066_() { return this.m_142065_(); }

    /** canBeSeenByAnyone */
    public boolean m_142065_() { return !this.m_5833_() && this.m_6084_(); }

    /** causeFallDamage: one point per block beyond 3. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Minecraft posts Forge's LivingFallEvent, which may cancel or change the fall, and
        // subtracts Jump Boost levels; this stub does neither.
        int damage = Mth.m_14165_((double) ((fallDistance - 3.0F) * multiplier));
        if (damage > 0) {
            this.m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    /** getDeathSound */
    protected SoundEvent m_5592_() { return null; }

    /** canBreatheUnderwater */
    public boolean m_6040_() { return false; }

    /** onClimbable: the stand-in has no ladders or vines that count. */
    public boolean m_6147_() { return false; }

    /** hasLineOfSight: no solid block between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) return false;
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82554_(from) > 128.0) return false;
        Vec3 d = to.m_82546_(from);
        // Minecraft clips one ray against block collision shapes; this stub samples points every
        // quarter block, so corners and partial blocks can differ.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 4.0));
        BlockPos last = null;
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!state.m_60795_() && state.m_280296_()) return false;
        }
        return true;
    }

    // ---- hands and swinging ---------------------------------------------------------------

    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slot);

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() { return this.m_6844_(EquipmentSlot.MAINHAND); }

    /** getOffhandItem */
    public ItemStack m_21206_() { return this.m_6844_(EquipmentSlot.OFFHAND); }

    /** broadcastBreakEvent: the break animation for clients (nothing to show here). */
    public void m_21190_(InteractionHand hand) { }

    /** swing */
    public void m_6674_(InteractionHand hand) {
        // Minecraft first lets the held item's onEntitySwing cancel the swing and, on a server,
        // sends the animation to watching players.
        if (!this.f_20911_ || this.f_20913_ >= SWING_DURATION / 2 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
        }
    }

    /** updateSwingTime */
    protected void m_21203_() {
        if (this.f_20911_) {
            ++this.f_20913_;
            if (this.f_20913_ >= SWING_DURATION) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
        this.f_20921_ = (float) this.f_20913_ / (float) SWING_DURATION;
    }

    /** getAttackAnim */
    public float m_21324_(float partialTick) {
        float f = this.f_20921_ - this.f_20920_;
        if (f < 0.0F) ++f;
        return this.f_20920_ + f * partialTick;
    }

    // ---- using items ----------------------------------------------------------------------

    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    /** startUsingItem: begins using the stack in the hand for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        // Minecraft posts LivingEntityUseItemEvent.Start here, which can change the duration or
        // cancel use; this stub does not.
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.useItem = stack;
            this.usedItemHand = hand;
            this.useItemRemaining = stack.m_41779_();
        }
    }

    /** isUsingItem */
    public boolean m_6117_() { return !this.useItem.m_41619_(); }

    /** stopUsingItem */
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** updatingUsingItem: counts the use down; at zero the item finishes (food is eaten). */
    protected void updatingUsingItem() {
        if (!this.m_6117_()) return;
        // Minecraft compares the item type, not the same stack object, and keeps using the hand's
        // current stack.
        if (this.m_21120_(usedItemHand) != useItem) {
            this.m_5810_();
            return;
        }
        // Minecraft also posts the use Tick event, calls the item's onUseTick, and never completes
        // items used on release, such as bows.
        if (--this.useItemRemaining <= 0 && !this.m_9236_().f_46443_) this.m_8095_();
    }

    /** completeUsingItem */
    protected void m_8095_() {
        if (!this.m_6117_()) return;
        ItemStack used = this.useItem;
        // Minecraft passes this result through LivingEntityUseItemEvent.Finish, which may replace
        // it; this stub does not.
        ItemStack result = used.m_41671_(this.m_9236_(), this);
        if (result != used) this.m_21008_(usedItemHand, result);
        this.m_5810_();
    }

    /** eat: an edible stack is used up by one (not for creative players). */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Minecraft also plays the eating sound and applies the food's effects; this stub only
        // shrinks the stack.
        if (stack.m_41720_().m_41472_()) {
            if (!(this instanceof Player player) || !player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }

    // ---- rotation -------------------------------------------------------------------------

    @Override
    public float m_6080_() { return this.f_20885_; }

    /** getViewYRot: a living entity looks where its head faces. */
    @Override
    public float m_5675_(float partialTick) { return partialTick == 1.0F ? this.f_20885_ : Mth.m_14179_(partialTick, this.f_20886_, this.f_20885_); }

    @Override
    public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }

    @Override
    public void m_5618_(float yBodyRot) { this.f_20883_ = yBodyRot; }

    /** tickHeadTurn: the body turns toward the walking direction, at most 75 degrees from the head's yaw. */
    protected float m_5632_(float targetYaw, float amount) {
        float f = Mth.m_14177_(targetYaw - this.f_20883_);
        this.f_20883_ += f * 0.3F;
        float diff = Mth.m_14177_(this.m_146908_() - this.f_20883_);
        boolean back = diff < -90.0F || diff >= 90.0F;
        diff = Mth.m_14036_(diff, -75.0F, 75.0F);
        this.f_20883_ = this.m_146908_() - diff;
        if (diff * diff > 2500.0F) this.f_20883_ += diff * 0.2F;
        return back ? -amount : amount;
    }

    // ---- ticking --------------------------------------------------------------------------

    /** baseTick: suffocation, hurt/invulnerability timers, death, memory of attackers, effects. */
    @Override
    public void m_6075_() {
        this.f_20920_ = this.f_20921_;
        super.m_6075_();
        // Minecraft also handles air supply, drowning, world border damage and freezing in this
        // tick; this stub does not.
        if (this.m_6084_() && this.isInWall()) this.m_6469_(this.m_269291_().source(DamageTypes.f_268612_), 1.0F);
        if (this.f_20916_ > 0) --this.f_20916_;
        if (this.f_19802_ > 0) --this.f_19802_;
        if (this.m_21224_()) this.m_6153_();
        if (this.f_20889_ > 0) --this.f_20889_;
        else this.f_20888_ = null;
        // Minecraft also forgets this target 100 ticks after it was hit; here only its death
        // clears it.
        if (this.lastHurtMob != null && !this.lastHurtMob.m_6084_()) this.lastHurtMob = null;
        if (this.lastHurtByMob != null) {
            if (!this.lastHurtByMob.m_6084_()) this.m_6703_(null);
            else if (this.f_19797_ - this.lastHurtByMobTimestamp > 100) this.m_6703_(null);
        }
        this.m_21217_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** isInWall: the eyes are inside a suffocating block (one that blocks motion with a full-cube collision shape). */
    public boolean isInWall() {
        // Minecraft tests every block touching a thin box around the eyes, 80% of the entity's
        // width, by shape overlap; this stub reads one block.
        if (this.f_19794_) return false;
        BlockPos eyes = BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        BlockState state = this.m_9236_().m_8055_(eyes);
        return !state.m_60795_() && state.m_280296_() && state.m_60804_(this.m_9236_(), eyes);
    }

    /**
     * Minecraft deals fell-out-of-world damage here; this stub uses the same source as kill.
     */
    @Override
    protected void m_6088_() { this.m_6469_(this.m_269291_().m_287172_(), 4.0F); }

    /** tick: Forge's LivingTickEvent (canceled: skipped), base tick, swing, aiStep, body rotation. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        // Minecraft also compares equipment each server tick, updating item attribute modifiers
        // and posting LivingEquipmentChangeEvent; this stub skips that.
        this.updatingUsingItem();
        this.m_21203_();
        if (!this.m_213877_()) this.m_8107_();
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float moved = (float) (dx * dx + dz * dz);
        float bodyYaw = this.f_20883_;
        if (moved > 0.0025000002F) {
            float walkYaw = (float) Mth.m_14136_(dz, dx) * (180F / (float) Math.PI) - 90.0F;
            float off = Mth.m_14154_(Mth.m_14177_(this.m_146908_()) - walkYaw);
            bodyYaw = 95.0F < off && off < 265.0F ? walkYaw - 180.0F : walkYaw;
        }
        if (this.f_20921_ > 0.0F) bodyYaw = this.m_146908_();
        this.m_5632_(bodyYaw, 0.0F);
        while (this.m_146908_() - this.f_19859_ < -180.0F) this.f_19859_ -= 360.0F;
        while (this.m_146908_() - this.f_19859_ >= 180.0F) this.f_19859_ += 360.0F;
        while (this.f_20883_ - this.f_20884_ < -180.0F) this.f_20884_ -= 360.0F;
        while (this.f_20883_ - this.f_20884_ >= 180.0F) this.f_20884_ += 360.0F;
        while (this.m_146909_() - this.f_19860_ < -180.0F) this.f_19860_ -= 360.0F;
        while (this.m_146909_() - this.f_19860_ >= 180.0F) this.f_19860_ += 360.0F;
        while (this.f_20885_ - this.f_20886_ < -180.0F) this.f_20886_ -= 360.0F;
        while (this.f_20885_ - this.f_20886_ >= 180.0F) this.f_20886_ += 360.0F;
    }

    /** isEffectiveAi: the server runs the AI. */
    public boolean m_21515_() { return !this.m_9236_().f_46443_; }

    /** isImmobile */
    protected boolean m_6107_() { return this.m_21224_(); }

    /** serverAiStep */
    protected void m_6140_() { }

    /** aiStep: AI, jumping, input damping, travel, pushing. */
    public void m_8107_() {
        if (this.noJumpDelay > 0) --this.noJumpDelay;
        Vec3 v = this.m_20184_();
        this.m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0.0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0.0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0.0 : v.f_82481_);
        if (this.m_6107_()) {
            this.f_20899_ = false;
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (this.m_21515_()) {
            this.m_6140_();
        }
        if (this.f_20899_) {
            if (this.m_20069_()) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, 0.04, 0.0));
            } else if (this.m_20096_() && this.noJumpDelay == 0) {
                this.m_6135_();
                this.noJumpDelay = 10;
            }
        } else {
            this.noJumpDelay = 0;
        }
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
        // Minecraft pushes on the client too and deals cramming damage past the maxEntityCramming
        // rule; this stub pushes only on the server.
        if (!this.m_9236_().f_46443_) this.m_6138_();
    }

    /** getJumpPower */
    protected float m_6118_() { return 0.42F; }

    /** jumpFromGround: Forge's LivingJumpEvent follows. */
    protected void m_6135_() {
        Vec3 v = this.m_20184_();
        // Minecraft adds Jump Boost to this height and a forward boost while sprinting; this stub
        // does neither.
        this.m_20334_(v.f_82479_, this.m_6118_(), v.f_82481_);
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /**
     * travel: walking on ground or in air (block friction 0.6, gravity 0.08, drag 0.98) or
     * swimming (Forge swim speed, drag 0.8).
     */
    public void m_7023_(Vec3 input) {
        if (!this.m_21515_()) {
            // a client's copy is moved by the server; its walk animation follows those moves
            this.calculateEntityAnimation(this.m_20068_());
            return;
        }
        // Minecraft reads gravity from Forge's entity gravity attribute, lowered under Slow
        // Falling; this stub keeps 0.08.
        double gravity = 0.08;
        // Minecraft also has lava and elytra branches, and in water applies Depth Strider,
        // Dolphin's Grace and a sprinting drag of 0.9.
        if (this.m_20069_()) {
            double swim = ForgeMod.SWIM_SPEED.isPresent() && this.attributes.hasAttribute(ForgeMod.SWIM_SPEED.get())
                    ? this.m_21133_(ForgeMod.SWIM_SPEED.get()) : 1.0;
            this.m_19920_((float) (0.02F * swim), input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            Vec3 v = this.m_20184_();
            if (this.f_19862_ && this.m_6147_()) v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
            v = v.m_82542_(0.8F, 0.8F, 0.8F);
            if (!this.m_20068_()) v = new Vec3(v.f_82479_, v.f_82480_ - gravity / 16.0, v.f_82481_);
            this.m_20256_(v);
        } else {
            // Minecraft takes friction from the block under the feet, so ice or slime change it;
            // this stub treats all ground alike.
            float friction = this.m_20096_() ? 0.6F * 0.91F : 0.91F;
            float moveSpeed = this.m_20096_() ? this.m_6113_() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : this.getFlyingSpeed();
            this.m_19920_(moveSpeed, input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            Vec3 v = this.m_20184_();
            if ((this.f_19862_ || this.f_20899_) && this.m_6147_()) v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
            double y = v.f_82480_;
            if (!this.m_20068_()) y -= gravity;
            this.m_20334_(v.f_82479_ * friction, y * 0.98F, v.f_82481_ * friction);
        }
        this.calculateEntityAnimation(this.m_20068_());
    }

    /** The walk animation follows the distance moved this tick. */
    protected void calculateEntityAnimation(boolean includeHeight) {
        double dx = this.m_20185_() - this.f_19854_;
        double dy = includeHeight ? this.m_20186_() - this.f_19855_ : 0.0;
        double dz = this.m_20189_() - this.f_19856_;
        float moved = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        this.f_267362_.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
    }

    /** The air speed of travel: 0.02 (players use their flying speed). */
    protected float getFlyingSpeed() { return 0.02F; }

    /** pushEntities: pushable neighbours and this one push each other apart. */
    protected void m_6138_() {
        List<Entity> near = this.m_9236_().m_6249_(this, this.m_20191_(), e -> e.m_6094_());
        for (Entity other : near) this.m_7334_(other);
    }

    /** push: this entity and the other move apart (each if pushable). */
    public void m_7334_(Entity other) {
        if (other.f_19794_ || this.f_19794_) return;
        double dx = other.m_20185_() - this.m_20185_();
        double dz = other.m_20189_() - this.m_20189_();
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max >= 0.01) {
            max = Math.sqrt(max);
            dx /= max;
            dz /= max;
            double f = Math.min(1.0, 1.0 / max);
            dx *= f * 0.05;
            dz *= f * 0.05;
            if (this.m_6094_()) this.m_5997_(-dx, 0.0, -dz);
            if (other.m_6094_()) other.m_5997_(dx, 0.0, dz);
        }
    }

    @Override
    public boolean m_6094_() { return this.m_6084_() && !this.m_5833_() && !this.m_6147_(); }

    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    // ---- saving ---------------------------------------------------------------------------

    /** addAdditionalSaveData: health, timers, attributes' base values, effects. */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        // Minecraft saves each attribute's modifiers along with its base; only base values are
        // kept here.
        ListTag attrs = new ListTag();
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE.values()) {
            if (!this.attributes.hasAttribute(attribute)) continue;
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", BuiltInRegistries.ATTRIBUTE.getKey(attribute).toString());
            a.m_128347_("Base", this.attributes.getBaseValue(attribute));
            attrs.add(a);
        }
        tag.m_128365_("Attributes", attrs);
        if (!this.activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance instance : this.activeEffects.values()) {
                CompoundTag e = new CompoundTag();
                e.m_128359_("forge:id", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(instance.m_19544_())));
                e.m_128405_("Amplifier", instance.m_19564_());
                e.m_128405_("Duration", instance.m_19557_());
                e.m_128379_("Ambient", instance.m_19571_());
                e.m_128379_("ShowParticles", instance.m_19572_());
                e.m_128379_("ShowIcon", instance.m_19575_());
                effects.add(e);
            }
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
        ListTag attrs = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < attrs.size(); i++) {
            CompoundTag a = attrs.m_128728_(i);
            Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.m_135820_(a.m_128461_("Name")));
            AttributeInstance instance = attribute == null ? null : this.m_21051_(attribute);
            if (instance != null) instance.m_22100_(a.m_128459_("Base"));
        }
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag e = effects.m_128728_(i);
            MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.m_135820_(e.m_128461_("forge:id")));
            if (effect != null) {
                MobEffectInstance instance = new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier"),
                        e.m_128471_("Ambient"), e.m_128471_("ShowParticles"), e.m_128471_("ShowIcon"));
                this.activeEffects.put(effect, instance);
                // Minecraft does not reapply modifiers here, as they return with the saved
                // attributes; this stub rebuilds them since it saves only bases.
                effect.m_6385_(this, this.attributes, instance.m_19564_());
            }
        }
        if (tag.m_128441_("Health")) this.m_21153_(tag.m_128457_("Health"));
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}
