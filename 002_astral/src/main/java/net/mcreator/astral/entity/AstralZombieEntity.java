/*
 * Defines a hostile GeckoLib-animated mob whose melee goal refuses astral targets, which draws
 * effects from nearby beacon entities and fuses six gathered members of its kind into one
 * AstralMutantEntity. Each server-side update clears any astral target, pushes it off overlapping
 * astral mobs, refreshes beacon effects every 20 calls and, every 100 calls, recomputes the pack
 * centre that tickPackingMovement steers toward on every call. Pack state (packingActive,
 * packingCenterX/Z, packingTimer) is kept per entity, and the fusion is done only by the pack
 * member nearest the centre. Appearance is carried by the synced TEXTURE and ANIMATION strings,
 * and three controllers choose walk, idle, attack and named one-off animations.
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
import net.mcreator.astral.init.AstralModSounds;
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

public class AstralZombieEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys registered against this class; their starting values are set in m_8097_, and
	 * TEXTURE is also written to and read back from the saved tag under "Texture".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-off animation; any other value is played once by procedurePredicate,
	 * which sets it back to "empty" when the animation stops.
	 */
	public String animationprocedure = "empty";

	public AstralZombieEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read; the entity is built from the registered ASTRAL_ZOMBIE type.
		this(AstralModEntities.ASTRAL_ZOMBIE.get(), world);
	}

	public AstralZombieEntity(EntityType<AstralZombieEntity> type, Level world) {
		super(type, world);
		f_21364_ = 3;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralzombie");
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
		// Added before the superclass call, at priority 0, so fleeing outranks every other goal
		// registered here.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is the mob's m_20205_() squared plus the target's m_20205_(); with 0.6 for
				// both this gives 0.36 + 0.6 = 0.96.
				return this.f_25540_.m_20205_() * 1.0F * this.f_25540_.m_20205_() * 1.0F + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_()) return false;
				// Besides the usual checks, the attack never starts against a target that isAstral
				// accepts.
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
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of this one type is ignored entirely, returning false before the superclass
		// handles it.
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);

		// When the tag has no "Texture" key, the default "astralzombie" from m_8097_ stays in
		// place.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	private static final double PACKING_RADIUS     = 32.0;
	/**
	 * Compared with a squared horizontal distance, so a zombie counts as packed within 2 blocks of
	 * the centre.
	 */
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	private static final int    PACKING_WAIT_TICKS = 100;
	private static final int    PACKING_MIN_COUNT  = 6;

	/**
	 * Per-entity pack state: tickPacking sets the centre and packingActive, tickPackingMovement
	 * reads them and counts packingTimer.
	 */
	private int    packingTimer   = 0;
	private boolean packingActive = false;
	private double packingCenterX, packingCenterZ;

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_()) {
			// Astral mobs are never kept as targets, even if another goal picked one.
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			// push apart from nearby astral mobs
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
					this.m_20191_().m_82400_(1.2),
					e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				// Only pairs closer than 1.2 horizontally are pushed, and the 0.01 floor avoids
				// dividing by a near-zero distance; at a distance of 0.6 the push is 0.05 × 0.6 =
				// 0.03 along the unit vector away from the other mob.
				if (distSq < 1.44 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					double force = 0.05 * (1.2 - dist);
					this.m_20256_(this.m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
				}
			}
			// Adding m_19879_() to the counter staggers the schedule, so entities with different
			// values run their buff checks on different calls.
			if ((f_19797_ + this.m_19879_()) % 20 == 0) {
				tickBeaconBuffs();
			}
		}
		// Movement runs on every call, while the centre it steers toward is refreshed only every
		// 100 calls.
		tickPackingMovement();
		if ((f_19797_ + this.m_19879_()) % 100 == 0) {
			tickPacking();
		}
	}
	private void tickBeaconBuffs() {
		// Beacons are tested from phase 3 down to phase 1 with growing reach (48, 32, 16); only
		// the first match applies, so the highest phase wins.
		if (!this.m_9236_().m_45976_(AstralBeaconPhase3Entity.class,
				this.m_20191_().m_82400_(48.0)).isEmpty()) {
			// The 40-unit duration outlasts the 20-call refresh interval, so the effects stay on
			// while the beacon remains in range.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 3, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase2Entity.class,
				this.m_20191_().m_82400_(32)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 1, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 0, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase1Entity.class,
				this.m_20191_().m_82400_(16)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
		}
	}
	private void tickPacking() {
		if (this.m_9236_().m_5776_()) return;
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralZombieEntity> nearby = this.m_9236_().m_6443_(
				AstralZombieEntity.class, searchBox, e -> e != this && e.m_6084_());
		// The count includes this zombie; with itself at x = 0 and five others at 2, 4, 6, 8 and
		// 10, total is 6 and the centre x is 30 / 6 = 5.
		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer  = 0;
			packingActive = false;
			return;
		}
		double sumX = this.m_20185_(), sumZ = this.m_20189_();
		for (AstralZombieEntity e : nearby) { sumX += e.m_20185_(); sumZ += e.m_20189_(); }
		packingCenterX = sumX / total; packingCenterZ = sumZ / total;
		packingActive = true;
	}

	private void spawnMutant() {
		if (this.m_9236_().m_5776_()) return;
		// Unlike tickPacking, this query does not exclude this zombie, so the list already holds
		// the caller.
		List<AstralZombieEntity> all = new ArrayList<>(
				this.m_9236_().m_6443_(AstralZombieEntity.class,
						this.m_20191_().m_82400_(PACKING_RADIUS),
						e -> e.m_6084_()));
		if (all.size() < PACKING_MIN_COUNT) return;

		// center of mass
		double sx = 0, sz = 0;
		for (AstralZombieEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
		double cx = sx / all.size(), cz = sz / all.size();

		// Sorted by squared distance to the centre taken at this zombie's own height, nearest
		// first.
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		// Only the member nearest the centre fuses; every other caller returns here, so one pack
		// gives one mutant.
		if (all.get(0) != this) return;

		AstralMutantEntity mutant = new AstralMutantEntity(AstralModEntities.ASTRAL_MUTANT.get(), this.m_9236_());
		// The mutant appears at the pack centre, at this zombie's height.
		mutant.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(mutant);

		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_,
					cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
			sl.m_6263_(null, cx, this.m_20186_(), cz,
					AstralModSounds.ASTRALBEACON_AMBIENT.get(),
					SoundSource.HOSTILE, 1.0f, 1.0f);
			AstralMod.
					incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}

		// Removes the six nearest members, this zombie among them; with nine in range, three stay.
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	private void tickPackingMovement() {
		// A fleeing zombie neither moves toward the pack nor advances its timer.
		if (FleeToTankGoal.isFleeing(this)) return;
		if (!packingActive || this.m_9236_().m_5776_()) return;

		double dx = packingCenterX - this.m_20185_();
		double dz = packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;

		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			double speed = 0.3;
			// Sets both a move target and a direct horizontal velocity of 0.3 toward the centre,
			// keeping the current vertical velocity.
			this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
			this.m_20334_(
					(dx / dist) * speed,
					this.m_20184_().f_82480_,
					(dz / dist) * speed
			);
		}

		// packingTimer counts consecutive calls within 2 blocks of the centre; one call outside
		// resets it, and the 100th call inside triggers the fusion attempt.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				// Cleared before spawnMutant, so a zombie that was not nearest the centre stays
				// idle until the next tickPacking call turns packing back on.
				packingActive = false;
				packingTimer = 0;
				spawnMutant();
			}
		} else {
			packingTimer = 0;
		}
	}

	private boolean isAstral(Entity e) {
		// Known astral types are matched by class first; any other entity counts as astral when
		// its registry key is in the "astral" namespace, and an entity whose type has no key does
		// not.
		if (e instanceof AstralDevourerEntity
				|| e instanceof AsteroidianEntity
				|| e instanceof CometianEntity
				|| e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity
				|| e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity) return true;
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		// Matches by type identity against seven fixed entity types.
		return type == EntityType.f_20490_
				|| type == EntityType.f_20556_
				|| type == EntityType.f_20519_
				|| type == EntityType.f_20516_
				|| type == EntityType.f_20489_
				|| type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// The hit applies ASTRALOSIS for 200 units at amplifier 0, and a struck Mob is made to
			// target this zombie before the normal attack runs.
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(target);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.161);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// A limb swing outside (-0.15, 0.15) counts as moving even when isMoving() is false,
			// and the walk plays at 1.6 speed.
			if ((event.isMoving() || !(event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f))) {
				event.getController().setAnimationSpeed(1.6D);
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing opens a window lasting 7 units of level game time.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// The attack clip restarts only after the controller has stopped, so a long swing does not
		// restart it mid-play.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {

		// Plays when a named animation is pending and the controller has stopped, or when the name
		// differs from the one seen on the previous call.
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// Once the clip has stopped, the pending name is cleared so the movement controller
			// takes over again.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		// Remembers the name so the next call can tell whether it changed.
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// The death counter is raised on each call; removal with reason KILLED happens only when
		// it reaches exactly 20.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(AstralZombieEntity.RemovalReason.KILLED);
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
		// Three controllers run side by side, each with a 4-tick transition: movement is blocked
		// while a one-off animation is pending, attack overlays swings, and procedure plays named
		// one-off animations.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
