/*
 * A hostile mob with GeckoLib animations that gathers into packs and merges them into an
 * AstralBipedosusEntity. On the server, each m_8119_ call drops any astral target, resets movement
 * speed every 10 calls, steers toward the current pack center, and recomputes that center every
 * 100 calls. tickPacking sets packingCenterX/Z and packingActive. tickPackingMovement reads them
 * and counts how long the pig stays close to the center, then calls spawnBipedosus. Texture and
 * animation names travel in synced entity data. The "movement" and "procedure" controllers split
 * idle/walk/run loops from one-shot named animations, using animationprocedure as the switch
 * between them.
 */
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

public class AstralPigEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData
			.m_135353_(AstralPigEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Synced animation name, defaulting to "undefined" and read and written through
	 * getSyncedAnimation and setAnimation. It is separate from animationprocedure, which is what
	 * the procedure controller actually plays.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralPigEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Synced texture name, defaulting to "astral_pig" and persisted to NBT under the "Texture"
	 * key.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralPigEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation is active. Any other value is played once by
	 * procedurePredicate, which sets it back to "empty" when the controller stops.
	 */
	public String animationprocedure = "empty";

	/**
	 * Counts consecutive tickPackingMovement calls spent within dense distance of the center. It
	 * drops to 0 as soon as the pig strays outside that distance.
	 */
	private int packingTimer = 0;
	/**
	 * Horizontal pack center set by tickPacking. It is only steered toward while packingActive is
	 * true.
	 */
	private double packingCenterX, packingCenterZ;
	private boolean packingActive = false;
	/**
	 * The search box is this pig's bounding box grown by 32 on every side.
	 */
	private static final int PACKING_RADIUS = 32;
	/**
	 * The count includes this pig, so seven other live pigs are enough.
	 */
	private static final int PACKING_MIN_COUNT = 8;
	/**
	 * Squared distance, so "dense" means within 2 blocks horizontally of the center.
	 */
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	/**
	 * Serves both as the period between center recomputations and as the number of consecutive
	 * dense calls required before merging.
	 */
	private static final int PACKING_WAIT_TICKS = 100;

	/**
	 * Used for network spawning; delegates to the registered entity type.
	 */
	public AstralPigEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_PIG.get(), world);
	}

	public AstralPigEntity(EntityType<AstralPigEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_pig");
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
		// Priority 0, so fleeing outranks attacking. tickPackingMovement also stops steering while
		// FleeToTankGoal reports fleeing.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is the attacker's width squared plus the target's width. For example,
				// widths of 1.0 and 1.0 give 2.0.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Refuses to start against an astral target, even if a target goal picked one.
				return !AstralPigEntity.this.isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));

		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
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

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of the one type tested here is rejected before the superclass sees it, so the
		// call returns false.
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_147240_(double strength, double x, double z) {
		// Incoming strength is scaled by 1.5, so 0.4 becomes 0.6.
		super.m_147240_(strength * 1.5, x, z);
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// A 50% roll adds Astralosis for 200 updates. The second effect below is applied on
			// every hit to a living target.
			if (this.f_19796_.m_188501_() < 0.5f) {
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			}
			living.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200, 0, false, true, true));
		}
		if (target instanceof Mob mob) {
			// A mob that is hit turns its targeting onto this pig.
			mob.m_6710_(this);
		}
		return super.m_7327_(target);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Only overwrites the texture when the key exists, so tags without it keep the
		// "astral_pig" default.
		if (compound.m_128441_("Texture")) {
			setTexture(compound.m_128461_("Texture"));
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Packing, speed and target changes run only on the server side.
		if (!m_9236_().m_5776_()) {
			// Clears astral targets however they were set, which covers goals that do not filter
			// for them.
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			// Adding a per-entity value to the counter staggers pigs, so they do not all run this
			// on the same call.
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				tickVariableSpeed();
			}
			// Steering runs every call while the center is refreshed every 100. Between refreshes
			// the pig moves toward a possibly stale center.
			tickPackingMovement();
			if ((this.f_19797_ + this.m_19879_()) % PACKING_WAIT_TICKS == 0) {
				tickPacking();
			}
		}
	}

	private void tickVariableSpeed() {
		// Overwrites the 0.16 base from createAttributes each time it runs. Holding a target
		// multiplies the speed by 1.5625, so a base of 0.16 becomes 0.25.
		double base = AstralConfig.MOB_ASTRAL_PIG_MOVEMENT_SPEED.get();
		if (this.m_5448_() != null) {
			this.m_21051_(Attributes.f_22279_).m_22100_(base * 1.5625);
			this.m_21561_(true);
		} else {
			this.m_21051_(Attributes.f_22279_).m_22100_(base);
			this.m_21561_(false);
		}
	}

	// Gathers around the average position of nearby pigs once enough of them are close
	private void tickPacking() {
		// X and Z are a plain mean that includes this pig; Y is ignored. Dropping below 8 pigs
		// cancels any pack in progress and resets the timer.
		if (this.m_9236_().m_5776_())
			return;
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralPigEntity> nearby = this.m_9236_().m_6443_(AstralPigEntity.class, searchBox,
				e -> e != this && e.m_6084_());
		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}
		double sumX = this.m_20185_();
		double sumZ = this.m_20189_();
		for (AstralPigEntity e : nearby) {
			sumX += e.m_20185_();
			sumZ += e.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive = true;
	}

	// Only the pig closest to the pack center merges the pack into a bipedosus
	private void spawnBipedosus() {
		if (this.m_9236_().m_5776_())
			return;
		List<AstralPigEntity> all = new ArrayList<>(this.m_9236_().m_6443_(
				AstralPigEntity.class, this.m_20191_().m_82400_(PACKING_RADIUS), e -> e.m_6084_()));
		if (all.size() < PACKING_MIN_COUNT)
			return;
		double sx = 0, sz = 0;
		for (AstralPigEntity e : all) {
			sx += e.m_20185_();
			sz += e.m_20189_();
		}
		double cx = sx / all.size(), cz = sz / all.size();
		// Each pig is measured at its own Y, so ordering depends only on horizontal distance to
		// the center. Every other pig that reaches its timer returns at the check below without
		// merging.
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		if (all.get(0) != this)
			return;
		AstralBipedosusEntity bipedosus = new AstralBipedosusEntity(AstralModEntities.ASTRAL_BIPEDOSUS.get(),
				this.m_9236_());
		// The new entity is placed at the center, at this pig's height.
		bipedosus.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(bipedosus);
		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0,
					0);
			sl.m_6263_(null, cx, this.m_20186_(), cz,
					ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient")),
					SoundSource.HOSTILE, 1.0f, 1.0f);
			// Passes this pig's block position and an amount of 1.
			AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}
		// Removes the 8 pigs closest to the center, this pig included. Any pigs beyond the first 8
		// stay in the world.
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	private void tickPackingMovement() {
		if (FleeToTankGoal.isFleeing(this))
			return;
		if (!packingActive || this.m_9236_().m_5776_())
			return;
		double dx = packingCenterX - this.m_20185_();
		double dz = packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;
		// The 0.1 floor keeps the normalisation away from near-zero distances. Horizontal velocity
		// is set directly to 0.3 toward the center while vertical velocity is kept.
		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
			this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
		}
		// Reaching 100 needs 100 consecutive calls inside 2 blocks. A recompute in tickPacking
		// that finds fewer than 8 pigs clears packingActive and stops the count.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			// packingActive is cleared before merging, so this pig starts over even when it is not
			// the closest one and spawnBipedosus does nothing.
			if (packingTimer >= PACKING_WAIT_TICKS) {
				packingActive = false;
				packingTimer = 0;
				spawnBipedosus();
			}
		} else {
			packingTimer = 0;
		}
	}

	/**
	 * An explicit list of mod classes plus any entity whose registry key has the "astral"
	 * namespace. A type with no key counts as not astral.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity
				|| e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity
				|| e instanceof AstralBipedosusEntity || e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity) {
			return true;
		}
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		// Compares by identity against seven fixed entity types.
		return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
				|| type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {
	}

	/**
	 * Movement speed here is only the initial value; tickVariableSpeed replaces it with the
	 * configured base.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.16);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Plays loops only while no one-shot animation is active and returns STOP otherwise, so
		// the two controllers never both drive the model. Limb swing beyond ±0.01 counts as
		// moving.
		if (this.animationprocedure.equals("empty")) {
			if (event.isMoving() || (event.getLimbSwingAmount() > 0.01f) || (event.getLimbSwingAmount() < -0.01f)) {
				// Chooses "run" when m_5912_ is true and "walk" otherwise.
				if (this.m_5912_()) {
					event.getController().setAnimationSpeed(1);
					return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
				}
				event.getController().setAnimationSpeed(1);
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Replays the named animation when it differs from prevAnim or when the controller has
		// stopped. A change of name forces a reset first so the new animation starts from its
		// beginning.
		if ((!animationprocedure.equals("empty") && event.getController()
				.getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED)
				|| ((!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty")))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController()
					.getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
				// Once the controller reports stopped, the one-shot animation is finished, and the
				// movement controller takes over again.
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			// Resets prevAnim so that starting the same name again later counts as a change.
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	protected void m_6153_() {
		++this.f_20919_;
		// The exact comparison means removal happens only once, on the 20th call.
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
		// Both controllers use 4 as their transition length.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
