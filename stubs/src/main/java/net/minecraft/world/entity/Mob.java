// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * A living entity with AI: goal and target selectors, navigation, move/look/jump controls,
 * sensing, an attack target, persistence, and a melee attack from its attributes.
 */
public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);
    private static final int MOB_FLAG_NO_AI = 1;
    private static final int MOB_FLAG_AGGRESSIVE = 4;

    /** goalSelector (public through Forge's access transformer) */
    public final GoalSelector f_21345_;
    /** targetSelector (public through Forge's access transformer) */
    public final GoalSelector f_21346_;
    /** lookControl */
    protected LookControl f_21365_;
    /** moveControl */
    protected MoveControl f_21342_;
    /** jumpControl */
    protected JumpControl f_21343_;
    /** navigation */
    protected PathNavigation f_21344_;
    /** xpReward */
    protected int f_21364_;

    private final Sensing sensing;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private LivingEntity target;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    /** createMobAttributes: the living ones plus follow range 16 and attack knockback. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() { }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    /** getNavigation */
    public PathNavigation m_21573_() { return f_21344_; }

    /** getLookControl */
    public LookControl m_21563_() { return f_21365_; }

    /** getMoveControl */
    public MoveControl m_21566_() { return f_21342_; }

    /** getJumpControl */
    public JumpControl m_21569_() { return f_21343_; }

    /** getSensing */
    public Sensing m_21574_() { return sensing; }

    /** getPathfindingMalus: the mob's cost for a kind of path node (the kind's own unless set). */
    public float m_21439_(BlockPathTypes type) {
        Float malus = pathfindingMalus.get(type);
        return malus == null ? type.m_77124_() : malus;
    }

    /** setPathfindingMalus */
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }

    /** setTarget */
    public void m_6710_(LivingEntity target) { this.target = target; }

    /** isNoAi */
    public boolean m_21525_() { return (this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & MOB_FLAG_NO_AI) != 0; }

    /** setNoAi */
    public void m_21557_(boolean noAi) { setMobFlag(MOB_FLAG_NO_AI, noAi); }

    /** isAggressive */
    public boolean m_5912_() { return (this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & MOB_FLAG_AGGRESSIVE) != 0; }

    /** setAggressive */
    public void m_21561_(boolean aggressive) { setMobFlag(MOB_FLAG_AGGRESSIVE, aggressive); }

    private void setMobFlag(int flag, boolean set) {
        byte b = this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID);
        this.f_19804_.m_135381_(DATA_MOB_FLAGS_ID, (byte) (set ? b | flag : b & ~flag));
    }

    /** setPersistenceRequired */
    public void m_21530_() { this.persistenceRequired = true; }

    /** removeWhenFarAway */
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    /** restrictTo */
    public void m_21446_(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = (float) radius;
    }

    /** hasRestriction */
    public boolean hasRestriction() { return restrictRadius != -1.0F; }

    /** getRestrictCenter */
    public BlockPos getRestrictCenter() { return restrictCenter; }

    /** isWithinRestriction */
    public boolean m_21444_(BlockPos pos) {
        if (restrictRadius == -1.0F) return true;
        double dx = restrictCenter.m_123341_() - pos.m_123341_(), dy = restrictCenter.m_123342_() - pos.m_123342_(), dz = restrictCenter.m_123343_() - pos.m_123343_();
        return dx * dx + dy * dy + dz * dz < (double) (restrictRadius * restrictRadius);
    }

    /** setSpeed: also the forward input. */
    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    /** finalizeSpawn: nothing to prepare for these mobs; the group data passes through. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        // Hands back the group data untouched; the game's version also gives the mob a random
        // follow-range bonus and a small chance to be left-handed.
        return spawnData;
    }

    /** checkSpawnObstruction */
    public boolean m_6914_(LevelReader level) { return level.m_45784_(this); }

    /** getAmbientSound */
    protected SoundEvent m_7515_() { return null; }

    /** doHurtTarget: attack damage as a mob attack, then attack knockback. */
    @Override
    public boolean m_7327_(Entity target) {
        // Damage and knockback come only from the attributes here; the game's version also adds
        // the held item's enchantment bonuses, sets the target on fire for Fire Aspect, can
        // disable a blocking player's shield and runs enchantment after-hit effects.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float knockback = (float) this.m_21133_(Attributes.f_22282_);
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                float yaw = this.m_146908_() * ((float) Math.PI / 180F);
                living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                this.m_20256_(this.m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            this.m_21335_(target);
        }
        return hit;
    }

    @Override
    public boolean m_21515_() { return super.m_21515_() && !this.m_21525_(); }

    // ---- ticking --------------------------------------------------------------------------

    /** tick: every 5 ticks the goal control flags are enabled again. */
    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) this.checkDespawn();
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
            // All three flags are switched on unconditionally; the game's version keeps MOVE, JUMP
            // and LOOK off while a mob controls this one as a passenger, and JUMP off while it
            // sits in a boat.
            this.f_21345_.m_25360_(Goal.Flag.MOVE, true);
            this.f_21345_.m_25360_(Goal.Flag.JUMP, true);
            this.f_21345_.m_25360_(Goal.Flag.LOOK, true);
        }
    }

    /**
     * checkDespawn, as far as the stand-in goes (it despawns nothing): a mob that must stay, or
     * one with a player within 32 blocks, counts as busy (no action time 0), so it keeps strolling.
     */
    protected void checkDespawn() {
        if (this.persistenceRequired || !this.m_6785_(0.0)
                || this.m_9236_().m_45930_(this, 32.0) != null) {
            this.f_20891_ = 0;
        }
    }

    /** serverAiStep: sensing, target then goal selectors, navigation, custom step, controls. */
    @Override
    protected void m_6140_() {
        ++this.f_20891_;
        this.sensing.m_26789_();
        // Whether the selectors run their goals only or take a full tick rests on this mob's own
        // tick count; the game's version uses the server tick count plus the entity id.
        if (this.f_19797_ % 2 != 0 && this.f_19797_ > 1) {
            this.f_21346_.m_186081_(false);
            this.f_21345_.m_186081_(false);
        } else {
            this.f_21346_.m_25373_();
            this.f_21345_.m_25373_();
        }
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
        this.f_21343_.m_8124_();
    }

    /** customServerAiStep */
    protected void m_8024_() { }

    // ---- equipment ------------------------------------------------------------------------

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems[slot.m_20749_()] = stack;
        else armorItems[slot.m_20749_()] = stack;
    }

    // ---- saving ---------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only these two flags are written and read back; the game's version also saves equipment,
        // drop chances, loot pickup, leash, handedness and death loot table.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (this.m_21525_()) tag.m_128379_("NoAI", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.m_21557_(tag.m_128471_("NoAI"));
    }
}
