/*
 * A self-steering flying projectile mob that keeps a unit heading vector, turns it a limited
 * number of degrees each server tick toward a goal, and moves along it at a fixed speed, breaking
 * soft blocks and hitting what it touches. The server writes the heading into synced data, and the
 * client reads it for rotation and for picking the walk or idle animation. Torpedoes not fired by
 * a player home on entities carrying astralosis, or else circle the nearest beacon. Player-fired
 * torpedoes home on astral entities that their volley mates have not claimed, die on first contact
 * or when the fuse runs out, and the last one of a volley to end puts the shooter's launcher on
 * cooldown. Heading, mode, fuse and UUID links are saved to and loaded from NBT.
 */
package net.mcreator.astral.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AstralTorpedoEntity extends Monster implements GeoEntity {
   /**
    * Synced animation name; the movement controller does not read it.
    */
   public static final EntityDataAccessor<String> ANIMATION;
   /**
    * HEAD_X/Y/Z carry the heading components. The server sets them each tick, and clients use them
    * for rotation and animation.
    */
   public static final EntityDataAccessor<Float> HEAD_X;
   public static final EntityDataAccessor<Float> HEAD_Y;
   public static final EntityDataAccessor<Float> HEAD_Z;
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * The movement controller plays only while this stays "empty".
    */
   public String animationprocedure = "empty";
   public String prevAnim = "empty";
   private static final double SPEED = 0.15;
   /**
    * Cap in degrees per tick, applied separately to yaw and pitch for non-player torpedoes.
    */
   private static final double MAX_TURN_PER_TICK = 3.5;
   /**
    * Also the search box inflation; its square, 4096.0, is the range cutoff in the target checks.
    */
   private static final int TARGET_RANGE = 64;
   /**
    * Orbit target: a circle of this radius around the beacon, ORBIT_HEIGHT blocks above the
    * beacon's y.
    */
   private static final double ORBIT_RADIUS = 32.0;
   private static final double ORBIT_HEIGHT = 3.0;
   /**
    * Blocks with hardness in [0, 2.5) are broken; negative hardness is never broken.
    */
   private static final float BLOCK_BREAK_HARDNESS = 2.5F;
   private static final int ASTRALOSIS_DURATION = 300;
   /**
    * Minimum game-time gap, in ticks, between two contact hits.
    */
   private static final int HIT_COOLDOWN = 20;
   /**
    * Player-fired torpedoes end after 600 ticks of their own updates, counted in fuseAge.
    */
   private static final int PLAYER_FUSE_TICKS = 600;
   private static final int LAUNCHER_COOLDOWN_TICKS = 200;
   private static final double PLAYER_MAX_TURN_PER_TICK = 7.0;
   private boolean playerFired;
   /**
    * Excluded from every target check and is the player who receives the launcher cooldown.
    */
   private UUID shooterUUID;
   private UUID lockedTargetUUID;
   /**
    * mateAUUID and mateBUUID are at most two other torpedoes of the same volley. They share target
    * claims and the cooldown decision.
    */
   private UUID mateAUUID;
   private UUID mateBUUID;
   private int fuseAge;
   /**
    * Ensures endTorpedo computes the shooter cooldown at most once.
    */
   private boolean cooldownTriggered;
   /**
    * Consecutive ticks with a horizontal or vertical collision; reset to 0 on the first free tick.
    */
   private int stuckTicks;
   /**
    * Cached target reused until targetRecheck reaches zero; it is not saved, so it is found again
    * after a load.
    */
   private LivingEntity homingTarget;
   private int targetRecheck;
   /**
    * Unit vector once set; zero means unset until the first server tick picks one.
    */
   private Vec3 heading;
   private long lastHitTime;

   /**
    * Client spawn path, reached through the packet built in the spawn-packet method below.
    */
   public AstralTorpedoEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(AstralModEntities.ASTRAL_TORPEDO.get(), world);
   }

   public AstralTorpedoEntity(EntityType<AstralTorpedoEntity> type, Level world) {
      super(type, world);
      this.playerFired = false;
      this.shooterUUID = null;
      this.lockedTargetUUID = null;
      this.mateAUUID = null;
      this.mateBUUID = null;
      this.fuseAge = 0;
      this.cooldownTriggered = false;
      this.stuckTicks = 0;
      this.homingTarget = null;
      this.targetRecheck = 0;
      this.heading = Vec3.f_82478_;
      this.lastHitTime = 0L;
      // Motion comes only from the per-tick update, which sets velocity and calls move itself; the
      // travel override is empty.
      this.m_20242_(true);
      this.m_21557_(true);
      this.m_21530_();
      this.f_21364_ = 0;
   }

   /**
    * Heading entries start at zero, so the client skips rotation until the server has written a
    * heading.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(ANIMATION, "undefined");
      this.f_19804_.m_135372_(HEAD_X, 0.0F);
      this.f_19804_.m_135372_(HEAD_Y, 0.0F);
      this.f_19804_.m_135372_(HEAD_Z, 0.0F);
   }

   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   public boolean m_6785_(double distanceToClosestPlayer) {
      return false;
   }

   public SoundEvent m_7515_() {
      return null;
   }

   public SoundEvent m_7975_(DamageSource ds) {
      return null;
   }

   public SoundEvent m_5592_() {
      return null;
   }

   /**
    * Two damage types are ignored outright; every other source goes to the normal damage handling.
    */
   public boolean m_6469_(DamageSource source, float amount) {
      return !source.m_276093_(DamageTypes.f_268671_) && !source.m_276093_(DamageTypes.f_268722_) ? super.m_6469_(source, amount) : false;
   }

   /**
    * Empty so the usual movement step adds nothing on top of the per-tick update.
    */
   public void m_7023_(Vec3 vec) {
   }

   public static void init() {
   }

   public static AttributeSupplier.Builder createAttributes() {
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22276_, 30.0);
      builder = builder.m_22268_(Attributes.f_22279_, 0.0);
      builder = builder.m_22268_(Attributes.f_22277_, 64.0);
      builder = builder.m_22268_(Attributes.f_22278_, 1.0);
      return builder;
   }

   /**
    * A fixed 0.5 by 0.5 box in every pose.
    */
   public EntityDimensions m_6972_(Pose pose) {
      return EntityDimensions.m_20395_(0.5F, 0.5F);
   }

   public void m_8119_() {
      super.m_8119_();
      // The client only turns the model to the synced heading, and a zero heading (not yet set) is
      // ignored. The server runs steering, movement, blocks, damage, particles and the void check
      // in that order.
      if (this.m_9236_().m_5776_()) {
         Vec3 synced = this.getSyncedHeading();
         if (synced.m_82556_() > 0.0) {
            this.applyRotationFromHeading(synced);
         }

      } else {
         // Pick a random horizontal heading when none is set yet
         if (this.heading.m_82556_() == 0.0) {
            // Each horizontal component lies in [-0.5, 0.5); y is 0, so the first heading is
            // level.
            this.heading = new Vec3(this.f_19796_.m_188500_() - 0.5, 0.0, this.f_19796_.m_188500_() - 0.5);
            // Guards the exact-zero draw, which cannot be normalized.
            if (this.heading.m_82556_() == 0.0) {
               this.heading = new Vec3(0.0, 0.0, 1.0);
            }

            this.heading = this.heading.m_82541_();
         }

         Vec3 desired = this.computeDesiredHeading();
         // Turning is rate-limited, so the heading can lag the desired direction by many ticks.
         this.heading = this.rotateTowards(this.heading, desired);
         this.f_19804_.m_135381_(HEAD_X, (float)this.heading.f_82479_);
         this.f_19804_.m_135381_(HEAD_Y, (float)this.heading.f_82480_);
         this.f_19804_.m_135381_(HEAD_Z, (float)this.heading.f_82481_);
         this.applyRotationFromHeading(this.heading);
         // 0.15 blocks per tick, about 3 blocks per second at 20 ticks per second.
         Vec3 velocity = this.heading.m_82490_(SPEED);
         this.m_20256_(velocity);
         this.m_6478_(MoverType.SELF, velocity);
         this.f_19812_ = true;
         // Either collision flag counts as stuck, and after 40 such ticks destroySoftBlock widens
         // its search box.
         if (!this.f_19862_ && !this.f_19863_) {
            this.stuckTicks = 0;
         } else {
            ++this.stuckTicks;
         }

         this.destroySoftBlock();
         if (this.playerFired) {
            ++this.fuseAge;
            // When the fuse expires, the method returns early, so no impact check or particles run
            // on that tick.
            if (this.fuseAge >= PLAYER_FUSE_TICKS) {
               this.endTorpedo();
               return;
            }

            this.applyPlayerImpact();
         } else {
            this.applyContactDamage();
         }

         this.spawnTrailParticles();
         // The torpedo is removed once it falls more than 30 blocks below the level's minimum
         // height.
         if (this.m_20182_().f_82480_ < this.m_9236_().m_141937_() - 30) {
            this.endTorpedo();
         }

      }
   }

   private Vec3 getSyncedHeading() {
      return new Vec3(this.f_19804_.m_135370_(HEAD_X), this.f_19804_.m_135370_(HEAD_Y), this.f_19804_.m_135370_(HEAD_Z));
   }

   /**
    * Yaw is atan2(-x, z) in degrees, so (0,0,1) gives 0 and (-1,0,0) gives 90. Pitch is -asin(y)
    * with y clamped to [-1, 1], so climbing gives a negative pitch. The body, entity and head all
    * get the same yaw.
    */
   private void applyRotationFromHeading(Vec3 h) {
      double yaw = Math.toDegrees(Math.atan2(-h.f_82479_, h.f_82481_));
      this.f_20883_ = (float)yaw;
      this.m_146922_((float)yaw);
      this.f_20885_ = (float)yaw;
      this.m_146926_((float)Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, h.f_82480_)))));
   }

   /**
    * Priority is homing target, then straight ahead for player-fired torpedoes, then orbiting a
    * beacon, then straight ahead.
    */
   private Vec3 computeDesiredHeading() {
      LivingEntity target = this.getHomingTarget();
      if (target != null) {
         return this.homeOnto(target);
      } else if (this.playerFired) {
         return this.heading.m_82541_();
      } else {
         Mob beacon = this.findNearestBeacon();
         if (beacon == null) {
            return this.heading.m_82541_();
         } else {
            double dx = this.m_20185_() - beacon.m_20185_();
            double dz = this.m_20189_() - beacon.m_20189_();
            double r = Math.hypot(dx, dz);
            // Within 0.5 blocks horizontally of the beacon, the angle around it is unreliable, so
            // the heading is kept.
            if (r < 0.5) {
               return this.heading.m_82541_();
            } else {
               // Orbit the beacon by aiming at a point a little ahead on the circle around it
               double ang = Math.atan2(dz, dx);
               double lead = 0.5;
               double px = beacon.m_20185_() + Math.cos(ang + lead) * ORBIT_RADIUS;
               double pz = beacon.m_20189_() + Math.sin(ang + lead) * ORBIT_RADIUS;
               double py = beacon.m_20186_() + ORBIT_HEIGHT;
               Vec3 desired = new Vec3(px - this.m_20185_(), py - this.m_20186_(), pz - this.m_20189_());
               return desired.m_82556_() == 0.0 ? this.heading.m_82541_() : desired.m_82541_();
            }
         }
      }
   }

   private Vec3 homeOnto(LivingEntity target) {
      double distSq = this.m_20280_(target);
      // Within about 1.22 blocks (squared distance 1.5) the heading is kept, so the torpedo does
      // not spin around a target it is already on.
      if (distSq < 1.5) {
         return this.heading.m_82541_();
      } else {
         // Aim at where the target will be, capped at 30 ticks ahead
         double lead = Math.min(30.0, this.m_20270_(target) / SPEED * 0.5);
         Vec3 predicted = target.m_20182_().m_82549_(target.m_20184_().m_82490_(lead));
         Vec3 desired = new Vec3(predicted.f_82479_ - this.m_20185_(), predicted.f_82480_ - this.m_20186_(), predicted.f_82481_ - this.m_20189_());
         return desired.m_82556_() == 0.0 ? this.heading.m_82541_() : desired.m_82541_();
      }
   }

   /**
    * A valid locked target always wins. Otherwise the cached target is kept while it is alive, not
    * removed, within 64 blocks and the recheck count is above zero. When the count reaches zero a
    * fresh search runs and may switch targets; the next search comes 20 ticks after a hit, or 40
    * when nothing is found.
    */
   private LivingEntity getHomingTarget() {
      LivingEntity locked = this.resolveLockedTarget();
      if (locked != null) {
         return locked;
      } else {
         if (this.homingTarget != null) {
            if (!this.homingTarget.m_6084_() || this.homingTarget.m_213877_() || !(this.m_20280_(this.homingTarget) <= 4096.0)) {
               this.homingTarget = null;
            } else if (this.targetRecheck > 0) {
               --this.targetRecheck;
               return this.homingTarget;
            }
         }

         this.targetRecheck = 20;
         this.homingTarget = this.playerFired ? this.findPlayerTarget() : this.findTarget();
         if (this.homingTarget == null) {
            this.targetRecheck = 40;
         }

         return this.homingTarget;
      }
   }

   /**
    * Any failed check clears the lock for good, so a torpedo never returns to a lost locked
    * target. It also sets homingTarget, so volley mates see this claim. On the client it always
    * returns null.
    */
   private LivingEntity resolveLockedTarget() {
      if (this.lockedTargetUUID == null) {
         return null;
      } else if (this.m_9236_() instanceof ServerLevel sl) {
         Entity e = sl.m_8791_(this.lockedTargetUUID);
         if (e instanceof LivingEntity living && living.m_6084_() && !living.m_213877_() && !(e instanceof AstralTorpedoEntity) && (this.shooterUUID == null || !e.m_20148_().equals(this.shooterUUID)) && AstralInfectionUtils.isAstral(e) && !(this.m_20280_(living) > 4096.0)) {
            this.homingTarget = living;
            return living;
         } else {
            this.lockedTargetUUID = null;
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Gathers the locked and homing targets of each live volley mate, then picks the nearest
    * unclaimed astral entity that is not the shooter or a torpedo. The box is inflated by 64 but
    * the squared-distance test cuts at 64 blocks, and the strict < excludes an entity exactly 64
    * away.
    */
   private LivingEntity findPlayerTarget() {
      double bestSq = 4096.0;
      LivingEntity best = null;
      // Targets already claimed by the other torpedoes of the same volley
      Set<UUID> mateTargets = new HashSet();
      if (this.m_9236_() instanceof ServerLevel sl) {
         for(UUID mateId : new UUID[]{this.mateAUUID, this.mateBUUID}) {
            if (mateId != null) {
               Entity m = sl.m_8791_(mateId);
               if (m instanceof AstralTorpedoEntity) {
                  AstralTorpedoEntity mate = (AstralTorpedoEntity)m;
                  if (mate.m_6084_() && !mate.m_213877_()) {
                     if (mate.lockedTargetUUID != null) {
                        mateTargets.add(mate.lockedTargetUUID);
                     }

                     if (mate.homingTarget != null && mate.homingTarget.m_6084_()) {
                        mateTargets.add(mate.homingTarget.m_20148_());
                     }
                  }
               }
            }
         }
      }

      for(LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(TARGET_RANGE))) {
         if (e != this && e.m_6084_() && !(e instanceof AstralTorpedoEntity) && !mateTargets.contains(e.m_20148_()) && (this.shooterUUID == null || !e.m_20148_().equals(this.shooterUUID)) && AstralInfectionUtils.isAstral(e)) {
            double distSq = this.m_20280_(e);
            if (distSq < bestSq) {
               bestSq = distSq;
               best = e;
            }
         }
      }

      return best;
   }

   /**
    * Both vectors are turned into yaw and pitch. Each difference is wrapped into [-180, 180] and
    * limited to maxTurn, and the new angles are rebuilt into a vector whose length is always 1.
    * Example: current yaw 170, target -170, raw delta -340, wrapped to +20, limited to 3.5
    * (non-player), new yaw 173.5.
    */
   private Vec3 rotateTowards(Vec3 from, Vec3 to) {
      if (to.m_82556_() == 0.0) {
         return from.m_82541_();
      } else {
         Vec3 tn = to.m_82541_();
         double currentYaw = Math.toDegrees(Math.atan2(-from.f_82479_, from.f_82481_));
         double currentPitch = Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, from.f_82480_))));
         double targetYaw = Math.toDegrees(Math.atan2(-tn.f_82479_, tn.f_82481_));
         double targetPitch = Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, tn.f_82480_))));
         double yawDelta = clampDegrees(targetYaw - currentYaw);
         double pitchDelta = clampDegrees(targetPitch - currentPitch);
         double maxTurn = this.playerFired ? PLAYER_MAX_TURN_PER_TICK : MAX_TURN_PER_TICK;
         yawDelta = Math.max(-maxTurn, Math.min(maxTurn, yawDelta));
         pitchDelta = Math.max(-maxTurn, Math.min(maxTurn, pitchDelta));
         double newYaw = Math.toRadians(currentYaw + yawDelta);
         double newPitch = Math.toRadians(currentPitch + pitchDelta);
         double cosP = Math.cos(newPitch);
         return new Vec3(-Math.sin(newYaw) * cosP, -Math.sin(newPitch), Math.cos(newYaw) * cosP);
      }
   }

   /**
    * Java's % keeps the sign, so -340 stays -340 and is then raised to 20. Any input ends up
    * within [-180, 180].
    */
   private static double clampDegrees(double degrees) {
      degrees %= 360.0;
      if (degrees > 180.0) {
         degrees -= 360.0;
      }

      if (degrees < -180.0) {
         degrees += 360.0;
      }

      return degrees;
   }

   /**
    * Non-player targeting: the nearest entity within 64 blocks that has astralosis, skipping
    * beacons, recall nodes, sacs, turrets and other torpedoes.
    */
   private LivingEntity findTarget() {
      double bestSq = 4096.0;
      LivingEntity best = null;

      for(LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(TARGET_RANGE))) {
         if (e != this && e.m_6084_() && e.m_21124_(AstralModMobEffects.ASTRALOSIS.get()) != null && !(e instanceof AstralBeaconPhase1Entity) && !(e instanceof AstralBeaconPhase2Entity) && !(e instanceof AstralBeaconPhase3Entity) && !(e instanceof AwakenedAstralBeaconPhase1Entity) && !(e instanceof AwakenedAstralBeaconPhase2Entity) && !(e instanceof LandRecallNodeEntity) && !(e instanceof AstralSacEntity) && !(e instanceof AstralTurretEntity) && !(e instanceof AstralTorpedoEntity)) {
            double distSq = this.m_20280_(e);
            if (distSq < bestSq) {
               bestSq = distSq;
               best = e;
            }
         }
      }

      return best;
   }

   private Mob findNearestBeacon() {
      // The box spans 512 blocks each way around the block position, and the nearest of the five
      // beacon types wins. Without one, computeDesiredHeading keeps the current heading.
      AABB box = (new AABB(this.m_20183_())).m_82400_(512.0);
      Mob nearest = null;
      double bestSq = Double.MAX_VALUE;

      for(Mob beacon : this.m_9236_().m_6443_(Mob.class, box, (e) -> e instanceof AstralBeaconPhase1Entity || e instanceof AstralBeaconPhase2Entity || e instanceof AstralBeaconPhase3Entity || e instanceof AwakenedAstralBeaconPhase1Entity || e instanceof AwakenedAstralBeaconPhase2Entity)) {
         double distSq = this.m_20280_(beacon);
         if (distSq < bestSq) {
            bestSq = distSq;
            nearest = beacon;
         }
      }

      return nearest;
   }

   private void breakIfSoft(BlockPos p) {
      // Does nothing when the config turns mob block breaking off.
      if (AstralConfig.MOB_BLOCK_BREAKING.get()) {
         BlockState state = this.m_9236_().m_8055_(p);
         if (!state.m_60795_()) {
            float hardness = state.m_60800_(this.m_9236_(), p);
            if (hardness >= 0.0F && hardness < BLOCK_BREAK_HARDNESS) {
               this.m_9236_().m_46953_(p, false, this);
            }
         }
      }
   }

   /**
    * Every non-air block in the inflated box goes to breakIfSoft, and broke becomes true even for
    * blocks too hard to break. The probe 0.8 blocks ahead therefore runs only when the box holds
    * no non-air block at all.
    */
   private void destroySoftBlock() {
      // Reach further once the torpedo has been stuck for a while
      double inflate = this.stuckTicks > 40 ? 1.0 : 0.35;
      AABB box = this.m_20191_().m_82400_(inflate);
      boolean broke = false;

      for(BlockPos p : BlockPos.m_121976_((int)Math.floor(box.f_82288_), (int)Math.floor(box.f_82289_), (int)Math.floor(box.f_82290_), (int)Math.floor(box.f_82291_), (int)Math.floor(box.f_82292_), (int)Math.floor(box.f_82293_))) {
         if (!this.m_9236_().m_8055_(p).m_60795_()) {
            this.breakIfSoft(p);
            broke = true;
         }
      }

      if (!broke) {
         Vec3 front = this.m_20182_().m_82549_(this.heading.m_82490_(0.8));
         this.breakIfSoft(new BlockPos((int)Math.floor(front.f_82479_), (int)Math.floor(front.f_82480_), (int)Math.floor(front.f_82481_)));
      }

   }

   /**
    * Used only by torpedoes not fired by a player.
    */
   private void applyContactDamage() {
      // Game time is compared with the last hit, so at most one hit lands per 20 ticks.
      if (this.m_9236_().m_46467_() - this.lastHitTime < HIT_COOLDOWN) {
         return;
      }

      // The first eligible entity in the box inflated by 0.3 takes the configured damage and 300
      // ticks of astralosis at amplifier 0. The loop then stops, so one hit is dealt per contact.
      for(LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.3))) {
         if (e != this && e.m_6084_() && (this.playerFired || !AstralInfectionUtils.isAstral(e)) && !(e instanceof AstralBeaconPhase1Entity) && !(e instanceof AstralBeaconPhase2Entity) && !(e instanceof AstralBeaconPhase3Entity) && !(e instanceof AwakenedAstralBeaconPhase1Entity) && !(e instanceof AwakenedAstralBeaconPhase2Entity) && !(e instanceof LandRecallNodeEntity) && !(e instanceof AstralTorpedoEntity)) {
            e.m_6469_(e.m_9236_().m_269111_().m_269333_(this), (float)AstralConfig.TORPEDO_CONTACT_DAMAGE.get().doubleValue());
            e.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), ASTRALOSIS_DURATION, 0, false, true, true));
            this.lastHitTime = this.m_9236_().m_46467_();
            return;
         }
      }

   }

   private void applyPlayerImpact() {
      // Checked only on odd tick counts, so contact is tested every other tick.
      if ((this.f_19797_ & 1) != 0) {
         for(LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.3))) {
            // Any living entity counts here, astral or not, except other torpedoes and the
            // shooter. The first one hit takes the configured damage and ends the torpedo.
            if (e != this && e.m_6084_() && !(e instanceof AstralTorpedoEntity) && (this.shooterUUID == null || !e.m_20148_().equals(this.shooterUUID))) {
               e.m_6469_(e.m_9236_().m_269111_().m_269333_(this), (float)AstralConfig.TORPEDO_PLAYER_IMPACT.get().doubleValue());
               this.endTorpedo();
               return;
            }
         }

      }
   }

   /**
    * The cooldown is checked before removal, while this torpedo still exists; the flag stops a
    * second run.
    */
   private void endTorpedo() {
      if (!this.cooldownTriggered) {
         this.cooldownTriggered = true;
         this.triggerShooterCooldown();
      }

      this.m_146870_();
   }

   /**
    * Only volley mates are checked, not this torpedo. Example: of a volley of three, the first two
    * to end each see a live mate and skip; the last sets a 200-tick cooldown.
    */
   private void triggerShooterCooldown() {
      if (!this.m_9236_().m_5776_() && this.shooterUUID != null) {
         if (this.m_9236_() instanceof ServerLevel sl) {
            // Only the last torpedo of a volley puts the launcher on cooldown
            if (this.volleyMatesAlive(sl)) {
               return;
            }

            Entity shooter = sl.m_8791_(this.shooterUUID);
            if (shooter instanceof ServerPlayer) {
               ServerPlayer player = (ServerPlayer)shooter;
               // It is applied only if the shooter is an online ServerPlayer in this level.
               player.m_36335_().m_41524_(AstralModItems.TORPEDO_LAUNCHER.get(), LAUNCHER_COOLDOWN_TICKS);
            }
         }

      }
   }

   /**
    * True if either recorded mate is still a live torpedo.
    */
   private boolean volleyMatesAlive(ServerLevel sl) {
      return isLiveTorpedo(sl, this.mateAUUID) || isLiveTorpedo(sl, this.mateBUUID);
   }

   private static boolean isLiveTorpedo(ServerLevel sl, UUID id) {
      if (id == null) {
         return false;
      } else {
         Entity e = sl.m_8791_(id);
         return e instanceof AstralTorpedoEntity && e.m_6084_();
      }
   }

   /**
    * The death path runs the cooldown check before normal death handling, so killed torpedoes
    * count toward ending a volley too.
    */
   public void m_6667_(DamageSource damageSource) {
      this.triggerShooterCooldown();
      this.cooldownTriggered = true;
      super.m_6667_(damageSource);
   }

   /**
    * Two particles per tick, 0.5 blocks behind along the heading and 0.25 up, spawned from the
    * server side.
    */
   private void spawnTrailParticles() {
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         Vec3 back = this.m_20182_().m_82546_(this.heading.m_82490_(0.5)).m_82520_(0.0, 0.25, 0.0);
         serverLevel.m_8767_(ParticleTypes.f_123799_, back.f_82479_, back.f_82480_, back.f_82481_, 2, 0.05, 0.05, 0.05, 0.005);
      }

   }

   /**
    * UUID links are written only when present, so load can tell an absent link from a set one.
    */
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128347_("HeadingX", this.heading.f_82479_);
      compound.m_128347_("HeadingY", this.heading.f_82480_);
      compound.m_128347_("HeadingZ", this.heading.f_82481_);
      compound.m_128379_("PlayerFired", this.playerFired);
      compound.m_128405_("FuseAge", this.fuseAge);
      if (this.shooterUUID != null) {
         compound.m_128362_("ShooterUUID", this.shooterUUID);
      }

      if (this.lockedTargetUUID != null) {
         compound.m_128362_("LockedTargetUUID", this.lockedTargetUUID);
      }

      if (this.mateAUUID != null) {
         compound.m_128362_("MateA", this.mateAUUID);
      }

      if (this.mateBUUID != null) {
         compound.m_128362_("MateB", this.mateBUUID);
      }

   }

   /**
    * Keys that are missing leave the constructor defaults in place, and the stored heading is
    * normalized again on load.
    */
   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      if (compound.m_128441_("HeadingX")) {
         this.heading = (new Vec3(compound.m_128459_("HeadingX"), compound.m_128459_("HeadingY"), compound.m_128459_("HeadingZ"))).m_82541_();
      }

      if (compound.m_128441_("PlayerFired")) {
         this.playerFired = compound.m_128471_("PlayerFired");
      }

      if (compound.m_128441_("FuseAge")) {
         this.fuseAge = compound.m_128451_("FuseAge");
      }

      if (compound.m_128403_("ShooterUUID")) {
         this.shooterUUID = compound.m_128342_("ShooterUUID");
      }

      if (compound.m_128403_("LockedTargetUUID")) {
         this.lockedTargetUUID = compound.m_128342_("LockedTargetUUID");
      }

      if (compound.m_128403_("MateA")) {
         this.mateAUUID = compound.m_128342_("MateA");
      }

      if (compound.m_128403_("MateB")) {
         this.mateBUUID = compound.m_128342_("MateB");
      }

   }

   /**
    * A single "movement" controller with a 4-tick transition.
    */
   public void registerControllers(AnimatableManager.ControllerRegistrar data) {
      data.add(new AnimationController[]{new AnimationController(this, "movement", 4, this::movementPredicate)});
   }

   /**
    * Plays the walk loop while the synced heading's squared length is above 0.001, otherwise idle.
    * Any animationprocedure other than "empty" stops it.
    */
   private PlayState movementPredicate(AnimationState event) {
      if (this.animationprocedure.equals("empty")) {
         if (this.getSyncedHeading().m_82556_() > 0.001) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
         } else {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
         }
      } else {
         return PlayState.STOP;
      }
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   public String getSyncedAnimation() {
      return this.f_19804_.m_135370_(ANIMATION);
   }

   public void setAnimation(String animation) {
      this.f_19804_.m_135381_(ANIMATION, animation);
   }

   public void setPlayerFired(boolean playerFired) {
      this.playerFired = playerFired;
   }

   public void setShooterUUID(UUID shooterUUID) {
      this.shooterUUID = shooterUUID;
   }

   /**
    * Sets homingTarget too, so the first tick steers at the target before resolveLockedTarget
    * runs.
    */
   public void setLockedTarget(LivingEntity target) {
      this.lockedTargetUUID = target.m_20148_();
      this.homingTarget = target;
   }

   /**
    * Fills mateAUUID, then mateBUUID; a third mate is ignored.
    */
   public void addVolleyMate(UUID mate) {
      if (this.mateAUUID == null) {
         this.mateAUUID = mate;
      } else if (this.mateBUUID == null) {
         this.mateBUUID = mate;
      }

   }

   /**
    * A zero vector is ignored, so the heading stays as before or stays unset.
    */
   public void setHeading(Vec3 heading) {
      if (heading.m_82556_() > 0.0) {
         this.heading = heading.m_82541_();
      }

   }

   static {
      // Accessors are created once per class: one string entry and three float entries for the
      // heading.
      ANIMATION = SynchedEntityData.m_135353_(AstralTorpedoEntity.class, EntityDataSerializers.f_135030_);
      HEAD_X = SynchedEntityData.m_135353_(AstralTorpedoEntity.class, EntityDataSerializers.f_135029_);
      HEAD_Y = SynchedEntityData.m_135353_(AstralTorpedoEntity.class, EntityDataSerializers.f_135029_);
      HEAD_Z = SynchedEntityData.m_135353_(AstralTorpedoEntity.class, EntityDataSerializers.f_135029_);
   }
}
