/*
 * A hostile GeckoLib-animated mob that chases targets, leaps at them from mid range, breaks soft
 * blocks it walks into and applies custom effects when it hits. Each server tick the tick method
 * closes a leap on landing, drops astral targets, runs block breaking every 4th tick and retunes
 * speed and tries a leap every 10th tick. The leap state is shared across ticks through isLeaping,
 * leapCooldown and wasOnGround. Texture and animation names travel to clients as synced entity
 * data, and the texture is also kept in saved NBT. Two animation controllers split the work: one
 * plays looping movement clips, the other plays one-shot clips named by animationprocedure.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

public class AstralBovachimaEntity extends Monster implements GeoEntity {
    /**
     * Synced flags declared on this class; their defaults are set in the synced-data setup below,
     * so any new accessor also needs a default there.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralBovachimaEntity.class,
            EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
            .m_135353_(AstralBovachimaEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
            .m_135353_(AstralBovachimaEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Name of a one-shot clip to play; "empty" means none, which hands animation back to the
     * movement controller.
     */
    public String animationprocedure = "empty";

    /**
     * Ticks left before another leap may start; set to 80 on landing and counted down once per
     * tick.
     */
    private int leapCooldown = 0;
    private boolean isLeaping = false;
    /**
     * Starts true so the first ground contact after an airborne spawn still reads as a landing
     * edge.
     */
    private boolean wasOnGround = true;

    /**
     * Client-side constructor taken from Forge's spawn message; it defers to the registered entity
     * type so both sides build the same entity.
     */
    public AstralBovachimaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_BOVACHIMA.get(), world);
    }

    public AstralBovachimaEntity(EntityType<AstralBovachimaEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        m_274367_(0.6F);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        // The superclass entries must be defined before these three; the defaults are no shooting,
        // animation "undefined" and texture "astral_gorgon".
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_gorgon");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Forge's spawning packet is what lets the client create this entity through the packet
     * constructor above.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected PathNavigation m_6037_(Level world) {
        return new GroundPathNavigation(this, world);
    }

    @Override
    protected void m_8099_() {
        // Added at priority 0, ahead of every other goal, so fleeing outranks attacking; a goal
        // selector runs lower numbers first.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        super.m_8099_();
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Reach is this mob's m_20205_() squared plus the target's m_20205_(); with 1.6
                // and 0.6 that gives 2.56 + 0.6 = 3.16.
                return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                // The melee goal refuses to start while the current target counts as astral, so
                // allied astral mobs are never attacked even if targeted.
                if (!super.m_8036_())
                    return false;
                if (isAstral(f_25540_.m_5448_()))
                    return false;
                return true;
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        // Retaliation against attackers outranks the astral targeting goal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        // No ambient sound is played.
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
        // Damage of this one type is refused outright and reports that no damage was taken.
        if (source.m_276093_(DamageTypes.f_268671_))
            return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // Knockback strength is cut to a tenth, so a push of 0.4 arrives as 0.04.
        super.m_147240_(strength * 0.1, x, z);
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The texture name is saved so a custom skin survives reloads.
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Tags without the key leave the synced default in place.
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

        // End leap when landing
        boolean onGroundNow = this.m_20096_();
        // Detects the air-to-ground edge only; staying on the ground does not retrigger it, so
        // cooldown starts once per leap.
        if (isLeaping && onGroundNow && !wasOnGround) {
            isLeaping = false;
            leapCooldown = 80;
        }
        // Kept after the edge test so the next tick compares against this tick's state.
        wasOnGround = onGroundNow;
        if (leapCooldown > 0)
            leapCooldown--;

        // All AI side effects run only on the logical server; clients just mirror the synced data.
        if (!this.m_9236_().m_5776_()) {
            // Never keep another astral entity as target
            if (this.m_5448_() != null && isAstral(this.m_5448_()))
                this.m_6710_(null);

            // Break weak blocks the body collides with
            if (f_19797_ % 4 == 0) {
                breakBlocksOnCollision();
            }

            // Variable speed + leap
            if ((f_19797_ + this.m_19879_()) % 10 == 0) {
                tickVariableSpeed();
                tickLeap();
            }
        }
    }

    /**
     * With a live target the base movement speed rises to 0.28; otherwise it returns to the 0.15
     * set in createAttributes, and the same flag is passed to m_21561_.
     */
    private void tickVariableSpeed() {
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        this.m_21051_(Attributes.f_22279_).m_22100_(hasTarget ? 0.28 : 0.15);
        this.m_21561_(hasTarget);
    }

    /**
     * A leap needs all of: not fleeing, no leap in progress, cooldown at zero, a live target and
     * standing on the ground.
     */
    private void tickLeap() {
        if (FleeToTankGoal.isFleeing(this))
            return;
        if (this.isLeaping)
            return;
        if (leapCooldown > 0)
            return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_())
            return;
        if (!this.m_20096_())
            return;

        // Only the horizontal distance counts; height differences are ignored.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Example: dx 12 and dz 5 give dist 13, inside the 9–20 window, so velocity becomes about
        // 0.554, 0.6, 0.231, a unit direction scaled to 0.6 with a fixed 0.6 upward push.
        if (dist > 9.0 && dist < 20.0) {
            double nx = dx / dist;
            double nz = dz / dist;
            this.isLeaping = true;
            this.m_20334_(nx * 0.6, 0.6, nz * 0.6);
            // Flags the motion change so the new velocity is sent out rather than kept only on the
            // server.
            this.f_19812_ = true;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Effects are applied only when the base attack reports a hit on a living entity.
        boolean flag = super.m_7327_(target);

        if (flag && target instanceof LivingEntity living) {
            // Every hit gives 300 ticks of ASTRALOSIS at amplifier 0; a roll under 0.3 on a float
            // in [0, 1) adds 400 ticks of ASTRAL_RADIATION, about a 30% chance.
            living.m_7292_(new MobEffectInstance(
                    AstralModMobEffects.ASTRALOSIS.get(), 300, 0, false, true, true));

            if (this.f_19796_.m_188501_() < 0.3f) {
                living.m_7292_(new MobEffectInstance(
                        AstralModMobEffects.ASTRAL_RADIATION.get(), 400, 0, false, true, true));
            }
        }

        return flag;
    }

    private void breakBlocksOnCollision() {
        AABB bb = this.m_20191_();
        // Scans two block layers just above the feet; with a box bottom at 64.0, rows 64 and 65
        // are checked.
        int yMin = (int) Math.floor(bb.f_82289_ + 0.2);
        int yMax = (int) Math.floor(bb.f_82289_ + 1.2);

        // Bounds are floored and inclusive, so a box from x 10.3 to 11.9 covers block columns 10
        // and 11.
        for (int x = (int) Math.floor(bb.f_82288_); x <= (int) Math.floor(bb.f_82291_); x++)
            for (int z = (int) Math.floor(bb.f_82290_); z <= (int) Math.floor(bb.f_82293_); z++)
                for (int y = yMin; y <= yMax; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    float hardness = state.m_60800_(this.m_9236_(), pos);
                    // A negative hardness is rejected, so unbreakable blocks are never broken.
                    // Only blocks with a hardness under 2.0 go.
                    if (!state.m_60795_() && hardness >= 0 && hardness < 2.0) {
                        this.m_9236_().m_46961_(pos, false);
                    }
                }
    }

    /**
     * The listed astral mob classes match directly; any other entity counts as astral when its
     * registry key uses the "astral" namespace, and an unregistered type returns false.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralBovachimaEntity ||
                e instanceof AstralDevourerEntity ||
                e instanceof AsteroidianEntity ||
                e instanceof CometianEntity ||
                e instanceof CometaceanEntity ||
                e instanceof AstralRadarEntity ||
                e instanceof AstralZombieEntity ||
                e instanceof AstralSkeletonEntity ||
                e instanceof AstralCowEntity ||
                e instanceof AstralPigEntity ||
                e instanceof AstralVillagerEntity)
            return true;

        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    private boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
                || type == EntityType.f_20516_ || type == EntityType.f_20489_
                || type == EntityType.f_20480_ || type == EntityType.f_147034_;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Size is fixed at 1.6 by 1.8 whatever the pose.
        return EntityDimensions.m_20398_(1.6f, 1.8f);
    }

    @Override
    protected void m_6153_() {
        // The death animation counter runs for 20 calls before the body is removed with reason
        // KILLED.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(AstralBovachimaEntity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base mob attributes; movement speed 0.15 here matches the idle value
        // that tickVariableSpeed restores.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.15);
        builder = builder.m_22268_(Attributes.f_22276_, 50);
        builder = builder.m_22268_(Attributes.f_22284_, 8);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 7);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // Movement clips play only while no one-shot clip is active; otherwise STOP yields the
        // model to the procedure controller.
        if (this.animationprocedure.equals("empty")) {
            // A limb swing within ±0.01 with no movement counts as standing still, which picks the
            // idle loop.
            if (!(event.isMoving() || event.getLimbSwingAmount() > 0.01f || event.getLimbSwingAmount() < -0.01f)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            if (this.m_5912_()) {
                event.getController().setAnimationSpeed(1.0);
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
            event.getController().setAnimationSpeed(1.0);
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    /**
     * Last clip name the procedure controller saw, used to spot a switch to a new clip.
     */
    String prevAnim = "empty";

    private PlayState procedurePredicate(AnimationState event) {
        // Runs when a set clip has stopped, or when the name has changed to something other than
        // "empty"; a clip still playing under the same name skips both branches and just
        // continues.
        if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
                || ((!this.animationprocedure.equals(prevAnim)) && (!this.animationprocedure.equals("empty")))) {
            // A new name forces a reset so the clip starts from its beginning rather than blending
            // from the old one.
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            // If the controller still reports STOPPED after the clip is set, the clip is treated
            // as finished and the name reverts to "empty", handing control back to movement.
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
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition and are evaluated independently each frame.
        data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
