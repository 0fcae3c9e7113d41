/*
 * A hostile, GeckoLib-animated mob that fights only on the server tick. Each tick it drops targets
 * that count as astral, halves upward speed while the f_19862_ flag is set, and leaps toward a
 * distant target on a 70-tick cooldown. It also spits a LlamaSpit on a 60-tick cooldown. Melee
 * hits apply effects and turn a struck Mob against this entity, and all damage except one type is
 * doubled. Synced data carries a texture name, saved under "Texture", and an animation string. Two
 * animation controllers share the animationprocedure field: walk/idle loops run while it is
 * "empty", and a named one-shot clip runs otherwise.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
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
import net.minecraft.world.entity.projectile.LlamaSpit;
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

public class AstralHexadecapodEntity extends Monster implements GeoEntity {
    /**
     * Synced keys whose defaults are set in m_8097_; TEXTURE starts as "astralspider" and is the
     * only one written to or read from the compound tag.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralHexadecapodEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralHexadecapodEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralHexadecapodEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Name of a one-shot clip for the "procedure" controller; "empty" means none, and
     * procedurePredicate puts it back to "empty" once the clip stops. This is a plain field,
     * separate from the synced ANIMATION value.
     */
    public String animationprocedure = "empty";

    /**
     * Tick counters decremented in the server tick; an action fires only at zero and then resets
     * its counter (spit 60, leap 70).
     */
    private int spitCooldown = 0;
    private int leapCooldown = 0;

    public AstralHexadecapodEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_HEXADECAPOD.get(), world);
    }

    public AstralHexadecapodEntity(EntityType<AstralHexadecapodEntity> type, Level world) {
        super(type, world);
        f_21364_ = 5;
        m_21557_(false);
        m_274367_(0.6f);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astralspider");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The same 1.5 by 1 box is returned for every pose.
        return EntityDimensions.m_20398_(1.5f, 1f);
    }

    @Override
    protected void m_8099_() {
        // Added before super.m_8099_() at priority 0, so it ranks above the melee goal at priority
        // 1.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        super.m_8099_();

        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Squared reach is own width squared plus the target's width: with this mob 1.5
                // wide and a 0.6-wide target, 2.25 + 0.6 = 2.85.
                return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
            }
            @Override
            public boolean m_8036_() {
                // Even when the base checks pass, melee never starts against an astral target; the
                // server tick also clears such targets.
                if (!super.m_8036_()) return false;
                return !isAstral(f_25540_.m_5448_());
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for any distance, so far-away players never trigger removal through this
        // check.
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        // A null ambient sound means the mob makes no idle sound.
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        // The sound is looked up in the Forge registry by id on each call; an id that is not
        // registered yields whatever the registry returns for a missing key.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6147_() {
        // Returns the same flag that the server tick uses to damp upward motion.
        return this.f_19862_;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This damage type is refused outright, and every other amount is doubled, so a hit of 5
        // becomes 10.
        if (source.m_276093_(DamageTypes.f_268671_)) return false;

        return super.m_6469_(source, amount * 2F);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            // There is a 75% chance of Astralosis for 200 ticks. The f_19597_ effect is always
            // applied at amplifier 0, and with a 50% chance again at amplifier 1. All of this runs
            // before super.m_7327_, whether or not that call succeeds.
            if (this.f_19796_.m_188501_() < 0.75f) {
                living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
            }
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 0, false, false, true));
            if (this.f_19796_.m_188501_() < 0.5f) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1, false, false, true));
            }
            if (target instanceof Mob mob) {
                // A struck Mob is made to target this entity.
                mob.m_6710_(this);
            }
        }
        return super.m_7327_(target);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // If the tag has no "Texture" key, the synced default stays in place.
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // All behaviour below runs only on the server side.
        if (!this.m_9236_().m_5776_()) {
            if (this.m_5448_() != null && isAstral(this.m_5448_())) {
                this.m_6710_(null);
            }

            // Positive vertical speed is halved each tick while the flag holds, so 0.4 becomes 0.2
            // on the next tick.
            if (this.f_19862_ && this.m_20184_().f_82480_ > 0) {
                this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ * 0.5, this.m_20184_().f_82481_);
            }

            // The countdown runs before the check, so after a leap sets 70 the next leap can fire
            // 70 ticks later.
            if(leapCooldown > 0) leapCooldown--;
            LivingEntity target = this.m_5448_();
            // Leap toward a distant target while standing on the ground
            if(target != null && leapCooldown == 0 && this.m_20270_(target) > 7.0f && this.m_20096_()) {
                // The direction is built from yaw with pitch 0, so it is horizontal. The push adds
                // 1.28 times that direction sideways plus 0.64 upward, and fires only when the
                // target is more than 7 blocks away and m_20096_ is true.
                Vec3 leapDir = Vec3.m_82498_(0, this.m_146908_());
                this.m_5997_(leapDir.f_82479_ * 1.28, 0.64, leapDir.f_82481_ * 1.28);
                leapCooldown = 70;
            }
            tickSpit();
        }
    }

    private void tickSpit() {
        LivingEntity target = this.m_5448_();
        // This returns before the countdown, so spitCooldown stays frozen while there is no living
        // target.
        if (target == null || !target.m_6084_()) return;

        if (spitCooldown > 0) {
            spitCooldown--;
            return;
        }

        double dist = this.m_20270_(target);
        // Spits only between 3 and 20 blocks and when m_142582_ passes; otherwise the cooldown
        // stays at 0 and the check repeats every tick.
        if (dist > 3.0 && dist < 20.0 && this.m_142582_(target)) {
            spitCooldown = 60;
            // The spit spawns 1.5 look-vector units ahead horizontally, at Y raised by m_20192_.
            // It is then shot along the pitch-and-yaw look vector at speed 1.5 with spread 10, and
            // owned by this mob.
            Vec3 look = Vec3.m_82498_(this.m_146909_(), this.m_146908_());
            LlamaSpit spit = new LlamaSpit(net.minecraft.world.entity.EntityType.f_20467_, this.m_9236_());
            spit.m_6034_(this.m_20185_() + look.f_82479_ * 1.5, this.m_20186_() + this.m_20192_(), this.m_20189_() + look.f_82481_ * 1.5);
            spit.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 10.0F);
            spit.m_5602_(this);
            this.m_9236_().m_7967_(spit);
        }
    }

    /**
     * The listed classes match by instanceof. Any other entity counts as astral only if its
     * registry key exists and its namespace is "astral"; a null key gives false.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralDevourerEntity) return true;
        if (e instanceof AsteroidianEntity) return true;
        if (e instanceof CometianEntity) return true;
        if (e instanceof CometaceanEntity) return true;
        if (e instanceof AstralRadarEntity) return true;
        if (e instanceof AstralZombieEntity) return true;
        if (e instanceof AstralSkeletonEntity) return true;
        if (e instanceof AstralCowEntity) return true;
        if (e instanceof AstralPigEntity) return true;
        if (e instanceof AstralVillagerEntity) return true;
        if (e instanceof AstralColossusEntity) return true;
        net.minecraft.resources.ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    /**
     * True only for the seven EntityType constants compared by identity; any other type gives
     * false.
     */
    private boolean isNonAggressiveTarget(Entity e) {
        net.minecraft.world.entity.EntityType<?> type = e.m_6095_();
        if (type == net.minecraft.world.entity.EntityType.f_20490_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_20556_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_20519_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_20516_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_20489_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_20480_) return true;
        if (type == net.minecraft.world.entity.EntityType.f_147034_) return true;
        return false;
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each m_22268_ returns the builder, so reassigning keeps one chain, starting from the
        // base set of Mob.m_21552_.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.2625);
        builder = builder.m_22268_(Attributes.f_22276_, 64);
        builder = builder.m_22268_(Attributes.f_22284_, 8);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 24);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // Loops "idle" when not moving and limb swing lies strictly between -0.15 and 0.15, and
        // "walk" otherwise. While a procedure clip is named it returns STOP and leaves the model
        // to the other controller.
        if (this.animationprocedure.equals("empty")) {
            if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    /**
     * The animationprocedure value seen on the last call, used to detect that a new clip was
     * requested.
     */
    String prevAnim = "empty";

    private PlayState procedurePredicate(AnimationState event) {
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
                || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_6153_() {
        // Counts death ticks; on the 20th the entity is removed as KILLED and m_21226_ runs once,
        // since the counter only increases past 20.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(AstralHexadecapodEntity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public String getSyncedAnimation() {
        // Reads the synced ANIMATION string; neither animation predicate reads it, since both use
        // animationprocedure.
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);

    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition and run side by side, with one of them
        // returning STOP at a time depending on animationprocedure.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
