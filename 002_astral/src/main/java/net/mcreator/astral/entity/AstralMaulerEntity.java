/*
 * A hostile mob that closes on non-astral targets and grabs them in a short stationary "maul"
 * attack. Server-side ticking drives three behaviours in a fixed order: maul, then charge, then
 * contact damage. Dodge, cooldown and flee checks gate each of them. The maul state lives in a
 * synced data flag, so both sides resize the hitbox, switch knockback resistance and pick
 * animations from the same value. Taking a hit launches the mob away from the attacker and pauses
 * its aggression for a few ticks.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

public class AstralMaulerEntity extends Monster implements GeoEntity {

    /**
     * Synced flag read by both sides; only tickMaul changes it, through setMauling.
     */
    public static final EntityDataAccessor<Boolean> MAULING =
            SynchedEntityData.m_135353_(AstralMaulerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Texture name, synced to clients and persisted in NBT under "Texture".
     */
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(AstralMaulerEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Distances are squared: the maul starts within 1 block, deals damage within 1.5 blocks and
     * may end early beyond 2 blocks.
     */
    private static final double MAUL_START_DIST_SQR = 1.0D;
    private static final double MAUL_DAMAGE_DIST_SQR = 2.25D;
    private static final double MAUL_EXIT_DIST_SQR = 4.0D;
    private static final double MAUL_FRONT_ARC = 45.0D;
    /**
     * Damage lands on even ticks only, so a full 20-tick maul can hit at most 10 times.
     */
    private static final int MAUL_APPLY_INTERVAL = 2;
    private static final int MAUL_MIN_TICKS = 12;
    private static final int MAUL_DURATION = 20;
    private static final int MAUL_COOLDOWN = 60;
    private static final int CHARGE_COOLDOWN = 8;
    private static final int DODGE_TICKS = 15;

    private static final EntityDimensions NORMAL_SIZE = EntityDimensions.m_20398_(1.0F, 1.1875F);
    private static final EntityDimensions MAUL_SIZE = EntityDimensions.m_20398_(1.125F, 1.625F);

    /**
     * Per-side copy of the synced flag, compared each tick to detect a change in the maul state on
     * client and server alike.
     */
    private boolean lastMauling = false;
    /**
     * Tick count when the current maul began; used to measure its minimum length and its full
     * duration.
     */
    private int maulStartTick = 0;
    private int maulCooldown = 0;
    private int chargeCooldown = 0;
    private int dodgeTimer = 0;

    /**
     * Client-side spawn path that builds the entity from the registered type.
     */
    public AstralMaulerEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_MAULER.get(), world);
    }

    /**
     * Sets the experience reward, keeps AI on, allows stepping up one full block and marks the mob
     * persistent.
     */
    public AstralMaulerEntity(EntityType<AstralMaulerEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 6;
        this.m_21557_(false);
        this.m_274367_(1.0F);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MAULING, false);
        this.f_19804_.m_135372_(TEXTURE, "astralmauler");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public boolean isMauling() {
        return this.f_19804_.m_135370_(MAULING);
    }

    private void setMauling(final boolean mauling) {
        this.f_19804_.m_135381_(MAULING, mauling);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.isMauling() ? MAUL_SIZE : NORMAL_SIZE;
    }

    /**
     * Fleeing to a tank has top priority over melee, and retaliation targeting outranks the astral
     * target goal.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                if (!super.m_8036_()) return false;
                if (AstralMaulerEntity.this.isMauling()) return false;
                return !AstralMaulerEntity.this.isAstral(this.f_25540_.m_5448_());
            }

            @Override
            public boolean m_8045_() {
                if (AstralMaulerEntity.this.isMauling()) return false;
                return super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double dist) {
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof ThrownPotion) return false;
        if (source.m_7640_() instanceof AreaEffectCloud) return false;
        if (source.m_276093_(DamageTypes.f_268671_)) return false;

        boolean result = super.m_6469_(source, amount);
        // The knockback and dodge apply only on the server and only when the hit actually landed.
        if (result && !this.m_9236_().m_5776_()) {
            // Leap away from the attacker and hold off attacking for a short while
            if (source.m_7639_() instanceof LivingEntity attacker) {
                // Unit vector from the attacker to this mob; its horizontal part is scaled by 0.6
                // and a fixed 0.35 upward push is added.
                Vec3 away = this.m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
                this.m_20334_(away.f_82479_ * 0.6D, 0.35D, away.f_82481_ * 0.6D);
            }
            this.dodgeTimer = DODGE_TICKS;
            // Stopping navigation and restarting the flee scan let the mob re-decide where to go
            // after the hit.
            this.m_21573_().m_26573_();

            FleeToTankGoal fleeGoal = FleeToTankGoal.getFleeGoal(this);
            if (fleeGoal != null) fleeGoal.resetScan();
        }
        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        // After a successful melee hit, a non-astral victim gets Slowness II for 20 ticks, and a
        // mob victim turns to target this one.
        if (result && target instanceof LivingEntity living && !this.isAstral(living)) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false, false));
            if (living instanceof Mob mob) {
                mob.m_6710_(this);
            }
        }
        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This runs on both sides so the client also resizes and changes knockback resistance when
        // the synced flag flips.
        boolean mauling = this.isMauling();
        if (mauling != this.lastMauling) {
            this.lastMauling = mauling;
            this.m_6210_();
            // Knockback resistance base becomes 0.7 during a maul and 0 otherwise, matching the
            // base of 0 set in createAttributes.
            if (this.m_21051_(Attributes.f_22278_) != null) {
                this.m_21051_(Attributes.f_22278_).m_22100_(mauling ? 0.7D : 0.0D);
            }
        }

        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Drops any target in the "astral" namespace, whichever goal picked it.
        if (this.m_5448_() != null && this.isAstral(this.m_5448_())) {
            this.m_6710_(null);
        }

        // Timers count down before the behaviours run, so a value of 15 blocks them for 15 ticks.
        if (this.dodgeTimer > 0) this.dodgeTimer--;
        if (this.chargeCooldown > 0) this.chargeCooldown--;
        if (this.maulCooldown > 0) this.maulCooldown--;

        // Maul goes first: starting a maul sets the flag, so charge and contact damage skip that
        // same tick.
        this.tickMaul();
        this.tickCharge();
        this.tickContactDamage();
    }

    /**
     * Paths toward a living target within 16 blocks (256 squared) at 1.3 speed; this re-issues the
     * path every eligible tick.
     */
    private void tickCharge() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        // Mauling, dodging and fleeing all suppress the charge.
        if (this.isMauling() || this.dodgeTimer > 0 || FleeToTankGoal.isFleeing(this)) return;
        if (this.chargeCooldown > 0) return;
        if (this.m_20280_(target) > 16.0D * 16.0D) return;

        this.m_21573_().m_5624_(target, 1.3D);
    }

    /**
     * Ramming damage: applies only while the two boxes overlap and this mob moves horizontally at
     * 0.2 blocks per tick or more (0.04 squared).
     */
    private void tickContactDamage() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (this.isMauling() || this.dodgeTimer > 0 || FleeToTankGoal.isFleeing(this)) return;
        if (!target.m_20191_().m_82381_(this.m_20191_())) return;

        double hSpeedSq = this.m_20184_().m_165925_();
        if (hSpeedSq < 0.04D) return;

        // Damage amount comes from config, using the rend damage source.
        target.m_6469_(AstralModDamageSources.rend(this.m_9236_()), (float) AstralConfig.MAULER_CONTACT_DAMAGE.get().doubleValue());
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false, false));
        if (target instanceof Mob mob) {
            mob.m_6710_(this);
        }
        // A landed ram stops charge pathing for 8 ticks; this timer does not gate contact damage
        // itself.
        this.chargeCooldown = CHARGE_COOLDOWN;
    }

    private void tickMaul() {
        LivingEntity target = this.m_5448_();

        if (this.isMauling()) {
            // Fleeing cancels the maul and starts the 60-tick cooldown.
            if (FleeToTankGoal.isFleeing(this)) {
                this.setMauling(false);
                this.maulCooldown = MAUL_COOLDOWN;
                return;
            }
            // A lost or dead target ends the maul without any cooldown.
            if (target == null || !target.m_6084_()) {
                this.setMauling(false);
                return;
            }

            // The maul ends after its full duration, or early once the target has moved out of reach
            boolean minTicksMet = this.f_19797_ - this.maulStartTick >= MAUL_MIN_TICKS;
            // Example: a maul started at tick 100 may end from tick 112 if the target is beyond 2
            // blocks, and always ends by tick 120.
            if (this.f_19797_ - this.maulStartTick >= MAUL_DURATION || (minTicksMet && this.m_20280_(target) > MAUL_EXIT_DIST_SQR)) {
                this.setMauling(false);
                this.maulCooldown = MAUL_COOLDOWN;
                return;
            }

            // Horizontal motion is zeroed but vertical motion is kept, so the mob still falls
            // while pinned in place.
            Vec3 motion = this.m_20184_();
            this.m_20334_(0.0D, motion.f_82480_, 0.0D);
            this.m_21573_().m_26573_();

            // Needs the target within 1.5 blocks, within 45 degrees of facing and an even tick
            // count.
            if (this.m_20280_(target) <= MAUL_DAMAGE_DIST_SQR && this.isTargetInFront(target) && this.f_19797_ % MAUL_APPLY_INTERVAL == 0) {
                target.m_6469_(AstralModDamageSources.rend(this.m_9236_()), (float) AstralConfig.MAULER_MAUL_DAMAGE.get().doubleValue());
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false, false));
            }
            return;
        }

        // A new maul needs no dodge, no cooldown, no fleeing and a live target within 1 block.
        if (this.dodgeTimer > 0 || this.maulCooldown > 0 || FleeToTankGoal.isFleeing(this)) return;
        if (target == null || !target.m_6084_() || this.m_20280_(target) > MAUL_START_DIST_SQR) return;

        // Turn to face the target before starting the maul
        double fdx = target.m_20185_() - this.m_20185_();
        double fdz = target.m_20189_() - this.m_20189_();
        // Turning is skipped when the two are nearly stacked, where atan2 would give an unstable
        // angle.
        if (fdx * fdx + fdz * fdz > 0.001D) {
            // Yaw uses the game's convention: a target due east (dx 1, dz 0) gives atan2(-1, 0) =
            // -90 degrees.
            float yaw = (float) Math.toDegrees(Math.atan2(-fdx, fdz));
            this.m_146922_(yaw);
            // Body and head rotation are set as well so the facing check sees the new yaw right
            // away.
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
        }

        this.maulStartTick = this.f_19797_;
        this.setMauling(true);
    }

    /**
     * Compares the pitch-0 facing vector from the current yaw with the horizontal direction to the
     * target, measuring the angle between them through the clamped dot product.
     */
    private boolean isTargetInFront(LivingEntity target) {
        Vec3 facing = Vec3.m_82498_(0.0f, this.m_146908_());
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // A target less than 0.01 blocks away horizontally counts as in front, avoiding a division
        // by near zero.
        if (len < 0.01D) return true;
        double dot = (facing.f_82479_ * dx + facing.f_82481_ * dz) / len;
        // Clamping keeps acos defined despite rounding; a dot of 0.707 gives 45 degrees, which
        // still passes.
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0D, Math.min(1.0D, dot))));
        return angle <= MAUL_FRONT_ARC;
    }

    /**
     * Astral means the entity type's registry namespace is "astral"; an unregistered type counts
     * as not astral.
     */
    private boolean isAstral(Entity e) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Without the key, the default "astralmauler" set at data definition stays.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.32D);
        builder = builder.m_22268_(Attributes.f_22276_, 30);
        builder = builder.m_22268_(Attributes.f_22284_, 5);
        builder = builder.m_22268_(Attributes.f_22285_, 0);
        builder = builder.m_22268_(Attributes.f_22278_, 0);
        builder = builder.m_22268_(Attributes.f_22281_, 2);
        builder = builder.m_22268_(Attributes.f_22277_, 16);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // Walk plays when moving or when the limb swing magnitude reaches 0.15; during a maul this
        // controller stops.
        if (!this.isMauling()) {
            if (event.isMoving() || event.getLimbSwingAmount() <= -0.15f || event.getLimbSwingAmount() >= 0.15f) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        if (this.isMauling()) {
            // The maul animation is reset and replayed only once the controller has stopped, so
            // each new maul restarts it from the beginning.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay("maul"));
            }
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Two controllers with 2-tick transitions run side by side, one for movement and one for
        // the maul.
        data.add(new AnimationController[]{new AnimationController(this, "movement", 2, this::movementPredicate)});
        data.add(new AnimationController[]{new AnimationController(this, "procedure", 2, this::procedurePredicate)});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
