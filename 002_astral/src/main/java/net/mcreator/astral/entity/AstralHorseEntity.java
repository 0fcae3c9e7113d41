package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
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

public class AstralHorseEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralHorseEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralHorseEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralHorseEntity.class,
			EntityDataSerializers.f_135030_);
	private static final EntityDataAccessor<Boolean> RAGING = SynchedEntityData.m_135353_(AstralHorseEntity.class,
			EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" means no procedure animation is queued. The synced ANIMATION value starts as
	 * "undefined" instead, so the two are separate.
	 */
	public String animationprocedure = "empty";

	// Rage state: attack 4/3× after ~10s of moving while chasing a target
	private int rageTimer = 0;
	private boolean isRaging = false;
	// Track aggro state to avoid re-applying speed every tick
	private boolean wasAggressive = false;

	// =========================================================================
	// PACKING / DICEPHAL STATE
	// =========================================================================

	/** Ticks counted while settled near the packing centre */
	private int packingTimer = 0;

	/** Centre of the current packing area */
	private double packingCenterX, packingCenterZ;

	/** Whether this entity is currently in a packing state and should move toward the centre */
	private boolean packingActive = false;

	/** Packing detection: surrounding radius for AstralHorse count */
	private static final int PACKING_RADIUS    = 32;
	/** Minimum AstralHorse count (self included) required to start a packing event */
	private static final int PACKING_MIN_COUNT = 8;
	/** Distance² (blocks²) treated as "settled inside the packing area" */
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	/** Ticks (5 s) a horse must stay settled before Dicephal forms */
	private static final int PACKING_WAIT_TICKS = 100;

	public AstralHorseEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_HORSE.get(), world);
	}

	public AstralHorseEntity(EntityType<AstralHorseEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		// Never despawn naturally
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		// Each accessor needs a default here before it can be read or set.
		this.f_19804_.m_135372_(TEXTURE, "astral_horse"); // Initialize with the default
		this.f_19804_.m_135372_(RAGING, false);
	}

	/**
	 * Assigns the texture for this Astral Horse.
	 * @param textureName The identifier for the new texture.
	 */
	public void setTexture(String textureName) {
		this.f_19804_.m_135381_(TEXTURE, textureName);
	}

	/**
	 * Retrieves the current active texture name.
	 * @return String name of the texture.
	 */
	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		// Priority 0: Flee if panicked
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));

		// Priority 1: Melee Attack - Targets anyone the target selector assigns
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is this horse's width squared plus the target's width (not squared). For
				// example, 1.4 wide gives 1.96 + 0.6 = 2.56 for a 0.6-wide target.
				return (this.f_25540_.m_20205_() * this.f_25540_.m_20205_()) + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Never starts a melee against an astral target, even if one was assigned.
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));

		// Target Selectors
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	// =========================================================================
	// SOUNDS
	// =========================================================================

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	// =========================================================================
	// COMBAT & PASSIVE
	// =========================================================================

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to this damage type
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;

		return super.m_6469_(source, amount);
	}

	// =========================================================================
	// DEATH
	// =========================================================================

	@Override
	public void m_6667_(DamageSource source) {
		// Killed by a creeper: removed without the usual death handling
		if (source.m_7639_() instanceof Creeper
				|| source.m_7639_() instanceof AstralCreeperEntity) {
			this.m_142687_(Entity.RemovalReason.KILLED);
		} else {
			// Let the parent class process all standard death mechanics (drops, event
			// system)
			super.m_6667_(source);
		}
	}

	/**
	 * Removes the body and drops experience once deathTime reaches 20.
	 */
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		// The equality check means removal and the experience drop happen once, on tick 20.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	// =========================================================================
	// RAGE + ATTACK DAMAGE
	// =========================================================================

	@Override
	public void m_147240_(double strength, double x, double z) {
		if (isRaging) {
			// Knockback strength is doubled only while raging.
			super.m_147240_(strength * 2.0, x, z);
		} else {
			super.m_147240_(strength, x, z);
		}
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// 35% chance to inflict Astralosis 0 (10s)
			if (f_19796_.m_188501_() < 0.35f) {
				living.m_7292_(new MobEffectInstance(
						AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			}
			// Aggro the target so it retaliates (e.g. AstralPig)
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(target);
	}

	// =========================================================================
	// NBT
	// =========================================================================

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Older saves without the key keep the default "astral_horse" set in m_8097_.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
		// Rage is not saved, so a loaded horse is calm and its attack goes back to the configured
		// value that exitRage would restore.
		this.m_21051_(Attributes.f_22281_).m_22100_(AstralConfig.MOB_ASTRAL_HORSE_ATTACK_DAMAGE.get());
	}

	// =========================================================================
	// TICK
	// =========================================================================

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		// Detect aggro state changes on the server and update speed accordingly
		if (!m_9236_().m_5776_()) {
			// Astral targets count as no target. Speed is changed only when this flag flips, and
			// before super.tick runs.
			boolean hasTarget = m_5448_() != null && !isAstral(m_5448_());
			if (hasTarget != wasAggressive) {
				wasAggressive = hasTarget;
				tickVariableSpeed(); // Update speed in vanilla movement system
			}
		}

		super.m_8119_();
		if (m_9236_().m_5776_())
			return;

		// Anti-Friendly-Fire: Astral horses should only hunt non-astral entities
		if (this.m_5448_() != null && isAstral(this.m_5448_())) {
			// A target that is astral is dropped after the normal tick, whichever selector set it.
			this.m_6710_(null);
		}

		// =====================================================================
		// RAGE: builds up while moving aggressively toward a target
		// =====================================================================
		LivingEntity rageTarget = m_5448_();
		// Rage only builds while there is a target, the aggressive flag is set and squared
		// velocity is above 0.0001 (0.01 blocks per tick).
		boolean hasActiveTarget = rageTarget != null && m_5912_()
				&& m_20184_().m_165925_() > 0.0001;
		if (hasActiveTarget) {
			rageTimer++;
			// Activate rage once after 10 s of chasing
			if (rageTimer >= 200 && !isRaging) {
				enterRage();
			}
			// While raging: spit particles + re-apply the rage effect every 2s
			if (isRaging) {
				if (m_9236_() instanceof ServerLevel sl) {
					sl.m_8767_(ParticleTypes.f_123771_,
							m_20185_(), m_20186_() + 1, m_20189_(), 2, 0.5, 0.5, 0.5, 0.06);
				}
				// Rage starts at 200, so the refresh first comes at 240. A 60-tick effect
				// reapplied every 40 ticks overlaps and never runs out while raging.
				if (rageTimer % 40 == 0) {
					m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, false, false, true));
				}
			}
		} else {
			if (isRaging)
				exitRage();
			// Any tick without an active chase ends rage and restarts the 10 s build-up from zero.
			rageTimer = 0;
		}

		// =====================================================================
		// PACKING: check for dense pack every 5 s, wait 5 s, then form a Dicephal
		// =====================================================================
		if ((this.f_19797_ + this.m_19879_()) % PACKING_WAIT_TICKS == 0) {
			tickPacking();
		}
		tickPackingMovement();
	}

	// =========================================================================
	// RAGE HELPERS
	// =========================================================================

	private void enterRage() {
		isRaging = true;
		this.f_19804_.m_135381_(RAGING, true);
		double baseDmg = AstralConfig.MOB_ASTRAL_HORSE_ATTACK_DAMAGE.get();
		// The value is computed from the config base, not the current value, so repeated entry
		// never compounds. For example, a base of 3 gives 4.0.
		this.m_21051_(Attributes.f_22281_).m_22100_(baseDmg * 4.0 / 3.0);
		m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, false, false, true));
	}

	private void exitRage() {
		isRaging = false;
		this.f_19804_.m_135381_(RAGING, false);
		this.m_21051_(Attributes.f_22281_)
				.m_22100_(AstralConfig.MOB_ASTRAL_HORSE_ATTACK_DAMAGE.get());
		m_21195_(MobEffects.f_19596_);
	}

	// =========================================================================
	// VARIABLE SPEED HELPER
	// =========================================================================

	/**
	 * Uses the configured MOVEMENT_SPEED as base value without a target and doubles it with one.
	 * Called directly from tick() when wasAggressive state changes.
	 */
	private void tickVariableSpeed() {
		double base = AstralConfig.MOB_ASTRAL_HORSE_MOVEMENT_SPEED.get();
		if (wasAggressive) {
			this.m_21051_(Attributes.f_22279_).m_22100_(base * 2.0);
			this.m_21561_(true);
		} else {
			this.m_21051_(Attributes.f_22279_).m_22100_(base);
			this.m_21561_(false);
		}
	}

	// =========================================================================
	// PACKING / DICEPHAL HELPERS
	// =========================================================================

	/** Called every 5 s to detect whether 8+ horses cluster nearby and start packing. */
	private void tickPacking() {
		if (m_9236_().m_5776_())
			return;
		// The box grows by 32 blocks on every axis, vertical included.
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralHorseEntity> nearby = m_9236_().m_6443_(
				AstralHorseEntity.class, searchBox,
				e -> e != this && e.m_6084_());
		// The nearby list excludes self. For example, 7 other living horses give a total of 8,
		// which meets PACKING_MIN_COUNT.
		int total = nearby.size() + 1; // +1 for self
		// A scan that falls below the minimum cancels any packing in progress.
		if (total < PACKING_MIN_COUNT) {
			packingTimer  = 0;
			packingActive = false;
			return;
		}
		// Compute centroid of all detected horses (self included)
		double sumX = this.m_20185_(), sumZ = this.m_20189_();
		for (AstralHorseEntity e : nearby) {
			sumX += e.m_20185_();
			sumZ += e.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive   = true;
		// packingTimer accumulates in tickPackingMovement only while settled
	}

	/** Spawns one AstralDicephalEntity at the pack centre and despawns 8 packed horses. */
	private void spawnDicephal() {
		if (m_9236_().m_5776_()) return;
		// Collect all horses in the area (self + nearby)
		List<AstralHorseEntity> all = new ArrayList<>(
				m_9236_().m_6443_(AstralHorseEntity.class,
						this.m_20191_().m_82400_(PACKING_RADIUS),
						e -> e.m_6084_()));
		// This list includes self, unlike the scan in tickPacking. The centroid here comes from
		// every living horse in the box, so it can differ from packingCenterX/Z.
		if (all.size() < PACKING_MIN_COUNT) return;
		// Compute centroid
		double sx = 0, sz = 0;
		for (AstralHorseEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
		double cx = sx / all.size(), cz = sz / all.size();
		// Only the horse closest to the centroid performs the merge (prevents double-spawn)
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		// Every horse that finishes its wait calls this, but only the one nearest the centroid
		// goes on. The others return here, so only one Dicephal spawns per cluster.
		if (all.get(0) != this) return;
		// Spawn the Astral Dicephal
		var dicephal = new AstralDicephalEntity(AstralModEntities.ASTRAL_DICEPHAL.get(), m_9236_());
		dicephal.m_6034_(cx, m_20186_(), cz);
		m_9236_().m_7967_(dicephal);
		// Particles
		if (m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_,
					cx, m_20186_() + 0.5, cz, 1, 0.0, 0.0, 0.0, 0.0);
			// Spawn sound
			sl.m_6263_(null, cx, m_20186_(), cz,
					ForgeRegistries.SOUND_EVENTS.getValue(
							new ResourceLocation("astral:astralbeacon.ambient")),
					SoundSource.HOSTILE, 1.0f, 1.0f);
			// Each fusion adds 1 to the nearest beacon's count.
			AstralMod.incrementFusionOnNearestBeacon(
					sl, m_20183_(), 1);
		}
		// Despawn the 8 packed horses (closest to centroid)
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			// DISCARDED removal, unlike KILLED in the death paths.
			all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	/**
	 * Moves packed horses toward the packing centre.
	 * While settled within 2 blocks the packingTimer accumulates;
	 * if it reaches 100 (5 s) the Dicephal forms immediately.
	 */
	private void tickPackingMovement() {
		// FleeToTankGoal cede il controllo durante la fuga
		if (FleeToTankGoal.isFleeing(this)) return;

		if (!packingActive) return;
		if (m_9236_().m_5776_()) return;

		double dx = packingCenterX - m_20185_();
		double dz = packingCenterZ - m_20189_();
		double distSq = dx * dx + dz * dz;

		// Below 0.1 (about 0.32 blocks) the horse is not pushed, which also keeps the division by
		// dist away from zero.
		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			// Use MoveControl (same as FleeToTankGoal) to maintain ground contact
			this.m_21566_().m_6849_(
					packingCenterX, m_20186_(), packingCenterZ, 1.0D);
			// The push is 0.3 per tick toward the centre and keeps the current vertical velocity.
			// For example, dx=3 and dz=4 give dist=5, so the push is (0.18, 0.24).
			this.m_20334_(dx / dist * 0.3, m_20184_().f_82480_, dz / dist * 0.3);
		}

		// 4.0 is 2 blocks squared on X/Z only. Leaving that range restarts the 100-tick wait from
		// zero.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				// packingTimer is reset too, so a horse that was not the merger waits the full 100
				// settled ticks again after the next scan reactivates packing.
				packingActive = false;
				packingTimer = 0;
				spawnDicephal();
			}
		} else {
			packingTimer = 0;
		}
	}

	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity
				|| e instanceof CometianEntity || e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity || e instanceof AstralVillagerEntity
				|| e instanceof AstralColossusEntity) return true;
		var key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		var type = e.m_6095_();
		return type == EntityType.f_20490_
			|| type == EntityType.f_20556_
			|| type == EntityType.f_20519_
			|| type == EntityType.f_20516_
			|| type == EntityType.f_20489_
			|| type == EntityType.f_20480_
			|| type == EntityType.f_147034_;
	}

	// =========================================================================
	// STANDING COLLISION SPACE
	// =========================================================================

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The same 1.4 × 1.6 box is used for every pose.
		return EntityDimensions.m_20398_(1.4f, 1.6f);
	}

	public static void init() {
	}

	// =========================================================================
	// ATTRIBUTES
	// =========================================================================

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	// =========================================================================
	// ANIMATION — walk, walk2 (aggro), idle
	// =========================================================================

	private PlayState movementPredicate(AnimationState event) {
		// The movement controller yields (STOP) whenever a procedure animation is queued, so the
		// two controllers never play at once.
		if (this.animationprocedure.equals("empty")) {
			if (event.isMoving() || event.getLimbSwingAmount() > 0.01f || event.getLimbSwingAmount() < -0.01f) {
				if (this.m_5912_()) {
					// Aggro / rage: walk2 animation at fast speed
					event.getController().setAnimationSpeed(this.f_19804_.m_135370_(RAGING) ? 1.2f : 1.0);
					return event.setAndContinue(RawAnimation.begin().thenLoop("walk2"));
				}
				event.getController().setAnimationSpeed(1.0);
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Runs when a queued clip has stopped or a different clip was queued. A change resets the
		// controller so the new clip starts from its beginning.
		if (!animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// The clip plays once. When it stops, the queue clears back to "empty" and movement
			// animations take over again.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		// prevAnim holds the last seen value, which is how a change of clip is detected on the
		// next call.
		prevAnim = animationprocedure;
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
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
