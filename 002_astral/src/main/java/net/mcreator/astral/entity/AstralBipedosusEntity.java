/*
 * A hostile, GeckoLib-animated ground mob that chases non-astral creatures, applies astralosis
 * when it hits them, breaks soft blocks in its path and hops up ledges toward its target. All
 * movement logic runs on the server inside the tick override, which advances two cooldown counters
 * and then, on staggered tick intervals, calls the speed, block-breaking and jump helpers; landing
 * detection links them by resetting both cooldowns. The isAstral check is shared by the tick, the
 * melee goal and the attack-start test, so the mob never keeps an astral creature as its target.
 * Animation is chosen client-side by two controllers reading the animationprocedure field and the
 * mob's movement state.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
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
import net.minecraft.world.effect.MobEffect;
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

/**
 * Implements GeoEntity so GeckoLib drives its model through the controllers registered at the end
 * of the class and the instance cache below.
 */
public class AstralBipedosusEntity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData
            .m_135353_(AstralBipedosusEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced string the server can set through setAnimation; the procedure controller reads the
     * plain animationprocedure field instead, not this value.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
            .m_135353_(AstralBipedosusEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Synced texture key, default "astral_pig", persisted under the "Texture" NBT tag so the
     * chosen skin survives a save and reload.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
            .m_135353_(AstralBipedosusEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Name of a one-shot animation to play; "empty" means none, which also lets the movement
     * controller run.
     */
    public String animationprocedure = "empty";

    /**
     * Ticks during which block breaking is suppressed after landing, and ticks before the next
     * jump is allowed; wasOnGround holds last tick's ground state so a landing shows up as a
     * false-to-true change.
     */
    private int landingCooldown = 0;
    private int jumpCooldown = 0;
    private boolean wasOnGround = true;

    public AstralBipedosusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_BIPEDOSUS.get(), world);
    }

    /**
     * Gives no experience, keeps AI on, lets it step up 0.6 blocks, marks it persistent and keeps
     * gravity on.
     */
    public AstralBipedosusEntity(EntityType<AstralBipedosusEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        m_274367_(0.6F);
        m_21530_();
        m_20242_(false);
    }

    /**
     * Registers the three synced values with their defaults; they must exist here before any
     * getter or setter touches them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_pig");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Fleeing has priority 0, so it outranks the melee attack whenever the flee goal can run;
     * target selection first answers whoever hurt the mob, then looks for new targets.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            // Squared reach is own width squared plus target width: for this 0.8-wide mob and a
            // 0.6-wide target that is 0.64 + 0.6 = 1.24, about 1.1 blocks.
            @Override
            protected double m_6639_(LivingEntity entity) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            // Refuses to start attacking an astral target even if one was set.
            @Override
            public boolean m_8036_() {
                if (!super.m_8036_()) {
                    return false;
                }
                return !AstralBipedosusEntity.this.isAstral(this.f_25540_.m_5448_());
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Always false, so the mob does not despawn when players move away, matching the persistence
     * set in the constructor.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    /**
     * Damage of one vanilla damage type is ignored entirely and reports no hit; all other damage
     * goes through normally.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Knockback taken is 1.5 times the requested strength, partly offset by the 0.5 knockback
     * resistance in the attributes.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
        super.m_147240_(strength * 1.5, x, z);
    }

    /**
     * Effects are applied before the base attack runs, so they land even if the hit itself deals
     * no damage: astralosis for 200 ticks with an 80% chance and a second vanilla effect for 200
     * ticks every time.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            if (this.f_19796_.m_188501_() < 0.8) {
                living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(),
                        200, 0, false, true, true));
            }
            living.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200, 0, false, true, true));
        }
        // A struck mob is made to target this one, so hit mobs turn and fight back.
        if (target instanceof Mob mob) {
            mob.m_6710_(this);
        }
        return super.m_7327_(target);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    /**
     * The tag is optional; old saves without it keep the "astral_pig" default.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
    }

    /**
     * Recomputes the hitbox every base tick from the fixed 0.8 by 2.3 size.
     */
    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
    }

    /**
     * Everything after the client check is server-only; the client just plays animations from
     * synced state.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().m_5776_())
            return;

        // Drops a target that counts as astral, whichever goal set it.
        if (this.m_5448_() != null && this.isAstral(this.m_5448_())) {
            this.m_6710_(null);
        }

        if (this.landingCooldown > 0)
            this.landingCooldown--;
        if (this.jumpCooldown > 0)
            this.jumpCooldown--;

        // A landing happens only on the tick the mob touches ground after being airborne; it
        // blocks breaking for 10 ticks and jumping for 30, longer than the 20 set at takeoff.
        boolean landed = this.m_20096_() && !this.wasOnGround;
        if (landed) {
            this.landingCooldown = 10;
            this.jumpCooldown = 30;
            // After a jump the path may have finished mid-air, so the mob re-paths to its target
            // at 1.2 speed unless it is fleeing.
            if (this.m_5448_() != null && this.m_21573_().m_26571_() && !FleeToTankGoal.isFleeing(this)) {
                this.m_21573_().m_5624_(this.m_5448_(), 1.2D);
            }
        }
        this.wasOnGround = this.m_20096_();

        // Adding the entity id staggers the speed update every 10 ticks across mobs, so not all of
        // them update on the same tick.
        if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
            this.tickVariableSpeed();
        }

        if (this.f_19797_ % 4 == 0) {
            this.tickBlockDestruction();
        }

        if (this.m_20096_() && !FleeToTankGoal.isFleeing(this)) {
            this.tickJump();
        }
    }

    /**
     * Breaks solid blocks with hardness from 0 to 2 in a box swept from the body toward the
     * target, clearing a path through soft terrain; it only runs on the ground, outside the
     * landing cooldown and with a target.
     */
    private void tickBlockDestruction() {
        if (!this.m_20096_() || this.landingCooldown > 0)
            return;

        LivingEntity tgt = this.m_5448_();
        if (tgt == null)
            return;
        double dx = tgt.m_20185_() - this.m_20185_();
        double dy = tgt.m_20186_() - this.m_20186_();
        double dz = tgt.m_20189_() - this.m_20189_();
        double hDist = Math.sqrt(dx * dx + dz * dz);
        // A target almost straight above or below gives no horizontal direction to sweep in, and
        // dividing by it would blow up.
        if (hDist < 0.001)
            return;

        double nx = dx / hDist;
        double nz = dz / hDist;

        AABB body = this.m_20191_();
        // The box is stretched 1.5 blocks horizontally along the unit direction toward the target.
        AABB swept = body.m_82363_(nx * 1.5, 0.0, nz * 1.5);
        if (dy > 1.5)
            swept = swept.m_82363_(0, 1.5, 0);
        // Downward reach is capped at 1.5 blocks: a target 4 blocks below still gives Math.max(-4,
        // -1.5) = -1.5.
        if (dy < -1.5)
            swept = swept.m_82363_(0, Math.max(dy, -1.5), 0);

        // Raising the bottom by 0.05 keeps a box resting a hair below a block boundary, such as
        // minY 63.99, from reaching the floor block at y 63 and digging out the ground the mob
        // stands on.
        swept = new AABB(
                swept.f_82288_, swept.f_82289_ + 0.05, swept.f_82290_,
                swept.f_82291_, swept.f_82292_, swept.f_82293_);

        // The box edges are floored to block coordinates and the loops are inclusive, so every
        // block the box touches is visited.
        int x0 = (int) Math.floor(swept.f_82288_);
        int y0 = (int) Math.floor(swept.f_82289_);
        int z0 = (int) Math.floor(swept.f_82290_);
        int x1 = (int) Math.floor(swept.f_82291_);
        int y1 = (int) Math.floor(swept.f_82292_);
        int z1 = (int) Math.floor(swept.f_82293_);

        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = m_9236_().m_8055_(pos);
                    if (state.m_60795_())
                        continue;
                    if (!state.m_280296_())
                        continue;
                    float hardness = state.m_60800_(m_9236_(), pos);
                    // Negative hardness means unbreakable, so those blocks are skipped along with
                    // anything harder than 2.
                    if (hardness < 0f || hardness > 2.0f)
                        continue;
                    // Only about 1 in 400 broken blocks drops an item.
                    boolean drop = this.m_217043_().m_188501_() < 0.0025f;
                    m_9236_().m_46953_(pos, drop, this);
                }
            }
        }
    }

    /**
     * Chasing raises speed to the configured base times 1.5625, so a configured 0.16 becomes 0.25,
     * and flags the mob aggressive, which switches the walk animation to run; without a target
     * both revert.
     */
    private void tickVariableSpeed() {
        double base = AstralConfig.MOB_ASTRAL_BIPEDOSUS_MOVEMENT_SPEED.get();

        if (this.m_5448_() != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(base * 1.5625);
            this.m_21561_(true);
        } else {
            this.m_21051_(Attributes.f_22279_).m_22100_(base);
            this.m_21561_(false);
        }
    }

    /**
     * Decides whether to jump this tick and sets the jump velocity directly; it runs only on the
     * ground, when not fleeing and after the jump cooldown.
     */
    private void tickJump() {
        if (this.jumpCooldown > 0)
            return;
        LivingEntity tgt = this.m_5448_();

        boolean shouldJump = false;

        if (tgt != null) {
            double dy = tgt.m_20186_() - this.m_20186_();
            double hDist = Math.sqrt(
                    (tgt.m_20185_() - this.m_20185_())
                            * (tgt.m_20185_() - this.m_20185_())
                            + (tgt.m_20189_() - this.m_20189_())
                                    * (tgt.m_20189_() - this.m_20189_()));
            // Jumps toward a target that is between 2 and 5 blocks higher and no more than 5
            // blocks away horizontally.
            if (dy > 2.0 && dy <= 5.0 && hDist <= 5.0) {
                shouldJump = true;
            }
        }

        // Otherwise, while a path is being followed, it checks 1 and 2 blocks ahead along the body
        // yaw, where the forward vector is (-sin yaw, cos yaw).
        if (!shouldJump && this.m_21573_().m_26572_()) {
            double yaw = this.m_146908_() * Math.PI / 180.0;
            double lookX = -Math.sin(yaw);
            double lookZ = Math.cos(yaw);
            for (int dist = 1; dist <= 2; dist++) {
                int bx = (int) Math.floor(this.m_20185_() + lookX * dist);
                int bz = (int) Math.floor(this.m_20189_() + lookZ * dist);
                // Scans from floor(y + 0.6) to floor(y + 1.0): at y 64.0 that is blocks 64 and 65,
                // at y 64.5 only 65, so low obstacles the 0.6 step-up already clears are not
                // counted.
                for (int by = (int) Math.floor(this.m_20186_() + 0.6); by <= (int) Math
                        .floor(this.m_20186_() + 1.0); by++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = m_9236_().m_8055_(pos);
                    if (!state.m_60795_() && state.m_280296_()) {
                        shouldJump = true;
                        break;
                    }
                }
                if (shouldJump)
                    break;
            }
        }

        if (shouldJump) {
            if (tgt != null) {
                double dx = tgt.m_20185_() - this.m_20185_();
                double dz = tgt.m_20189_() - this.m_20189_();
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len < 0.001)
                    len = 1.0;
                // The leap is 0.94 upward plus 0.55 horizontally toward the target; a zero
                // horizontal distance is replaced by 1 to avoid dividing by zero.
                this.m_20334_(dx / len * 0.55, 0.94, dz / len * 0.55);
            } else {
                // Without a target the current horizontal motion is kept and only the upward push
                // is added.
                this.m_20334_(this.m_20184_().f_82479_, 0.94, this.m_20184_().f_82481_);
            }
            this.f_19812_ = true;
            this.jumpCooldown = 20;
        }
    }

    /**
     * Lists the mod's own creature classes by type; any other entity whose registry key is in the
     * "astral" namespace counts too, so new astral creatures are covered without editing the list.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralBipedosusEntity
                || e instanceof net.mcreator.astral.entity.AstralDevourerEntity
                || e instanceof net.mcreator.astral.entity.AsteroidianEntity
                || e instanceof net.mcreator.astral.entity.CometianEntity
                || e instanceof net.mcreator.astral.entity.CometaceanEntity
                || e instanceof net.mcreator.astral.entity.AstralRadarEntity
                || e instanceof net.mcreator.astral.entity.AstralZombieEntity
                || e instanceof net.mcreator.astral.entity.AstralSkeletonEntity
                || e instanceof net.mcreator.astral.entity.AstralCowEntity
                || e instanceof net.mcreator.astral.entity.AstralPigEntity
                || e instanceof net.mcreator.astral.entity.AstralVillagerEntity)
            return true;
        ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    @SuppressWarnings("unused")
    private boolean isNonAggressiveTarget(Entity e) {
        net.minecraft.world.entity.EntityType<?> type = e.m_6095_();
        return type == net.minecraft.world.entity.EntityType.f_20490_
                || type == net.minecraft.world.entity.EntityType.f_20556_
                || type == net.minecraft.world.entity.EntityType.f_20519_
                || type == net.minecraft.world.entity.EntityType.f_20516_
                || type == net.minecraft.world.entity.EntityType.f_20489_
                || type == net.minecraft.world.entity.EntityType.f_20480_
                || type == net.minecraft.world.entity.EntityType.f_147034_;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_((float) 0.8, (float) 2.3);
    }

    public static void init() {

    }

    /**
     * The 0.16 movement speed here is replaced by the configured value at the first speed update.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.16);
        builder = builder.m_22268_(Attributes.f_22276_, 40);
        builder = builder.m_22268_(Attributes.f_22284_, 8);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 7);
        builder = builder.m_22268_(Attributes.f_22277_, 24);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5);
        return builder;
    }

    /**
     * Runs only while no one-shot animation is set; it picks run when aggressive and moving, walk
     * when moving and idle otherwise, using a small limb-swing threshold so slight jitter is still
     * treated as motion.
     */
    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            if ((event.isMoving() || event.getLimbSwingAmount() > 0.01f || event.getLimbSwingAmount() < -0.01f)) {
                if (this.m_5912_()) {
                    event.getController().setAnimationSpeed(1.0);
                    return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
                }
                event.getController().setAnimationSpeed(1.0);
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event
                    .setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    /**
     * The one-shot name seen on the last update, used to notice when animationprocedure changes.
     */
    String prevAnim = "empty";

    /**
     * Plays animationprocedure once; a new name forces a reset so it starts from the beginning,
     * and when the controller reports it has stopped the field goes back to "empty", giving
     * control back to the movement controller.
     */
    private PlayState procedurePredicate(AnimationState event) {
        if ((((!this.animationprocedure.equals("empty"))
                && (event.getController().getAnimationState() == AnimationController.State.STOPPED))
                || !this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty")) {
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

    /**
     * Removes the body after 20 ticks of the death counter, with no other death animation step
     * here.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION).toString();
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Both controllers use a 4-tick transition, so switching between movement loops and one-shot
     * animations blends instead of snapping.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
