/*
 * A hostile ground mob with GeckoLib animations that hunts non-astral targets, tears through weak
 * blocks, blinks close to distant targets and fights with either a close slam or a short beam. The
 * tick override does the world-side work: it drops astral targets, counts down two cooldowns,
 * tries a teleport, and runs a block sweep and a ground infection on tick multiples. The inner
 * combat goal makes the attack choices and shares attackCooldown with the entity. The custom
 * navigation treats the same blocks the sweep can break as open ground, so paths lead straight
 * through them. Animation names are written to the synced ANIMATION value, copied into
 * animationprocedure by the data-update override, and played once by the controller predicate
 * before it falls back to walk or idle loops.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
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

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AstralColossusEntity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralColossusEntity.class,
            EntityDataSerializers.f_135035_);
    /**
     * Carries the name of a one-shot animation to clients; "empty" tells the predicate to return
     * to the walk and idle loops.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralColossusEntity.class,
            EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralColossusEntity.class,
            EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Name the predicate should play next; prevAnim holds the last name handed to the controller,
     * so each new name is reset and started only once.
     */
    public String animationprocedure = "empty";
    public String prevAnim = "empty";
    /**
     * Width 1.5 and height 4.375, returned for every pose so the hitbox never changes shape.
     */
    private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(1.5F, 4.375F);

    /**
     * Ticks until the combat goal may melee or fire again: set to 80 after a melee and to 160
     * after a beam. teleportCooldown is set to 160 after a successful teleport. The tick override
     * counts both down by one and never below zero.
     */
    private int attackCooldown = 0;
    private int teleportCooldown = 0;
    private static final int ATTACK_COOLDOWN_TICKS = 80;
    private static final int BEAM_COOLDOWN_TICKS = 160;

    public AstralColossusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_COLLOSUS.get(), world);
    }

    public AstralColossusEntity(EntityType<AstralColossusEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 50;
        this.m_21557_(false);
        this.m_274367_(1.0f);
        this.m_21530_();
    }

    /**
     * Every accessor declared above gets its default here; a synced value that was never defined
     * this way cannot be read or set later.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "collosus");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return FIXED_SIZE;
    }

    /**
     * Lower numbers win. The combat goal claims MOVE and LOOK, so the stroll and look-around goals
     * only run while it is idle; the float goal at 0 still runs alongside it.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Custom goal replaces AttackGoal entirely
        this.f_21345_.m_25352_(1, new AstralColossusEntity.ColossusCombatGoal(this));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new AstralTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All the work below runs only on the side where this level check is false, so cooldowns,
        // teleports and block changes happen in one place.
        if (!this.m_9236_().m_5776_()) {
            // Never target astral mobs
            if (this.m_5448_() != null && this.isAstral(this.m_5448_())) {
                this.m_6710_(null);
            }

            // Decrement cooldowns
            if (this.attackCooldown > 0)
                this.attackCooldown--;
            if (this.teleportCooldown > 0)
                this.teleportCooldown--;

            // Try teleport when the target is far away
            if (this.m_5448_() != null && this.teleportCooldown <= 0) {
                LivingEntity target = this.m_5448_();
                if (!isAstral(target) && this.m_20270_(target) > 10.0f) {
                    if (!this.m_21573_().m_26571_()) {
                        tryTeleport(target);
                    }
                }
            }

            // Sweep blocks around every 10 ticks
            if (this.f_19797_ % 10 == 0) {
                destroyBlocksAround();
            }

            // Infect blocks beneath the colossus every 100 ticks
            if (this.f_19797_ % 100 == 0) {
                infectArea();
            }
        }
    }

    /**
     * Builds the 27 positions of a 3x3x3 cube one to three blocks under the feet, shuffles them
     * with a java.util.Random seeded from the entity's own random source, then tests the first 13.
     * Only non-air blocks that pass the m_280296_ check are handed to infectWithTumor, with 0.05
     * passed through unchanged, so fewer than 13 blocks are affected when some candidates are air.
     */
    private void infectArea() {
        BlockPos origin = this.m_20183_();
        List<BlockPos> candidates = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -3; dy <= -1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    candidates.add(origin.m_7918_(dx, dy, dz));
                }
            }
        }
        Collections.shuffle(candidates, new Random(this.m_217043_().m_188505_()));
        int infectCount = 13;
        for (int i = 0; i < infectCount && i < candidates.size(); i++) {
            BlockPos pos = candidates.get(i);
            BlockState bs = this.m_9236_().m_8055_(pos);
            if (!bs.m_60795_() && bs.m_280296_()) {
                AstralInfectionUtils.infectWithTumor(this.m_9236_(), pos, 0.05);
            }
        }
    }

    /**
     * The bounding box is widened by one block on x and z but not vertically. Positions below the
     * entity's block Y are skipped so the floor under it survives. Negative hardness marks
     * unbreakable blocks, so only blocks with hardness from 0 to 3.5 are removed; this range must
     * match the one in the navigation evaluator.
     */
    private void destroyBlocksAround() {
        AABB box = this.m_20191_().m_82377_(1.0, 0.0, 1.0);
        BlockPos minPos = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos maxPos = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);

        for (BlockPos pos : BlockPos.m_121940_(minPos, maxPos)) {
            if (pos.m_123342_() < this.m_146904_())
                continue; // skip below
            BlockState bs = this.m_9236_().m_8055_(pos);
            if (bs.m_60795_())
                continue;
            float hardness = bs.m_60800_(this.m_9236_(), pos);
            // Only destroy blocks with hardness between 0 (inclusive) and 3.5 (inclusive)
            if (hardness >= 0.0f && hardness <= 3.5f) {
                this.m_9236_().m_46953_(pos, false, this);
            }
        }
    }

    /**
     * Checks a fixed list of mod entity classes first, then falls back to the registry key
     * namespace "astral"; an unregistered type has a null key and counts as not astral.
     */
    private boolean isAstral(Entity e) {
        if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity
                || e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
                || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralPigEntity
                || e instanceof AstralVillagerEntity || e instanceof AstralColossusEntity) {
            return true;
        }
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    /**
     * True for exactly seven vanilla entity types, compared by identity.
     */
    private boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
                || type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_
                || type == EntityType.f_147034_;
    }

    /**
     * Works on the horizontal line only. A near-zero distance falls back to the +x direction.
     * Example: colossus at x=0 and target at x=20 on the same z gives step 15 and tx=15. baseY
     * always equals targetY because only x and z are floored. Twelve heights are scanned, from
     * three above down to eight below, for a non-solid block resting on a block that passes
     * m_280296_. The first hit triggers explosions and sounds at both ends; with
     * ExplosionInteraction.NONE these explosions do not break blocks.
     */
    private boolean tryTeleport(LivingEntity target) {
        // Horizontal direction from colossus toward target
        Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_());
        double dist = dir.m_82553_();
        if (dist < 0.001)
            dir = new Vec3(1, 0, 0);
        else
            dir = dir.m_82541_();
        // Teleport to 5 blocks away from target
        double step = Math.max(0, dist - 5.0);
        double tx = this.m_20185_() + dir.f_82479_ * step;
        double tz = this.m_20189_() + dir.f_82481_ * step;

        Level level = this.m_9236_();
        int targetY = BlockPos.m_274561_(target.m_20185_(), target.m_20186_(), target.m_20189_()).m_123342_();
        int baseY = BlockPos.m_274561_(tx, targetY, tz).m_123342_();
        for (int dy = 3; dy >= -8; dy--) {
            int checkY = baseY + dy;
            BlockPos checkPos = new BlockPos(
                    BlockPos.m_274561_(tx, checkY, tz).m_123341_(),
                    checkY, BlockPos.m_274561_(tx, checkY, tz).m_123343_());
            BlockPos belowPos = checkPos.m_7495_();
            BlockState blockAt = level.m_8055_(checkPos);
            BlockState blockBelow = level.m_8055_(belowPos);
            if (!blockAt.m_280296_() && blockBelow.m_280296_() && level instanceof ServerLevel sl) {
                sl.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3.0f,
                        Level.ExplosionInteraction.NONE);
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        AstralModSounds.ASTRALBEACON_AMBIENT.get(),
                        SoundSource.HOSTILE, 1.0f, 1.0f);
                this.m_6027_(checkPos.m_123341_() + 0.5, checkY + 0.5, checkPos.m_123343_() + 0.5);
                this.f_19789_ = 0;
                sl.m_254849_(this, tx, checkY, tz, 3.0f, Level.ExplosionInteraction.NONE);
                sl.m_6263_(null, tx, checkY, tz,
                        AstralModSounds.ASTRALBEACON_AMBIENT.get(),
                        SoundSource.HOSTILE, 1.0f, 1.0f);
                this.teleportCooldown = BEAM_COOLDOWN_TICKS;
                return true;
            }
        }
        // If that failed, try spots 5 to 2 blocks from the target on the colossus's side
        if (level instanceof ServerLevel sl) {
            Vec3 backDir = new Vec3(this.m_20185_() - target.m_20185_(), 0,
                    this.m_20189_() - target.m_20189_());
            double backLen = backDir.m_82553_();
            if (backLen < 0.001)
                backDir = new Vec3(1, 0, 0);
            else
                backDir = backDir.m_82541_();
            for (double d = 5.0; d >= 2.0; d -= 1.0) {
                double bx = target.m_20185_() + backDir.f_82479_ * d;
                double bz = target.m_20189_() + backDir.f_82481_ * d;
                for (int dy = 3; dy >= -8; dy--) {
                    int checkY = targetY + dy;
                    BlockPos checkPos = new BlockPos(
                            BlockPos.m_274561_(bx, checkY, bz).m_123341_(),
                            checkY, BlockPos.m_274561_(bx, checkY, bz).m_123343_());
                    BlockPos belowPos = checkPos.m_7495_();
                    BlockState blockAt = level.m_8055_(checkPos);
                    BlockState blockBelow = level.m_8055_(belowPos);
                    if (!blockAt.m_280296_() && blockBelow.m_280296_()) {
                        sl.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3.0f,
                                Level.ExplosionInteraction.NONE);
                        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                AstralModSounds.ASTRALBEACON_AMBIENT.get(),
                                SoundSource.HOSTILE, 1.0f, 1.0f);
                        this.m_6027_(checkPos.m_123341_() + 0.5, checkY + 0.5, checkPos.m_123343_() + 0.5);
                        this.f_19789_ = 0;
                        sl.m_254849_(this, bx, checkY, bz, 3.0f, Level.ExplosionInteraction.NONE);
                        sl.m_6263_(null, bx, checkY, bz,
                                AstralModSounds.ASTRALBEACON_AMBIENT.get(),
                                SoundSource.HOSTILE, 1.0f, 1.0f);
                        this.teleportCooldown = BEAM_COOLDOWN_TICKS;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The evaluator reports any non-air block with hardness from 0 to 3.5 as OPEN, so paths run
     * through blocks that destroyBlocksAround removes as the mob walks. Changing one range without
     * the other leaves the mob pathing into walls or skipping shortcuts.
     */
    @Override
    protected PathNavigation m_6037_(Level world) {
        return new GroundPathNavigation(this, world) {
            @Override
            protected PathFinder m_5532_(int maxVisitedNodes) {
                this.f_26508_ = new WalkNodeEvaluator() {
                    @Override
                    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        float hardness = state.m_60800_(level, pos);
                        // Treat non-air blocks it can break (0 <= hardness <= 3.5) as open
                        if (hardness >= 0.0f && hardness <= 3.5f && !state.m_60795_()) {
                            return BlockPathTypes.OPEN;
                        }
                        return super.m_7209_(level, x, y, z, mob);
                    }
                };
                return new PathFinder(this.f_26508_, maxVisitedNodes);
            }
        };
    }

    /**
     * Damage comes from the f_22281_ attribute (7 by default) through the astral assimilation
     * source. Only a hit that lands applies 200 ticks of Astralosis and makes a Mob victim target
     * the colossus back. The combat goal's doMeleeAttack deals damage directly and does not pass
     * through here.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            float dmg = (float) this.m_21133_(Attributes.f_22281_);
            boolean result = living.m_6469_(
                    AstralModDamageSources.astralAssimilation(living.m_9236_(), this), dmg);
            if (result) {
                living.m_7292_(new MobEffectInstance(
                        AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
                if (target instanceof Mob mob) {
                    mob.m_6710_(this);
                }
            }
            return result;
        }
        return super.m_7327_(target);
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
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Damage whose direct source entity is a thrown potion or an effect cloud is refused before
     * super runs; all other damage follows the normal path.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof ThrownPotion
                || source.m_7640_() instanceof AreaEffectCloud)
            return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
    }

    public static void init() {
    }

    /**
     * The f_22281_ value of 7 is the damage that both melee paths read.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.15);
        builder = builder.m_22268_(Attributes.f_22276_, 450.0);
        builder = builder.m_22268_(Attributes.f_22284_, 12.0);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 7.0);
        builder = builder.m_22268_(Attributes.f_22277_, 32.0);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0);
        return builder;
    }

    /**
     * Once f_20890_ is set or f_20919_ is positive, the controller stops, which freezes the model
     * during the death countdown. A one-shot name is played once. When the controller reports
     * STOPPED, both names reset to "empty", and on the world side "empty" is also written to
     * ANIMATION so other copies clear too. With no one-shot name, the predicate loops walk while
     * moving and idle otherwise.
     */
    private PlayState predicate(AnimationState event) {
        if (this.f_20890_ || this.f_20919_ > 0) {
            return PlayState.STOP;
        }
        if (!this.animationprocedure.equals("empty")) {
            if (!animationprocedure.equals(prevAnim)) {
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
                prevAnim = animationprocedure;
            }
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                this.prevAnim = "empty";
                if (!this.m_9236_().m_5776_())
                    this.f_19804_.m_135381_(ANIMATION, "empty");
            }
            return PlayState.CONTINUE;
        }
        prevAnim = "empty";
        if (event.isMoving())
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    /**
     * Adds one to f_20919_ per call and removes the entity with reason KILLED only when the count
     * equals exactly 20.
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
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (ANIMATION.equals(key)) {
            this.animationprocedure = this.f_19804_.m_135370_(ANIMATION);
        }
        super.m_7350_(key);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The third argument is the GeckoLib transition length in ticks used when switching
        // between animations.
        data.add(new AnimationController<>(this, "controller", 2, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Non-static inner goal: it reads the outer instance's isAstral and the private cooldown
     * fields directly. It claims MOVE and LOOK so no lower-priority movement goal fights it while
     * it runs.
     */
    private class ColossusCombatGoal extends Goal {
        private final AstralColossusEntity colossus;
        private int beamTimer = 0;
        private static final int BEAM_TICKS = 1;

        ColossusCombatGoal(AstralColossusEntity colossus) {
            this.colossus = colossus;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Starts only for a target that is present, passes m_6084_ and is not astral.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity target = colossus.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            // Don't attack same-team mobs
            if (AstralColossusEntity.this.isAstral(target))
                return false;
            return true;
        }

        /**
         * Stays active while a beam is pending even if the target is lost. It does not re-check
         * liveness or astral status, because the tick override clears astral targets.
         */
        @Override
        public boolean m_8045_() {
            return beamTimer > 0 || colossus.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            beamTimer = 0;
        }

        /**
         * A pending beam takes the whole tick. Otherwise the goal faces the target and re-issues
         * the path every call at speed 1.2, and only then checks the cooldown, so the mob keeps
         * chasing between attacks. Example: at distance 10 and facing the target it fires a beam;
         * at 10 but turned 90 degrees away it just keeps walking.
         */
        @Override
        public void m_8037_() {
            LivingEntity target = colossus.m_5448_();
            if (target == null)
                return;

            if (beamTimer > 0) {
                tickBeam(target);
                return;
            }

            // Turn to face target
            colossus.m_21563_().m_24960_(target, 30.0f, 30.0f);
            double dist = colossus.m_20270_(target);

            // Move towards target
            colossus.m_21573_().m_5624_(target, 1.2);

            // Check cooldown
            if (colossus.attackCooldown > 0)
                return;

            if (dist <= 4.0) {
                // Melee attack
                doMeleeAttack(target);
            } else if (dist <= 32.0 && isTargetInFront(target)) {
                // Fire beam
                startBeam(target);
            }
        }

        /**
         * Dot product of horizontal components against cos 35 degrees, about 0.819. The look
         * vector is normalized including pitch, so looking down 30 degrees leaves a horizontal
         * length of 0.866 and still passes. Beyond about 35 degrees of pitch nothing passes. A
         * target straight overhead normalizes to a zero vector and gives dot 0.
         */
        private boolean isTargetInFront(LivingEntity target) {
            Vec3 look = colossus.m_20154_().m_82541_();
            Vec3 toTarget = new Vec3(
                    target.m_20185_() - colossus.m_20185_(), 0, target.m_20189_() - colossus.m_20189_())
                            .m_82541_();
            double dot = look.f_82479_ * toTarget.f_82479_ + look.f_82481_ * toTarget.f_82481_;
            return dot >= Math.cos(Math.toRadians(35));
        }

        /**
         * Writing "empty" before "attack" makes the second write differ from the stored value, so
         * the name is flagged for sync even when the previous value was already "attack".
         */
        private void doMeleeAttack(LivingEntity target) {
            colossus.attackCooldown = ATTACK_COOLDOWN_TICKS;
            colossus.animationprocedure = "attack";
            colossus.setAnimation("empty");
            colossus.setAnimation("attack");

            // Apply effects and attack damage
            target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
            target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0));
            target.m_6469_(
                    AstralModDamageSources.astralAssimilation(colossus.m_9236_(), colossus),
                    (float) colossus.m_21133_(Attributes.f_22281_));

            // Launch target upward
            double kbStrength = 1.3;
            // Adds 1.3 to upward velocity. The flag set on the next line makes the velocity change
            // reach the client.
            target.m_5997_(0, kbStrength, 0);
            target.f_19864_ = true; // hurtMarked

            // Small explosion effect
            if (colossus.m_9236_() instanceof ServerLevel sl) {
                // This explosion uses BLOCK interaction and is not gated by
                // AstralConfig.MOB_BLOCK_BREAKING.
                sl.m_254849_(colossus, target.m_20185_(), target.m_20186_(), target.m_20189_(), 2.0f,
                        Level.ExplosionInteraction.BLOCK);
                sl.m_6263_(null, colossus.m_20185_(), colossus.m_20186_(), colossus.m_20189_(),
                        SoundEvents.f_11913_,
                        SoundSource.HOSTILE, 2.0f, 0.5f);
            }
        }

        /**
         * Only arms the beam. The effect runs on the next goal tick through tickBeam, and
         * canContinueToUse keeps the goal alive until then because beamTimer is positive. With
         * BEAM_TICKS at 1, each beam lasts a single call.
         */
        private void startBeam(LivingEntity target) {
            beamTimer = BEAM_TICKS;
            colossus.attackCooldown = BEAM_COOLDOWN_TICKS;
            colossus.animationprocedure = "fire";
            colossus.setAnimation("fire");
        }

        private void tickBeam(LivingEntity target) {
            beamTimer--;

            // Keep facing target while beam fires
            colossus.m_21563_().m_24960_(target, 30.0f, 30.0f);

            // The beam starts at 90% of the mob's height and ends at the target's position.
            Vec3 start = colossus.m_20182_().m_82520_(0, colossus.m_20206_() * 0.9, 0);
            Vec3 end = target.m_20182_().m_82520_(0, 0, 0);
            Vec3 dir = end.m_82546_(start).m_82541_();
            double range = start.m_82554_(end);

            if (colossus.m_9236_() instanceof ServerLevel sl) {
                // Five particle points per block. Example: a range of 10 gives 50 steps and 51
                // points 0.2 apart. The full length is drawn even when a block later stops the
                // beam.
                int steps = (int) (range * 5);
                for (int i = 0; i <= steps; i++) {
                    double t = (double) i / steps;
                    Vec3 p = start.m_82549_(dir.m_82490_(t * range));
                    sl.m_8767_(
                            new DustParticleOptions(
                                    new Vector3f(0f, 1f, 1f), 2.0f),
                            p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.1, 0.1, 0.1, 0.0);
                    sl.m_8767_(
                            new DustParticleOptions(
                                    new Vector3f(0.3f, 1f, 1f), 1.0f),
                            p.f_82479_, p.f_82480_, p.f_82481_, 6, 0.2, 0.2, 0.2, 0.01);
                }
                sl.m_8767_(
                        new DustParticleOptions(
                                new Vector3f(0f, 1f, 1f), 3.0f),
                        end.f_82479_, end.f_82480_, end.f_82481_, 30, 0.5, 0.5, 0.5, 0.0);
            }

            // Break weak blocks along the beam; a block harder than 0.8 absorbs it
            boolean absorbed = false;
            double beamEndDist = range;
            for (double d = 0; d <= range; d += 1.0) {
                Vec3 p = start.m_82549_(dir.m_82490_(d));
                BlockPos pos = BlockPos.m_274446_(p);
                if (pos.m_123342_() < colossus.m_146904_())
                    continue;
                BlockState bs = colossus.m_9236_().m_8055_(pos);
                if (!bs.m_60795_()) {
                    float hardness = bs.m_60800_(colossus.m_9236_(), pos);
                    if (hardness < 0.0f || hardness > 0.8f) {
                        absorbed = true;
                        beamEndDist = d;
                        break;
                    }
                    if (AstralConfig.MOB_BLOCK_BREAKING.get()) {
                        colossus.m_9236_().m_46953_(pos, false, colossus);
                    }
                }
            }

            // Hit entities — laser stops at clipped range, no pass-through
            Vec3 beamEnd = start.m_82549_(dir.m_82490_(Math.min(beamEndDist, range)));
            List<LivingEntity> hitEntities = AstralInfectionUtils.getBeamHitEntities(colossus.m_9236_(), start, beamEnd, 0.35,
                    e -> e != colossus && !AstralColossusEntity.this.isAstral(e));
            for (LivingEntity e : hitEntities) {
                {
                    e.m_7292_(new MobEffectInstance(
                            AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
                    e.m_6469_(
                            AstralModDamageSources.astralAssimilation(colossus.m_9236_(), colossus),
                            6.0f);
                    e.m_5997_(dir.f_82479_ * 0.3, 0, dir.f_82481_ * 0.3);
                    e.f_19864_ = true;
                }
            }

            // On non-absorbed impact: break the hit block, then Zero-G + Astralosis nearby
            if (!absorbed) {
                BlockPos tpos = BlockPos.m_274446_(end);
                BlockState bstate = colossus.m_9236_().m_8055_(tpos);
                if (!bstate.m_60795_()) {
                    float h = bstate.m_60800_(colossus.m_9236_(), tpos);
                    if (h >= 0.0f && h <= 4.0f && AstralConfig.MOB_BLOCK_BREAKING.get()) {
                        colossus.m_9236_().m_46953_(tpos, false, colossus);
                    }
                }
                List<LivingEntity> nearby = colossus.m_9236_().m_6443_(
                        LivingEntity.class,
                        new AABB(tpos).m_82400_(0.7),
                        e -> e != colossus && !AstralColossusEntity.this.isAstral(e));
                for (LivingEntity e : nearby) {
                    {
                        e.m_7292_(new MobEffectInstance(AstralModMobEffects.ZERO_G.get(), 50, 1));
                        e.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 1));
                    }
                }
            }

            // End beam
            if (beamTimer <= 0) {
                colossus.animationprocedure = "empty";
                colossus.setAnimation("empty");
            }
        }

        @Override
        public void m_8041_() {
            beamTimer = 0;
            colossus.animationprocedure = "empty";
            colossus.setAnimation("empty");
        }
    }

}
