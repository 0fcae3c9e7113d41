/*
 * Defines a small hostile mob that, on the server, drops any astral target every tick and
 * re-scores nearby living entities every 10 ticks to pick what to chase. Every 100 ticks it also
 * checks whether 25 or more of its kind are within 32 blocks. When they are, tickPacking stores
 * the group's centroid and sets packingActive. tickPackingMovement then steers toward that point
 * every tick and, after 60 straight ticks within 4.4 blocks, calls spawnSac, where only the member
 * nearest the centroid spawns a sac. Successful melee hits apply astralosis, and three GeckoLib
 * controllers pick animation clips from animationprocedure and the swing state.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.procedures.CometianThisEntityKillsAnotherOneProcedure;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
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
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class CometianEntity extends Monster implements GeoEntity {
   /**
    * Synced data keys for this class: SHOOT holds a boolean, while ANIMATION and TEXTURE hold
    * strings. All three get their starting values in m_8097_, so clients receive them with the
    * entity.
    */
   public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135035_);
   public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135030_);
   public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135030_);
   /**
    * Per-instance GeckoLib animation state, handed back by getAnimatableInstanceCache.
    */
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * attackingPredicate uses swinging and lastSwing to keep the attack clip active for 7 game
    * ticks after a swing starts.
    */
   private boolean swinging;
   private boolean lastloop;
   private long lastSwing;
   /**
    * Names a one-shot clip for the procedure controller, where "empty" means none.
    * procedurePredicate sets it back to "empty" once that clip stops. The field is plain and not
    * synced, unlike ANIMATION.
    */
   public String animationprocedure = "empty";

   /**
    * Hitbox 0.5 wide and 0.3 tall, returned by m_6972_ for every pose.
    */
   private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(0.5F, 0.3F);

   // Search radius used when looking for targets
   private static final double AURA_RANGE = 128.0;

   // Packing: track nearby consecutive ticks for spawning an Astral Sac
   private int packingTimer = 0;
   /**
    * Centroid coordinates written by tickPacking and read by tickPackingMovement. They only mean
    * something while packingActive is true.
    */
   private double packingCenterX;
   private double packingCenterZ;
   private boolean packingActive = false;
   /**
    * The radius inflates the bounding box on every axis, so the search covers a box reaching 32
    * blocks out each way, not a sphere.
    */
   private static final int PACKING_RADIUS = 32;
   /**
    * The count includes this entity itself, so 24 others plus self is enough.
    */
   private static final int PACKING_MIN_COUNT = 25;
   private static final int PACKING_DENSE_RADIUS = 4;
   /**
    * Number of consecutive ticks spent within 4.4 blocks of the centroid before spawnSac runs.
    */
   private static final int PACKING_WAIT_TICKS = 60;

   /**
    * Client spawn path: takes the registered COMETIAN type and reads nothing from the packet.
    */
   public CometianEntity(PlayMessages.SpawnEntity packet, Level world) {
      this((EntityType<CometianEntity>)AstralModEntities.COMETIAN.get(), world);
   }

   public CometianEntity(EntityType<CometianEntity> type, Level world) {
      super(type, world);
      this.f_21364_ = 7;
      this.m_21557_(false);
      this.m_274367_(0.6F);
      this.m_21530_();
   }

   @Override
   protected void m_8097_() {
      super.m_8097_();
      // Starting values: SHOOT false, ANIMATION "undefined" and TEXTURE "cometian". The texture
      // default survives loading when no saved "Texture" key exists.
      this.f_19804_.m_135372_(SHOOT, false);
      this.f_19804_.m_135372_(ANIMATION, "undefined");
      this.f_19804_.m_135372_(TEXTURE, "cometian");
   }

   /**
    * Writes to synced data so clients see the change. m_7380_ also saves the value under
    * "Texture".
    */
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

   @Override
   public EntityDimensions m_6972_(Pose pose) {
      return FIXED_SIZE;
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      // Melee goal at priority 1, speed 1.2. Its reach check squares this mob's width and then
      // adds the target's width. For example, width 0.5 with a target of width 0.6 gives 0.25 +
      // 0.6 = 0.85.
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
         @Override
         protected double m_6639_(LivingEntity entity) {
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
         }

         @Override
         public boolean m_8036_() {
            // Even when the base start check passes, the goal will not start against an astral
            // target.
            if (!super.m_8036_()) return false;
            LivingEntity target = this.f_25540_.m_5448_();
            // Never attack astral entities
            return !isAstral(target);
         }
      });
      this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(5, new FloatGoal(this));
      // HurtByTargetGoal is the only registered target goal. All other target choice comes from
      // tickAstralTargeting.
      this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      // Targeting and packing both run only on the server.
      if (!this.m_9236_().m_5776_()) {
         // Server-side cleanup: never keep an astral entity as target
         if (this.m_5448_() != null && isAstral(this.m_5448_())) {
            this.m_6710_(null);
         }

         // Run targeting every 10 ticks
         if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
            this.tickAstralTargeting();
         }

         // Runs every tick because it counts consecutive ticks spent near the centroid.
         this.tickPackingMovement();

         // Packing check every 100 ticks
         if ((this.f_19797_ + this.m_19879_()) % 100 == 0) {
            this.tickPacking();
         }
      }
   }

   // ─── Global astral targeting ───────────────────────────────────────────────
   // Priority: 1° near player w/ astralosis  2° near regular  3° infect anything/any
   //           4° follow player (no astralosis)  5° follow regular (no astralosis)
   //           6° revenge — if hurt by this mob, track them to anywhere for 5 seconds
   //           99° skip — creative/spectator players, and Astral faction entities
   private void tickAstralTargeting() {
      // Kept so the new best candidate can be compared against the current target.
      LivingEntity currentTarget = this.m_5448_();

      AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
      // Players and infected entities pass before the water check, so a water mob is only filtered
      // out when uninfected. Anything that passes here is then scored by getCurrentTargetPriority.
      List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, e -> {
          if (e == this || !e.m_6084_()) return false;
          
          if (isAstral(e)) return false; // Always exclude other Astrals

          // Players are always potential targets (for infection/following)
          if (e instanceof Player) return true;

          // If already infected, always potential target (for the "attack entity not yet in range" rule)
          if (e.m_21023_(AstralModMobEffects.ASTRALOSIS.get())) return true;

          // Exclude water/ocean mobs that CANNOT survive on land
          if (isWaterMob(e) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get())) return false;

          return true;
      });

      // Lowest priority number wins, and ties go to the smaller squared distance. For example, an
      // infected player 40 blocks away (priority 1) beats an uninfected player 5 blocks away
      // (priority 4).
      LivingEntity bestTarget = null;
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
      
      // Switches only when the current target is null or dead, or when the new one scores strictly
      // better, or scores equal and is closer. An equal but farther candidate leaves the target
      // unchanged.
      if (bestTarget != null) {
          // If current target is dead OR we found a better/equal but closer target
          // Note: getCurrentTargetPriority(currentTarget) might return 99 if infection range expired etc.
          if (currentTarget == null || !currentTarget.m_6084_() || 
              bestPriority < getCurrentTargetPriority(currentTarget) || 
              (bestPriority == getCurrentTargetPriority(currentTarget) && bestDistSq < this.m_20280_(currentTarget))) {
              this.m_6710_(bestTarget);
          }
      } else {
          // Only clear if current target is now out of range or invalid (Priority 99)
          if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
              this.m_6710_(null);
          }
      }
   }

   /**
    * Scores one entity, where a lower number is preferred and 99 means not a target. Example: a
    * player with astralosis amplifier 1 at 60 blocks gets range 64, and 3600 ≤ 4096, so the score
    * is 1. At 70 blocks the player falls outside that range and also outside the 16-block follow
    * range, so the revenge check decides between 6 and 99.
    */
   private int getCurrentTargetPriority(LivingEntity e) {
       if (e == null || !e.m_6084_() || isAstral(e)) return 99;
       
       // Exclude water/ocean mobs that CANNOT survive on land
       if (!(e instanceof Player) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()) && isWaterMob(e)) {
           return 99;
       }
       
       // Creative/spectator players are never valid targets — even if still hurtBy or previously targeted
       if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) return 99;

       boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
       boolean isPlayer = e instanceof Player;
       // isAlwaysTargeted is !isAstral, and astral entities already returned 99 above, so
       // isRegular is true here. Infected non-players therefore score 2 and uninfected non-players
       // in follow range score 5.
       boolean isRegular = isAlwaysTargeted(e);
       double distSq = this.m_20280_(e);
       // Follow range attribute, set to 16 in createAttributes.
       double followRange = this.m_21133_(Attributes.f_22277_);

       boolean inInfectionRange = false;
       if (hasAstralosis) {
           double range = getAuraRange(e);
           if (distSq <= range * range) inInfectionRange = true;
       }

       boolean inFollowRange = distSq <= (followRange * followRange);

       // 1) Infected Player within infection range of this mob
       if (isPlayer && hasAstralosis && inInfectionRange) return 1;

       // 2) Infected Regular Mob within infection range of this mob
       if (isRegular && hasAstralosis && inInfectionRange) return 2;

       // 3) Any Infected Entity within infection range of this mob
       if (hasAstralosis && inInfectionRange) return 3;

       // 4) Non-Infected Player within entity's visual range (follow range)
       if (isPlayer && inFollowRange) return 4;

       // 5) Non-Infected Regular Mob within entity's visual range (follow range)
       if (isRegular && inFollowRange) return 5;

       // 6) Revenge: this entity hurt us within the last 100 ticks
       if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100) return 6;

       // Only entities outside both ranges get here. The revenge check above matches m_21188_()
       // and requires m_21213_() to fall within the last 100 ticks.
       return 99; // Skipped
   }

   /**
    * First checks a fixed list of astral classes, then falls back to the entity type's registry
    * namespace.
    */
   private boolean isAstral(Entity e) {
       if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity
               || e instanceof CometianEntity || e instanceof CometaceanEntity
               || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
               || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity
               || e instanceof AstralVillagerEntity) return true;
       // The namespace check catches any type registered under "astral", including ones not in the
       // list above.
       ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
       return key != null && "astral".equals(key.m_135827_());
   }

   private boolean isAirMob(LivingEntity e) {
       // Standard MC air/flying classes
       if (e instanceof FlyingAnimal) return true;
       if (e instanceof Ghast) return true;
       if (e instanceof Phantom) return true;
       if (e instanceof EnderDragon) return true;
       if (e instanceof Bat) return true;
       if (e instanceof Vex) return true;
       
       // Mob using FlyingPathNavigation
       if (e instanceof Mob mob) {
           if (mob.m_21573_() instanceof FlyingPathNavigation) return true;
       }
       
       return false;
   }

   /**
    * Treats an entity as a water mob if it has MobType.f_21644_, is one of the listed classes, or
    * is a Mob whose navigation is water-bound. CometaceanEntity also counts as astral, which
    * callers check first.
    */
   private boolean isWaterMob(LivingEntity e) {
       // Standard MC water classes
       if (e.m_6336_() == MobType.f_21644_) return true;
       if (e instanceof CometaceanEntity) return true;
       if (e instanceof WaterAnimal) return true;
       if (e instanceof Guardian) return true;
       if (e instanceof Dolphin) return true;
       if (e instanceof Squid) return true;
       // Mob using WaterBoundPathNavigation
       if (e instanceof Mob mob) {
           if (mob.m_21573_() instanceof WaterBoundPathNavigation) return true;
       }
       
       return false;
   }

   // Returns the aura radius for the entity's Astralosis level, or 0 if not infected
   private double getAuraRange(LivingEntity entity) {
       // An uninfected entity gets null here and a range of 0.
       MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
       if (effect == null) return 0;
       return getAuraRangeForAmplifier(effect.m_19564_());
   }

   private double getAuraRangeForAmplifier(int amplifier) {
       // Example: amplifier 0 gives (3 + 0) × 16 = 48 blocks, and amplifier 2 gives 80.
       return (3 + amplifier) * 16.0; // 48, 64, 80, ... (Levels 0+)
   }

   // Always targeted regardless of astralosis: players and non-astral regular mobs
   private boolean isAlwaysTargeted(LivingEntity e) {
       return !isAstral(e);
   }

   // ─── Packing: spawn Astral Sac when 25+ Cometians cluster around a focal point ───
   private void tickPacking() {
       if (this.m_9236_().m_5776_()) return;

       // Skip while an Astral Sac is already nearby
       if (!this.m_9236_().m_45976_(AstralSacEntity.class, this.m_20191_().m_82400_(PACKING_RADIUS)).isEmpty()) {
           packingTimer = 0; packingActive = false; return;
       }

       // Count agents: self + other Cometians within range
       AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
       List<CometianEntity> nearby = this.m_9236_().m_6443_(CometianEntity.class, searchBox,
               e -> e != this && e.m_6084_());
       // Each member computes its own centroid from its own box, so members at the edge of a crowd
       // can get slightly different points.
       int total = nearby.size() + 1; // +1 for self
       // Dropping below 25 stops the drift on the next check, since packingActive is cleared.
       if (total < PACKING_MIN_COUNT) { packingTimer = 0; packingActive = false; return; }

       // Move toward the centroid of the group
       double sumX = this.m_20185_(), sumZ = this.m_20189_();
       for (CometianEntity c : nearby) { sumX += c.m_20185_(); sumZ += c.m_20189_(); }
       // Example: self at x=0 and 24 others at x=10 gives (0 + 240) / 25 = 9.6.
       packingCenterX = sumX / total;
       packingCenterZ = sumZ / total;
       packingActive = true;
   }

   private void spawnSac() {
       if (this.m_9236_().m_5776_()) return;
       // Recount at spawn time
       AABB box = this.m_20191_().m_82400_(PACKING_RADIUS);
       // The filter keeps this entity too, so the count here includes self without adding 1.
       List<CometianEntity> all = this.m_9236_().m_6443_(CometianEntity.class, box, e -> e.m_6084_());
       if (all.size() < PACKING_MIN_COUNT) return;

       // Compute centroid
       double sx = 0, sz = 0;
       for (CometianEntity c : all) { sx += c.m_20185_(); sz += c.m_20189_(); }
       double cx = sx / all.size(), cz = sz / all.size();

       // Only the closest agent to the centroid triggers the spawn
       double bestDistSq = Double.MAX_VALUE; CometianEntity closest = null;
       // Elects the member nearest the fresh centroid, with the first in list order winning ties
       // because of the strict <. Every other caller returns without spawning, so a group produces
       // one sac.
       for (CometianEntity c : all) {
           // Passing each member's own Y makes this a horizontal distance only.
           double d = c.m_20275_(cx, c.m_20186_(), cz);
           if (d < bestDistSq) { bestDistSq = d; closest = c; }
       }
       if (closest != this) return;

       // Spawn the Sac
       AstralSacEntity sac = new AstralSacEntity(AstralModEntities.ASTRAL_SAC.get(), m_9236_());
       // The sac is placed at the centroid's X and Z, at this entity's height.
       sac.m_6034_(cx, this.m_20186_(), cz);
       this.m_9236_().m_7967_(sac);

       if (this.m_9236_() instanceof ServerLevel sl) {
           // Plays a single particle and a sound at volume 4 at the spawn point.
           sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
           sl.m_6263_(null, cx, this.m_20186_(), cz,
                   SoundEvents.f_11913_,
                   SoundSource.HOSTILE, 4.0f, 1.0f);
       }
       

       // Discard all agents within 4 blocks of centroid (squared distance 16)
       for (CometianEntity c : all) {
           // Removes members within 4 blocks horizontally of the centroid (4² = 16), including
           // this entity when it is that close. Members farther out stay.
           if (c.m_20275_(cx, c.m_20186_(), cz) <= 16.0) c.m_142687_(RemovalReason.DISCARDED);
       }
   }

   private void tickPackingMovement() {
       // Inactive or client-side instances do nothing.
       if (!packingActive || this.m_9236_().m_5776_()) return;

       double dx = packingCenterX - this.m_20185_();
       double dz = packingCenterZ - this.m_20189_();
       double distSq = dx * dx + dz * dz;

       // Steering stops once closer than about 0.32 blocks (√0.1).
       if (distSq > 0.1) {
           double dist = Math.sqrt(distSq);
           // Steer toward the centroid
           this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 2.0);

           // Push velocity toward the centroid
           if (dist > 0.5) {
               // Replaces horizontal velocity with 0.6 blocks per tick toward the centroid and
               // keeps the vertical part. Example: dx=3, dz=4 gives dist 5 and a velocity of
               // (0.36, 0.48).
               this.m_20334_(dx / dist * 0.6, this.m_20184_().m_7098_(), dz / dist * 0.6);
           }
       }

       // Within 4.4 blocks of the centroid
       if (distSq <= 19.36) {
           // 19.36 is 4.4². packingActive is cleared before spawnSac, so a member that is not
           // elected stops drifting and waits for the next 100-tick check to restart.
           if (++packingTimer >= PACKING_WAIT_TICKS) {
               packingActive = false;
               spawnSac();
           }
       } else {
           // Stepping outside 4.4 blocks restarts the 60-tick count from zero.
           packingTimer = 0;
       }
   }

   // ─── Combat: infect whatever we hit, apply Astralosis, set revenge target ──
   @Override
   public boolean m_7327_(Entity target) {
      // Effects apply only when the base attack reports a hit. Astralosis lasts 200 ticks at
      // amplifier 0, giving the victim a 48-block aura range in getAuraRange.
      boolean result = super.m_7327_(target);
      if (result && target instanceof LivingEntity living) {
         living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
         // If target is a mob, make it retaliate
         if (target instanceof Mob mob) mob.m_6710_(this);
      }
      return result;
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
      // Hurt and death sounds are looked up by registry id on every call.
      return (SoundEvent)ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
   }

   public SoundEvent m_5592_() {
      return (SoundEvent)ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
   }

   public boolean m_6469_(DamageSource source, float amount) {
      // One damage type is refused outright, returning false without reaching the base handling.
      return source.m_276093_(DamageTypes.f_268671_) ? false : super.m_6469_(source, amount);
   }

   @Override
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128359_("Texture", this.getTexture());
   }

   @Override
   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      // Only replaces the texture when the key exists, so older saves keep "cometian".
      if (compound.m_128441_("Texture")) {
         this.setTexture(compound.m_128461_("Texture"));
      }
   }

   public void m_5993_(Entity entity, int score, DamageSource damageSource) {
      super.m_5993_(entity, score, damageSource);
      // The kill procedure runs after the base handling, once for each kill credited to this
      // entity.
      CometianThisEntityKillsAnotherOneProcedure.execute(this);
   }

   @Override
   public void m_6075_() {
      super.m_6075_();
      this.m_6210_();
   }

   public static void init() {
   }

   /**
    * Base mob attributes plus speed 0.35, health 10, attack 4 and follow range 16. The follow
    * range sets the 16-block follow check used in target scoring.
    */
   public static AttributeSupplier.Builder createAttributes() {
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22279_, 0.35);
      builder = builder.m_22268_(Attributes.f_22276_, 10.0);
      builder = builder.m_22268_(Attributes.f_22284_, 0.0);
      builder = builder.m_22268_(Attributes.f_22281_, 4.0);
      builder = builder.m_22268_(Attributes.f_22277_, 16.0);
      return builder;
   }

   /**
    * While a procedure clip is set, this returns STOP so the two clips do not fight. Otherwise it
    * loops idle when the entity is not moving and limb swing is within ±0.15, and walk in every
    * other case.
    */
   private PlayState movementPredicate(AnimationState event) {
      if (this.animationprocedure.equals("empty")) {
         if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
         } else {
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
         }
      } else {
         return PlayState.STOP;
      }
   }

   private PlayState attackingPredicate(AnimationState event) {
      double d1 = this.m_20185_() - this.f_19790_;
      double d0 = this.m_20189_() - this.f_19792_;
      float velocity = (float)Math.sqrt(d1 * d1 + d0 * d0);
      // Starting a swing records the game time. Example: a swing starting at time 100 clears
      // swinging at time 107.
      if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
         this.swinging = true;
         this.lastSwing = this.m_9236_().m_46467_();
      }

      if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
         this.swinging = false;
      }

      // The attack clip restarts only after the controller has stopped, so one swing window plays
      // it once.
      if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
         event.getController().forceAnimationReset();
         return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
      } else {
         return PlayState.CONTINUE;
      }
   }

   /**
    * Last procedure clip name seen, used to spot a change and force a reset.
    */
   String prevAnim = "empty";

   /**
    * Plays animationprocedure when the controller has stopped or the name has changed. Once the
    * clip stops, it sets the field back to "empty" and resets the controller. With "empty" set, it
    * returns STOP.
    */
   private PlayState procedurePredicate(AnimationState event) {
      if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
         || !this.animationprocedure.equals(this.prevAnim) && !this.animationprocedure.equals("empty")) {
         if (!this.animationprocedure.equals(this.prevAnim)) {
            event.getController().forceAnimationReset();
         }

         event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
         if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            this.animationprocedure = "empty";
            event.getController().forceAnimationReset();
         }
      } else if (this.animationprocedure.equals("empty")) {
         this.prevAnim = "empty";
         return PlayState.STOP;
      }

      this.prevAnim = this.animationprocedure;
      return PlayState.CONTINUE;
   }

   protected void m_6153_() {
      // Counts death ticks and removes the entity with KILLED when the count reaches 20.
      this.f_20919_++;
      if (this.f_20919_ == 20) {
         this.m_142687_(RemovalReason.KILLED);
         this.m_21226_();
      }
   }

   /**
    * Reads the synced ANIMATION string, which is separate from the unsynced animationprocedure
    * field.
    */
   public String getSyncedAnimation() {
      return (String)this.f_19804_.m_135370_(ANIMATION);
   }

   public void setAnimation(String animation) {
      this.f_19804_.m_135381_(ANIMATION, animation);
   }

   @Override
   public void registerControllers(AnimatableManager.ControllerRegistrar data) {
      // Registers three controllers with 8-tick transitions, each driven by one of the predicates
      // above.
      data.add(new AnimationController[]{new AnimationController(this, "movement", 8, this::movementPredicate)});
      data.add(new AnimationController[]{new AnimationController(this, "attacking", 8, this::attackingPredicate)});
      data.add(new AnimationController[]{new AnimationController(this, "procedure", 8, this::procedurePredicate)});
   }

   @Override
   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }
}
