/*
 * A flying hostile mob that hovers a few blocks above the ground, drifts toward its target or
 * wanders, and pulls nearby non-astral creatures toward itself while applying effects and contact
 * damage. Each server tick runs the drift, pull and contact steps in that order, after clearing
 * any astral target. Texture and animation names live in synced entity data so clients can read
 * them. Two GeckoLib controllers share the animationprocedure field: one loops a walk cycle while
 * it is "empty", the other plays a named clip once.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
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
	 * Synced string slots; their defaults are registered in the synched-data setup below, and the
	 * texture is also written to and read from save data.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSingularityEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSingularityEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";

	/**
	 * One 0.8 by 0.8 box returned for every pose, so the hitbox never changes shape.
	 */
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(0.8f, 0.8f);
	private static final double PULL_RANGE = 7.0;
	/**
	 * Ticks left before a new random wander heading is chosen in tickDrift.
	 */
	private int wanderTimer = 0;
	private double wanderX = 0, wanderZ = 0;

	/**
	 * Client-side constructor used by the Forge spawn packet; the entity type comes from the mod
	 * registry, not the packet.
	 */
	public AstralSingularityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SINGULARITY.get(), world);
	}

	/**
	 * Sets an experience reward of 7, keeps AI on, keeps the mob from despawning, turns gravity
	 * off and installs a flying move control so it can hover.
	 */
	public AstralSingularityEntity(EntityType<AstralSingularityEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 7;
		this.m_21557_(false);
		this.m_274367_(0.6f);
		this.m_21530_();
		this.m_20242_(true);
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults: animation "undefined" and texture "singularity"; a loaded save only replaces
		// the texture when the key exists.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "singularity");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	/**
	 * Uses the Forge spawn packet so the client builds the entity through the packet constructor
	 * above.
	 */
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
		// The flee goal is added at priority 0, ahead of the goals added by the superclass and the
		// rest below.
		this.f_21345_.m_25352_(0, new net.mcreator.astral.entity.ai.FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Attack reach compares squared distances: own width squared plus target width,
				// e.g. 0.8*0.8 + 0.6 = 1.24.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Even with a valid target, melee never starts against an astral entity.
				return !AstralSingularityEntity.this.isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// All behavior below runs only on the server; clients just receive the resulting motion
		// and data.
		if (!this.m_9236_().m_5776_()) {
			// Drops an astral target set by any goal, so the drift and melee logic never chase
			// allies.
			if (this.m_5448_() != null && isAstral(this.m_5448_()))
				this.m_6710_(null);
			tickDrift();
			tickPullAndEffects();
			tickContactDamage();
		}
	}

	/**
	 * Astral means one of the listed mod classes, or any entity type whose registry namespace is
	 * "astral".
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity)
			return true;
		if (e instanceof net.mcreator.astral.entity.AsteroidianEntity)
			return true;
		if (e instanceof net.mcreator.astral.entity.CometianEntity)
			return true;
		if (e instanceof net.mcreator.astral.entity.CometaceanEntity)
			return true;
		if (e instanceof net.mcreator.astral.entity.AstralRadarEntity)
			return true;
		if (e instanceof net.mcreator.astral.entity.AstralZombieEntity
				|| e instanceof net.mcreator.astral.entity.AstralSkeletonEntity
				|| e instanceof net.mcreator.astral.entity.AstralCowEntity
				|| e instanceof net.mcreator.astral.entity.AstralPigEntity
				|| e instanceof net.mcreator.astral.entity.AstralVillagerEntity)
			return true;
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	/**
	 * Matches the entity's type against a fixed set of vanilla entity types.
	 */
	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
				|| type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	/**
	 * Scans down from the floored block position through empty blocks, stopping at the world's
	 * minimum height; that block sets the hover band of 2 to 10 blocks above it.
	 */
	private void tickDrift() {
		BlockPos.MutableBlockPos groundPos = new BlockPos.MutableBlockPos((int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()),
				(int) Math.floor(this.m_20189_()));
		while (groundPos.m_123342_() > this.m_9236_().m_141937_() && this.m_9236_().m_46859_(groundPos))
			groundPos.m_122173_(Direction.DOWN);
		double minY = groundPos.m_123342_() + 2.0;
		double maxY = groundPos.m_123342_() + 10.0;
		LivingEntity target = this.m_5448_();
		// Pursuit only happens while the target is alive, not astral, and the flee goal is not
		// active.
		boolean hasTarget = target != null && target.m_6084_() && !isAstral(target)
				&& !net.mcreator.astral.entity.ai.FleeToTankGoal.isFleeing(this);
		double targetX = 0, targetZ = 0;
		if (hasTarget) {
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
			double dist = dir.m_165924_();
			// Normalizes horizontal direction to a speed of 0.12; at a horizontal distance under
			// 0.1 the pull stays zero to avoid dividing by a near-zero length.
			if (dist > 0.1) {
				targetX = dir.f_82479_ / dist * 0.12;
				targetZ = dir.f_82481_ / dist * 0.12;
			}
		}
		if (wanderTimer <= 0) {
			// New wander heading every 80 to 159 ticks; while chasing, the wander vector is
			// zeroed.
			wanderTimer = 80 + this.f_19796_.m_188503_(80);
			double angle = this.f_19796_.m_188500_() * Math.PI * 2;
			wanderX = hasTarget ? 0 : Math.cos(angle) * 0.12;
			wanderZ = hasTarget ? 0 : Math.sin(angle) * 0.12;
		} else
			wanderTimer--;
		Vec3 motion = this.m_20184_();
		double desiredX = hasTarget ? targetX : wanderX;
		double desiredZ = hasTarget ? targetZ : wanderZ;
		// Eases motion: 85% of current velocity plus 15% of the desired one, e.g. from rest toward
		// a 0.12 pursuit speed the first step is 0.018.
		double dx = motion.f_82479_ * 0.85 + desiredX * 0.15;
		double dz = motion.f_82481_ * 0.85 + desiredZ * 0.15;
		// With a target it aims 2 blocks above the target; without one it keeps its height unless
		// below the band. Either way the result is clamped to the band, e.g. ground 64 and target
		// at 80 gives 82, clamped to 74.
		double yTarget = hasTarget ? Math.max(target.m_20186_() + 2.0, minY) : Math.max(this.m_20186_(), minY);
		yTarget = Math.min(yTarget, maxY);
		double yDiff = yTarget - this.m_20186_();
		// Vertical speed toward the goal height is capped at 0.3, e.g. 5 blocks below gives
		// min(0.5, 0.3) = 0.3 added to 85% of current vertical motion.
		double ySpeed = motion.f_82480_ * 0.85 + Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.1, 0.3);
		this.m_20334_(dx, ySpeed, dz);
		if (motion.m_165925_() > 0.001) {
			// Faces the direction of travel; motion along +Z gives atan2 90 degrees minus 90 = yaw
			// 0.
			float yaw = (float) (Math.atan2(motion.f_82481_, motion.f_82479_) * 180.0 / Math.PI) - 90.0f;
			this.m_146922_(yaw);
			this.m_5616_(yaw);
			this.f_20883_ = yaw;
		}
	}

	private void tickPullAndEffects() {
		// Runs every 4 ticks; the 20-tick effect step inside still fires because 20 is a multiple
		// of 4.
		if (this.f_19797_ % 4 != 0)
			return;
		Vec3 center = this.m_20182_();
		// The inflated box reaches past 7 blocks at its corners, so the distance check below drops
		// entities outside the sphere.
		AABB pullBox = this.m_20191_().m_82400_(PULL_RANGE);
		List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, pullBox);
		for (LivingEntity target : entities) {
			if (target == this || isAstral(target))
				continue;
			Vec3 direction = center.m_82546_(target.m_20182_());
			double distance = direction.m_82553_();
			if (distance <= PULL_RANGE && distance > 0.1) {
				double pullFactor = 1.0 - distance / PULL_RANGE;
				// Force rises toward the center: at 7 blocks it is 0.1, at 3.5 blocks pullFactor
				// 0.5 gives 0.1 + 0.7*0.354 ≈ 0.35.
				double force = 0.1 + 0.7 * Math.pow(pullFactor, 1.5);
				target.m_20256_(target.m_20184_().m_82549_(direction.m_82541_().m_82490_(force)));
				// Marks the target so its changed velocity is sent to clients.
				target.f_19864_ = true;
				// Pulled mobs with no target of their own turn on this entity.
				if (target instanceof Mob mob && mob.m_5448_() == null)
					mob.m_6710_(this);
			}
			// Effects use distance only, so an entity within 0.1 blocks still gets them though it
			// is not pulled.
			if (this.f_19797_ % 20 == 0) {
				if (distance <= PULL_RANGE)
					target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
				if (distance <= 3.0)
					target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0));
			}
		}
	}

	private void tickContactDamage() {
		// Contact damage and astralosis are applied once per 20 ticks to anything overlapping the
		// box grown by 0.1.
		if (this.f_19797_ % 20 != 0)
			return;
		AABB touchBox = this.m_20191_().m_82400_(0.1);
		List<LivingEntity> touching = this.m_9236_().m_45976_(LivingEntity.class, touchBox);
		for (LivingEntity target : touching) {
			if (target == this || isAstral(target))
				continue;
			target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0));
			// Deals 2 damage from a source attributed to this entity.
			target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.0f);
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Never removed for being far from players.
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		// No ambient sound.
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

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to this damage type.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	// Gravity always stays off, whatever is requested.
	@Override
	public void m_20242_(boolean ignored) {
		// Gravity always stays off, whatever is requested; the AI step below reapplies it each
		// tick as well.
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Older saves without the key keep the default "singularity" texture.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes the bounding box each base tick from the fixed dimensions.
		this.m_6210_();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from plain mob defaults and overrides seven attribute values.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.1);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 2);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22280_, 0.1);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// The walk loop plays only while no procedure animation is set; otherwise this controller
		// stops.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * Last procedure animation seen, used to spot a newly requested clip so the controller
	 * restarts it.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		if ((!this.animationprocedure.equals("empty") && event.getController()
				.getAnimationState() == AnimationController.State.STOPPED)
				|| (!(this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty"))) {
			// A different name than last time forces a reset so the new clip starts from its first
			// frame.
			if (!(this.animationprocedure.equals(prevAnim))) {
				event.getController().forceAnimationReset();
			}
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the clip has finished, the field returns to "empty", which hands control back
			// to the walk loop.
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
		this.f_20919_++;
		// After 20 ticks of dying the entity is removed as killed.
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
		// Both controllers blend over 8 ticks when switching animations.
		data.add(new AnimationController<>(this, "movement", 8, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 8, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
