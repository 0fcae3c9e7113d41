/*
 * Defines a hostile spider mob that GeckoLib animates, keeping a texture name and an animation
 * string in synced entity data. When `m_9236_().m_5776_()` is false, `m_8119_` drops any target
 * that `isAstral` accepts and leaps at far targets. Every 100 ticks it calls `tickPacking`, which
 * looks for at least six spiders in a box grown by 32 and stores their centroid.
 * `tickPackingMovement` then steers toward that centroid each tick and counts the ticks spent
 * within 2 blocks of it. After 100 such ticks it calls `spawnHexadecapod`, which checks the swarm
 * again and lets only the spider nearest the new centroid spawn an `AstralHexadecapodEntity` and
 * discard six spiders.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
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

public class AstralSpiderEntity extends Monster implements GeoEntity {
	/**
	 * The three accessors get their starting values in `m_8097_` below (false, "undefined",
	 * "astralspider"), and every later read or write goes through `f_19804_`.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralSpiderEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSpiderEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSpiderEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of a one-shot clip for the "procedure" controller, where "empty" means none.
	 * `procedurePredicate` writes "empty" back once the clip stops, and `movementPredicate` only
	 * plays walk or idle while the value is "empty".
	 */
	public String animationprocedure = "empty";

	// Mesh-packing timer: ticks spent holding at the packing center.
	private int packingTimer = 0;

	// Packing center and whether the spider is moving toward it
	private double packingCenterX;
	/**
	 * Together with `packingCenterX`, this holds the centroid from the last successful
	 * `tickPacking`. It stays in use by `tickPackingMovement` until the next evaluation, up to 100
	 * ticks later.
	 */
	private double packingCenterZ;
	/**
	 * Gates `tickPackingMovement`; it is cleared when a count falls short or when the fusion timer
	 * fires.
	 */
	private boolean packingActive = false;

	/**
	 * Added on every side of the bounding box in both neighbour searches, so the search area is a
	 * box, not a sphere.
	 */
	private static final int PACKING_RADIUS = 32;
	/**
	 * Minimum number of living spiders, this one included, needed to pack, and also the number
	 * discarded at fusion.
	 */
	private static final int PACKING_MIN_COUNT = 6;
	// Squared distance to packing center below which a Spider "holds" at the center
	// and counts toward the wait timer.
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	// ticks to hold at the center before fusion (5 seconds)
	private static final int PACKING_WAIT_TICKS = 100;

	/**
	 * The packet is not read; the constructor delegates with the registered `ASTRAL_SPIDER` type.
	 */
	public AstralSpiderEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SPIDER.get(), world);
	}

	public AstralSpiderEntity(EntityType<AstralSpiderEntity> type, Level world) {
		super(type, world);
		f_21364_ = 5;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralspider");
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

	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20398_(1.2F, 0.8F);
	}

	@Override
	protected void m_8099_() {
		// Added at priority 0 before the superclass goals, so it ranks above every goal this
		// method adds (1 to 5). `tickPackingMovement` also steps aside while
		// `FleeToTankGoal.isFleeing` is true.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		// The reach is the square of the spider's `m_20205_()` plus the target's. With 1.2 and 0.6
		// that gives 1.44 + 0.6 = 2.04. The goal also refuses to start when `isAstral` accepts the
		// current target.
		this.f_21345_.m_25352_(1, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
			@Override
			public boolean m_8036_() {
				if (!super.m_8036_()) return false;
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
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
	public boolean m_6147_() {
		return this.f_19862_;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of this type returns false here without ever reaching the superclass.
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// 35%: 15-second Astralosis; otherwise a 5-second effect.
		if (entity instanceof LivingEntity living) {
			// The effect roll and the retargeting of a hit `Mob` both happen before
			// `super.m_7327_`, whatever that call then returns.
			if (this.f_19796_.m_188501_() < 0.35f) {
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0, false, true, true));
			} else {
				living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, true));
			}
			if (entity instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(entity);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
        // Saved under "Texture". `m_7378_` only restores it when the key exists, so a tag without
        // it keeps the "astralspider" default.
        compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
        if (nbt.m_128441_("Texture")) {
            this.setTexture(nbt.m_128461_("Texture"));
        }
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs only when `m_5776_()` is false; `tickPacking` and
		// `spawnHexadecapod` repeat this check themselves.
		if (!m_9236_().m_5776_()) {
			// Drop Astral targets.
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			// Read again after the drop above, so an Astral target has already become null and
			// cannot trigger the leap.
			LivingEntity target = this.m_5448_();

			// Jump-attack while chasing: spider leaps at the distant target every
			// two seconds.
			if (target != null && f_19797_ % 40 == 0 && this.m_20270_(target) > 5.0 && this.m_20096_()) {
				Vec3 leapDir = Vec3.m_82498_(0.0F, this.m_146908_());
				this.m_5997_(leapDir.f_82479_ * 0.8, 0.4, leapDir.f_82481_ * 0.8);
			}

			// Mesh-Packing: every 100 ticks, count nearby Spiders; if dense, head to center.
			// Stagger by entity id so Spiders in the same group don't all evaluate
			// in the same tick.
			if ((f_19797_ + m_19879_()) % 100 == 0) {
				tickPacking();
			}

			// Runs every tick, independent of the 100-tick evaluation, using whatever centroid was
			// last stored.
			tickPackingMovement();
		}
	}

	private void tickPacking() {
		if (m_9236_().m_5776_()) return;
		// Find nearby Astral Spiders
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		// The predicate excludes this spider, so the total adds one: five neighbours make six,
		// which is enough to pack.
		List<AstralSpiderEntity> nearby = m_9236_().m_6443_(AstralSpiderEntity.class, searchBox, e -> e != this && e.m_6084_());
		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}
		// Compute centroid
		double sumX = this.m_20185_();
		double sumZ = this.m_20189_();
		for (AstralSpiderEntity e : nearby) {
			sumX += e.m_20185_();
			sumZ += e.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		// The timer is not reset here, so a spider already holding at the center keeps its count
		// across evaluations.
		packingActive = true;
		// The fusion timer is advanced in tickPackingMovement once the spider has
		// reached the center.
	}

	private void spawnHexadecapod() {
		if (m_9236_().m_5776_()) return;
		// Re-evaluate the swarm with fresh sort at fusion time.
		List<AstralSpiderEntity> all = new ArrayList<>(m_9236_().m_6443_(
				AstralSpiderEntity.class, this.m_20191_().m_82400_(PACKING_RADIUS), e -> e.m_6084_()));
		if (all.size() < PACKING_MIN_COUNT) {
			// Density dropped below threshold (deaths/despawns). Cancel quietly.
			return;
		}
		// Recompute centroid so the Hexadecapod spawns near where the swarm actually is.
		double sx = 0, sz = 0;
		for (AstralSpiderEntity e : all) {
			sx += e.m_20185_();
			sz += e.m_20189_();
		}
		double cx = sx / all.size();
		double cz = sz / all.size();
		// Closest to the centroid first; only the closest spider performs the fusion.
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		if (all.get(0) != this) return;
		// Spawn the Hexadecapod
		AstralHexadecapodEntity hex = new AstralHexadecapodEntity(AstralModEntities.ASTRAL_HEXADECAPOD.get(), m_9236_());
		// The centroid gives X and Z; the height is this spider's own Y.
		hex.m_6034_(cx, this.m_20186_(), cz);
		m_9236_().m_7967_(hex);
		if (m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0.0, 0.0, 0.0, 0.0);
			sl.m_6263_(null, cx, this.m_20186_(), cz, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient")), SoundSource.HOSTILE, 1.0F, 1.0F);
			AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}
		// Consume the swarm: remove up to PACKING_MIN_COUNT spiders, leaving any
		// extras intact.
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	private void tickPackingMovement() {
		// While fleeing, this returns before steering or any timer change, so `packingTimer` keeps
		// its value.
		if (FleeToTankGoal.isFleeing(this)) return;
		if (!packingActive || m_9236_().m_5776_()) return;
		double dx = packingCenterX - this.m_20185_();
		double dz = packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;
		// Within 0.1 squared (about 0.32 blocks) steering stops but the timer still counts.
		// Example: dx = 3, dz = 4 gives dist 5 and a velocity of 0.18 and 0.24 in X and Z, with
		// vertical speed kept.
		if (distSq > 0.1D) {
			// Steer toward the center: set the wanted position and a directed
			// horizontal velocity.
			double dist = Math.sqrt(distSq);
			this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
			this.m_20334_(dx / dist * 0.3D, this.m_20184_().f_82480_, dz / dist * 0.3D);
		}
		// Reset timer if we drift out of range
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				// Cleared before the call, so a cancelled fusion leaves the spider idle until
				// `tickPacking` sets a new center.
				packingActive = false;
				packingTimer = 0;
				spawnHexadecapod();
			}
		} else {
			packingTimer = 0;
		}
	}

	/**
	 * Checks the listed classes first, then the entity type's registry key. A missing key returns
	 * false, and any other type whose namespace is "astral" returns true.
	 */
	private boolean isAstral(Entity e) {
		// Astral entity classes
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity
		 || e instanceof CometianEntity || e instanceof CometaceanEntity
		 || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
		 || e instanceof AstralSkeletonEntity
		 || e instanceof AstralCowEntity
		 || e instanceof AstralPigEntity
		 || e instanceof AstralVillagerEntity
		 || e instanceof AstralColossusEntity) {
			return true;
		}
		// Registry-based check for any entity in the astral namespace
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	@SuppressWarnings("unused")
	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> t = e.m_6095_();
		return t == EntityType.f_20490_
			|| t == EntityType.f_20556_
			|| t == EntityType.f_20519_
			|| t == EntityType.f_20516_
			|| t == EntityType.f_20489_
			|| t == EntityType.f_20480_
			|| t == EntityType.f_147034_;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);
		builder = builder.m_22268_(Attributes.f_22276_, 16);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}

	/**
	 * Plays walk while `isMoving()` is true or the limb swing lies outside (-0.15, 0.15),
	 * otherwise idle. It stops while a procedure clip is set.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (event.isMoving()||!(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}
	String prevAnim = "empty";
	/**
	 * `prevAnim` remembers the last value seen, so a new name forces a reset instead of blending
	 * into the old clip.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		// Example: when `animationprocedure` becomes "attack" while `prevAnim` is "empty", the
		// controller resets and plays "attack". Once that clip stops, the field reverts to "empty"
		// and the controller resets again.
		if (!(this.animationprocedure.equals("empty")) && event.getController().getAnimationState() == AnimationController.State.STOPPED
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
		++this.f_20919_;
		// Removal and `m_21226_` happen only on the call where `f_20919_` reaches exactly 20.
		if (this.f_20919_ == 20) {
			this.m_142687_(AstralSpiderEntity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}
	public String getSyncedAnimation() {
		// This synced value is separate from `animationprocedure`; neither predicate reads it.
		return this.f_19804_.m_135370_(ANIMATION);
	}
	public void setAnimation(String animation) {
			this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	    // Both controllers use a transition length of 4; "movement" and "procedure" run side by
	    // side on the same model.
	    data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	    data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@SuppressWarnings("unused")
	static class SpiderAttackGoal extends net.minecraft.world.entity.ai.goal.MeleeAttackGoal {
		private final double speed;

		public SpiderAttackGoal(AstralSpiderEntity mob, double speed, boolean followingTargetEvenIfNotSeen) {
			super(mob, speed, followingTargetEvenIfNotSeen);
			this.speed = speed;
		}

		@Override
		public boolean m_8036_() {
			// Always allow attack goal to run when a living target exists
			LivingEntity target = this.f_25540_.m_5448_();
			if (target != null && target.m_6084_()) {
				return true;
			}
			return super.m_8036_();
		}

		@Override
		public boolean m_8045_() {
			// Continue attacking if target is alive
			LivingEntity target = this.f_25540_.m_5448_();
			if (target != null && target.m_6084_()) {
				return true;
			}
			return super.m_8045_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.f_25540_.m_5448_();
			if (target != null) {
				// Make spider always look at target
				this.f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
				// Force navigation to target
				this.f_25540_.m_21573_().m_5624_(target, this.speed);
			}
			super.m_8037_();
		}

		@Override
		protected double m_6639_(LivingEntity entity) {
			// Same reach as the goal added in `m_8099_`: the square of own `m_20205_()` plus the
			// target's.
			return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
		}
	}
}
