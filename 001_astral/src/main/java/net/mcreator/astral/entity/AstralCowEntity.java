/*
 * A hostile cow-shaped mob that hunts every living thing not counted as astral, may infect what it
 * hits with astralosis and draws strength from nearby astral beacons. On the server, the tick
 * override runs a staggered schedule: targeting, speed and leaping every 10 ticks, and beacon
 * buffs every 20. Targeting ranks candidates through getCurrentTargetPriority, which in turn
 * relies on isAstral and the astralosis aura range. Two GeckoLib controllers split the animation
 * work: the movement one runs only while animationprocedure is "empty", and the procedure one
 * plays a named animation once and then resets that field to "empty".
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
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

public class AstralCowEntity extends Monster implements GeoEntity {
	/**
	 * Synced values registered with defaults in the synched-data override below; TEXTURE is also
	 * written to and read from the save tag.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralCowEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralCowEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralCowEntity.class,
			EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for procedurePredicate; "empty" means none is pending and lets
	 * movementPredicate drive the model.
	 */
	public String animationprocedure = "empty";

	// Leaping state
	private int leapCooldown = 0;

	public AstralCowEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_COW.get(), world);
	}

	public AstralCowEntity(EntityType<AstralCowEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults must be defined here before setTexture or the getters can touch these keys;
		// TEXTURE starts as "astral_cow" unless a save tag overrides it.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_cow");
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
	protected void m_8099_() {
		// Lower numbers win among goals; the target selectors below can pick a target, but
		// tickAstralTargeting can replace it every 10 ticks.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Squared attack reach is this mob's width squared plus the target's width, so
				// with both widths 1.0 the goal may strike within a squared distance of 2.0.
				return (double) (this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_());
			}
		});
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Zombie.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Skeleton.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Creeper.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Witch.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Cow.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Villager.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Drowned.class, false));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, false));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Answers false for every distance to the nearest player, so this check never allows
		// removal by distance.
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
	public void m_147240_(double strength, double x, double z) {
		// Scales incoming knockback by 1.5 before the normal handling, so a strength of 0.4
		// becomes 0.6.
		super.m_147240_(strength * 1.5, x, z);
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Infection needs a successful hit and a roll under 0.5, then gives a 300-tick astralosis
		// at amplifier 0; any Mob target is set to target this cow whether or not the hit landed.
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living) {
			if (this.f_19796_.m_188501_() < 0.5) {
				living.m_7292_(new MobEffectInstance(net.mcreator.astral.init.AstralModMobEffects.ASTRALOSIS.get(), 300, 0, false, true, true));
			}
		}
		if (target instanceof net.minecraft.world.entity.Mob m) {
			m.m_6710_(this);
		}
		return result;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Old saves without the key keep the "astral_cow" default instead of reading an absent
		// string.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Runs after the base tick so the size is recalculated from the state just updated.
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Client copies skip this block, so targeting, leaps and buffs are decided only on the
		// server.
		if (!this.m_9236_().m_5776_()) {
			// Tick targeting and movement every 10 ticks, offset by entity id so
			// multiple cows don't all run this on the same tick.
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				// Targeting runs first so the speed and leap steps in the same tick see the newly
				// chosen target; for entity id 7 this block runs at tick counts 3, 13, 23 and so
				// on.
				tickAstralTargeting();
				tickVariableSpeed();
				tickLeap();
			}
			if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
				tickBeaconBuffs();
			}
		}
	}

	private void tickVariableSpeed() {
		if (this.m_5448_() != null) {
			// Chase speed
			this.m_21051_(Attributes.f_22279_).m_22100_(0.25);
			this.m_21561_(true);
		} else {
			// Wandering speed: slower
			this.m_21051_(Attributes.f_22279_).m_22100_(0.16);
			this.m_21561_(false);
		}
	}

	private void tickLeap() {
		if (leapCooldown > 0) {
			leapCooldown--;
		}
		LivingEntity target = this.m_5448_();
		// A leap needs a living target, this mob standing on the ground and an expired cooldown.
		if (target != null && target.m_6084_() && this.m_20096_()) {
			if (leapCooldown == 0) {
				double dx = target.m_20185_() - this.m_20185_();
				double dz = target.m_20189_() - this.m_20189_();
				double dist = Math.sqrt(dx * dx + dz * dz);
				
				// Leap if target is between 2 and 12 blocks away
				if (dist > 2.0 && dist < 12.0) {
					// Normalize and apply horizontal impulse
					double nx = dx / dist;
					double nz = dz / dist;
					// Velocity is replaced, not added; for dx 3 and dz 4 the distance is 5, giving
					// (0.24, 0.42, 0.32).
					this.m_20334_(nx * 0.4, 0.42, nz * 0.4);
					this.f_19812_ = true; // Mark velocity as changed
					leapCooldown = 80;
				}
			}
		}
	}

	private void tickBeaconBuffs() {
		// Only the first matching tier applies, checked from phase 3 (48 blocks) down to phase 1
		// (16 blocks); 40-tick effects refreshed every 20 ticks leave no gap while a beacon stays
		// in range.
		if (!this.m_9236_().m_45976_(AstralBeaconPhase3Entity.class,
				this.m_20191_().m_82400_(48.0)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase2Entity.class,
				this.m_20191_().m_82400_(32.0)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase1Entity.class,
				this.m_20191_().m_82400_(16.0)).isEmpty()) {
			// The weakest tier gives only one effect, at amplifier 0 instead of 1.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 0, true, false, false));
		}
	}

	/**
	 * Inflates the bounding box by this much on every side, so the search is a cube, not a sphere.
	 */
	private static final double AURA_RANGE = 128.0; // Detection range around cow

	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
		
		// Astral entities, dead entities and this mob itself never enter the candidate list.
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, e -> {
			if (e == this || !e.m_6084_())
				return false;
			if (isAstral(e))
				return false;
			return true;
		});

		LivingEntity bestTarget = null;
		// Starting at 99 and needing a strictly lower value means entities ranked 99 can never be
		// chosen, and on ties the earlier entity in the list is kept.
		int bestPriority = 99;

		for (LivingEntity e : potentialTargets) {
			int priority = getCurrentTargetPriority(e);
			if (priority < bestPriority) {
				bestPriority = priority;
				bestTarget = e;
			}
		}

		if (bestTarget != null) {
			// Sticky targeting: only switch if the current target is gone or the new one
			// has a strictly higher priority.
			if (currentTarget == null || !currentTarget.m_6084_() || bestPriority < getCurrentTargetPriority(currentTarget)) {
				this.m_6710_(bestTarget);
			}
		} else if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
			// Current target is no longer valid, clear it
			this.m_6710_((LivingEntity)null);
		}
	}

	/**
	 * Priorities:
	 * 1 = Player inside infection aura + has astralosis
	 * 2 = Regular target inside infection aura + has astralosis
	 * 3 = Any entity with astralosis + inside aura
	 * 4 = Player inside follow range
	 * 5 = Regular target inside follow range
	 * 6 = Revenge target (recently hurt this cow)
	 * 99 = Ignore
	 */
	private int getCurrentTargetPriority(LivingEntity e) {
		// Returns the rank number where 1 is best; anything dead, null or astral ranks 99 before
		// any distance is computed.
		if (e == null || !e.m_6084_() || isAstral(e))
			return 99;
		
		// Players for whom either of these two checks is true are never ranked.
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return 99;

		boolean hasAstralosis = e.m_21023_(net.mcreator.astral.init.AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean isRegular = isAlwaysTargeted(e);
		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);
		
		boolean inInfectionRange = false;
		if (hasAstralosis) {
			// With amplifier 0 the aura is 48 blocks, so the check passes when the squared
			// distance is at most 2304; the default follow range of 32 gives 1024.
			double range = getAuraRange(e);
			if (distSq <= range * range) {
				inInfectionRange = true;
			}
		}
		
		boolean inFollowRange = distSq <= followRange * followRange;

		// Prio 1: Player Astral in range
		if (isPlayer && hasAstralosis && inInfectionRange)
			return 1;

		// Prio 2: Regular target Astral in range
		if (isRegular && hasAstralosis && inInfectionRange)
			return 2;

		// Prio 3: Any Astral in range
		if (hasAstralosis && inInfectionRange)
			return 3;

		// Prio 4: Player in follow range
		if (isPlayer && inFollowRange)
			return 4;

		// Prio 5: Regular target in follow range
		if (isRegular && inFollowRange)
			return 5;

		// Prio 6: Revenge target (hurt this cow within the last 100 ticks) even if outside range
		if (e == m_21188_() && m_21213_() > f_19797_ - 100) {
			return 6;
		}

		return 99;
	}

	private boolean isAstral(Entity e) {
		// Anything whose registry key is in the "astral" namespace counts as astral, plus the
		// listed entity classes.
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:") ||
				e instanceof CometianEntity || e instanceof AstralRadarEntity ||
				e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity ||
				e instanceof AstralCowEntity || e instanceof AstralVillagerEntity ||
				e instanceof AsteroidianEntity;
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(net.mcreator.astral.init.AstralModMobEffects.ASTRALOSIS.get());
		// Entities without astralosis get range 0, though callers only ask when the effect is
		// present.
		if (effect == null)
			return 0.0;
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		// Level I = 3 chunks (48 blocks)
		return (3 + amplifier) * 16.0;
	}

	private boolean isAlwaysTargeted(LivingEntity e) {
		// Any non-astral living entity is considered a valid target for this mutation
		return !isAstral(e);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	/**
	 * The first value is the wandering speed that tickVariableSpeed reapplies, and the last is the
	 * follow range that getCurrentTargetPriority reads.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.16);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Movement counts when GeckoLib reports motion or the limb swing leaves the band from
			// -0.01 to 0.01; the mob's boolean check then picks run over walk.
			if ((event.isMoving() || !(event.getLimbSwingAmount() >= -0.01F && event.getLimbSwingAmount() <= 0.01F))) {
				if (this.m_5912_()) {
					event.getController().setAnimationSpeed(1);
					return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
				}
				event.getController().setAnimationSpeed(1);
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// Stopping while a procedure animation is pending leaves the model to the procedure
		// controller.
		return PlayState.STOP;
	}

	/**
	 * Last procedure name seen, used to force a reset when a different animation is requested.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Starts or restarts when a pending animation has stopped or a new name arrives; once the
		// controller reports STOPPED, the field returns to "empty".
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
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

	protected void m_6153_() {
		// Counts death ticks; at exactly 20 the entity is removed as killed.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public String getSyncedAnimation() {
		// The synced ANIMATION value is separate from animationprocedure, which the predicates
		// read.
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a 4-tick transition and run side by side; their predicates decide
		// which one actually plays.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
