/*
 * Defines a hostile cow mob that hunts non-astral targets, leaps at them, takes buffs from nearby
 * beacon entities, and herds with other cows until eight or more merge into a Bovachima. The
 * per-tick method m_8119_ drives this on a staggered schedule: speed and leap every 10 ticks,
 * beacon buffs every 20, packing detection every 100, and herding movement every tick. tickPacking
 * sets the shared center and the packingActive flag that tickPackingMovement reads.
 * tickPackingMovement calls spawnBovachima once a cow has stayed near the center long enough.
 * GeckoLib controllers pick walk, run or idle loops unless a named one-shot animation is set in
 * animationprocedure.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoEntity so the two animation controllers registered below run through the cached
 * animatable instance.
 */
public class AstralCowEntity extends Monster implements GeoEntity {

    /**
     * These synched values get their defaults in m_8097_. TEXTURE is also saved under the
     * "Texture" key, while ANIMATION is only reached through setAnimation and getSyncedAnimation.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralCowEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralCowEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralCowEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;

    /**
     * Name of a one-shot animation for the procedure controller; "empty" means none, which lets
     * the movement controller play its loops.
     */
    public String animationprocedure = "empty";
    /**
     * Counted in tickLeap calls, not ticks: tickLeap runs once per 10 ticks, so a cooldown of 80
     * lasts about 800 ticks.
     */
    private int leapCooldown = 0;

    // ── Packing ────────────────────────────────────────────────────────────────
    private int packingTimer = 0;
    /**
     * Centroid of the herd from the last tickPacking pass, read every tick by tickPackingMovement
     * while packingActive is true.
     */
    private double packingCenterX;
    private double packingCenterZ;
    private boolean packingActive = false;

    /**
     * A cow looks for peers in its bounding box grown by 32 blocks each way. At least 8 cows,
     * itself included, are needed both to herd and to merge.
     */
    private static final int PACKING_RADIUS = 32;
    private static final int PACKING_MIN_COUNT = 8;
    /**
     * Squared distance, so a cow counts as packed within 2 blocks of the center. It must stay
     * there for 100 consecutive herding ticks before merging.
     */
    private static final double PACKING_DENSE_DIST_SQ = 4.0;
    private static final int PACKING_WAIT_TICKS = 100;

    /**
     * Used for the spawn message: the message contents are ignored and the registered ASTRAL_COW
     * type builds the entity through the other constructor.
     */
    public AstralCowEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_COW.get(), world);
    }

    public AstralCowEntity(EntityType<AstralCowEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        m_274367_(0.6f);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults are registered after the parent's entries and must exist before
        // getTexture or setTexture can read or write them.
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_cow");
    }

    /** Set the cow's texture by name */
    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    /** Get the current texture name */
    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The flee goal at priority 0 outranks the melee goal at 1, so a cow that starts fleeing
        // stops pressing its attack.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {

                // Reach is the square of this cow's width plus the target's width. For example,
                // widths 1.0 and 0.6 give 1.0 × 1.0 + 0.6 = 1.6.
                return (this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_());
            }

            /** Cows don't attack other astral mobs. */
            @Override
            public boolean m_8036_() {
                // The parent's check runs first; the goal is then refused whenever the current
                // target passes isAstral.
                if (!super.m_8036_()) return false;
                return !AstralCowEntity.this.isAstral(
                    AstralCowEntity.this.m_5448_());
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // There are two target sources: whoever hurt the cow, then AstralTargetGoal. Either may
        // pick an astral mob, which the melee goal and m_8119_ then reject.
        this.f_21346_.m_25352_(2, new net.mcreator.astral.entity.ai.AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double d) {
        // Answers false for every distance argument.
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        // Returning null means this method supplies no sound.
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of the f_268671_ type is refused and reported as not applied; every other source
        // goes to the parent unchanged.
        if (source.m_276093_(DamageTypes.f_268671_)) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        // Looked up by id in the Forge sound registry on each call, so the id must match a
        // registered sound for one to be returned.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // Scales the incoming strength by 1.5 before the parent applies it, so 0.4 becomes 0.6;
        // the direction arguments pass through unchanged.
        super.m_147240_(strength * 1.5, x, z);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Stores the synched texture name so m_7378_ can restore it on load.
        compound.m_128359_("Texture", getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Only override texture if one was saved
        if (compound.m_128441_("Texture")) {
            setTexture(compound.m_128461_("Texture"));
        }
        // Otherwise keep the default synched value ("astral_cow")
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Runs m_6210_ after the parent on every call.
        this.m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All behaviour below runs only when the level's m_5776_() is false.
        if (!this.m_9236_().m_5776_()) {
            // Checked every tick, so an astral target picked by either target goal is dropped at
            // once.
            if (this.m_5448_() != null && isAstral(this.m_5448_()))
                this.m_6710_(null);
            // Variable speed + leap attack every 10 ticks
            if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
                tickVariableSpeed();
                tickLeap();
            }
            // Beacon buffs every 20 ticks
            if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
                tickBeaconBuffs();
            }
            // Packing movement runs every tick
            tickPackingMovement();
            if ((this.f_19797_ + this.m_19879_()) % 100 == 0) {
                tickPacking();
            }
        }
    }

    // ── Variable Speed ─────────────────────────────────────────────────────────
    // Speeds up when hunting (target present), returns to normal when no target.
    private void tickVariableSpeed() {
        // Read from config on every call, so a config change applies on the next 10-tick pass. For
        // example, a base of 0.16 × 1.5625 gives 0.25 while hunting.
        double base = AstralConfig.MOB_ASTRAL_COW_MOVEMENT_SPEED.get();
        if (this.m_5448_() != null) {
            // Hunting → speed up significantly
            this.m_21051_(Attributes.f_22279_).m_22100_(base * 1.5625);
            this.m_21561_(true);
        } else {
            // Idle / wandering → normal base speed
            this.m_21051_(Attributes.f_22279_).m_22100_(base);
            this.m_21561_(false);
        }
    }

    // ── Leap Attack ────────────────────────────────────────────────────────────
    // When a target is 2–12 blocks away, leap toward it with a Y velocity.
    // Does not leap while fleeing.
    private void tickLeap() {
        // The decrement comes before any early return, so the cooldown keeps running while
        // fleeing, airborne or without a target.
        if (leapCooldown > 0) leapCooldown--;
        LivingEntity target = this.m_5448_();
        // A leap needs all of these: not fleeing, a live target, m_20096_() true, and a spent
        // cooldown.
        if (FleeToTankGoal.isFleeing(this)) return;
        if (target == null || !target.m_6084_()) return;
        if (!this.m_20096_()) return;
        if (leapCooldown != 0) return; // still on cooldown — do NOT decrement here

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Horizontal distance only; any height difference is ignored.
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Leaps only when strictly between 2 and 12 blocks. Example: dx 3 and dz 4 give dist 5,
        // unit vector (0.6, 0.8), and velocity (0.24, 0.42, 0.32).
        if (dist > 2.0 && dist < 12.0) {
            // Leap: horizontal toward target, vertical pop
            double nx = dx / dist, nz = dz / dist;
            this.m_20334_(nx * 0.4, 0.42, nz * 0.4);
            this.f_19812_ = true;
            leapCooldown = 80; // counted down once per tickLeap call
        }
    }

    // ── Beacon Buffs ───────────────────────────────────────────────────────────
    // Buffs depend on the highest beacon phase in range (Phase 3: 48, Phase 2: 32, Phase 1: 16 blocks)
    private void tickBeaconBuffs() {
        // Phase 3
        java.util.List<?> p3 = this.m_9236_().m_45976_(
                net.mcreator.astral.entity.AstralBeaconPhase3Entity.class,
                this.m_20191_().m_82400_(48));
        // Tiers are checked from largest radius to smallest, and each returns once applied, so
        // only the strongest tier in range counts. The 40-tick duration is refreshed every 20
        // ticks, which keeps the effects unbroken while in range.
        if (!p3.isEmpty()) {
            // The trailing flags are ambient true, visible false and showIcon false, in
            // MobEffectInstance's (effect, duration, amplifier, ambient, visible, showIcon) order.
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19606_, 40, 0, true, false, false));
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19600_, 40, 1, true, false, false));
            return;
        }
        // Phase 2
        java.util.List<?> p2 = this.m_9236_().m_45976_(
                net.mcreator.astral.entity.AstralBeaconPhase2Entity.class,
                this.m_20191_().m_82400_(32));
        // Tier 2 grants the same two effects as tier 3, but only over 32 blocks instead of 48.
        if (!p2.isEmpty()) {
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19606_, 40, 0, true, false, false));
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19600_, 40, 1, true, false, false));
            return;
        }
        // Phase 1
        java.util.List<?> p1 = this.m_9236_().m_45976_(
                net.mcreator.astral.entity.AstralBeaconPhase1Entity.class,
                this.m_20191_().m_82400_(16));
        if (!p1.isEmpty()) {
            // Tier 1 gives only the second effect, at amplifier 0 rather than 1.
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19600_, 40, 0, true, false, false));
        }
    }

    // ── Packing / Bovachima ────────────────────────────────────────────────────
    private void tickPacking() {
        if (this.m_9236_().m_5776_()) return;

        // Count nearby cows (including self)
        AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
        // Excludes self and dead cows, so one is added back for self just below.
        List<AstralCowEntity> nearby = this.m_9236_().m_6443_(AstralCowEntity.class, searchBox,
                e -> e != this && e.m_6084_());

        int total = nearby.size() + 1; // +1 for self

        // Dropping below the count stops herding and clears the wait timer; this is how a herd
        // that disperses is abandoned.
        if (total < PACKING_MIN_COUNT) {
            // Not enough cows — reset
            packingTimer = 0;
            packingActive = false;
            return;
        }

        // Compute centroid of group for movement
        double sumX = this.m_20185_(), sumZ = this.m_20189_();
        for (AstralCowEntity e : nearby) {
            sumX += e.m_20185_(); sumZ += e.m_20189_();
        }
        // Example: this cow at x 0 and seven others whose x values sum to 56 give a total of 8 and
        // a center x of 56 / 8 = 7.
        packingCenterX = sumX / total;
        packingCenterZ = sumZ / total;

        // Centers differ slightly per cow because each searches around itself; they converge as
        // the herd tightens.
        packingActive = true;

    }

    /**
     * Called from tickPackingMovement after a cow has stayed within 2 blocks of its center for 100
     * ticks. It gathers and checks the herd again, since the herd may have changed since
     * tickPacking last ran.
     */
    private void spawnBovachima() {
        if (this.m_9236_().m_5776_()) return;

        // Gather all nearby cows
        List<AstralCowEntity> all = new java.util.ArrayList<>(
                this.m_9236_().m_6443_(AstralCowEntity.class,
                        this.m_20191_().m_82400_(PACKING_RADIUS),
                        e -> e.m_6084_()));
        // This list includes the caller itself, so the threshold of 8 means the same as in
        // tickPacking.
        if (all.size() < PACKING_MIN_COUNT) return;

        // Find centroid
        double sx = 0, sz = 0;
        for (AstralCowEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
        double cx = sx / all.size();
        double cz = sz / all.size();

        // Only this entity spawns (the one closest to center) to avoid duplicates
        all.sort(java.util.Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
        // Only the cow nearest the centroid proceeds. Any other caller returns without spawning,
        // and since tickPackingMovement has already cleared its timer, it must wait another 100
        // ticks.
        if (all.get(0) != this) return;

        // Spawn Bovachima at center, absorb the 8 closest cows
        net.mcreator.astral.entity.AstralBovachimaEntity bovachima =
                new net.mcreator.astral.entity.AstralBovachimaEntity(
                        net.mcreator.astral.init.AstralModEntities.ASTRAL_BOVACHIMA.get(),
                        this.m_9236_());
        // Placed at the centroid, at the spawning cow's own height.
        bovachima.m_6034_(cx, this.m_20186_(), cz);
        this.m_9236_().m_7967_(bovachima);
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_,
                    cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
            sl.m_6263_(null, cx, this.m_20186_(), cz,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient")),
                    SoundSource.HOSTILE, 1f, 1f);
            // Credits one fusion to the beacon nearest this cow's block position.
            net.mcreator.astral.AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
        }

        // Remove the 8 cows that were used to spawn Bovachima
        for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
            all.get(i).m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        }
    }

    // Move toward packing center every tick for smoother herding
    private void tickPackingMovement() {
        // Fleeing skips herding entirely and leaves packingTimer untouched, so progress resumes
        // once fleeing ends.
        if (FleeToTankGoal.isFleeing(this)) return;
        if (packingActive && !this.m_9236_().m_5776_()) {
            double dx = packingCenterX - this.m_20185_();
            double dz = packingCenterZ - this.m_20189_();
            double distSq = dx * dx + dz * dz;
            // Skips steering within about 0.32 blocks (squared 0.1), which also avoids dividing by
            // a near-zero distance.
            if (distSq > 0.1) {
                double dist = Math.sqrt(distSq);
                this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
                // Sets horizontal speed to 0.3 toward the center while keeping the current
                // vertical speed, alongside the move-control target.
                this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
            }
            if (distSq <= PACKING_DENSE_DIST_SQ) {
                packingTimer++;
                // Counts consecutive ticks only, because leaving the 2-block radius resets the
                // count to 0.
                if (packingTimer >= PACKING_WAIT_TICKS) {
                    packingActive = false;
                    packingTimer = 0;
                    spawnBovachima();
                }
            } else {
                packingTimer = 0;
            }
            return;
        }
    }

    /**
     * Recognizes astral mobs first by class, then any other entity whose entity-type registry id
     * uses the "astral" namespace. It returns false when the type has no registry key.
     */
    private boolean isAstral(Entity _ent) {
        if (_ent instanceof AsteroidianEntity)
            return true;
        if (_ent instanceof AstralChickenEntity)
            return true;
        if (_ent instanceof AstralCowEntity)
            return true;
        if (_ent instanceof AstralBovachimaEntity)
            return true;
        if (_ent instanceof AstralDevourerEntity)
            return true;
        if (_ent instanceof AstralExcavatorEntity)
            return true;
        if (_ent instanceof AstralRadarEntity)
            return true;
        if (_ent instanceof AstralZombieEntity)
            return true;
        if (_ent instanceof AstralSkeletonEntity)
            return true;
        if (_ent instanceof AstralPigEntity)
            return true;
        if (_ent instanceof AstralVillagerEntity)
            return true;
        if (_ent instanceof AstralBeaconPhase1Entity)
            return true;
        if (_ent instanceof AstralBeaconPhase2Entity)
            return true;
        if (_ent instanceof AstralBeaconPhase3Entity)
            return true;
        if (_ent instanceof AstralColossusEntity)
            return true;
        if (_ent instanceof CometianEntity)
            return true;
        if (_ent instanceof CometaceanEntity)
            return true;
        if (_ent instanceof CometerEntity)
            return true;
        if (_ent instanceof LunarerEntity)
            return true;
        var _entityId = ForgeRegistries.ENTITY_TYPES.getKey(_ent.m_6095_());
        return _entityId != null && "astral".equals(_entityId.m_135827_());
    }

    /**
     * True when the entity's type is one of seven fixed vanilla entity types.
     */
    private boolean isNonAggressiveTarget(Entity _ent) {
        var t = _ent.m_6095_();
        return t == net.minecraft.world.entity.EntityType.f_20490_
            || t == net.minecraft.world.entity.EntityType.f_20556_
            || t == net.minecraft.world.entity.EntityType.f_20519_
            || t == net.minecraft.world.entity.EntityType.f_20516_
            || t == net.minecraft.world.entity.EntityType.f_20489_
            || t == net.minecraft.world.entity.EntityType.f_20480_
            || t == net.minecraft.world.entity.EntityType.f_147034_;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1 leaves the parent's dimensions as they are; a different factor would resize
        // the cow for every pose.
        return super.m_6972_(pose).m_20388_(1f);
    }

    public static void init() {
    }

    /**
     * These are base values. The 0.16 movement speed is replaced every 10 ticks by
     * tickVariableSpeed, using the config value.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.16);
        builder = builder.m_22268_(Attributes.f_22276_, 10);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            // Idle needs both no movement and a limb swing within ±0.01, so a tiny leftover swing
            // still counts as idle.
            if (!event.isMoving() && !(event.getLimbSwingAmount() > 0.01f) && !(event.getLimbSwingAmount() < -0.01f)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            // m_5912_() chooses the run loop over walk; both play at speed 1.0.
            if (this.m_5912_()) {
                event.getController().setAnimationSpeed(1.0);
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
            event.getController().setAnimationSpeed(1.0);
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        // While a procedure animation is set, this controller stops so that the procedure
        // controller alone animates.
        return PlayState.STOP;
    }

    String prevAnim = "empty";

    /**
     * Plays animationprocedure once, resetting the controller whenever the name changes. When
     * playback stops, the name reverts to "empty" so the movement loops resume. prevAnim holds the
     * last name seen, which is how a change is detected.
     */
    private PlayState procedurePredicate(AnimationState event) {
        if ((!animationprocedure.equals("empty")
                && event.getController().getAnimationState() == AnimationController.State.STOPPED)
                || (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
            if (!animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        prevAnim = animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_6153_() {
        // Advances f_20919_ once per call; on the call where it reaches 20, the entity is removed
        // with the KILLED reason and m_21226_ runs.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition. animationprocedure decides which one plays:
        // movement while it is "empty", procedure otherwise.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created at construction, so GeckoLib state persists across
        // calls.
        return this.cache;
    }
}
