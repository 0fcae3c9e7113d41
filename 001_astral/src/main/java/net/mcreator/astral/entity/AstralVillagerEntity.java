/*
 * A hostile animated mob that hunts living things not counted as astral, can give the creatures it
 * hits the astralosis effect, and turns certain blocks beneath it into astral variants. On the
 * server side, each tick first pushes apart overlapping astral entities. Then, on staggered
 * intervals, it re-ranks targets and sets walk speed every 10 ticks, and applies beacon buffs and
 * block infection every 20 ticks. Targeting runs through getCurrentTargetPriority, which sizes an
 * infection range from the target's astralosis amplifier. Three GeckoLib controllers share the
 * animationprocedure field and the swing fields to pick idle, walk, attack or a one-shot named
 * animation.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModBlocks;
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
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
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

public class AstralVillagerEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys whose starting values are registered in the data-definition override below;
	 * TEXTURE is also written to and read from NBT under "Texture".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * GeckoLib per-instance animation state, handed out by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing let attackingPredicate hold one attack animation for 7 game ticks
	 * after a swing begins.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation; any other name is played once by procedurePredicate and
	 * reset to "empty" when it stops, and while it is set the movement controller returns STOP.
	 */
	public String animationprocedure = "empty";
	// --- CONSTANTS ---
	private static final double AURA_RANGE = 128.0;

	public AstralVillagerEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Delegates to the registered entity type so both constructors build the same mob.
		this(AstralModEntities.ASTRAL_VILLAGER.get(), world);
	}

	public AstralVillagerEntity(EntityType<AstralVillagerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		// Default texture name, kept when saved data has no "Texture" key.
		this.f_19804_.m_135372_(TEXTURE, "astralvillager");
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

	/**
	 * The target selector holds only a hurt-by goal; most target choice happens in
	 * tickAstralTargeting, which calls the same setter directly.
	 */
	@Override
	protected void m_8099_() {
		// PRIORITY 1: FIGHT BACK
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));

		// PRIORITY 2: MELEE ATTACK
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Squared attack reach is own width squared plus target width; for two entities
				// 0.6 wide that is 0.36 + 0.6 = 0.96, about 0.98 blocks.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
		});

		// PRIORITY 3: WANDER
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0D));

		// PRIORITY 4: LOOK AROUND
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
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

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", (String) (this.getTexture()));
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Only overwrites the synced default when the key exists, so older saves keep
		// "astralvillager".
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	// ============================================================================================
	// --- TICK FUNCTIONS ---
	// ============================================================================================

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Flocking, targeting, buffs and infection run only on the server side; clients just
		// render the synced results.
		if (!m_9236_().m_5776_()) {
			// --- ASTRAL FLOCKING BEHAVIOR ---
			// Pushes overlapping astral entities apart
			List<LivingEntity> nearbyAstral = m_9236_().m_6443_(
			LivingEntity.class,
			this.m_20191_().m_82400_(1.2),
			e -> e != this && isAstral(e)
			);

			// Each astral neighbour nudges this entity away horizontally; the neighbour's own tick
			// applies the opposite push, so pairs separate symmetrically.
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;

				// 1.44 is 1.2 squared, matching the inflated search box; the 0.01 floor keeps dist
				// at least 0.1 so the division below cannot blow up. At dist 0.6 the push is (1.2
				// - 0.6) * 0.05 = 0.03 along the unit vector away from the other.
				if (distSq < 1.44 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					// Add a tiny bit of push velocity to the existing one
					double force = (1.2 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
				}
			}
			// -------------------------------------

			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				tickAstralTargeting();
				tickVariableSpeed();
			}

			// Same stagger at half the rate; the 40-tick effect durations below outlast this
			// 20-tick period so buffs never lapse while a beacon is in range.
			if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
				tickBeaconBuffs();
				tickInfection();
			}
		}
	}
	@Override
	public void m_7023_(Vec3 travelVector) {
		// Stepping logic (move upward when running into a wall)
		if (this.m_6084_() && this.f_19862_) {
			// Replacing vertical velocity with 0.2 every travel call while blocked lets the mob
			// scale walls; together with the climbable override below it keeps climbing until the
			// collision ends.
			this.m_20334_(this.m_20184_().f_82479_, 0.2D, this.m_20184_().f_82481_);
		}
		super.m_7023_(travelVector);
	}

	@Override
	public boolean m_6147_() {
		// Any horizontal collision counts as a climbable surface
		return this.f_19862_ || super.m_6147_();
	}
	// --- 3. VARIABLE WALK SPEED ---
	private void tickVariableSpeed() {
		// Chase speed 0.3 equals the base set in createAttributes, and idle speed is 0.24; because
		// this runs every 10 ticks, a speed change can lag a new target by up to 10 ticks.
		if (this.m_5448_() != null) {
			this.m_21051_(Attributes.f_22279_).m_22100_(0.3D);
		} else {
			this.m_21051_(Attributes.f_22279_).m_22100_(0.24D);
		}
	}

	/**
	 * Returns false without applying anything for any fall distance, and the emptied override
	 * below skips the usual fall bookkeeping, so wall climbing cannot build up fall damage here.
	 */
	@Override
	public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
		return false;
	}

	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
		// Disable standard fall logic
	}

	// --- 4. INFECTION LOGIC ---
	private void tickInfection() {
		// A 1% chance per 20-tick check. Only the block directly below this entity is
		// converted.
		if (this.f_19796_.m_188501_() < 0.01) {
			// Flag 3 on the writes below sends a block update and notifies clients; blocks other
			// than the two checked types are left alone.
			BlockState state = m_9236_().m_8055_(this.m_20183_().m_7495_());
			if (state.m_60713_(Blocks.f_50440_)) {
				m_9236_().m_7731_(this.m_20183_().m_7495_(), AstralModBlocks.ASTRAL_GRASS.get().m_49966_(), 3);
			} else if (state.m_60713_(Blocks.f_50493_)) {
				m_9236_().m_7731_(this.m_20183_().m_7495_(), AstralModBlocks.ASTRAL_DIRT.get().m_49966_(), 3);
			}
		}
	}

	// --- 5. BEACON BUFFS ---
	private void tickBeaconBuffs() {
		// Beacons are checked from phase 3 down with radii 48, 32 and 16, and the else-if chain
		// applies only the first match; phases 3 and 2 grant identical effects, while phase 1
		// grants just one at amplifier 0.
		if (!m_9236_().m_45976_(AstralBeaconPhase3Entity.class, this.m_20191_().m_82400_(48.0)).isEmpty()) {
			// Ambient effect with particles and icon hidden, lasting 40 ticks and refreshed every
			// 20 while in range.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!m_9236_().m_45976_(AstralBeaconPhase2Entity.class, this.m_20191_().m_82400_(32.0)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!m_9236_().m_45976_(AstralBeaconPhase1Entity.class, this.m_20191_().m_82400_(16.0)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 0, true, false, false));
		}
	}

	// --- 1. GLOBAL TARGETING ---
	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		// The 128-block box caps how far any priority can reach; an astralosis aura of (3 + amp) *
		// 16 reaches 128 at amplifier 5, so stronger tiers are clipped by the box.
		AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);

		List<LivingEntity> potentialTargets = m_9236_().m_6443_(LivingEntity.class, searchBox,
				e -> {
					if (e == this || !e.m_6084_()) return false;
					// Only allow targets that are NOT Astral
					if (isAstral(e)) return false;
					return true; // Target Players and normal animals/mobs
				});

		LivingEntity bestTarget = null;
		// 99 is the "not a target" sentinel shared with getCurrentTargetPriority; the lowest
		// priority wins and ties go to the nearer entity.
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
				} else if (priority == bestPriority) {
					if (distSq < bestDistSq) {
						bestTarget = e;
						bestDistSq = distSq;
					}
				}
			}
		}

		if (bestTarget != null) {
			// Switches only when the current target is missing or dead, ranks worse, or ranks the
			// same but is farther; this stops flicker between equal candidates.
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
	 * Ranks a candidate from 1 (most urgent) to 6, or 99 when it must not be targeted.
	 */
	private int getCurrentTargetPriority(LivingEntity e) {
		if (e == null || !e.m_6084_() || isAstral(e)) return 99;
		// Players for which either of these two checks holds are never ranked.
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_())) return 99;

		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean isRegular = isAlwaysTargeted(e);

		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);

		boolean inInfectionRange = false;
		// The infection range only applies while the candidate carries astralosis, using that
		// effect's own amplifier.
		if (hasAstralosis) {
			double range = getAuraRange(e);
			inInfectionRange = distSq <= (range * range);
		}

		boolean inFollowRange = distSq <= (followRange * followRange);

		// Example: a player with astralosis amplifier 1 at 50 blocks has aura 64, and 2500 <= 4096
		// gives 1; the same player without the effect fails the 32-block follow range (1024 <
		// 2500) and ranks 6 only if it hurt this mob recently.
		if (isPlayer && hasAstralosis && inInfectionRange) return 1;
		if (isRegular && hasAstralosis && inInfectionRange) return 2;
		if (hasAstralosis && inInfectionRange) return 3;
		if (isPlayer && inFollowRange) return 4;
		if (isRegular && inFollowRange) return 5;

		// A recent attacker is ranked 6 if it hit this mob within the last 100 ticks, even outside
		// the follow range.
		if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100) return 6;

		return 99;
	}

	// --- IS_ASTRAL ---
	private boolean isAstral(Entity e) {
		// An entity counts as astral if its registry key has the "astral:" namespace or it is one
		// of the listed classes.
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:") ||
				e instanceof CometianEntity ||
				e instanceof AstralRadarEntity ||
				e instanceof AstralZombieEntity ||
				e instanceof AstralSkeletonEntity ||
				e instanceof AstralCowEntity ||
				e instanceof AstralVillagerEntity ||
				e instanceof AsteroidianEntity;
	}

	// --- HELPER: GET AURA RANGE DYNAMICALLY ---
	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null) return 0.0; // Should not happen if hasEffect is checked first

		int amp = effect.m_19564_(); // 0-based (0 = Level 1)

		// Amplifier 0 gives 48 blocks and amplifier 1, the level this mob's hits apply, gives 64.
		return getAuraRangeForAmplifier(amp);
	}

	// --- HELPER: CALCULATE RANGE STRICTLY BY AMPLIFIER ---
	private double getAuraRangeForAmplifier(int amplifier) {
		// Calculate purely based on tier level: (3 + tier) * 16
		return (3 + amplifier) * 16.0;
	}

	private boolean isAlwaysTargeted(LivingEntity e) { return !isAstral(e); }

	@Override
	public boolean m_7327_(Entity target) {
		// Extra effects run only when the base attack landed: a 25% chance of astralosis at
		// amplifier 1 for 400 ticks, an upward launch of 0.7, and mobs are made to target this
		// attacker.
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living) {
			if (this.f_19796_.m_188501_() < 0.25F) {
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 400, 1, false, true, true));
			}
			living.m_20334_(living.m_20184_().f_82479_, 0.7D, living.m_20184_().f_82481_);
			if (target instanceof Mob mob) mob.m_6710_(this);
		}
		return result;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scaling by 1.0 leaves the pose's default dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {}

	/**
	 * Base speed 0.3 matches the chase value in tickVariableSpeed, and the f_22277_ value of 32 is
	 * the follow range used for priorities 4 and 5.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		builder = builder.m_22268_(Attributes.f_22282_, 0.5);
		return builder;
	}

	/**
	 * Idle loops when the mob is not moving and the limb swing stays within plus or minus 0.01;
	 * otherwise walk loops at full speed with a target and 0.7 speed without one.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (!(event.isMoving() || event.getLimbSwingAmount() > 0.01f || event.getLimbSwingAmount() < -0.01f)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			if (this.m_5448_() != null) {
				event.getController().setAnimationSpeed(1.0);
			} else {
				event.getController().setAnimationSpeed(0.7);
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing that begins starts the 7-tick window measured in level game time.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// Attack restarts only once the controller has stopped, so one swing plays the clip once
		// instead of stacking restarts.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	String prevAnim = "empty";

	/**
	 * Plays animationprocedure once when the controller is idle, or immediately if the name
	 * changed; prevAnim detects the change, and the reset before playing restarts a clip cut off
	 * mid-way.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// Once the clip finishes the field returns to "empty", which hands control back to the
			// movement controller.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Death runs 20 ticks of the death pose before the entity is removed as killed.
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
		// All three controllers run at once with 4-tick blending; movement and procedure hand off
		// through animationprocedure, while attack layers on top.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
