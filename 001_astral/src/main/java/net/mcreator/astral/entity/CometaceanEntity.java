/*
 * Defines a hostile amphibious mob that steers toward its target in three dimensions while in
 * water, hops and flops on land, and re-ranks possible targets every ten ticks. The anonymous move
 * control turns the body and sets swim thrust toward either a live target or the navigator's
 * wanted position. The amphibious navigator and ReturnToWaterGoal bring it back to water when it
 * is stranded. tickAstralTargeting filters living entities in a 128-block box and ranks them with
 * getCurrentTargetPriority, where a lower number wins and 99 means ineligible. Melee hits apply
 * ASTRALOSIS, which widens the range at which a victim ranks highest, and three GeckoLib
 * controllers drive the animations.
 */
package net.mcreator.astral.entity;

import java.util.List;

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
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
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
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.AmphibiousNodeEvaluator;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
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

public class CometaceanEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys registered in m_8097_. Of these, only TEXTURE and ANIMATION are read back by the
	 * accessors below, and TEXTURE is also saved to and loaded from the 'Texture' tag.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CometaceanEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CometaceanEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CometaceanEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Used only by attackingPredicate: swinging switches on when the swing progress is positive
	 * and off once seven game-time ticks have passed since lastSwing.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller, with 'empty' meaning none.
	 * movementPredicate plays walk or idle only while it is 'empty', and procedurePredicate sets
	 * it back to 'empty' when the animation has stopped.
	 */
	public String animationprocedure = "empty";
	/**
	 * Returned by m_6972_ for every pose, so the hitbox stays 0.5 wide and 0.3 tall whatever the
	 * pose.
	 */
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(0.5F, 0.3F);
	/**
	 * Same value as the local range that tickAstralTargeting uses for its search box.
	 */
	private static final double AURA_RANGE = 128.0;

	/**
	 * Constructor for spawn packets; it ignores the packet and builds the entity from the
	 * registered COMETACEAN type.
	 */
	public CometaceanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.COMETACEAN.get(), world);
	}

	public CometaceanEntity(EntityType<CometaceanEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 7;
		m_21557_(false);
		this.m_274367_(0.6F);
		m_21530_();
		// A water cost of 0 keeps the amphibious navigator from avoiding water when it plans
		// paths.
		this.m_21441_(BlockPathTypes.WATER, 0.0F);
		
		// Replaces the default move control so that in water the mob also pitches and thrusts
		// vertically, instead of moving only on the horizontal plane.
		this.f_21342_ = new MoveControl(this) {
			@Override
			public void m_8126_() {
				LivingEntity target = CometaceanEntity.this.m_5448_();
				boolean hasTarget = target != null && target.m_6084_();
				
				// By operator precedence this reads (MOVE_TO and navigation unfinished) or
				// hasTarget. A live target therefore drives movement even when the navigator is
				// done; otherwise the else branch zeroes every input.
				if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !CometaceanEntity.this.m_21573_().m_26571_() || hasTarget) {
					double dx;
					double dy;
					double dz;
					// The aim point is the target's position when there is one, and otherwise the
					// coordinates this move control was last asked to reach.
					if (hasTarget) {
						dx = target.m_20185_() - CometaceanEntity.this.m_20185_();
						dy = target.m_20186_() - CometaceanEntity.this.m_20186_();
						dz = target.m_20189_() - CometaceanEntity.this.m_20189_();
					} else {
						dx = this.f_24975_ - CometaceanEntity.this.m_20185_();
						dy = this.f_24976_ - CometaceanEntity.this.m_20186_();
						dz = this.f_24977_ - CometaceanEntity.this.m_20189_();
					}

					double distSq = dx * dx + dy * dy + dz * dz;
					
					// Already at the point, so it stops rather than taking an angle from a
					// near-zero vector.
					if (distSq < 1.0E-7) {
						CometaceanEntity.this.m_7910_(0.0F);
					} else {
						// Horizontal distance only; it drives the turn limits, the close-range
						// slowdown and the pitch angle.
						double dist = Math.sqrt(dx * dx + dz * dz);
						// atan2 of (dz, dx) in degrees, minus 90, gives the yaw. For example, a
						// point straight along +z (dx 0, dz 1) gives 90 - 90 = 0.
						float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
						// Degrees of turn allowed per call: 15 while chasing a target, 4 within
						// 0.8 blocks of a waypoint so it does not circle the point, and 30
						// otherwise.
						float yawLimit = hasTarget ? 15.0F : (dist < 0.8 ? 4.0F : 30.0F);
						CometaceanEntity.this.m_146922_(this.m_24991_(CometaceanEntity.this.m_146908_(), targetYaw, yawLimit));
						// Body and head yaw are copied from the new yaw so the model faces the
						// direction it moves.
						CometaceanEntity.this.f_20883_ = CometaceanEntity.this.m_146908_();
						CometaceanEntity.this.f_20885_ = CometaceanEntity.this.m_146908_();

						// Chooses between the swim-speed attribute (base 0.28) and the
						// movement-speed attribute (base 0.13), both set in createAttributes.
						double speedAttr = CometaceanEntity.this.m_20069_()
								? CometaceanEntity.this.m_21051_(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get()).m_22135_()
								: CometaceanEntity.this.m_21051_(Attributes.f_22279_).m_22135_();
						
						double modifier = this.f_24978_;
						// For example, a modifier of 1.2 with swim speed 0.28 gives 0.336, which
						// becomes 0.168 inside 2 horizontal blocks.
						if (hasTarget && dist < 2.0) {
							modifier *= 0.5; // Slow down when close to the target
						}
						
						float speed = (float) (modifier * speedAttr);
						CometaceanEntity.this.m_7910_(speed);

						if (CometaceanEntity.this.m_20069_()) {
						        // Negated because a negative pitch points upward. The angle is
						        // then wrapped and clamped to ±85 so the mob never swims straight
						        // up or down.
						        float targetPitch = -(float) (Mth.m_14136_(dy, dist) * (180.0 / Math.PI));
						        targetPitch = Mth.m_14036_(Mth.m_14177_(targetPitch), -85.0F, 85.0F);

						        // Smooth pitch
						        float pitchLimit = hasTarget ? 10.0F : (dist < 0.8 ? 2.0F : 20.0F);
						        CometaceanEntity.this.m_146926_(this.m_24991_(CometaceanEntity.this.m_146909_(), targetPitch, pitchLimit));

						        // Splits speed along the current, already smoothed pitch. At pitch
						        // -30 the forward input is about 0.87·speed and the vertical input
						        // is +0.5·speed, so the mob rises.
						        float cosPitch = Mth.m_14089_(CometaceanEntity.this.m_146909_() * ((float) Math.PI / 180F));
							float sinPitch = Mth.m_14031_(CometaceanEntity.this.m_146909_() * ((float) Math.PI / 180F));
							
							CometaceanEntity.this.m_21564_(cosPitch * speed);
							CometaceanEntity.this.m_21567_(-sinPitch * speed);
						} }
					} else {
					// With no goal and no target, all three inputs are cleared so the mob coasts
					// to a stop.
					CometaceanEntity.this.m_7910_(0.0F);
					CometaceanEntity.this.m_21564_(0.0F);
					CometaceanEntity.this.m_21567_(0.0F);
				}
			}
		};
	}

	/**
	 * Registers the three synced values with their defaults; any get or set on them depends on
	 * this registration.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "cometian");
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

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return FIXED_SIZE;
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new CometaceanPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The override returns the squared attack reach as (own width·2)² + target width + 1.2.
		// With width 0.5 against a 0.6-wide player this is 1.0 + 0.6 + 1.2 = 2.8.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + entity.m_20205_() + 1.2;
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(3, new ReturnToWaterGoal());
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// The only target-selector goal. Picking targets without first being hurt happens in
		// tickAstralTargeting.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	/**
	 * Walks a stranded, idle mob back to nearby water that has open space above it.
	 */
	class ReturnToWaterGoal extends Goal {
		private BlockPos waterTarget;

		/**
		 * Cheap state checks run before findWater because the scan is expensive. The goal starts
		 * only out of water, with no target and an idle navigator.
		 */
		@Override
		public boolean m_8036_() {
			if (CometaceanEntity.this.m_20069_())
				return false;
			if (CometaceanEntity.this.m_5448_() != null)
				return false;
			if (!CometaceanEntity.this.m_21573_().m_26571_())
				return false;
			return findWater();
		}

		/**
		 * Stops once the mob is in water, gains a target, or the navigator finishes or loses its
		 * path.
		 */
		@Override
		public boolean m_8045_() {
			return waterTarget != null && !CometaceanEntity.this.m_20069_() && CometaceanEntity.this.m_5448_() == null
					&& !CometaceanEntity.this.m_21573_().m_26571_();
		}

		/**
		 * Scans a 65×65×17 box (71,825 positions) in x, then z, then y order. It returns the first
		 * water block whose block above passes m_60795_, so the chosen block is the first hit in
		 * scan order, not the nearest one.
		 */
		private boolean findWater() {
			BlockPos pos = CometaceanEntity.this.m_20183_();
			int radius = 32;
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					for (int dy = -8; dy <= 8; dy++) {
						BlockPos check = pos.m_7918_(dx, dy, dz);
						if (CometaceanEntity.this.m_9236_().m_6425_(check).m_192917_(Fluids.f_76193_)) {
							if (CometaceanEntity.this.m_9236_().m_8055_(check.m_7494_()).m_60795_()) {
								waterTarget = check;
								return true;
							}
						}
					}
				}
			}
			return false;
		}

		/**
		 * Paths to the stored block at speed 1.0. The navigator is amphibious, so it can reach
		 * water across land.
		 */
		@Override
		public void m_8056_() {
			if (waterTarget != null) {
				CometaceanEntity.this.m_21573_().m_26519_(waterTarget.m_123341_(), waterTarget.m_123342_(),
						waterTarget.m_123343_(), 1.0);
			}
		}
	}

	/**
	 * All of this logic runs on the server side only.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_()) {
			boolean inWater = this.m_20069_();
			// WasInWater is rewritten every tick, so this test is true only on the first tick
			// after leaving water while on the ground. FlopCount, kept in persistent data,
			// therefore counts such exits, and every fifth exit gets an upward velocity of 1.2.
			boolean wasInWater = this.getPersistentData().m_128471_("WasInWater");
			if (wasInWater && !inWater && this.m_20096_()) {
				int flopCount = this.getPersistentData().m_128451_("FlopCount") + 1;
				this.getPersistentData().m_128405_("FlopCount", flopCount);
				if (flopCount % 5 == 0) {
					this.m_20334_(this.m_20184_().f_82479_, 1.2, this.m_20184_().f_82481_);
				}
			}
			this.getPersistentData().m_128379_("WasInWater", inWater);

			// Every 5 ticks it pushes away from astral entities closer than 1.2 blocks
			// horizontally. The force is (1.2 - d)·0.05, so at 0.7 blocks it is 0.025 along the
			// unit vector away; the distSq > 0.01 check avoids dividing by nearly zero.
			if (this.f_19797_ % 5 == 0) {
				List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
				for (LivingEntity other : nearbyAstral) {
					double dx = this.m_20185_() - other.m_20185_();
					double dz = this.m_20189_() - other.m_20189_();
					double distSq = dx * dx + dz * dz;
					if (distSq < 1.44 && distSq > 0.01) {
						double dist = Math.sqrt(distSq);
						double force = (1.2 - dist) * 0.05;
						this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
					}
				}
			}

			// Adding m_19879_() to the tick count spreads the 128-block scans of different mobs
			// over different ticks of the 10-tick cycle.
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				tickAstralTargeting();
			}
		}
	}

	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		double auraRange = 128.0;
		AABB searchBox = this.m_20191_().m_82400_(auraRange);

		// The filter admits players and infected entities of any kind. Other non-astral entities
		// pass only if they are neither air nor land mobs, which by isLandMob means water mobs.
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, e -> {
			if (e == this || !e.m_6084_())
				return false;
			if (isAstral(e))
				return false;
			if (e instanceof Player || e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()))
				return true;
			if (isAirMob(e) || isLandMob(e))
				return false;
			return true;
		});

		LivingEntity bestTarget = null;
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		// Keeps the lowest priority number, and breaks a tie by the smaller squared distance.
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

		// The current target is replaced only when it is gone or dead, or when the best candidate
		// ranks strictly better, or ranks the same and is strictly closer. This keeps the mob from
		// switching between equal targets.
		if (bestTarget != null) {
			if (currentTarget == null || !currentTarget.m_6084_() || bestPriority < this.getCurrentTargetPriority(currentTarget) ||
					(bestPriority == this.getCurrentTargetPriority(currentTarget) && bestDistSq < this.m_20280_(currentTarget))) {
				this.m_6710_(bestTarget);
			}
		} else if (currentTarget != null) {
			int currentPri = this.getCurrentTargetPriority(currentTarget);
			if (currentPri == 99) {
				this.m_6710_(null);
			}
		}
	}

	private int getCurrentTargetPriority(LivingEntity e) {
		if (e == null || !e.m_6084_()) return 99;
		if (isAstral(e)) return 99;
		// Players and infected entities skip this air/land exclusion, so an uninfected mob stays
		// eligible only if it is a water mob.
		if (!(e instanceof Player) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()) && (isAirMob(e) || isLandMob(e))) return 99;
		// Creative and spectator players are never ranked.
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_())) return 99;

		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		// Astral entities have already returned 99, so isRegular is true for everything that
		// reaches this line.
		boolean isRegular = isAlwaysTargeted(e);
		double distSq = this.m_20280_(e);

		// Follow range has a base of 16, so priorities 4 and 5 need the entity within 16 blocks.
		double followRange = this.m_21133_(Attributes.f_22277_);

		boolean inInfectionRange = false;
		// The infection radius grows with the effect amplifier: (3 + amp)·16 gives 48 blocks at
		// amplifier 0 and 64 at amplifier 1.
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range) {
				inInfectionRange = true;
			}
		}

		// Followable = within follow range
		boolean followable = distSq <= followRange * followRange;

		// Priority 1: Player with Astralosis AND within infection range
		if (isPlayer && hasAstralosis && inInfectionRange) return 1;

		// Priority 2: Regular/Always-targeted mob with Astralosis AND within infection range
		if (isRegular && hasAstralosis && inInfectionRange) return 2;

		// Priority 3: Anything with Astralosis AND within infection range
		if (hasAstralosis && inInfectionRange) return 3;

		// Priority 4: Player within normal detection range
		if (isPlayer && followable) return 4;

		// Priority 5: Regular mob within normal detection range
		if (isRegular && followable) return 5;

		// Priority 6: Entity that hurt us within the last 100 ticks
		if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100) return 6;

		// 99 serves as "not a target", both for the candidate loop and for dropping the current
		// target.
		return 99;
	}

	/**
	 * Matches a fixed set of mod entity classes, or any entity type whose registry namespace is
	 * 'astral'.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralVillagerEntity) return true;
		ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isAirMob(LivingEntity e) {
		if (e instanceof FlyingAnimal) return true;
		if (e instanceof Ghast) return true;
		if (e instanceof Phantom) return true;
		if (e instanceof EnderDragon) return true;
		if (e instanceof Bat) return true;
		if (e instanceof Vex) return true;
		// Catches other flying mobs by their flying navigator.
		if (e instanceof Mob mob && mob.m_21573_() instanceof FlyingPathNavigation) return true;
		return false;
	}

	private boolean isWaterMob(LivingEntity e) {
		if (e.m_6336_() == MobType.f_21644_) return true;
		if (e instanceof CometaceanEntity) return true;
		if (e instanceof WaterAnimal) return true;
		if (e instanceof Guardian) return true;
		if (e instanceof Dolphin) return true;
		if (e instanceof Squid) return true;
		if (e instanceof Mob mob && mob.m_21573_() instanceof WaterBoundPathNavigation) return true;
		return false;
	}

	/**
	 * Anything that is neither air nor water counts as land, including entities that are not Mob
	 * instances.
	 */
	private boolean isLandMob(LivingEntity e) {
		return !isAirMob(e) && !isWaterMob(e);
	}

	/**
	 * On land, out of water and while moving horizontally (squared horizontal speed above 0.0001),
	 * it sets vertical velocity to 0.3 each tick it is on the ground, which produces hopping.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		if (!this.m_9236_().m_5776_() && this.m_21515_() && !this.m_20069_() && this.m_20096_()) {
			if (this.m_20184_().m_165925_() > 0.0001) {
				this.m_20334_(this.m_20184_().f_82479_, 0.3, this.m_20184_().f_82481_);
			}
		}
	}

	/**
	 * Navigation for both land and water, built on an amphibious node evaluator. The two boolean
	 * overrides return true for every position and state.
	 */
	static class CometaceanPathNavigation extends GroundPathNavigation {
		public CometaceanPathNavigation(Mob mob, Level level) {
			super(mob, level);
		}

		@Override
		protected PathFinder m_5532_(int maxVisitedNodes) {
			this.f_26508_ = new AmphibiousNodeEvaluator(false);
			this.f_26508_.m_77351_(true);
			return new PathFinder(this.f_26508_, maxVisitedNodes);
		}

		@Override
		protected boolean m_7632_() {
			return true;
		}

		@Override
		public boolean m_6342_(BlockPos pos) {
			return true;
		}
	}

	/**
	 * Returns 0 without the effect. getCurrentTargetPriority only calls this when the effect is
	 * present.
	 */
	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null) return 0;
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		return (3 + amplifier) * 16.0;
	}

	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	/**
	 * A successful hit applies ASTRALOSIS for 200 ticks at amplifier 0, which gives the victim a
	 * 48-block infection radius. A hit Mob is also made to target this entity.
	 */
	@Override
	public boolean m_7327_(Entity target) {
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living) {
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			// Make the hit mob target this entity
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return result;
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
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	/**
	 * Damage from thrown potions and area effect clouds is ignored, as is the f_268722_ damage
	 * type; all other damage goes to the normal handling.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	/**
	 * If the tag is missing, the default 'cometian' texture from m_8097_ stays in place.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	@Override
	public boolean m_6914_(LevelReader world) {
		return world.m_45784_(this);
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	/**
	 * In water it moves under its own speed and applies a 0.9 drag each tick instead of normal
	 * travel. For example, a speed of 0.3 with no input falls to 0.27 after one tick.
	 */
	@Override
	public void m_7023_(net.minecraft.world.phys.Vec3 travelVector) {
		if (this.m_21515_() && this.m_20069_()) {
			this.m_19920_(this.m_6113_(), travelVector);
			this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());
			this.m_20256_(this.m_20184_().m_82490_(0.9));
		} else {
			super.m_7023_(travelVector);
		}
	}

	public static void init() {
	}

	/**
	 * Swim speed (0.28) is more than twice the land speed (0.13), and the move control chooses
	 * between them by whether the mob is in water.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.13);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get(), 0.28);
		return builder;
	}

	/**
	 * Limb-swing values in the open range (-0.15, 0.15) count as standing still. Walk and idle
	 * loop only when no procedure animation is set.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if ((event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F))) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * dx and dz are computed but never used. An attack plays only when a swing has started and the
	 * controller has stopped, so one swing cannot restart an attack that is still playing.
	 */
	private PlayState attackingPredicate(AnimationState event) {
		double dx = this.m_20185_() - this.f_19790_;
		double dz = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(dx * dx + dz * dz);
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * The procedure name from the previous call; a change of name forces a reset so a new
	 * animation starts from its first frame.
	 */
	String prevAnim = "empty";

	/**
	 * Plays animationprocedure when the name changes or the controller has stopped. When the
	 * controller reports stopped after the set, the name goes back to 'empty', so each name plays
	 * once.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED
				|| (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			if (event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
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
	 * Removes the entity after 20 ticks of death handling.
	 */
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * Reads the synced ANIMATION value, which is separate from the local animationprocedure field
	 * that the controllers read.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	/**
	 * Three controllers, each with a 4-tick transition, run side by side: movement, attack swings
	 * and named procedure animations.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
