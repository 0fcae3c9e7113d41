/*
 * Defines a hostile GeckoLib-animated mob that fights anything not counted as Astral, poisons what
 * it hits, and runs a set of server-side routines from m_8119_. On a timed cooldown it teleports
 * idle AstralChickenEntity mobs next to its target. Every 40 ticks it buffs nearby chickens. While
 * airborne and moving downward it breaks soft blocks toward its target. Three values are kept in
 * synced entity data (SHOOT, ANIMATION, TEXTURE), and only TEXTURE is saved to NBT. Two animation
 * controllers share the animationprocedure field: one plays movement loops while it is "empty",
 * the other plays a named one-shot clip and resets the field to "empty" when that clip stops.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.monster.Creeper;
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

public class AstralTetrapterEntity extends Monster implements GeoEntity {
    /**
     * Synced keys; their defaults are registered in m_8097_, and each must be registered there
     * before it is read or written.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralTetrapterEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralTetrapterEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralTetrapterEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The sentinel "empty" means no one-shot clip is requested; any other value is played once as
     * an animation name by procedurePredicate.
     */
    public String animationprocedure = "empty";
    /**
     * Counts down once per server tick in tickTeleport; 0 means a teleport burst may run.
     */
    private int teleportCooldown = 0;
    private static final int TELEPORT_COOLDOWN_MAX = 100;
    /**
     * Block distance added to each side of the bounding box when searching for chickens to
     * teleport.
     */
    private static final int TELEPORT_RADIUS = 128;
    private static final int BUFF_RADIUS = 16;

    public AstralTetrapterEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_TETRAPTER.get(), world);
    }

    public AstralTetrapterEntity(EntityType<AstralTetrapterEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 0;
        m_21557_(false);
        m_274367_(0.6f);
        m_21530_();
        m_20242_(false);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        // Default skin name, used until setTexture or a saved "Texture" tag replaces it.
        this.f_19804_.m_135372_(TEXTURE, "astral_chicken");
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

    protected void m_8099_() {
        // Lower numbers win in the goal selector, so FleeToTankGoal at 0 takes precedence over the
        // melee attack at 1.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            protected double m_6639_(LivingEntity entity) {
                // Attack reach is the product of the mob's own m_20205_() with itself, plus the
                // target's m_20205_(); with the 0.8 given by m_6972_ and a target value of 0.6,
                // that is 0.64 + 0.6 = 1.24.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            public boolean m_8036_() {
                if (!super.m_8036_()) {
                    return false;
                }
                // Even when the base checks pass, the attack never starts against an entity that
                // isAstral accepts.
                return !AstralTetrapterEntity.this.isAstral(this.f_25540_.m_5448_());
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        // The HurtByTargetGoal is given an empty class array, so it lists no exempt types.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        // Always returns false, for every distance.
        return false;
    }

    public SoundEvent m_7515_() {
        return null;
    }

    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of type f_268671_, and damage whose m_7639_() is a Creeper, is refused by
        // returning false before super is reached.
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        if (source.m_7639_() instanceof Creeper) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            // 25% Astral Radiation, 75% Astralosis
            if (this.f_19796_.m_188501_() < 0.75) {
                // Both branches apply a 260-tick effect at amplifier 0; only the effect type
                // differs.
                living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 260, 0, false, true, true));
            } else {
                living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 260, 0, false, true, true));
            }
        }
        if (target instanceof Mob mob) {
            // The struck mob is pointed at this entity before the normal attack logic runs.
            mob.m_6710_(this);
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
        // Without a "Texture" tag, the texture set by m_8097_ is kept.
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
        if (!this.m_9236_().m_5776_()) {
            // Never target Astral entities
            if (this.m_5448_() != null && isAstral(this.m_5448_())) {
                this.m_6710_(null);
            }
            // Variable movement speed: fast when targeting, slow when roaming
            if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
                this.tickVariableSpeed();
            }
            // Check teleport cooldown
            this.tickTeleport();
            // Apply buff to nearby AstralChickenEntity
            if (this.f_19797_ % 40 == 0) {
                this.tickBuff();
            }
            // Tick block destruction when descending and targeting
            if (!this.m_20096_() && this.m_20184_().f_82480_ < 0.0 && this.f_19797_ % 4 == 0) {
                this.tickBlockDestruction();
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_()) {
            // Slow fall when not on ground and moving downward
            if (!this.m_20096_() && this.m_20184_().f_82480_ < 0.0) {
                // Halves the downward velocity on each call, for example -0.8 becomes -0.4, and
                // leaves horizontal motion unchanged.
                this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ * 0.5d, this.m_20184_().f_82481_);
            }
        }
    }

    /**
     * Variable movement speed based on whether the tetrapter has a target.
     * Fast (1.4x) when targeting, normal speed when roaming.
     */
    private void tickVariableSpeed() {
        // The base is read from config on each call, so config changes apply at the next 10-tick
        // refresh; with base 0.1625, the targeting speed is 0.2275.
        double base = AstralConfig.MOB_ASTRAL_TETRAPTER_MOVEMENT_SPEED.get();
        if (this.m_5448_() != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(base * 1.4);
            this.m_21561_(true);
        } else {
            this.m_21051_(Attributes.f_22279_).m_22100_(base);
            this.m_21561_(false);
        }
    }

    /**
     * Teleport nearby idle AstralChickenEntity to near the tetrapter's target.
     * Checks on a cooldown of 100 ticks.
     */
    private void tickTeleport() {
        // After a burst, 100 calls must pass before the next search, which is five seconds at 20
        // ticks per second.
        if (this.teleportCooldown > 0) {
            this.teleportCooldown--;
            return;
        }
        LivingEntity tgt = this.m_5448_();
        if (tgt == null) {
            return;
        }
        // The cooldown restarts once a target exists, even if no chicken is then found.
        this.teleportCooldown = TELEPORT_COOLDOWN_MAX;
        ServerLevel sl = (ServerLevel) this.m_9236_();
        AABB searchBox = this.m_20191_().m_82400_(TELEPORT_RADIUS);
        // Only chickens that pass m_6084_() and whose m_5448_() is null are moved, so chickens
        // already chasing something stay put.
        List<AstralChickenEntity> chickens = this.m_9236_().m_6443_(AstralChickenEntity.class, searchBox, e -> e.m_6084_()
                && e.m_5448_() == null);
        if (chickens.isEmpty()) {
            return;
        }
        // The sound is looked up once per burst; a null result skips the sound but keeps the
        // teleports.
        SoundEvent beaconSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient"));
        for (AstralChickenEntity chicken : chickens) {
            // Calculate a position near the tetrapter's target
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double radius = 2.0 + this.f_19796_.m_188500_() * 3.0; // 2-5 blocks away
            double tx = tgt.m_20185_() + Math.cos(angle) * radius;
            double tz = tgt.m_20189_() + Math.sin(angle) * radius;
            double ty = tgt.m_20186_();
            // Particles at source
            sl.m_8767_(ParticleTypes.f_123771_, chicken.m_20185_(), chicken.m_20186_() + 0.5, chicken.m_20189_(), 15, 0.5, 0.5, 0.5, 0.1);
            // Teleport
            chicken.m_6021_(tx, ty, tz);
            // The flag is set right after repositioning, and particles are shown at both the old
            // and the new spot.
            chicken.f_19812_ = true;
            // Particles at destination
            sl.m_8767_(ParticleTypes.f_123771_, tx, ty + 0.5, tz, 15, 0.5, 0.5, 0.5, 0.1);
            if (beaconSound != null) {
                sl.m_6263_(null, tx, ty, tz, beaconSound, SoundSource.HOSTILE, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Apply speed/strength to nearby AstralChickenEntity within buff radius.
     */
    private void tickBuff() {
        // The caller already skips this on the client, so this check repeats that guard.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        AABB searchBox = this.m_20191_().m_82400_(BUFF_RADIUS);
        // Unlike the teleport search, this includes chickens that already have a target, within 16
        // blocks.
        List<AstralChickenEntity> chickens = this.m_9236_().m_6443_(AstralChickenEntity.class, searchBox, e -> e.m_6084_());
        for (AstralChickenEntity chicken : chickens) {
            // Both effects last 200 ticks and are hidden; reapplying every 40 ticks keeps them
            // going while a chicken stays in range.
            chicken.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, false, false, false));
            chicken.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 0, false, false, false));
        }
    }

    /**
     * Destroy blocks in a box extending 1 block toward the target, and 1 block up
     * when the target is higher.
     * 0.25% chance to drop each block.
     */
    private void tickBlockDestruction() {
        LivingEntity tgt = this.m_5448_();
        if (tgt == null) {
            return;
        }
        // Get the direction toward the target (horizontal only)
        double dx = tgt.m_20185_() - this.m_20185_();
        double dy = tgt.m_20186_() - this.m_20186_();
        double dz = tgt.m_20189_() - this.m_20189_();
        // Only the horizontal offset sets the direction; when the target is almost straight above
        // or below (under 0.001), nothing is broken.
        double hDist = Math.sqrt(dx * dx + dz * dz);
        if (hDist < 0.001) {
            return;
        }
        // Normalize horizontal direction
        double nx = dx / hDist;
        double nz = dz / hDist;
        // Extend the body box 1 block toward the target
        AABB body = this.m_20191_();
        // The box grows by a unit step toward the target; a target due east gives nx = 1 and nz =
        // 0, pushing the max x out by one block.
        AABB swept = body.m_82363_(nx * 1.0, 0.0, nz * 1.0);
        // Add one block upward
        if (dy > 1.0) {
            swept = swept.m_82363_(0, 1.0, 0);
        }
        // Raise the bottom slightly so the floor below is not included
        swept = new AABB(swept.f_82288_, swept.f_82289_ + 0.05, swept.f_82290_, swept.f_82291_, swept.f_82292_, swept.f_82293_);
        // The loops run inclusively from the floored min to the floored max, so a max exactly on a
        // whole number, such as 11.0, also takes in block 11.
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
                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (!state.m_60795_() && state.m_280296_()) {
                        // Only break blocks with a hardness between 0 and 2
                        float hardness = state.m_60800_(this.m_9236_(), pos);
                        // Negative hardness and anything above 2.0 is skipped, so only blocks with
                        // hardness from 0 to 2 are broken.
                        if (hardness < 0.0F || hardness > 2.0F) {
                            continue; // Skip unbreakable and harder blocks
                        }
                        // 0.25% chance to drop
                        boolean drop = this.m_217043_().m_188501_() < 0.0025f;
                        this.m_9236_().m_46953_(pos, drop, this);
                    }
                }
            }
        }
    }

    /**
     * Matches a fixed set of mod entity classes first; anything else counts only when its registry
     * key's namespace is "astral", and a null key gives false.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity ||
            e instanceof CometianEntity || e instanceof CometaceanEntity ||
            e instanceof AstralRadarEntity) {
            return true;
        }
        if (e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity ||
            e instanceof AstralCowEntity || e instanceof AstralPigEntity ||
            e instanceof AstralVillagerEntity || e instanceof AstralColossusEntity ||
            e instanceof AstralBipedosusEntity || e instanceof AstralBovachimaEntity ||
            e instanceof AstralChickenEntity) {
            return true;
        }
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    /**
     * True only for the seven listed entity types.
     */
    private boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_ || type == EntityType.f_20556_ ||
               type == EntityType.f_20519_ || type == EntityType.f_20516_ ||
               type == EntityType.f_20489_ || type == EntityType.f_20480_ ||
               type == EntityType.f_147034_;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The same 0.8 by 1 size is returned for every pose.
        return EntityDimensions.m_20398_(0.8f, 1f);
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // These are base attributes; tickVariableSpeed later overwrites the movement speed base
        // with the config value or 1.4 times it.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.1625);
        builder = builder.m_22268_(Attributes.f_22276_, 35);
        builder = builder.m_22268_(Attributes.f_22284_, 8);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 6);
        builder = builder.m_22268_(Attributes.f_22277_, 26);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5);
        return builder;
    }

    /**
     * Movement loops are only chosen while no one-shot clip is requested: "fall" when m_20096_()
     * is false, "idle" when not moving and limb swing is within ±0.01, otherwise "walk".
     */
    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            if (!this.m_20096_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("fall"));
            }
            if (!(event.isMoving() || event.getLimbSwingAmount() > 0.01f || event.getLimbSwingAmount() < -0.01f)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    /**
     * Holds the clip name from the previous frame, so procedurePredicate can tell a newly
     * requested clip from one already running.
     */
    String prevAnim = "empty";

    private PlayState procedurePredicate(AnimationState event) {
        // A clip is (re)applied when a request exists and the controller has stopped, or when the
        // request differs from the previous frame.
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                // Once the clip has stopped, the request is cleared, which hands control back to
                // movementPredicate.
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
        // Counts calls and removes the entity on exactly the 20th call.
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    /**
     * Reads the synced ANIMATION value; the code shown never connects it to animationprocedure,
     * which the controllers use.
     */
    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a transition of 4 and are driven by the same animationprocedure
        // field, one only while it is "empty" and the other otherwise.
        data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
