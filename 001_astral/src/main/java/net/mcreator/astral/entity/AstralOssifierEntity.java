/*
 * Defines a hostile GeckoLib-animated mob that hunts non-astral creatures and leaves an astral
 * skeleton behind when it dies. Every tenth tick it picks a target by priority: players and mobs
 * with astralosis inside an aura scaled by the effect's amplifier come first, then anything within
 * 64 blocks. A successful melee contact only arms a six-tick timer, and the tick loop then lands a
 * hit with effects and knockback if the target is still close and in front. On the ground it can
 * leap toward targets 12 to 22 blocks away, with a cooldown that starts on landing. It breaks soft
 * blocks it overlaps, and its pathfinder treats those same blocks as walkable so the two stay
 * consistent.
 */
package net.mcreator.astral.entity;

import java.util.List;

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
import net.minecraft.world.effect.MobEffect;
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
import net.minecraft.world.entity.player.Player;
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
	 * Synced animation name, registered with the default "undefined"; it is separate from
	 * animationprocedure, which is what the predicates read.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralOssifierEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralOssifierEntity.class,
			EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" is the sentinel for
	 * "none", and procedurePredicate resets it to "empty" once the clip stops.
	 */
	public String animationprocedure = "empty";
	/**
	 * Ticks left before the delayed melee hit resolves; 0 means no hit is pending.
	 */
	private int attackTimer = 0;
	private LivingEntity attackTarget = null;

	// Dash State
	private boolean isDashing = false;
	/**
	 * Ground state from the previous server tick, used to detect the air-to-ground edge that ends
	 * a dash.
	 */
	private boolean wasOnGround = false;
	/**
	 * Ticks until another dash is allowed; it is set to 120 (6 s at 20 ticks per second) only on
	 * landing, so the cooldown never runs while the entity is airborne.
	 */
	private int dashCooldown = 0;

	// Constants
	private static final double AURA_RANGE = 128.0;

	public AstralOssifierEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_OSSIFFER.get(), world);
	}

	public AstralOssifierEntity(EntityType<AstralOssifierEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_274367_(0.6f);
		this.m_21530_();
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Melee Attack: 5.29 distSq reach threshold
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return 5.29; // 2.3^2
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Both synced values must be registered here with defaults before setTexture or
		// setAnimation can write them.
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
				// The custom evaluator uses the same hardness test as breakBlocksOnCollision, so
				// routes only pass through blocks the entity will actually clear on contact;
				// change both thresholds together.
				this.f_26508_ = new WalkNodeEvaluator() {
					@Override
					public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
						BlockPos pos = new BlockPos(x, y, z);
						BlockState state = level.m_8055_(pos);
						// A negative value is excluded, so blocks reporting a negative value are
						// never treated as walkable.
						float speed = state.m_60800_(level, pos);
						// Blocks the ossifier can break count as walkable
						if (!state.m_60795_() && speed >= 0.0F && speed < 2.0F) {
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
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	// Never despawns when far away
	@Override
	public boolean m_6785_(double dist) {
		return false;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	// Immunities
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_7640_() instanceof ThrownPotion)
			return false;
		if (source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_7327_(Entity target) {
		// The attack returns true without calling the inherited attack, so no damage is dealt
		// here; damage comes later in the tick once attackTimer counts down from 6. A new contact
		// restarts the timer and replaces the stored target.
		if (target instanceof LivingEntity living) {
			// Set timer for the sweep effect 0.3s
			this.attackTimer = 6;
			this.attackTarget = living;
			return true;
		}
		return false;
	}

	// Ground detection and dash landing reset
	@Override
	public void m_6075_() {
		super.m_6075_();

		// Landing detection runs only on the server, which owns isDashing and dashCooldown.
		if (!this.m_9236_().m_5776_()) {
			boolean onGroundNow = this.m_20096_();

			// Check if we just landed from a dash
			if (isDashing && onGroundNow && !wasOnGround) {
				isDashing = false;
				dashCooldown = 120; // 6 seconds cooldown when landed
			}

			// This must update every server tick, even when not dashing, or a stale true would
			// hide the next landing edge.
			wasOnGround = onGroundNow;
		}

		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		// Environment effects
		if (!this.m_9236_().m_5776_()) {
			// Blocks are broken before the inherited tick, so collision for this tick already sees
			// them removed.
			breakBlocksOnCollision();
		}

		super.m_8119_();

		// Decrease dash cooldown
		if (dashCooldown > 0)
			dashCooldown--;

		// Dash logic: 12-22 blocks
		if (!isDashing && dashCooldown == 0 && this.m_20096_() && this.f_19797_ % 10 == 0) {
			// For example, a target 16 blocks away due east gives diff (16, dy, 0), hd 16, nx 1,
			// nz 0, a launch velocity of (1.2, 1.35, 0) and a yaw of atan2(-1, 0), which is -90
			// degrees.
			LivingEntity tgt = this.m_5448_();
			if (tgt != null) {
				double dist = this.m_20270_(tgt);
				if (dist > 12 && dist <= 22) {
					Vec3 diff = tgt.m_20182_().m_82546_(this.m_20182_());
					// Only the horizontal distance is used, so height differences do not shorten
					// the leap's sideways push.
					double hd = Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_);
					// This guards the division below; a target almost directly above or below
					// would produce a huge or NaN direction.
					if (hd > 0.01) {
						double nx = diff.f_82479_ / hd;
						double nz = diff.f_82481_ / hd;
						isDashing = true;
						this.m_20334_(nx * 1.2, 1.35, nz * 1.2);
						// This flag marks the velocity change for syncing to clients.
						this.f_19812_ = true;
						// Align rotation
						float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
						this.m_146922_(yaw);
						// The previous yaw and the head yaw are set too, so the body and head snap
						// to the dash direction instead of turning over several frames.
						this.f_19859_ = yaw;
						this.f_20885_ = yaw;
					}
				}
			}
		}

		// Attack timer execution (Assimilate)
		if (attackTimer > 0) {
			attackTimer--;
			// The target is checked again when the timer expires, because it may have died or
			// moved during the six ticks.
			if (attackTimer == 0 && attackTarget != null && attackTarget.m_6084_()) {
				// Trigger hit if still within melee range and in front
				if (this.m_20270_(attackTarget) <= 2.3) {
					Vec3 look = this.m_20252_(1.0F);
					Vec3 toTarget = attackTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();
					// Both vectors are unit length, so a dot product above 0.5 means the target is
					// within about 60 degrees of where the entity is looking.
					if (look.m_82526_(toTarget) > 0.5) {
						// 3 Hearts damage, 5 seconds slowness, upward knockback
						attackTarget.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()), 6.0f);
						
						if (attackTarget instanceof Mob mob) {
							// A mob that gets hit is made to target this entity back.
							mob.m_6710_(this);
						}

						// Hop upwards
						this.m_20334_(this.m_20184_().f_82479_, 0.8, this.m_20184_().f_82481_);
						this.f_19812_ = true;

						// Launch target upwards
						attackTarget.m_20334_(attackTarget.m_20184_().f_82479_, 0.9, attackTarget.m_20184_().f_82481_);
						attackTarget.f_19864_ = true;
						
						attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, true, true)); // Slowness 5s
						
						// 75% Chance for Astralosis, otherwise Astral Radiation (10s)
						if (this.f_19796_.m_188500_() < 0.75) {
							attackTarget.m_7292_(new MobEffectInstance((MobEffect) AstralModMobEffects.ASTRALOSIS.get(), 200, 1, false, true, true));
						} else {
							attackTarget.m_7292_(new MobEffectInstance((MobEffect) AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0, false, true, true));
						}
					}
				}
				// The stored target is cleared whether or not the hit landed, so a missed swing
				// never fires again.
				attackTarget = null;
			}
		}

		if (!this.m_9236_().m_5776_()) {
			// Targeting Immunity
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				// This drops any target set elsewhere, for example by HurtByTargetGoal, that turns
				// out to be astral.
				this.m_6710_(null);
			}

			// Push away from astral entities within 1.2 blocks
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.2),
					e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				// Entities almost exactly stacked (under 0.1 blocks apart) are skipped, to avoid
				// dividing by a near-zero distance.
				if (distSq < 1.44 && distSq > 0.01) { // 1.44 = 1.2^2
					double dist = Math.sqrt(distSq);
					// The force grows linearly as they get closer; for example, a distance of 0.6
					// gives (1.2 - 0.6) * 0.05 = 0.03 added to velocity away from the other
					// entity.
					double force = (1.2 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
				}
			}

			// Staggered targeting check to spread load
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				// Adding the entity id offsets the phase; an entity with id 3 runs this at ticks
				// 7, 17, 27 and so on, so not every ossifier scans on the same tick.
				tickAstralTargeting();
			}
		}
	}

	/**
	 * Scans a 128-block box and picks the lowest priority number, breaking ties by squared
	 * distance. It then switches only if the pick is in a strictly better tier, or in the same
	 * tier and closer than the current target. If nothing qualifies and the current target now
	 * scores 99, it clears the target.
	 */
	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();

		// 0. Gather candidates within large search radius (128 blocks)
		AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, e -> {
			if (e != this && e.m_6084_() && !isAstral(e))
				return true;
			return false;
		});

		// Find the absolute best target immediately available
		LivingEntity bestTarget = null;
		// 99 means "not eligible" throughout, so starting here means any eligible candidate wins.
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		for (LivingEntity e : potentialTargets) {
			int priority = getCurrentTargetPriority(e);
			if (priority < 99) { // If this entity is at least eligible for following
				double distSq = this.m_20280_(e);
				// Choose the most critical priority available
				// If priorities are identical, choose the closest one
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

		// 1. Update targeting if we found someone better
		if (bestTarget != null) {
			// If we have no target or our best available is a more critical tier
			if (currentTarget == null || !currentTarget.m_6084_()) {
				this.m_6710_(bestTarget);
			} else {
				int currentPriority = getCurrentTargetPriority(currentTarget);
				// Switch if the newfound target is at a higher tier (lower number)
				// OR if they are at the same tier but closer
				if (bestPriority < currentPriority) {
					this.m_6710_(bestTarget);
				} else if (bestPriority == currentPriority && bestDistSq < this.m_20280_(currentTarget)) {
					this.m_6710_(bestTarget);
				}
			}
		}
		// 2. De-aggro if nothing is worth following
		else {
			// A target that is still eligible is kept even when no candidate was found this pass.
			if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
				this.m_6710_(null);
			}
		}
	}

	/**
	 * Returns 1 to 4 by tier, or 99 when the entity is ineligible. For example, a player whose
	 * astralosis has amplifier 0 has an aura of 48 blocks; at 50 blocks away that player misses
	 * tier 1 but gets 3, because 50 is within the 64-block follow range.
	 */
	private int getCurrentTargetPriority(LivingEntity e) {
		if (e == null || !e.m_6084_())
			return 99;
		if (isAstral(e))
			return 99;

		// Creative and spectator players are ignored
		if (e instanceof Player player) {
			if (player.m_7500_() || player.m_5833_())
				return 99;
		}

		boolean hasAstralosis = e.m_21023_((MobEffect) AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean inInfectionRange = false;
		if (hasAstralosis) {
			double range = getAuraRange(e);
			// The comparison uses squared distances on both sides, so no square root is needed.
			if (this.m_20280_(e) <= range * range) {
				inInfectionRange = true;
			}
		}
		boolean inFollowRange = this.m_20280_(e) <= 64 * 64; // 64 blocks follow range

		// Priority logic
		if (isPlayer && hasAstralosis && inInfectionRange)
			return 1; // Infected player in aura range
		if (hasAstralosis && inInfectionRange)
			return 2; // Infected mob in aura range
		if (isPlayer && inFollowRange)
			return 3; // Player in follow range
		if (inFollowRange)
			return 4; // Mob in follow range
		return 99;
	}

	/**
	 * Uses the entity type's registry namespace, so every entity from the "astral" namespace
	 * counts, including this one; the callers exclude this separately.
	 */
	private boolean isAstral(Entity e) {
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:");
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_((MobEffect) AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null)
			return 0;
		// The aura is 16 blocks per level, starting at 3; amplifier 1 (as applied by the melee
		// hit) gives (3 + 1) * 16 = 64 blocks, and amplifier 0 gives 48.
		return (3 + effect.m_19564_()) * 16.0;
	}

	/**
	 * Visits every block cell the bounding box touches, with both bounds included after flooring;
	 * with the 1 by 3 size, a box from x 0.5 to 1.5 covers cells 0 and 1 on that axis. It breaks
	 * each one that passes the same test as the pathfinder.
	 */
	private void breakBlocksOnCollision() {
		AABB bb = this.m_20191_();
		for (int x = (int) Math.floor(bb.f_82288_); x <= (int) Math.floor(bb.f_82291_); x++) {
			for (int y = (int) Math.floor(bb.f_82289_); y <= (int) Math.floor(bb.f_82292_); y++) {
				for (int z = (int) Math.floor(bb.f_82290_); z <= (int) Math.floor(bb.f_82293_); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = this.m_9236_().m_8055_(pos);
					float speed = state.m_60800_(this.m_9236_(), pos);
					if (!state.m_60795_() && speed >= 0.0F && speed < 2.0F) {
						this.m_9236_().m_46961_(pos, false);
					}
				}
			}
		}
	}

	@Override
	protected void m_6153_() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			// Leave an Astral Skeleton behind on death
			AstralSkeletonEntity skeleton = new AstralSkeletonEntity(AstralModEntities.ASTRAL_SKELETON.get(), serverLevel);
			skeleton.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
			skeleton.m_146922_(this.m_146908_());
			skeleton.f_19859_ = this.m_146908_();
			skeleton.f_20885_ = this.m_6080_();
			skeleton.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
			serverLevel.m_7967_(skeleton);
		}
		// The entity removes itself immediately as killed after creating the skeleton, instead of
		// going through the inherited death handling.
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// The texture is saved under "Texture" so a custom skin survives save and reload.
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// When the key is absent, the default "astral_ossifier" set at registration is kept.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The size is the same in every pose: 1 block wide and 3 tall.
		return new EntityDimensions(1.0f, 3.0f, false);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.165);
		builder = builder.m_22268_(Attributes.f_22276_, 60);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		return builder;
	}

	private PlayState movementPredicate(AnimationState<AstralOssifierEntity> event) {
		// This controller only drives idle and walk while no procedure animation is set; returning
		// STOP otherwise lets the procedure controller take over.
		if (this.animationprocedure.equals("empty")) {
			// A near-zero limb swing (strictly between -0.15 and 0.15) plus not moving counts as
			// idle.
			if (!event.isMoving() && (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState<AstralOssifierEntity> event) {
		// A swing opens a window that stays open until 7 game ticks after its start.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// The attack clip restarts only after the previous one has stopped, so swings within the
		// window do not cut it off.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * The procedure name seen on the previous call, used to detect a change and force a restart.
	 */
	String prevAnim = "empty";

	/**
	 * Plays animationprocedure once: it restarts the controller when the name changes, and once
	 * the clip reports STOPPED it resets the field to "empty" so movement animations resume.
	 */
	private PlayState procedurePredicate(AnimationState<AstralOssifierEntity> event) {
		if (!(this.animationprocedure.equals("empty"))
				&& (event.getController().getAnimationState() == AnimationController.State.STOPPED || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty")))) {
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

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers run side by side, each with a 4-tick transition: movement loops,
		// attacking overlays swings, and procedure plays one-shot clips.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
