/*
 * Implements a floating hostile entity that, on the logical server only, picks a target, drifts
 * toward it, pulls nearby creatures in, applies effects and deals contact damage. Each step runs
 * in the overridden m_8119_ in a fixed order: targeting first, so drift steers toward the target
 * chosen this call, then pull and effects, then contact damage. The shared tick counter f_19797_
 * gates the pull step to every 4th value and effects and damage to every 20th. Two synced strings
 * carry the animation and texture names, and texture is also written to and read from saved tags.
 * GeckoLib controllers read the plain animationprocedure field to choose what to play.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class AstralSingularityEntity extends Monster implements GeoEntity {
	/**
	 * Synced animation name, defaulting to "undefined"; it is read and written only through
	 * getSyncedAnimation and setAnimation, separate from animationprocedure.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSingularityEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSingularityEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of the one-shot animation the procedure controller should play; "empty" means none,
	 * which also lets the movement controller loop "walk".
	 */
	public String animationprocedure = "empty";
	/**
	 * Returned for every pose, so the hitbox stays 0.8 by 0.8 whatever pose the entity is in.
	 */
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(0.8F, 0.8F);
	/**
	 * Used both to widen the pull search box and as the exact distance cutoff, because the box's
	 * corners reach farther than 7 blocks.
	 */
	private static final double PULL_RANGE = 7.0D;
	/**
	 * Radius of the box searched for targets each call, set wider than the follow range so
	 * creatures with astralosis can be found from farther away.
	 */
	private static final double AURA_RANGE = 128.0D;

	// Variabelen voor zwevend wandergedrag
	private int wanderTimer = 0;
	private double wanderX = 0;
	private double wanderZ = 0;

	public AstralSingularityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SINGULARITY.get(), world);
	}

	public AstralSingularityEntity(EntityType<AstralSingularityEntity> type, Level world) {
		super(type, world);
		f_21364_ = 7;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
		// The overridden m_20242_ ignores its argument, so this and any other call always pass
		// true to the parent.
		m_20242_(true);
		f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "singularity");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return FIXED_SIZE;
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The four steps run only when m_5776_ is false, so all steering, pulling and damage is
		// decided on the server and the client just shows the result.
		if (!m_9236_().m_5776_()) {
			tickAstralTargeting();
			tickDrift();
			tickPullAndEffects();
			tickContactDamage();
		}
	}

	/**
	 * Scores every living creature in the search box and keeps the lowest priority, using the
	 * smaller squared distance to break ties. It replaces the current target only when that target
	 * is gone or dead, ranks worse, or has the same rank but is farther away. It clears the target
	 * only when no candidate qualifies and the current one scores 99, so a target that still
	 * qualifies is never dropped just because nothing better exists.
	 */
	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
		// The filter drops this entity, dead creatures and astral types, and it drops water mobs
		// unless they are players or have astralosis; getTargetPriority applies the same water
		// rule again for the current target.
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox, e ->
			e != this && e.m_6084_() && !isAstral(e) && (e instanceof Player || e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()) || !isWaterMob(e))
		);

		LivingEntity bestTarget = null;
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		for (LivingEntity e : potentialTargets) {
			int priority = getTargetPriority(e);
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
			if (currentTarget == null || !currentTarget.m_6084_()
				|| bestPriority < getTargetPriority(currentTarget)
				|| (bestPriority == getTargetPriority(currentTarget) && bestDistSq < this.m_20280_(currentTarget))) {
				this.m_6710_(bestTarget);
			}
		} else if (currentTarget != null && getTargetPriority(currentTarget) == 99) {
			this.m_6710_(null);
		}
	}

	/**
	 * Returns a rank from 1 to 6, where lower is preferred, or 99 for not a valid target; a null
	 * entity also gives 99. The aura range depends on the astralosis amplifier: amplifier 0 gives
	 * 48 blocks and amplifier 1 gives 64, compared as squared distances. The follow range comes
	 * from the f_22277_ attribute, which createAttributes sets to 16. A player in creative or
	 * spectator mode always gets 99.
	 */
	private int getTargetPriority(LivingEntity e) {
		if (e != null && e.m_6084_() && !isAstral(e)) {
			if (!(e instanceof Player) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()) && isWaterMob(e)) return 99;
			if (e instanceof Player player && (player.m_7500_() || player.m_5833_())) return 99;
			boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
			boolean isPlayer = e instanceof Player;
			boolean isRegular = isAlwaysTargeted(e);
			double distSq = this.m_20280_(e);
			double followRange = this.m_21133_(Attributes.f_22277_);
			double auraRange = getAuraRange(e);
			boolean inAura = hasAstralosis && distSq <= (auraRange * auraRange);
			boolean inFollow = distSq <= followRange * followRange;
			if (isPlayer && hasAstralosis && inAura) return 1;
			if (isRegular && hasAstralosis && inAura) return 2;
			if (hasAstralosis && inAura) return 3;
			if (isPlayer && inFollow) return 4;
			if (isRegular && inFollow) return 5;
			// Last-resort rank: the entity returned by m_21188_, while m_21213_ is still within
			// 100 counts of f_19797_.
			if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100) return 6;
			return 99;
		}
		return 99;
	}

	/**
	 * Treats any entity whose type is registered under the "astral" namespace as an ally;
	 * unregistered types give a null key and count as not astral.
	 */
	private boolean isAstral(Entity e) {
		if (e == null) return false;
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	/**
	 * Counts as a water mob if any one check matches: the mob type, one of the listed water
	 * classes, or a Mob that uses water-bound path navigation.
	 */
	private boolean isWaterMob(LivingEntity e) {
		return e.m_6336_() == MobType.f_21644_ || e instanceof WaterAnimal || e instanceof Guardian
			|| e instanceof Dolphin || e instanceof Squid
			|| (e instanceof Mob && ((Mob)e).m_21573_() instanceof WaterBoundPathNavigation);
	}

	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null) return 0.0;
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		return (3 + amplifier) * 16.0;
	}

	/**
	 * Sets the next motion by blending 85% of the current motion with 15% of a desired velocity.
	 * For example, starting at rest with a desired X speed of 0.12, X becomes 0.018 after one step
	 * and approaches 0.12 over later steps.
	 */
	private void tickDrift() {
		BlockPos.MutableBlockPos groundPos = new BlockPos.MutableBlockPos((int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()), (int) Math.floor(this.m_20189_()));
		// Walks a block position down from the entity while it is above m_141937_ and m_46859_
		// holds. Height limits are measured from where this walk stops: if it stops at y 64, the
		// band is 66 to 74.
		while (groundPos.m_123342_() > this.m_9236_().m_141937_() && this.m_9236_().m_46859_(groundPos)) {
			groundPos.m_122173_(Direction.DOWN);
		}

		double minY = groundPos.m_123342_() + 2.0;
		double maxY = groundPos.m_123342_() + 10.0;

		LivingEntity target = this.m_5448_();
		boolean hasTarget = target != null && target.m_6084_() && !isAstral(target);

		// Bepaal doel-drift richting
		double targetX = 0, targetZ = 0;
		if (hasTarget) {
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
			double dist = dir.m_165924_();
			if (dist > 0.1) {
				// Normalises the horizontal offset to the target and scales it to 0.12; when the
				// target is within 0.1 blocks horizontally, the desired velocity stays zero so
				// there is no division by a near-zero length.
				targetX = dir.f_82479_ / dist * 0.12;
				targetZ = dir.f_82481_ / dist * 0.12;
			}
		}

		if (wanderTimer <= 0) {
			wanderTimer = 80 + f_19796_.m_188503_(80);
			// Every time the timer runs out it is reset to 80 to 159, and a random heading at
			// speed 0.12 is picked, or zero while a target exists.
			double angle = f_19796_.m_188500_() * Math.PI * 2;
			wanderX = hasTarget ? 0 : Math.cos(angle) * 0.12;
			wanderZ = hasTarget ? 0 : Math.sin(angle) * 0.12;
		} else {
			wanderTimer--;
		}

		Vec3 motion = this.m_20184_();
		double desiredX = hasTarget ? targetX : wanderX;
		double desiredZ = hasTarget ? targetZ : wanderZ;
		double dx = motion.f_82479_ * 0.85 + desiredX * 0.15;
		double dz = motion.f_82481_ * 0.85 + desiredZ * 0.15;

		// Y-correctie richting gewenste hoogte
		double yTarget;
		if (hasTarget) {
			// With a target it aims 2 blocks above the target's Y; without one it holds its
			// current height, raised to at least minY. Either way the result is capped at maxY by
			// the next step.
			yTarget = Math.max(target.m_20186_() + 2.0, minY);
		} else {
			yTarget = Math.max(this.m_20186_(), minY);
		}
		yTarget = Math.min(yTarget, maxY);

		double yDiff = yTarget - this.m_20186_();
		// Adds at most 0.3 per step in the direction of yDiff, after damping the existing vertical
		// speed: a yDiff of 5 adds min(0.5, 0.3) = 0.3, while a yDiff of 1 adds 0.1.
		double ySpeed = motion.f_82480_ * 0.85 + Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.1, 0.3);

		this.m_20334_(dx, ySpeed, dz);

		// Yaw is worked out from the motion read before m_20334_ is called, so the facing lags the
		// new velocity by one step; the 90 degree offset lines atan2's angle up with the entity's
		// facing.
		if (motion.m_165925_() > 0.001) {
			float yaw = (float)(Math.atan2(motion.f_82481_, motion.f_82479_) * 180.0 / Math.PI) - 90.0f;
			this.m_146922_(yaw);
			this.m_5616_(yaw);
			this.f_20883_ = yaw;
		}
	}

	/**
	 * Uses center-to-center distance for each creature in the widened box. A creature between 0.1
	 * and 7 blocks away gets a push toward the entity: at 3.5 blocks pullFactor is 0.5, 0.5^1.5 is
	 * about 0.354, so force is 0.1 + 0.7 * 0.354, about 0.35. Closer means a stronger pull, up to
	 * 0.8.
	 */
	private void tickPullAndEffects() {
		if (f_19797_ % 4 != 0) return;
		Vec3 center = this.m_20182_();
		AABB pullBox = this.m_20191_().m_82400_(PULL_RANGE);
		List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, pullBox);

		for (LivingEntity target : entities) {
			if (target == this || isAstral(target)) continue;

			Vec3 direction = center.m_82546_(target.m_20182_());
			double distance = direction.m_82553_();

			if (distance <= PULL_RANGE && distance > 0.1) {
				// Stormvaardigheid-achtige pull
				double pullFactor = 1.0 - (distance / PULL_RANGE);
				double force = 0.1 + 0.7 * Math.pow(pullFactor, 1.5);
				target.m_20256_(target.m_20184_().m_82549_(direction.m_82541_().m_82490_(force)));
				// Set so the changed velocity of the pulled creature is sent out, including to
				// players.
				target.f_19864_ = true;
				// A pulled Mob that has no target takes this entity as its target.
				if (target instanceof Mob mob && mob.m_5448_() == null) {
					mob.m_6710_(this);
				}
			}
			// Since 20 is a multiple of 4, this branch is reached on every 20th count. Within 7
			// blocks a creature gets 200 ticks of astralosis, and within 3 blocks it also gets
			// astral radiation; creatures at 0.1 blocks or less, which skip the pull, still get
			// both effects.
			if (f_19797_ % 20 == 0) {
				if (distance <= PULL_RANGE) {
					target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
				}
				if (distance <= 3.0) {
					target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0));
				}
			}
		}
	}

	/**
	 * Hits every non-astral creature whose box lies within 0.1 of this entity's box for 2 damage
	 * and gives it astralosis. This runs once every 20 counts, so standing in contact costs 2
	 * damage per second at 20 ticks a second.
	 */
	private void tickContactDamage() {
		if (f_19797_ % 20 != 0) return;
		AABB touchBox = this.m_20191_().m_82400_(0.1);
		List<LivingEntity> touching = this.m_9236_().m_45976_(LivingEntity.class, touchBox);

		for (LivingEntity target : touching) {
			if (target != this && !isAstral(target)) {
				target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.0f);
				target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
			}
		}
	}

	@Override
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
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Refuses all damage of type f_268671_ before the parent handling runs; all other damage
		// goes through as normal.
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_20242_(boolean ignored) {
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Reads the texture only when the key is present; tags without it keep the default
		// "singularity".
		if (tag.m_128441_("Texture")) setTexture(tag.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	public static void init() {}

	/**
	 * Sets base values for six attributes; the value 16 for f_22277_ is the follow range read in
	 * getTargetPriority.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.1);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 2);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22280_, 0.1);
		return builder;
	}

	/**
	 * Loops "walk" only while no procedure animation is set, and stops this controller otherwise
	 * so the two controllers do not both play.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	/**
	 * Starts animationprocedure when it is set and the controller has stopped, or when it differs
	 * from prevAnim. A new name first forces a reset so it plays from its start. Once the
	 * controller reports stopped, the field returns to "empty" and the next call returns STOP.
	 * prevAnim records the name seen this call so that a change can be spotted next time.
	 */
	private PlayState procedurePredicate(AnimationState event) {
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

	@Override
	protected void m_6153_() {
		// Counts up on each call and removes the entity as killed when the count reaches 20.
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
		data.add(new AnimationController<>(this, "movement", 8, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 8, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
