/*
 * Implements a hostile mob that explodes instead of striking, teleports toward distant targets
 * and, when enough gather, fuses into one VolatileAstralCreeperEntity. Each m_8119_ call on the
 * side where m_5776_() is false drops astral targets, counts down the teleport cooldown and
 * wind-up, runs tickPacking on every hundredth count and steers through tickPackingMovement.
 * TeleportGoal starts a wind-up that doTeleport finishes. tickPacking writes the packing center
 * and packingActive, which tickPackingMovement reads before it calls spawnVolatileCreeper. Two
 * GeckoLib controllers split on animationprocedure: "movement" plays walk or idle only while it is
 * "empty", and "procedure" plays any other name once.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

public class AstralCreeperEntity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralCreeperEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced animation name. TeleportGoal writes "explode" here, and doTeleport and
     * procedurePredicate write "empty" back, while m_8097_ starts it as "undefined".
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralCreeperEntity.class,
            EntityDataSerializers.f_135030_);
    /**
     * Synced texture key, defaulting to "astral_creeper" in m_8097_ and stored under the "Texture"
     * NBT key by m_7380_ and m_7378_.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralCreeperEntity.class,
            EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    /**
     * Local animation name read by both predicates. The value "empty" means no one-shot animation
     * is playing, so the movement controller runs.
     */
    public String animationprocedure = "empty";

    public void setTexture(String texture) {
        f_19804_.m_135381_(TEXTURE, texture);
    }
    public String getTexture() {
        return f_19804_.m_135370_(TEXTURE);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    
    /**
     * Last name handed to the procedure controller. procedurePredicate restarts the animation only
     * when animationprocedure differs from it.
     */
    public String prevAnim = "empty";

    /**
     * True from TeleportGoal.m_8056_ until doTeleport ends. While it is set, the melee goal cannot
     * start and the procedure animation plays at double speed.
     */
    public boolean isTeleporting = false;
    /**
     * Counts down from 20, once per m_8119_ call. doTeleport runs when it reaches 0 or less.
     */
    private int teleportTimer = 0;
    /**
     * Set to 300 only after a successful teleport and decremented once per m_8119_ call.
     * TeleportGoal cannot start while it is above 0.
     */
    private int teleportCooldown = 0;

    private int packingTimer = 0;
    /**
     * Group center from the last tickPacking that found enough creepers. It is not updated between
     * those calls.
     */
    private double packingCenterX;
    private double packingCenterZ;
    /**
     * Set by tickPacking. It is cleared by tickPacking when the group is too small, or by
     * tickPackingMovement once the wait ends.
     */
    private boolean packingActive = false;
    private static final int PACKING_RADIUS = 32;
    /**
     * Counts the creeper itself, so 6 means this creeper plus at least 5 others inside the search
     * box.
     */
    private static final int PACKING_MIN_COUNT = 6;
    /**
     * Squared horizontal distance, so creepers within 2 blocks of the center count as dense.
     */
    private static final double PACKING_DENSE_DIST_SQ = 4.0;
    /**
     * Number of consecutive tickPackingMovement calls that must be spent within the dense distance
     * before a fusion attempt.
     */
    private static final int PACKING_WAIT_TICKS = 100;


    /**
     * Delegates to the main constructor with the registered ASTRAL_CREEPER type. The packet
     * argument is not read.
     */
    public AstralCreeperEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_CREEPER.get(), world);
    }

    public AstralCreeperEntity(EntityType<AstralCreeperEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 10;
        m_21557_(false);
        m_274367_(0.6f);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sets the defaults: SHOOT false, ANIMATION "undefined" rather than "empty", and TEXTURE
        // "astral_creeper". m_7378_ overrides TEXTURE only when the tag contains it.
        this.f_19804_.m_135372_(SHOOT, Boolean.valueOf(false));
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_creeper");
    }

    @Override
    protected void m_8099_() {
        // FleeToTankGoal and TeleportGoal share priority 0, ahead of the melee goal at 1.
        this.f_21345_.m_25352_(0, new net.mcreator.astral.entity.ai.FleeToTankGoal(this));
        this.f_21345_.m_25352_(0, new TeleportGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            // Reach is this mob's m_20205_ squared plus the target's m_20205_. If both return 0.6,
            // that gives 0.36 + 0.6 = 0.96.
            protected double m_6639_(LivingEntity entity) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                if (AstralCreeperEntity.this.isTeleporting)
                    return false;
                if (!super.m_8036_())
                    return false;
                return !AstralCreeperEntity.this.isAstral(this.f_25540_.m_5448_());
            }
        });
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new net.mcreator.astral.entity.ai.AstralTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when m_9236_().m_5776_() is false.
        if (!this.m_9236_().m_5776_()) {
            // Drops any target that isAstral accepts, whichever goal set it, for example
            // HurtByTargetGoal.
            if (this.m_5448_() != null && isAstral(this.m_5448_())) {
                this.m_6710_(null);
            }
            if (teleportCooldown > 0)
                teleportCooldown--;
            if (isTeleporting) {
                teleportTimer--;
                if (teleportTimer <= 0)
                    doTeleport();
            }
            // Runs tickPacking only when the sum is a multiple of 100. The m_19879_() term shifts
            // which calls qualify for each creeper, so creepers do not all search on the same
            // call.
            if ((this.f_19797_ + this.m_19879_()) % 100 == 0)
                tickPacking();
            // Steering runs on every call and reuses the center stored by the latest tickPacking.
            tickPackingMovement();
        }
    }

    /**
     * Finishes the wind-up: moves up to 10 blocks horizontally toward the target, onto the first
     * standable height found. It resets isTeleporting and the animation names on every path, so
     * TeleportGoal.m_8045_ then lets the goal end.
     */
    private void doTeleport() {
        LivingEntity target = this.m_5448_();
        // With no target, the wind-up is cancelled and no cooldown is applied.
        if (target == null) {
            isTeleporting = false;
            animationprocedure = "empty";
            prevAnim = "empty";
            f_19804_.m_135381_(ANIMATION, "empty");
            return;
        }

        // Y is zeroed so the step is purely horizontal; the height comes from the block search
        // below.
        Vec3 toTarget = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_());
        double dist = toTarget.m_82553_();
        // Stops 1 block short of the target and at most 10 blocks away. A horizontal distance of
        // 25 gives a 10-block step, and 10.5 gives 9.5.
        double moveDist = Math.min(10.0, dist - 1.0);
        Vec3 dir = toTarget.m_82541_();
        Vec3 newPos = this.m_20182_().m_82549_(dir.m_82490_(moveDist));

        BlockPos targetPos = BlockPos.m_274446_(newPos);
        Level level = this.m_9236_();

        // Find a safe solid ground position near the target
        for (int dy = 3; dy >= -8; --dy) {
            // Scans 12 heights from 3 above to 8 below, top first, and takes the first where
            // checkPos fails m_280296_() and the block beneath it passes. If none matches, the
            // creeper does not move and teleportCooldown stays as it was, so TeleportGoal may
            // start again at once.
            BlockPos checkPos = targetPos.m_7918_(0, dy, 0);
            BlockPos belowPos = checkPos.m_7495_();
            if (!level.m_8055_(checkPos).m_280296_() && level.m_8055_(belowPos).m_280296_()) {
                // Tele-out effect at old location (server only)
                if (level instanceof ServerLevel serverLevel) {
                    spawnTeleportCloud(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());
                    serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
                }
                // Move
                this.m_6027_(checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5);
                // Tele-in effect at new location (server only)
                if (level instanceof ServerLevel serverLevel) {
                    spawnTeleportCloud(serverLevel, checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5);
                    serverLevel.m_6263_(null, checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5,
                            AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
                }
                // The cooldown is set only on a successful move.
                teleportCooldown = 300;
                break;
            }
        }

        // Shared reset for both the found and not-found cases; m_8045_ returns false after this.
        isTeleporting = false;
        animationprocedure = "empty";
        prevAnim = "empty";
        f_19804_.m_135381_(ANIMATION, "empty");
    }

    private void spawnTeleportCloud(ServerLevel serverLevel, double x, double y, double z) {
        // Two dust bursts at the same point: 40 large particles spread by 1.5 and 20 smaller ones
        // spread by 1.0 on each axis.
        serverLevel.m_8767_(new DustParticleOptions(new org.joml.Vector3f(0.502f, 0.0f, 1.0f), 2.5f), x, y, z, 40, 1.5, 1.5, 1.5, 0.0);
        serverLevel.m_8767_(new DustParticleOptions(new org.joml.Vector3f(0.8f, 0.2f, 1.0f), 1.2f), x, y, z, 20, 1.0, 1.0, 1.0, 0.0);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (!this.m_9236_().m_5776_()) {
            doCreeperExplosion();
        }
        return true;
    }

    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
        // super runs first, then the block-breaking explosion when m_5776_() is false.
        super.m_6667_(source);
        if (!this.m_9236_().m_5776_())
            doDeathExplosion();
    }

    /** Death: block-breaking explosion, then each block in the surrounding 3x3x3 has a 50% chance to be infected. */
    private void doDeathExplosion() {
        Level level = this.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            // Uses ExplosionInteraction.MOB with power 2.0. Each of the 27 cube positions around
            // m_20183_ gets its own m_188500_() roll, so the number of infected blocks varies per
            // death.
            serverLevel.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2.0f, Level.ExplosionInteraction.MOB);
            BlockPos origin = this.m_20183_();
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++)
                        if (this.f_19796_.m_188500_() < 0.5)
                            AstralInfectionUtils.infectWithTumor(this.m_9236_(), origin.m_7918_(dx, dy, dz), 0.05);
        }
    }

    /** Melee attack: explosion without block damage, 6 damage to non-astral living entities within 3 blocks, 3 damage to itself. */
    private void doCreeperExplosion() {
        Level level = this.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1.0f, Level.ExplosionInteraction.NONE);
            // Hits every living entity in the bounding box grown by 3 that passes m_6084_() and
            // that isAstral rejects, each for 6.0, with the creeper as both source and attacker.
            net.minecraft.world.phys.AABB box = this.m_20191_().m_82400_(3.0);
            for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, box,
                    e -> e != this && e.m_6084_() && !isAstral(e))) {
                entity.m_6469_(this.m_9236_().m_269111_().m_269036_(this, this), 6.0f);
            }
            // The creeper then applies 3.0 to itself through its own m_6469_ override.
            this.m_6469_(this.m_9236_().m_269111_().m_269036_(this, this), 3.0f);
            // Infection targets the block under the creeper's position.
            AstralInfectionUtils.infectWithTumor(this.m_9236_(), this.m_20183_().m_7495_(), 0.05);
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Returns the same size for every pose.
        return EntityDimensions.m_20398_(0.6f, 1.7f);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Returns false for any distance passed in.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damagesource) {
        // Both sound methods look the sound up in the registry by name on each call.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Immune to this damage type
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268671_)) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Texture is read only when the key is present; otherwise the default from m_8097_
        // remains.
        if (compound.m_128441_("Texture"))
            setTexture(compound.m_128461_("Texture"));
    }

    /** Server-only: count nearby Astral Creepers; start Packing mode toward their center if >= PACKING_MIN_COUNT, otherwise stop it. */
    private void tickPacking() {
        if (this.m_9236_().m_5776_()) return;
        // Searches the bounding box grown by PACKING_RADIUS on every side and counts only living
        // creepers other than this one.
        net.minecraft.world.phys.AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
        java.util.List<AstralCreeperEntity> nearby = this.m_9236_().m_6443_(AstralCreeperEntity.class, searchBox,
                other -> other != this && other.m_6084_());
        // The +1 adds this creeper, so 5 others give a total of 6, enough to start packing.
        int total = nearby.size() + 1;
        // Below the minimum, the timer resets as well, so a group that later regrows waits the
        // full count again.
        if (total < PACKING_MIN_COUNT) {
            packingTimer = 0;
            packingActive = false;
            return;
        }
        double sumX = this.m_20185_();
        double sumZ = this.m_20189_();
        for (AstralCreeperEntity e : nearby) {
            sumX += e.m_20185_();
            sumZ += e.m_20189_();
        }
        // Takes the mean of X and Z over the group, including this creeper; Y is not averaged.
        // Creepers at x = 0, 2, 4, 6, 8 and 10 give a center X of 5.
        packingCenterX = sumX / total;
        packingCenterZ = sumZ / total;
        packingActive = true;
    }

    /** Server-only: merge nearby creepers into one volatile creeper at the center of the group. */
    private void spawnVolatileCreeper() {
        if (this.m_9236_().m_5776_()) return;
        // Unlike in tickPacking, this filter keeps this creeper in the list, so the size already
        // includes it.
        List<AstralCreeperEntity> all = new ArrayList<>(this.m_9236_().m_6443_(AstralCreeperEntity.class,
                this.m_20191_().m_82400_(PACKING_RADIUS), other -> other.m_6084_()));
        // Recounts the group, because the list from tickPacking is not kept and creepers may have
        // left or died since.
        if (all.size() < PACKING_MIN_COUNT) return;
        // Spawn at the center of the group
        double sx = 0, sz = 0;
        for (AstralCreeperEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
        double cx = sx / all.size();
        double cz = sz / all.size();
        // One volatile per pack: only the creeper closest to center runs this code, so only one per cluster
        all.sort(java.util.Comparator.comparingDouble(other -> other.m_20275_(cx, other.m_20186_(), cz)));
        // Only the first creeper after sorting continues; any other creeper reaching this point
        // returns without removing anything.
        if (all.get(0) != this) return;
        VolatileAstralCreeperEntity vol = new VolatileAstralCreeperEntity(AstralModEntities.VOLATILE_ASTRAL_CREEPER.get(),
                this.m_9236_());
        // The volatile takes the group center for X and Z, but this creeper's Y.
        vol.m_6034_(cx, this.m_20186_(), cz);
        this.m_9236_().m_7967_(vol);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_,
                    cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0.0);
            serverLevel.m_6263_(null, cx, this.m_20186_(), cz,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient")),
                    SoundSource.HOSTILE, 1.0f, 1.0f);
            // Passes this creeper's block position and 1 to the beacon counter.
            AstralMod.incrementFusionOnNearestBeacon(serverLevel, this.m_20183_(), 1);
        }
        // Remove the creepers closest to the center, which merged into the new volatile
        for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++)
            all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
    }

    /** Server-only: while Packing, steer toward the stored center and spawn a volatile after staying close to it long enough. */
    private void tickPackingMovement() {
        // While FleeToTankGoal reports fleeing, both steering and the wait count are skipped, and
        // packingTimer keeps its value.
        if (net.mcreator.astral.entity.ai.FleeToTankGoal.isFleeing(this))
            return;
        if (!packingActive || this.m_9236_().m_5776_()) return;
        double dx = packingCenterX - this.m_20185_();
        double dz = packingCenterZ - this.m_20189_();
        double distSq = dx * dx + dz * dz;
        // Skips steering within about 0.32 blocks of the center (the square root of 0.1), which
        // also avoids dividing by a near-zero distance.
        if (distSq > 0.1) {
            double dist = Math.sqrt(distSq);
            this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
            // Horizontal velocity is the unit vector times 0.3, and the current vertical component
            // is kept. With dx 3 and dz 4 (distance 5), it sets 0.18 and 0.24.
            this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
        }
        // When close to the center: count up to PACKING_WAIT_TICKS, then end Packing and try to spawn a volatile
        if (distSq <= PACKING_DENSE_DIST_SQ) {
            // Counts once per call. Being outside 2 blocks resets the count, so the 100 calls must
            // be consecutive.
            packingTimer++;
            if (packingTimer >= PACKING_WAIT_TICKS) {
                packingActive = false;
                packingTimer = 0;
                // packingActive is cleared before the attempt, so after a failed attempt packing
                // resumes only when a later tickPacking reactivates it.
                spawnVolatileCreeper();
            }
        } else
            packingTimer = 0;
    }

    /**
     * Checks the listed classes first, then accepts any entity type registered under the "astral"
     * namespace; a null registry key gives false. Because it includes AstralCreeperEntity, these
     * creepers never keep each other as targets or take each other's 6.0 melee blast.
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
        if (e instanceof AstralCreeperEntity) return true;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return key != null && "astral".equals(key.m_135827_());
    }

    private boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
                || type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_
                || type == EntityType.f_147034_;
    }

      /**
       * Wind-up before a teleport. It starts when a living target that isAstral rejects is more
       * than 10.0 away by m_20270_ and the cooldown is over, then keeps the creeper facing the
       * target until doTeleport clears isTeleporting.
       */
      private class TeleportGoal extends Goal {
        /**
         * m_8099_ passes the outer instance, so creeper and AstralCreeperEntity.this are the same
         * object.
         */
        private final AstralCreeperEntity creeper;

        TeleportGoal(AstralCreeperEntity creeper) {
            this.creeper = creeper;
            // The MOVE and LOOK flags stop other goals that use those flags from running at the
            // same time.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = creeper.m_5448_();
            if (target != null && target.m_6084_()) {
                if (AstralCreeperEntity.this.isTeleporting)
                    return false;
                if (AstralCreeperEntity.this.isAstral(target))
                    return false;
                if (creeper.teleportCooldown > 0)
                    return false;
                return creeper.m_20270_(target) > 10.0;
            }
            return false;
        }

        @Override
        public boolean m_8045_() {
            // The goal stays active only until doTeleport resets isTeleporting, which m_8119_
            // triggers when teleportTimer runs out.
            return AstralCreeperEntity.this.isTeleporting;
        }

        @Override
        public void m_8056_() {
            AstralCreeperEntity.this.isTeleporting = true;
            creeper.teleportTimer = 20; // 1 second
            creeper.animationprocedure = "explode";
            // Sets both the local name read by procedurePredicate and the synced ANIMATION value.
            creeper.setAnimation("explode");
            creeper.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = creeper.m_5448_();
            if (target != null)
                creeper.m_21563_().m_24960_(target, 30.0f, 30.0f);
            // Repeats the m_21573_().m_26573_() call from m_8056_ on every call during the
            // wind-up.
            creeper.m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
        }
    }

    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            // Walks when moving, or when limb swing lies outside the range from -0.08 to 0.08. A
            // swing of 0.1 gives walk; 0.05 while not moving gives idle.
            if ((event.isMoving() || !(event.getLimbSwingAmount() > -0.08f && event.getLimbSwingAmount() < 0.08f))) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        // Any other animationprocedure stops this controller, leaving the procedure controller to
        // play.
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        if (!this.animationprocedure.equals("empty")) {
            if (isTeleporting) {
                // Plays at double speed during the 20-count teleport wind-up.
                event.getController().setAnimationSpeed(2.0);
            } else {
                event.getController().setAnimationSpeed(1.0);
            }

            // Comparing with prevAnim keeps the same animation from restarting on every call.
            if (!this.animationprocedure.equals(prevAnim)) {
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
                prevAnim = this.animationprocedure;
            }
            // Once the one-shot finishes, both names return to "empty" so movementPredicate takes
            // over. Only the side where m_5776_() is false writes the synced value.
            if (event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                this.prevAnim = "empty";
                if (!this.m_9236_().m_5776_())
                    this.f_19804_.m_135381_(ANIMATION, "empty");
            }
            return PlayState.CONTINUE;
        }
        // Clearing prevAnim here lets the same animation name play again the next time it is set.
        prevAnim = "empty";
        return PlayState.STOP;
    }

    @Override
    protected void m_6153_() {
        // Counts up once per call and acts only at exactly 20, so removal and m_21226_ happen
        // once.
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
        // Both controllers use a transition length of 4 and read the same animationprocedure
        // field.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.23);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 3);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        return builder;
    }
}
