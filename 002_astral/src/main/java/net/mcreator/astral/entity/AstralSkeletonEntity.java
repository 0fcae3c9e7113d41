/*
 * Server-side hostile mob that attacks with a delayed melee strike, leaps at distant targets, and
 * never targets or harms other astral creatures. Each tick it drops astral targets and runs the
 * dash check, the pending hit and the push-apart step. Every 100 ticks it may join a swarm pack,
 * and a pack held tight for 100 more ticks is replaced by a single Ossifier. Instead of dying it
 * is swapped for a broken variant, and kills can turn nearby blocks into astral blocks. Three
 * GeckoLib controllers drive the walk/idle, attack and one-shot procedure animations from the
 * fields this class sets.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

public class AstralSkeletonEntity extends Monster implements GeoEntity {

    /**
     * Synced flags and strings. Their defaults are registered in m_8097_, and only TEXTURE is read
     * and written by the methods below.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean swinging;
    private long lastSwing;
    /**
     * Name of a one-shot animation for the procedure controller. The value "empty" means none is
     * queued, which lets the movement controller play.
     */
    public String animationprocedure = "empty";
    /**
     * Counts down the 4 ticks between a swing in m_7327_ and the damage applied in m_8119_.
     * attackTarget holds who will receive that hit.
     */
    private int attackTimer = 0;
    private LivingEntity attackTarget = null;

    // Death animation timer — entity stays alive for 40 ticks while playing the death anim
    private boolean playingDeathAnim = false;
    private int deathAnimTick = 0;
    private static final int DEATH_ANIM_DURATION = 40; // 2 seconds at 20 ticks/sec
    private static final double DASH_MIN_DIST = 6.0;
    private static final double DASH_MAX_DIST = 22.0;
    private static final double DASH_HORIZ_SPEED = 0.8;
    private static final double DASH_VERT_SPEED = 0.9;
    private static final int DASH_COOLDOWN_MAX = 80;
    /**
     * Set to DASH_COOLDOWN_MAX when a dash lands and lowered by one each tick. A new dash needs it
     * to reach zero.
     */
    private int dashCooldown = 0;
    private boolean isDashing = false;
    /**
     * Ground state from the previous tick. Dash end is detected on the tick the entity goes from
     * airborne to grounded.
     */
    private boolean wasOnGround = false;
    // Swarm Packing state
    private int packingTimer = 0;
    /**
     * Centroid picked by tickPacking. tickPackingMovement steers toward it until the next 100-tick
     * re-evaluation.
     */
    private double packingCenterX, packingCenterZ;
    private boolean packingActive = false;
    private static final int PACKING_RADIUS = 32;
    private static final int PACKING_MIN_COUNT = 6;
    /**
     * Squared distance, so the pack counts as dense when this skeleton is within 2 blocks of the
     * centroid.
     */
    private static final double PACKING_DENSE_DIST_SQ = 4.0; // 2 blocks
    private static final int PACKING_WAIT_TICKS = 100; // 5 seconds

    /**
     * Client spawn-packet constructor. It delegates with the registered entity type so both paths
     * build the same entity.
     */
    public AstralSkeletonEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_SKELETON.get(), world);
    }

    public AstralSkeletonEntity(EntityType<AstralSkeletonEntity> type, Level world) {
        super(type, world);
        f_21364_ = 3;
        m_21557_(false);
        m_274367_(0.6F);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SHOOT, false);
        f_19804_.m_135372_(ANIMATION, "undefined");
        f_19804_.m_135372_(TEXTURE, "astral_zombie");
    }

    public void setTexture(String texture) {
        f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return f_19804_.m_135370_(TEXTURE);
    }

    /**
     * Uses Forge's spawning packet so the client side is created through the packet constructor
     * above.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // FleeToTankGoal must be highest priority (0) — flee before attacking
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        super.m_8099_();
        // Melee attack that refuses to start against astral targets
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            // Reach squared is own width squared plus target width. A width of 0.6 for both gives
            // 0.36 + 0.6 = 0.96.
            protected double m_6639_(LivingEntity entity) {
                return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                // Do not start a new attack if current target is astral
                if (!super.m_8036_()) return false;
                LivingEntity target = f_25540_.m_5448_();
                // The outer class's isAstral is called explicitly because this code runs inside
                // the anonymous goal.
                return !net.mcreator.astral.entity.AstralSkeletonEntity.this.isAstral(target);
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Answers false for any distance, so distance alone never qualifies this mob for removal.
     */
    public boolean m_6785_(double distance) {
        return false;
    }

    public SoundEvent m_7515_() {
        return null; // Disable idle sounds
    }

    public SoundEvent m_7975_(DamageSource ds) {
        // The sound is looked up in the Forge registry on every call, and the same lookup is done
        // for the death sound.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Each early return of false rejects the hit before any damage processing in super. Only
        // sources that pass every check reach the normal damage path.
        if (source.m_276093_(DamageTypes.f_268631_)) return false;

        // Potion immune
        if (source.m_7640_() instanceof net.minecraft.world.entity.projectile.ThrownPotion) return false;
        if (source.m_7640_() instanceof net.minecraft.world.entity.AreaEffectCloud) return false;

        if (source.m_276093_(DamageTypes.f_268671_)) return false;

        // Environmental / hazard sources astrals should not take routine damage from.
        if (source.m_276093_(DamageTypes.f_268585_)) return false;
        if (source.m_276093_(DamageTypes.f_268722_)) return false;
        if (source.m_276093_(DamageTypes.f_268450_)) return false;
        if (source.m_276093_(DamageTypes.f_268565_)) return false;
        if (source.m_276093_(DamageTypes.f_268526_)) return false;
        if (source.m_276093_(DamageTypes.f_268482_)) return false;
        if (source.m_276093_(DamageTypes.f_268493_)) return false;
        if (source.m_276093_(DamageTypes.f_268641_)) return false;

        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            this.attackTimer = 4; // 4 ticks (0.2s)
            this.attackTarget = living;
            return true;
        }
        return false;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();

        // Track dash completion based on landing after launch.
        if (!m_9236_().m_5776_()) {
            boolean onGroundNow = m_20096_();
            if (isDashing && onGroundNow && !wasOnGround) {
                isDashing = false;
                dashCooldown = DASH_COOLDOWN_MAX;
            }
            wasOnGround = onGroundNow;
        }

        // m_6210_ is called unconditionally at the end of this base tick.
        m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Every server tick drops a target that is astral. Target goals or retaliation can
        // therefore never keep this mob focused on its own kind.
        if (!m_9236_().m_5776_() && m_5448_() != null && isAstral(m_5448_())) {
            m_6710_(null);
        }

        // Everything below mutates gameplay state, so the client stops here.
        if (m_9236_().m_5776_()) return;

        // Death animation period
        if (playingDeathAnim) {
            deathAnimTick++;
            if (deathAnimTick >= DEATH_ANIM_DURATION) {
                spawnBrokenReplacement();
            }
            return;
        }

        // Predatory dash routine for mid-range pursuit.
        if (dashCooldown > 0) dashCooldown--;
        // A dash may start only on every 10th tick, on the ground, off cooldown, outside an active
        // pack and while not fleeing.
        if (!isDashing && dashCooldown == 0 && m_20096_() && !packingActive && (f_19797_ % 10) == 0
                && !FleeToTankGoal.isFleeing(this)) {
            LivingEntity tgt = m_5448_();
            if (tgt != null) {
                double dist = m_20270_(tgt);
                // Only targets more than 12 and up to 22 blocks away trigger a leap. Closer
                // targets are left to the melee goal.
                if (dist > 12.0 && dist <= DASH_MAX_DIST) {
                    double dx = tgt.m_20185_() - m_20185_();
                    double dz = tgt.m_20189_() - m_20189_();
                    // The horizontal direction is normalised. For dx 12, dz 5 this gives hd 13 and
                    // a velocity of (0.74, 0.9, 0.31).
                    double hd = Math.sqrt(dx * dx + dz * dz);
                    // Skips the leap when the target is almost directly above or below, which
                    // avoids dividing by a near-zero length.
                    if (hd > 0.01) {
                        double nx = dx / hd;
                        double nz = dz / hd;
                        isDashing = true;
                        m_20334_(nx * DASH_HORIZ_SPEED, DASH_VERT_SPEED, nz * DASH_HORIZ_SPEED);
                        // f_19812_ is set right after the velocity change.
                        f_19812_ = true;
                        // Body, previous and head yaw all face the leap direction. For nx 0.923,
                        // nz 0.385 the yaw is about -67.4 degrees.
                        float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
                        m_146922_(yaw);
                        this.f_19859_ = yaw;
                        this.f_20885_ = yaw;
                    }
                }
            }
        }

        // Delayed attack: damage is applied 4 ticks after the swing starts
        if (this.attackTimer > 0) {
            this.attackTimer--;
            if (this.attackTimer == 0 && this.attackTarget != null && this.attackTarget.m_6084_()) {
                // Apply damage only if the target is still close and in front
                if (this.m_20270_(this.attackTarget) <= 2.3) {
                    Vec3 skeletonLook = this.m_20252_(1.0F);
                    Vec3 skeletonToTarget = this.attackTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();

                    if (skeletonLook.m_82526_(skeletonToTarget) > 0.5) {
                        // 1. Chance to apply Astralosis (50%)
                        if (Math.random() < 0.5) {
                            // Astralosis is given for 200 ticks at amplifier 0 on half of the
                            // landed hits.
                            this.attackTarget.m_7292_(new MobEffectInstance(net.mcreator.astral.init.AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
                        }

                        // 2. Apply full damage at the end of the delay.
                        this.attackTarget.m_6469_(
                                net.mcreator.astral.init.AstralModDamageSources.astralAssimilation(this.m_9236_()),
                                (float) this.m_21133_(Attributes.f_22281_)
                        );

                        // 3. Aggro the target
                        if (this.attackTarget instanceof net.minecraft.world.entity.Mob mob) {
                            // A struck mob retaliates against this skeleton.
                            mob.m_6710_(this);
                        }
                    }
                }
                // Clear target after processing the delayed hit
                this.attackTarget = null;
            }
        }

        // Push apart astrals that overlap too closely
        if (!m_9236_().m_5776_() && !packingActive) {
            List<LivingEntity> nearbyAstral = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(1.2), (e) -> e != this && isAstral(e));
            for (LivingEntity other : nearbyAstral) {
                double dx = m_20185_() - other.m_20185_();
                double dz = m_20189_() - other.m_20189_();
                double distSq = dx * dx + dz * dz;
                if (distSq < 1.44 && distSq > 0.01) { // Within 1.2 blocks horizontally
                    double dist = Math.sqrt(distSq);
                    // The push grows linearly as overlap increases. At 0.6 blocks apart the
                    // velocity gains (1.2 - 0.6) * 0.05 = 0.03 away from the neighbour.
                    double force = (1.2 - dist) * 0.05;
                    this.m_20256_(this.m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
                }
            }
        }

        // Swarm Packing Logic
        tickPackingMovement();
        // Adding the entity id staggers the 100-tick evaluation, so a crowd of skeletons does not
        // all scan on the same tick.
        if (((f_19797_ + this.m_19879_()) % 100) == 0) {
            tickPacking();
        }
    }

    // ─── Swarm Packing ────────────────────────────────────────────────────────
    // Called every 100 ticks. Evaluates the local Astral pack and arms packingActive.
    private void tickPacking() {
        if (m_9236_().m_5776_()) return;
        AABB searchBox = m_20191_().m_82400_(PACKING_RADIUS);
        // The box is inflated by 32 blocks on every side, so this is a cube search and not a
        // sphere. Dead skeletons are excluded.
        List<AstralSkeletonEntity> nearby = m_9236_().m_6443_(
                AstralSkeletonEntity.class, searchBox, candidate -> candidate != this && candidate.m_6084_());

        int total = nearby.size() + 1; // include self
        // Fewer than 6 skeletons including this one disarms packing and resets the dense-wait
        // timer.
        if (total < PACKING_MIN_COUNT) {
            packingTimer = 0;
            packingActive = false;
            return;
        }

        // Compute centroid of all nearby Astrals
        double sumX = m_20185_(), sumZ = m_20189_();
        for (AstralSkeletonEntity e : nearby) { sumX += e.m_20185_(); sumZ += e.m_20189_(); }
        // The centroid averages self plus the others. For x positions 0, 2, 4, 6, 8 and 10 it
        // gives 30 / 6 = 5.
        packingCenterX = sumX / total;
        packingCenterZ = sumZ / total;
        packingActive = true;
    }

    private void spawnOssifier() {
        if (m_9236_().m_5776_()) return;
        // Unlike tickPacking, this list includes this skeleton itself. The count is re-checked
        // because the pack may have thinned since arming.
        List<AstralSkeletonEntity> all = new ArrayList<>(m_9236_().m_6443_(
                AstralSkeletonEntity.class, m_20191_().m_82400_(PACKING_RADIUS), candidate -> candidate.m_6084_()));
        if (all.size() < PACKING_MIN_COUNT) return;

        double sx = 0, sz = 0;
        for (AstralSkeletonEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
        double cx = sx / all.size(), cz = sz / all.size();

        // Distance is measured at each candidate's own height, so the sort is effectively by
        // horizontal distance to the centroid.
        all.sort(Comparator.comparingDouble(candidate -> candidate.m_20275_(cx, candidate.m_20186_(), cz)));
        // Only the skeleton nearest the centroid performs the spawn, so a dense pack produces one
        // Ossifier and not one per member.
        if (all.get(0) != this) return;

        // Spawn the Ossifier
        AstralOssifierEntity ossifier = new AstralOssifierEntity(AstralModEntities.ASTRAL_OSSIFFER.get(), m_9236_());
        ossifier.m_6034_(cx, m_20186_(), cz);
        m_9236_().m_7967_(ossifier);

        if (m_9236_() instanceof ServerLevel sl) {
            // Visual FX
            sl.m_8767_(ParticleTypes.f_123813_, cx, m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
            // Sound
            sl.m_6263_(null, cx, m_20186_(), cz, AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
            // Fusion progress
            AstralMod.incrementFusionOnNearestBeacon(sl, m_20183_(), 1);
        }

        // Discards the 6 skeletons nearest the centroid, index 0 being this one. Any extra pack
        // members survive.
        for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
            all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    // Steer toward packing center; triggers Ossifier spawn when packed long enough
    private void tickPackingMovement() {
        // Fleeing overrides packing entirely. The dense-wait timer is left untouched while
        // fleeing.
        if (FleeToTankGoal.isFleeing(this)) return;
        if (packingActive && !m_9236_().m_5776_()) {
            double dx = packingCenterX - m_20185_();
            double dz = packingCenterZ - m_20189_();
            double distSq = dx * dx + dz * dz;
            if (distSq > 0.1) {
                double dist = Math.sqrt(distSq);
                // Sets both a move-control destination and a direct 0.3 horizontal velocity toward
                // the centre, keeping current vertical velocity so gravity and jumps still apply.
                m_21566_().m_6849_(packingCenterX, m_20186_(), packingCenterZ, 1.0);
                m_20334_((dx / dist) * 0.3, m_20184_().f_82480_, (dz / dist) * 0.3);
            }
            // The timer counts consecutive dense ticks. Leaving the 2-block radius once resets it,
            // so 100 uninterrupted ticks are needed.
            if (distSq <= PACKING_DENSE_DIST_SQ) {
                packingTimer++;
                if (packingTimer >= PACKING_WAIT_TICKS) {
                    packingActive = false;
                    packingTimer = 0;
                    spawnOssifier();
                }
            } else {
                packingTimer = 0;
            }
            return;
        }
    }

    // Extended isAstral checker
    private boolean isAstral(Entity e) {
        if (e instanceof net.mcreator.astral.entity.AstralDevourerEntity
            || e instanceof net.mcreator.astral.entity.AsteroidianEntity
            || e instanceof net.mcreator.astral.entity.CometianEntity
            || e instanceof net.mcreator.astral.entity.CometaceanEntity
            || e instanceof net.mcreator.astral.entity.AstralRadarEntity
            || e instanceof net.mcreator.astral.entity.AstralZombieEntity
            || e instanceof net.mcreator.astral.entity.AstralSkeletonEntity
            || e instanceof net.mcreator.astral.entity.AstralCowEntity
            || e instanceof net.mcreator.astral.entity.AstralPigEntity
            || e instanceof net.mcreator.astral.entity.AstralVillagerEntity) return true;
        // Falls back to the registry namespace, so any entity type registered under "astral" also
        // counts, even if it is not in the list above.
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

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

    @Override
    protected void m_6153_() {
        // Instead of dying, we spawn the Broken Astral Skeleton
        spawnBrokenReplacement();
    }

    private void spawnBrokenReplacement() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            net.mcreator.astral.entity.BrokenAstralSkeletonEntity broken = new net.mcreator.astral.entity.BrokenAstralSkeletonEntity(net.mcreator.astral.init.AstralModEntities.BROKEN_ASTRAL_SKELETON.get(), serverLevel);
            // Position, body yaw and head yaw are copied so the replacement appears exactly where
            // and how this one stood.
            broken.m_6034_(m_20185_(), m_20186_(), m_20189_());
            broken.m_146922_(m_146908_());
            broken.f_19859_ = m_146908_();
            broken.f_20885_ = m_6080_();
            // Runs spawn finalisation with the local difficulty at this position and MOB_SUMMONED
            // as the reason before adding it to the level.
            broken.m_6518_(serverLevel, serverLevel.m_6436_(m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
            serverLevel.m_7967_(broken);
        }
        // Removed with reason KILLED after the replacement is added. On a client level no
        // replacement is made, but removal still happens.
        m_142687_(Entity.RemovalReason.KILLED);
        m_21226_();
    }

    @Override
    public boolean m_214076_(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.LivingEntity killed) {
        super.m_214076_(level, killed);
        float roll = m_217043_().m_188501_();
        // 35% of kills convert terrain around the victim.
        if (roll < 0.35f) {
            // Assimilate terrain
            int cx = killed.m_146903_(), cy = killed.m_146904_(), cz = killed.m_146907_();
            List<BlockPos> candidates = new ArrayList<>();
            for (int ox = -1; ox <= 1; ox++)
                for (int oy = -1; oy <= 1; oy++)
                    for (int oz = -1; oz <= 1; oz++) {
                        BlockPos pos = new BlockPos(cx + ox, cy + oy, cz + oz);
                        if (getAstralVariant(level.m_8055_(pos).m_60734_()) != null) candidates.add(pos);
                    }
            // The shuffle is seeded from the entity's own random source, so at most 5 randomly
            // chosen candidates convert.
            Collections.shuffle(candidates, new Random(m_217043_().m_188505_()));
            int infected = 0;
            for (BlockPos pos : candidates) {
                if (infected >= 5) break;
                Block astral = getAstralVariant(level.m_8055_(pos).m_60734_());
                if (astral != null) {
                    // Flag 3 updates neighbours and sends the change to clients.
                    level.m_7731_(pos, astral.m_49966_(), 3);
                    infected++;
                }
            }
        }
        // Returns true whether or not conversion happened.
        return true;
    }

    /**
     * Maps vanilla blocks to one of four astral replacements: dirt, stone, sand or log. Returns
     * null for anything else, which callers treat as not convertible.
     */
    private Block getAstralVariant(Block block) {
        if (block == Blocks.f_50493_ || block == Blocks.f_50440_ || block == Blocks.f_152481_
         || block == Blocks.f_152549_ || block == Blocks.f_50546_ || block == Blocks.f_50599_
         || block == Blocks.f_50195_ || block == Blocks.f_220864_) return AstralModBlocks.ASTRAL_DIRT.get();
        if (block == Blocks.f_50069_ || block == Blocks.f_50652_ || block == Blocks.f_50079_
         || block == Blocks.f_50222_ || block == Blocks.f_50122_ || block == Blocks.f_50228_
         || block == Blocks.f_50334_ || block == Blocks.f_152550_ || block == Blocks.f_152551_
         || block == Blocks.f_49994_) return AstralModBlocks.ASTRAL_STONE.get();
        if (block == Blocks.f_49992_ || block == Blocks.f_49993_) return AstralModBlocks.ASTRAL_SAND.get();
        if (block == Blocks.f_49999_ || block == Blocks.f_50001_ || block == Blocks.f_50000_
         || block == Blocks.f_50002_ || block == Blocks.f_50003_ || block == Blocks.f_50004_
         || block == Blocks.f_220832_ || block == Blocks.f_271170_) return AstralModBlocks.ASTRAL_LOG.get();
        return null;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", getTexture());
        compound.m_128405_("DashCooldown", dashCooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Both keys are optional, so data saved without them loads with the defaults.
        if (compound.m_128441_("Texture")) setTexture(compound.m_128461_("Texture"));
        if (compound.m_128441_("DashCooldown")) dashCooldown = compound.m_128451_("DashCooldown");
    }

    public static void init() {
        // No spawn placement
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1.0 leaves the inherited dimensions unchanged for every pose.
        return super.m_6972_(pose).m_20388_(1.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        // Movement speed 0.165 and attack damage 7. The damage value is what the delayed hit in
        // m_8119_ applies.
        builder = builder.m_22268_(Attributes.f_22279_, 0.165); // speed
        builder = builder.m_22268_(Attributes.f_22276_, 15);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 7); // damage
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // Walk or idle plays only while no procedure animation is queued. Otherwise this
        // controller stops so the procedure controller has the model.
        if (this.animationprocedure.equals("empty")) {
            // A limb-swing amount outside -0.15 to 0.15 counts as walking even when isMoving
            // reports false.
            if (event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState attackingPredicate(AnimationState event) {
        double swingProgress = this.m_21324_(event.getPartialTick());
        // Latches a swing on the first frame that swing progress is positive. The latch clears 7
        // game ticks later, so one swing plays the attack only once.
        if (swingProgress > 0.0 && !this.swinging) {
            swinging = true;
            lastSwing = this.m_9236_().m_46467_();
        }
        if (swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
            swinging = false;
        }
        // Attack starts only when this controller is idle. A new swing during a running attack
        // does not restart it.
        if (swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
        }
        return PlayState.CONTINUE;
    }
    /**
     * Last procedure animation seen. It lets the predicate tell a newly requested animation from
     * the one already playing.
     */
    String prevAnim = "empty";
    private PlayState procedurePredicate(AnimationState event) {
        // Plays when a queued animation's controller has stopped, or when a different non-empty
        // animation was requested.
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                // Once the one-shot finishes, the queue returns to "empty", which hands control
                // back to the movement controller.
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

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Three controllers, each with a 4-tick transition: movement, attacking and procedure.
        // They run at the same time and read the fields above.
        data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController(this, "attacking", 4, this::attackingPredicate));
        data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
