/*
 * A hostile GeckoLib-animated monster that hunts non-astral living entities and, when astral mobs
 * crowd the area, consumes them to grow. Each server tick it nudges apart overlapping astrals,
 * re-ranks targets every 10 ticks, sets its speed, re-anchors to a beacon-named entity or its
 * first position every 100 ticks, and, while its target is cullable, either beams the target away
 * within 12 blocks or teleports to it. The eaten count lives in synched data, is saved to NBT,
 * scales the hitbox up to 2.5 times at 50, and at 50 replaces the devourer with an
 * AsteroidianEntity. Two inner goals cooperate: the population goal picks cullable targets when
 * counts within 64 blocks exceed limits, and the attack goal keeps chasing them.
 */
package net.mcreator.astral.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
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

public class AstralDevourerEntity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralDevourerEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralDevourerEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralDevourerEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Drives both the size scale in m_6972_ and the 50-mob conversion in m_8119_; it is stored in
     * NBT under MobsEaten.
     */
    public static final EntityDataAccessor<Integer> MOBS_EATEN = SynchedEntityData.m_135353_(AstralDevourerEntity.class, EntityDataSerializers.f_135028_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Latch for attackingPredicate: set when the swing progress turns positive, with lastSwing
     * holding the level's m_46467_ time, and cleared once 7 of those time units have passed.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * "empty" means no one-shot animation is pending; procedurePredicate plays any other value
     * once and resets it, and movementPredicate only chooses idle or walk while it is "empty".
     */
    public String animationprocedure = "empty";
    /**
     * Grown onto each side of the bounding box in tickAstralTargeting, so the candidate box spans
     * 256 blocks plus the devourer's own width on each horizontal axis.
     */
    private static final double AURA_RANGE = 128.0;

    /**
     * Used for the network spawn path; the packet's contents are ignored and the registered
     * ASTRAL_DEVOURER type is used instead.
     */
    public AstralDevourerEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_DEVOURER.get(), world);
    }

    public AstralDevourerEntity(EntityType<AstralDevourerEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 15;
        this.m_21557_(false);
        this.m_274367_(0.6F);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting values for the four synched keys; TEXTURE and MOBS_EATEN may then be
        // overwritten by m_7378_ when a saved tag is loaded.
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astraldevourer");
        this.f_19804_.m_135372_(MOBS_EATEN, 0);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public int getMobsEaten() {
        return this.f_19804_.m_135370_(MOBS_EATEN);
    }

    /**
     * m_6210_ is also reached from m_7378_ on load, so a reloaded devourer gets its grown size at
     * once rather than on its next tick.
     */
    public void setMobsEaten(int amount) {
        this.f_19804_.m_135381_(MOBS_EATEN, amount);
        this.m_6210_(); // resize to the new growth
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win inside each selector, so the population-control target goal outranks
        // HurtByTargetGoal, and the custom melee goal at 1 outranks strolling and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new AstralDevourerEntity.DevourerAttackGoal(this, 1.5, false));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new DevourerPopulationControlGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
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
    public SoundEvent m_7975_(DamageSource damagesource) {
        // Both sounds are looked up by id from the Forge registry on every call rather than
        // cached.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // m_7640_ is the source's direct entity; potion bottles and lingering clouds are refused
        // before super runs, so they cause no damage or knock-on effects, while every other source
        // goes through unchanged.
        if (source.m_7640_() instanceof ThrownPotion
                || source.m_7640_() instanceof AreaEffectCloud) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        compound.m_128405_("MobsEaten", this.getMobsEaten());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is applied only when present, so tags without it keep the m_8097_ defaults
        // ("astraldevourer" and 0).
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
        if (compound.m_128441_("MobsEaten"))
            this.setMobsEaten(compound.m_128451_("MobsEaten"));
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_(); // Recompute size every tick so growth stays current
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The count is capped at 50, so growth runs linearly from 1.0 to 2.5: 0 eaten gives 1.0,
        // 20 gives 1 + 1.5 * 0.4 = 1.6, and 50 or more gives 2.5, which then scales the superclass
        // dimensions for any pose.
        float growth = 1.0F + (1.5F * (Math.min(this.getMobsEaten(), 50) / 50.0F));
        return super.m_6972_(pose).m_20388_(growth);
    }

    /**
     * Filled lazily on the first tick below and not written to NBT, so after a reload the anchor
     * becomes wherever the devourer first ticks.
     */
    private BlockPos spawnPos = null;
    /**
     * Both cooldowns count down one per tick in m_8119_; the laser restarts at 80 and the teleport
     * at 400.
     */
    private int teleportCooldown = 0;
    private int laserCooldown = 0;

    @Override
    protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
        // Suppress fall damage AND landing sounds by doing nothing
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!m_9236_().m_5776_()) {
            // Push gently away from overlapping astrals
            if (this.f_19797_ % 5 == 0) {
                // Every fifth tick, astrals whose boxes lie within 1.2 blocks of this one are
                // collected for a horizontal push.
                List<LivingEntity> nearbyAstral = m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(1.2),
                        e -> e != this && isAstral(e));
                for (LivingEntity other : nearbyAstral) {
                    double dx = m_20185_() - other.m_20185_();
                    double dz = m_20189_() - other.m_20189_();
                    double distSq = dx * dx + dz * dz;
                    // The lower bound skips near-coincident entities, whose direction would divide
                    // by almost zero; the push grows with overlap, e.g. at 0.2 blocks apart the
                    // force is (1.2 - 0.2) * 0.05 = 0.05 along the unit vector away, with Y
                    // velocity untouched.
                    if (distSq < 1.44 && distSq > 0.01) {
                        double dist = Math.sqrt(distSq);
                        double force = (1.2 - dist) * 0.05;
                        m_20256_(m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
                    }
                }
            }

            // === ASTRAL TARGETING ===
            if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
                tickAstralTargeting();
            }

            // === DYNAMIC SPEED MANAGEMENT ===
            // Faster while culling, otherwise default 0.2
            boolean isCulling = false;
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_() && isCullable(target)) {
                isCulling = true;
            }

            // The base value is overwritten every tick, so culling chases run at 0.35 and
            // everything else returns to the 0.2 set in createAttributes.
            double targetSpeed = isCulling ? 0.35 : 0.20;
            this.m_21051_(Attributes.f_22279_).m_22100_(targetSpeed);

            // === ANCHORING LOGIC ===
            if (spawnPos == null)
                spawnPos = m_20183_();

            if (this.f_19797_ % 100 == 0) {
                BlockPos targetCenter = null;
                // Any living entity within 128 blocks whose registry key contains "beacon"
                // qualifies; the first returned is used, otherwise the lazily captured spawnPos,
                // and the chosen center is passed with 48 to m_21446_.
                List<LivingEntity> beacons = m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(128),
                        e -> {
                            String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
                            return regName.contains("beacon");
                        });
                if (!beacons.isEmpty()) {
                    targetCenter = beacons.get(0).m_20183_();
                } else {
                    targetCenter = spawnPos;
                }

                if (targetCenter != null) {
                    this.m_21446_(targetCenter, 48);
                }
            }

            // === COMBAT & ANIMATIONS ===
            if (teleportCooldown > 0)
                teleportCooldown--;
            if (laserCooldown > 0)
                laserCooldown--;

            // Only cullable targets reach this block: within 12 blocks with the laser ready they
            // are consumed, beyond 12 with the teleport ready the devourer jumps to them, and
            // within 12 while the laser cools nothing happens here.
            if (isCulling && target != null) {
                double dist = m_20270_(target);
                if (dist <= 12.0 && laserCooldown <= 0) {
                    // 1. Beam runs from the eyes to the middle of the target
                    double startX = m_20185_();
                    double startY = m_20186_() + m_20192_();
                    double startZ = m_20189_();
                    double endX = target.m_20185_();
                    double endY = target.m_20186_() + target.m_20206_() / 2.0;
                    double endZ = target.m_20189_();

                    // 2. Visual effects (Beam) - Tight Loop
                    double dx = endX - startX;
                    double dy = endY - startY;
                    double dz = endZ - startZ;
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        // About three particle points per block: a 10-block beam gives steps 30
                        // and 31 points from ratio 0 to 1 inclusive, each sent separately to every
                        // player in the level.
                        int steps = (int) (distance * 3);
                        for (int i = 0; i <= steps; i++) {
                            double ratio = (double) i / steps;
                            double px = startX + (dx * ratio);
                            double py = startY + (dy * ratio);
                            double pz = startZ + (dz * ratio);
                            for (ServerPlayer player : serverLevel.m_6907_()) {
                                serverLevel.m_8624_(player, ParticleTypes.f_123771_, true, px, py, pz, 1, 0.0, 0.0, 0.0,
                                        0.0);
                            }
                        }

                        // Impact burst at target
                        for (ServerPlayer player : serverLevel.m_6907_()) {
                            serverLevel.m_8624_(player, ParticleTypes.f_123760_, true, endX, endY, endZ, 20, 0.5, 0.5,
                                    0.5, 0.1);
                        }

                        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.eat")),
                                m_5720_(), 1.0f, 1.0f);
                    }

                    // The target gets m_146870_ rather than damage, then the eaten count rises by
                    // one, which also resizes through setMobsEaten, before the 80-tick laser
                    // cooldown starts.
                    target.m_146870_();
                    this.setMobsEaten(this.getMobsEaten() + 1);
                    this.m_5634_(2.0f);
                    laserCooldown = 80;

                    // Transformation to Asteroidian at 50 eaten
                    if (this.getMobsEaten() >= 50 && !m_9236_().m_5776_()) {
                        AsteroidianEntity asteroidian = new AsteroidianEntity(
                                AstralModEntities.ASTEROIDIAN.get(), m_9236_());
                        asteroidian.m_20359_(this);
                        if (m_9236_() instanceof ServerLevel serverLevel) {
                            asteroidian.m_6518_(serverLevel, serverLevel.m_6436_(m_20183_()),
                                    MobSpawnType.CONVERSION, null, null);
                        }
                        m_9236_().m_7967_(asteroidian);
                        this.m_146870_();
                    }
                } else if (teleportCooldown <= 0 && dist > 12.0) {
                    // Teleport closer to target if it's far and cooldown is ready
                    double oldX = m_20185_();
                    double oldY = m_20186_();
                    double oldZ = m_20189_();

                    m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    teleportCooldown = 400; // 20s

                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123755_, oldX, oldY + 1.0, oldZ, 15, 0.5, 0.5, 0.5, 0.05);
                        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.enderman.teleport")),
                                m_5720_(), 1.0f, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * When the area is over its population limits, only a non-cullable target is dropped and the
     * method returns, leaving target choice to DevourerPopulationControlGoal. Otherwise the lowest
     * priority number among non-astral living entities within AURA_RANGE wins, with ties broken by
     * squared distance. The current target is replaced only if it is null or dead, or the winner
     * has a better rank or the same rank and is closer. E.g. a rank-4 player 30 blocks away yields
     * to an infected rank-2 mob.
     */
    private void tickAstralTargeting() {
        if (isCullingThresholdExceeded()) {
            LivingEntity currentTarget = this.m_5448_();
            if (currentTarget != null && !isCullable(currentTarget)) {
                this.m_6710_(null);
            }
            return;
        }

        LivingEntity currentTarget = this.m_5448_();
        AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
        List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox,
                e -> {
                    if (e == this || !e.m_6084_())
                        return false;
                    return !isAstral(e);
                });

        LivingEntity bestTarget = null;
        // 99 is the not-targetable rank, so only entities that score lower can become bestTarget.
        int bestPriority = 99;
        double bestDistSq = Double.MAX_VALUE;

        for (LivingEntity e : potentialTargets) {
            int priority = getCurrentTargetPriority(e);
            if (priority < 99) {
                double distSq = this.m_20280_(e);
                if (priority < bestPriority) {
                    bestPriority = priority;
                    bestTarget = e;
                    bestDistSq = distSq;
                } else if (priority == bestPriority && distSq < bestDistSq) {
                    bestTarget = e;
                    bestDistSq = distSq;
                }
            }
        }

        if (bestTarget != null) {
            if (currentTarget == null || !currentTarget.m_6084_() ||
                    bestPriority < getCurrentTargetPriority(currentTarget) ||
                    (bestPriority == getCurrentTargetPriority(currentTarget) && bestDistSq < this.m_20280_(currentTarget))) {
                this.m_6710_(bestTarget);
            }
        } else if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
            this.m_6710_(null);
        }
    }

    /**
     * Returns 1 to 6 by how urgent the entity is, or 99 for null, dead, astral or excluded
     * players. Infected entities rank 1 to 3 only inside their aura range, others rank 4 or 5
     * inside the follow range, and 6 covers the entity from m_21188_ when its m_21213_ tick lies
     * within the last 100 ticks of f_19797_.
     */
    private int getCurrentTargetPriority(LivingEntity e) {
        if (e == null || !e.m_6084_() || isAstral(e))
            return 99;

        if (e instanceof Player player) {
            // Players for which m_7500_ or m_5833_ is true are never ranked.
            if (player.m_7500_() || player.m_5833_())
                return 99;
        }

        boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
        boolean isPlayer = e instanceof Player;
        boolean isRegular = isAlwaysTargeted(e);
        double distSq = this.m_20280_(e);
        // This reads the attribute created at 64 in createAttributes, so ranks 4 and 5 stop at 64
        // blocks unless the attribute is changed.
        double followRange = this.m_21133_(Attributes.f_22277_);

        // 1. Infection check: Must be within Infection/Aura range to infect
        boolean inInfectionRange = false;
        if (hasAstralosis) {
            // With amplifier 0 the range is 48 blocks, so an infected mob 50 blocks away (2500 >
            // 2304) misses ranks 1 to 3 but can still rank 4 or 5 inside the 64-block follow
            // range.
            double range = getAuraRange(e);
            if (distSq <= range * range)
                inInfectionRange = true;
        }

        // 2. Follow range check: Can we even see them?
        boolean inFollowRange = distSq <= followRange * followRange;

        // PRIORITY 1: Infected Players (Must be in Infection Range)
        if (isPlayer && hasAstralosis && inInfectionRange)
            return 1;
        // PRIORITY 2: Infected Non-Players (Must be in Infection Range)
        if (isRegular && hasAstralosis && inInfectionRange)
            return 2;

        // PRIORITY 3: Any Infected entity (Must be in Infection Range)
        if (hasAstralosis && inInfectionRange)
            return 3;

        // PRIORITY 4 & 5: Regular targets (Players then Non-Players)
        if (isPlayer && inFollowRange)
            return 4;
        if (isRegular && inFollowRange)
            return 5;

        // Ensure passive mobs that hit us can be targeted
        if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100)
            return 6;

        return 99;
    }

    /**
     * Returns true for the listed classes or for any entity whose registry key gives "astral" from
     * m_135827_; an entity type with no key counts as non-astral.
     */
    private boolean isAstral(Entity e) {
        // Explicitly protect all known astral entity classes
        if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity ||
                e instanceof CometianEntity || e instanceof CometaceanEntity ||
                e instanceof AstralRadarEntity ||
                e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity ||
                e instanceof AstralCowEntity || e instanceof AstralVillagerEntity) {
            return true;
        }

        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    /**
     * Returns 0 without the effect; otherwise (3 + amplifier) * 16 blocks, so amplifier 0 gives 48
     * and amplifier 1 gives 64.
     */
    private double getAuraRange(LivingEntity entity) {
        MobEffectInstance effect = entity
                .m_21124_(AstralModMobEffects.ASTRALOSIS.get());
        if (effect == null)
            return 0;
        return (3 + effect.m_19564_()) * 16.0;
    }

    private boolean isAlwaysTargeted(LivingEntity e) {
        return !isAstral(e);
    }

    public static void init() {
    }

    /**
     * The f_22279_ base of 0.2 matches the value m_8119_ restores when not culling, and f_22277_
     * at 64 is the range getCurrentTargetPriority reads.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.2);
        builder = builder.m_22268_(Attributes.f_22276_, 100);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22281_, 6);
        builder = builder.m_22268_(Attributes.f_22277_, 64);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5);
        builder = builder.m_22268_(Attributes.f_22282_, 2.0);
        return builder;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Extra effects are applied only when the superclass reports a successful hit and the
        // victim is living.
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity livingEntity) {
            // Apply Astralosis effect for 15 seconds (300 ticks)
            livingEntity.m_7292_(new MobEffectInstance(
                    AstralModMobEffects.ASTRALOSIS.get(),
                    300, // Duration: 15 seconds = 300 ticks
                    0, // Amplifier: Level I (0 = Level I, 1 = Level II, etc.)
                    false, // Ambient: false
                    true, // Show particles: true
                    true // Show icon: true
            ));

            // A hit mob is turned against the devourer, and the applied effect lets the victim
            // rank 1 to 3 in getCurrentTargetPriority while within 48 blocks.
            if (entity instanceof Mob mob) {
                mob.m_6710_(this);
            }
        }
        return success;
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Chooses idle when the entity is not moving and the limb swing lies strictly between -0.15
     * and 0.15, otherwise walk; it stops this controller while a procedure animation is pending so
     * the two don't overlap.
     */
    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            if (!(event.isMoving()) && ((event.getLimbSwingAmount() > -0.15F)
                    && (event.getLimbSwingAmount() < 0.15F))) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    /**
     * If a swing starts at game time 1000, the latch stays set until 1007; "eat" restarts only
     * when the controller has stopped, after a forced reset so the one-shot plays again.
     */
    private PlayState attackingPredicate(AnimationState event) {
        if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }
        if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_())
            this.swinging = false;
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("eat"));
        }
        return PlayState.CONTINUE;
    }

    private PlayState procedurePredicate(AnimationState event) {
        // A one-shot starts only once this controller has stopped, then the field is reset to
        // "empty" so it plays once and movementPredicate resumes.
        if (!this.animationprocedure.equals("empty")
                && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            this.animationprocedure = "empty";
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The three controllers run side by side, each with a 3-tick transition, and read swinging
        // and animationprocedure from this entity.
        data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate));
        data.add(new AnimationController<>(this, "attacking", 3, this::attackingPredicate));
        data.add(new AnimationController<>(this, "procedure", 3, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Used by the speed switch, the beam and teleport branch, both population checks and the
     * attack goal; these mobs rank 99 in getCurrentTargetPriority, so they become targets only
     * through DevourerPopulationControlGoal or a previously set target.
     */
    public static boolean isCullable(LivingEntity e) {
        return e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity ||
                e instanceof BrokenAstralSkeletonEntity || e instanceof AstralVillagerEntity ||
                e instanceof AstralCowEntity ||
                e instanceof CometianEntity || e instanceof CometaceanEntity ||
                e instanceof CometerEntity || e instanceof LunarerEntity;
    }

    /**
     * Within 64 blocks, 36 cullable mobs of any mix return true, as do 11 of a single type, which
     * returns early while counting; 35 spread over types with at most 10 each returns false.
     */
    public boolean isCullingThresholdExceeded() {
        List<LivingEntity> astralMobs = m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82400_(64),
                AstralDevourerEntity::isCullable);

        // Total limit
        if (astralMobs.size() > 35)
            return true;

        // Per-species limit
        Map<EntityType<?>, Integer> speciesCounts = new HashMap<>();
        for (LivingEntity mob : astralMobs) {
            int count = speciesCounts.getOrDefault(mob.m_6095_(), 0) + 1;
            speciesCounts.put(mob.m_6095_(), count);
            if (count > 10)
                return true;
        }
        return false;
    }

    /**
     * Keeps a cullable target active regardless of the vanilla checks and replaces the vanilla
     * tick for it with look-at plus slow path updates, so no melee hit happens on cullables; they
     * are consumed by the beam in m_8119_ instead.
     */
    static class DevourerAttackGoal extends MeleeAttackGoal {
        private final double speed;
        private int pathRecalcTimer = 0;

        public DevourerAttackGoal(AstralDevourerEntity mob, double speed, boolean followingTargetEvenIfNotSeen) {
            super(mob, speed, followingTargetEvenIfNotSeen);
            this.speed = speed;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.f_25540_.m_5448_();
            // Special logic: Always prioritize culling targets even if far away
            if (target != null && target.m_6084_() && AstralDevourerEntity.isCullable(target)) {
                return true;
            }
            return super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = this.f_25540_.m_5448_();
            if (target != null && target.m_6084_() && AstralDevourerEntity.isCullable(target)) {
                return true;
            }
            return super.m_8045_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.f_25540_.m_5448_();
            if (target != null && AstralDevourerEntity.isCullable(target)) {
                // Turns the head toward the target at up to 30 degrees per call on each axis while
                // the timer below throttles path updates.
                this.f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);

                // Own path recalculation for culling targets instead of vanilla's
                if (pathRecalcTimer++ >= 60) { // Slower recalculation
                    pathRecalcTimer = 0;
                    this.f_25540_.m_21573_().m_5624_(target, this.speed);
                }
            } else {
                super.m_8037_();
            }
        }

        @Override
        protected double m_6639_(LivingEntity enemy) {
            // Melee reach in squared-distance terms grows with the square of the devourer's width:
            // e.g. a width of 2.0 against an enemy width of 0.6 gives 4.0 + 0.6 = 4.6.
            return (double) (this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + enemy.m_20205_());
        }
    }

    /**
     * Target goal that, every 41st call, counts cullable mobs within 64 blocks and picks one when
     * the total exceeds 35 or any type exceeds 10. The pick is the first mob of the last
     * over-limit type met while counting, or the first cullable mob if only the total is exceeded.
     * m_8056_ hands it to the devourer, and tickAstralTargeting then leaves it alone because the
     * thresholds remain exceeded.
     */
    static class DevourerPopulationControlGoal extends Goal {
        private final AstralDevourerEntity devourer;
        private LivingEntity target;
        private int checkTimer = 0;

        public DevourerPopulationControlGoal(AstralDevourerEntity devourer) {
            this.devourer = devourer;
            // The TARGET flag makes this goal compete with HurtByTargetGoal in the target
            // selector.
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // The counter is shared with m_8045_, so each recount happens after 40 skipped calls
            // in either method.
            if (checkTimer++ < 40)
                return false; // 2s grace period
            checkTimer = 0;

            List<LivingEntity> astralMobs = devourer.m_9236_().m_6443_(LivingEntity.class,
                    devourer.m_20191_().m_82400_(64),
                    AstralDevourerEntity::isCullable);

            int totalCount = astralMobs.size();
            Map<EntityType<?>, Integer> speciesCounts = new HashMap<>();
            EntityType<?> overpopulatedType = null;

            for (LivingEntity mob : astralMobs) {
                int count = speciesCounts.getOrDefault(mob.m_6095_(), 0) + 1;
                speciesCounts.put(mob.m_6095_(), count);
                if (count > 10)
                    overpopulatedType = mob.m_6095_();
            }

            if (totalCount > 35 || overpopulatedType != null) {
                final EntityType<?> finalType = overpopulatedType;
                // finalType is null when only the total limit is exceeded, in which case any
                // cullable mob passes the filter.
                this.target = astralMobs.stream()
                        .filter(m -> finalType == null || m.m_6095_() == finalType)
                        .findFirst().orElse(null);
                return this.target != null;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            this.devourer.m_6710_(this.target);
            super.m_8056_();
        }

        @Override
        public boolean m_8045_() {
            // The goal stops as soon as the chosen target dies; otherwise it keeps going through
            // 40-call windows and then re-counts.
            if (this.target != null && this.target.m_6084_()) {
                if (checkTimer++ < 40)
                    return true; // 2s window
                checkTimer = 0;

                List<LivingEntity> astralMobs = devourer.m_9236_().m_6443_(LivingEntity.class,
                        devourer.m_20191_().m_82400_(64),
                        AstralDevourerEntity::isCullable);
                int totalCount = astralMobs.size();
                // Only the chosen target's own type is re-counted, so the goal also ends once that
                // type drops to 10 or fewer and the total is 35 or fewer.
                int targetTypeCount = (int) astralMobs.stream().filter(m -> m.m_6095_() == this.target.m_6095_())
                        .count();

                // Keep going while either the total or the type limit is still exceeded
                return totalCount > 35 || targetTypeCount > 10;
            }
            return false;
        }
    }
}
