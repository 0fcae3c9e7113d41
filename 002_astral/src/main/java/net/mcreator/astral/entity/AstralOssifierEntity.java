/*
 * Defines a hostile GeckoLib-animated mob whose melee hits land late: m_7327_ only stores the
 * target and starts a 6-tick timer, and m_8119_ later applies damage, a random astral effect and a
 * knock-up if the target is still close and in front. m_8119_ also launches leap dashes at targets
 * 12 to 22 blocks away. m_6075_ ends a dash on landing and starts a 120-tick cooldown that m_8119_
 * counts down. On the server it breaks soft blocks it overlaps, drops targets that count as
 * astral, and nudges itself away from astral neighbours. Death replaces it with an astral
 * skeleton. Three animation controllers read the animationprocedure field and the swing state.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModDamageSources;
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
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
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

public class AstralOssifierEntity extends Monster implements GeoEntity {

    /**
     * Synced string keys registered against this class, so client and server share one animation
     * name and one texture name; m_8097_ gives their starting values.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralOssifierEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralOssifierEntity.class, EntityDataSerializers.f_135030_);
    /**
     * GeckoLib's per-instance animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Used only by attackingPredicate: swinging turns on when swing progress rises above zero and
     * lasts 7 game ticks from lastSwing.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Name of a one-shot animation for the "procedure" controller; "empty" means none, and while
     * it holds any other name the movement controller stops.
     */
    public String animationprocedure = "empty";
    /**
     * Countdown set to 6 by m_7327_ and decremented in m_8119_; the delayed hit on attackTarget
     * resolves on the tick it reaches zero.
     */
    private int attackTimer = 0;
    private LivingEntity attackTarget = null;

    // Dash state
    private boolean isDashing = false;
    /**
     * Ground state from the previous base tick, so a landing is seen only as a change from false
     * to true.
     */
    private boolean wasOnGround = false;
    /**
     * Ticks left before another dash may start; m_8119_ lowers it by one each tick, and a landing
     * sets it to 120.
     */
    private int dashCooldown = 0;

    public AstralOssifierEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Ignores the packet's contents and builds the entity from its registered type.
        this(AstralModEntities.ASTRAL_OSSIFFER.get(), world);
    }

    public AstralOssifierEntity(EntityType<AstralOssifierEntity> type, Level world) {
        super(type, world);
        // Sets the experience value to 0, leaves AI enabled, sets a 0.6 step height and marks the
        // mob persistent; m_6785_ also refuses distance despawning.
        f_21364_ = 0;
        m_21557_(false);
        m_274367_(0.6f);
        m_21530_();
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win, so FleeToTankGoal at 0 can preempt melee at 1 and strolling
        // at 2.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // Squared attack reach: own width squared plus the target's width. With this mob's
                // 1-block width and a 0.6-wide target the result is 1 + 0.6 = 1.6.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                if (!super.m_8036_())
                    return false;
                // Melee will not start against an astral target; m_8119_ also clears such targets
                // each server tick.
                return !AstralOssifierEntity.this.isAstral(this.f_25540_.m_5448_());
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        // Retaliation against an attacker is checked before AstralTargetGoal picks a target.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting values for the synced keys; saved data may later overwrite TEXTURE in m_7378_.
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_ossifier");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    protected PathNavigation m_6037_(Level world) {
        return new GroundPathNavigation(this, world) {
            @Override
            protected PathFinder m_5532_(int maxVisitedNodes) {
                // Pathfinding treats any non-air block with hardness from 0 up to but not
                // including 2 as walkable, so routes pass through soft blocks that
                // breakBlocksOnCollision then breaks. Negative hardness is excluded by the >= 0
                // check.
                this.f_26508_ = new WalkNodeEvaluator() {
                    @Override
                    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        float hardness = state.m_60800_(level, pos);
                        if (!state.m_60795_() && hardness >= 0.0f && hardness < 2.0f) {
                            return BlockPathTypes.WALKABLE;
                        }
                        return super.m_7209_(level, x, y, z, mob);
                    }
                };
                return new PathFinder(this.f_26508_, maxVisitedNodes);
            }
        };
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet, read on the client through the packet constructor above.
        return NetworkHooks.getEntitySpawningPacket(this);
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
        // Hurt and death sounds are looked up by registry id on every call.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(DamageSource damagesource, float amount) {
        // Splash potions, lingering clouds and one listed damage type deal no damage; every other
        // source goes to the normal hurt logic.
        if (damagesource.m_7640_() instanceof ThrownPotion)
            return false;
        if (damagesource.m_7640_() instanceof AreaEffectCloud)
            return false;
        if (damagesource.m_276093_(DamageTypes.f_268671_))
            return false;
        return super.m_6469_(damagesource, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Deals no damage here. It reports a hit, remembers the target and starts a 6-tick delay;
        // m_8119_ applies the real effects. A non-living target counts as a miss.
        if (target instanceof LivingEntity living) {
            this.attackTimer = 6; // ~0.3s delay before effect
            this.attackTarget = living;
            return true;
        }
        return false;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Detect landing after a dash
        if (!this.m_9236_().m_5776_()) {
            boolean onGroundNow = this.m_20096_();
            // A landing counts only while dashing and only on the first tick on the ground. 120
            // ticks is 6 seconds at 20 ticks per second.
            if (isDashing && onGroundNow && !wasOnGround) {
                isDashing = false;
                dashCooldown = 120; // 6 second cooldown after landing
            }
            wasOnGround = onGroundNow;
        }
        this.m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The cooldown is lowered before the dash check, so a dash can start on the same tick the
        // cooldown reaches zero.
        if (dashCooldown > 0)
            dashCooldown--;

        // Dash start — launch toward target (skip if already dashing or in cooldown)
        if (!isDashing && dashCooldown == 0 && this.m_20096_() && this.f_19797_ % 10 == 0
                && !FleeToTankGoal.isFleeing(this)) {
            // The gate also needs the tick count to be a multiple of 10, so dash attempts are
            // checked at most twice a second.
            LivingEntity tgt = this.m_5448_();
            if (tgt != null) {
                double dist = this.m_20270_(tgt);
                // Only targets 12 to 22 blocks away trigger a dash; closer ones are left to melee,
                // farther ones are ignored.
                if (dist > 12.0 && dist <= 22.0) {
                    double dx = tgt.m_20185_() - this.m_20185_();
                    double dz = tgt.m_20189_() - this.m_20189_();
                    // Horizontal distance only; the 0.01 guard avoids dividing by almost zero when
                    // the target is straight above or below.
                    double hd = Math.sqrt(dx * dx + dz * dz);
                    if (hd > 0.01) {
                        double nx = dx / hd, nz = dz / hd;
                        isDashing = true;
                        // Unit direction times 1.2 horizontally plus 1.35 upward, and hurtMarked
                        // sends the new velocity to clients. Example: a target 15 blocks east
                        // gives dx=15, dz=0, so nx=1, nz=0, velocity (1.2, 1.35, 0) and yaw
                        // atan2(-1, 0) = -90 degrees.
                        this.m_20334_(nx * 1.2, 1.35, nz * 1.2);
                        this.f_19812_ = true;
                        float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
                        this.m_146922_(yaw);
                        // Previous and head yaw are set to the same value so the body and head
                        // turn at once, without blending.
                        this.f_19859_ = yaw;
                        this.f_20885_ = yaw;
                    }
                }
            }
        }

        // Delayed attack effect
        // Effects only trigger if the target is directly in front of us
        if (this.attackTimer > 0) {
            this.attackTimer--;
            // Resolves only if the target is still alive; a dead target is simply cleared below.
            if (this.attackTimer == 0 && this.attackTarget != null && this.attackTarget.m_6084_()) {
                // Range is checked again after the delay, so a target that moved beyond 2.3 blocks
                // in those 6 ticks escapes.
                if (this.m_20270_(this.attackTarget) <= 2.3) {
                    // Facing check: target must be within ~60° of our look direction
                    Vec3 look = this.m_20252_(1.0f);
                    Vec3 toTarget = this.attackTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    // Both vectors are unit length, so a dot product above 0.5 means an angle
                    // under 60 degrees. The vector to the target is feet to feet, so height
                    // difference counts too.
                    if (look.m_82526_(toTarget) > 0.5) {
                        // 75% chance of ASTRALOSIS at amplifier 1, otherwise ASTRAL_RADIATION at
                        // amplifier 0, each lasting 200 ticks.
                        if (this.f_19796_.m_188500_() < 0.75) {
                            this.attackTarget.m_7292_(new MobEffectInstance(
                                    AstralModMobEffects.ASTRALOSIS.get(), 200, 1, false, true, true));
                        } else {
                            this.attackTarget.m_7292_(new MobEffectInstance(
                                    AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0, false, true, true));
                        }
                        // This fixed 6.0 damage uses a custom source; a mob target is then made to
                        // target this entity.
                        this.attackTarget.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()), 6.0f);
                        if (this.attackTarget instanceof Mob mob) {
                            mob.m_6710_(this);
                        }
                        // Knock-up impact on both us and the target
                        this.m_20334_(this.m_20184_().f_82479_, 0.8, this.m_20184_().f_82481_);
                        this.f_19812_ = true;
                        this.attackTarget.m_20334_(
                                this.attackTarget.m_20184_().f_82479_, 0.9, this.attackTarget.m_20184_().f_82481_);
                        this.attackTarget.f_19864_ = true;
                        // Adds a 100-tick effect at amplifier 0 to the target.
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, true, true));
                    }
                }
                // Cleared once the timer reaches zero, whether or not the hit landed.
                this.attackTarget = null;
            }
        }

        if (!this.m_9236_().m_5776_()) {
            // Smash through soft blocks when colliding
            breakBlocksOnCollision();

            // No attacking astral entities
            if (this.m_5448_() != null && isAstral(this.m_5448_())) {
                this.m_6710_(null);
            }

            // Clipping prevention: gently push away from nearby astral entities
            List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
            for (LivingEntity other : nearbyAstral) {
                double dx = this.m_20185_() - other.m_20185_();
                double dz = this.m_20189_() - other.m_20189_();
                double distSq = dx * dx + dz * dz;
                // 1.44 is 1.2 squared; the lower bound avoids dividing by zero when two entities
                // share a position. The push grows as they get closer: at 0.2 apart the force is
                // (1.2 - 0.2) * 0.05 = 0.05, and at 1.2 it is zero.
                if (distSq < 1.44 && distSq > 0.01) {
                    double dist = Math.sqrt(distSq);
                    double force = (1.2 - dist) * 0.05;
                    this.m_20256_(this.m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
                }
            }
        }
    }

    /**
     * Matches the listed classes first, then any entity whose type is registered under the
     * "astral" namespace; a type with no registry key is not astral.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity
                || e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof AstralRadarEntity
                || e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity
                || e instanceof AstralCowEntity || e instanceof AstralPigEntity
                || e instanceof AstralVillagerEntity) return true;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    /**
     * True only for the seven entity types compared below.
     */
    private boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_
                || type == EntityType.f_20556_
                || type == EntityType.f_20519_
                || type == EntityType.f_20516_
                || type == EntityType.f_20489_
                || type == EntityType.f_20480_
                || type == EntityType.f_147034_;
    }

    private void breakBlocksOnCollision() {
        AABB bb = this.m_20191_();
        // Visits every block cell the bounding box touches, inclusive of the floored minimum and
        // maximum. A 1x3 box standing at y=64.0 covers y 64 to 67, up to 2x4x2 = 16 cells. It uses
        // the same hardness rule as pathfinding and destroys blocks without drops.
        for (int x = (int) Math.floor(bb.f_82288_); x <= (int) Math.floor(bb.f_82291_); x++) {
            for (int y = (int) Math.floor(bb.f_82289_); y <= (int) Math.floor(bb.f_82292_); y++) {
                for (int z = (int) Math.floor(bb.f_82290_); z <= (int) Math.floor(bb.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    float hardness = state.m_60800_(this.m_9236_(), pos);
                    if (!state.m_60795_() && hardness >= 0.0f && hardness < 2.0f) {
                        this.m_9236_().m_46961_(pos, false);
                    }
                }
            }
        }
    }

    @Override
    protected void m_6153_() {
        // On the server, spawns an astral skeleton at the same position and yaw, initialised with
        // the local difficulty as a summoned mob.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            AstralSkeletonEntity skeleton = new AstralSkeletonEntity(AstralModEntities.ASTRAL_SKELETON.get(), serverLevel);
            skeleton.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            skeleton.m_146922_(this.m_146908_());
            skeleton.f_19859_ = this.m_146908_();
            skeleton.f_20885_ = this.m_6080_();
            skeleton.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            serverLevel.m_7967_(skeleton);
        }
        // Removes this entity at once, without the normal death ticks.
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_21226_();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Saves the texture name; on load it is restored only when the key exists, otherwise the
        // default from m_8097_ stays.
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Every pose uses the same 1-wide, 3-tall box.
        return new EntityDimensions(1f, 3f, false);
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Speed 0.165, health 60, armor 4, toughness 2.5, damage 6, follow range 64. The delayed
        // hit in m_8119_ uses its own fixed 6.0 and does not read the damage attribute.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.165);
        builder = builder.m_22268_(Attributes.f_22276_, 60);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 6);
        builder = builder.m_22268_(Attributes.f_22277_, 64);
        return builder;
    }

    private PlayState movementPredicate(AnimationState<AstralOssifierEntity> event) {
        if (this.animationprocedure.equals("empty")) {
            // Plays walk if moving or if limb swing is outside plus or minus 0.15, otherwise idle.
            if (event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState attackingPredicate(AnimationState<AstralOssifierEntity> event) {
        // Starts a swing window the first time swing progress is positive, recording the level's
        // game time.
        if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        // Ends the window 7 game ticks after it started.
        if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }
        // Restarts the attack only once the controller has stopped, so a running attack animation
        // is not cut short.
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        return PlayState.CONTINUE;
    }

    String prevAnim = "empty";

    private PlayState procedurePredicate(AnimationState<AstralOssifierEntity> event) {
        // Plays when a procedure name is set and the controller has stopped, or when the name has
        // changed.
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
                || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            // Resets only when the name changed, so the same animation can play again after it
            // finishes.
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            // Once the animation has stopped, the field goes back to "empty", which lets movement
            // resume.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        // Stores the current name so the next call can tell whether it changed.
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    /**
     * The predicates read the animationprocedure field, not this synced value.
     */
    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Three controllers with a 4-tick transition each: walking and idle, melee swing, and
        // named one-shot animations.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
