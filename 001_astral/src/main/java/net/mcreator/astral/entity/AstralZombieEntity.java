/*
 * A hostile mob animated with GeckoLib that pushes away from other astral entities, picks targets
 * by a priority ranking, gains effects near astral beacon entities, and gathers with others of its
 * kind to merge into a mutant. The work in m_8119_ is spread over ticks by adding m_19879_ to the
 * tick counter. Targeting runs every 10 ticks, beacon buffs every 20 and pack detection every 100.
 * tickPacking writes packingActive and the pack center. tickPackingMovement reads them every tick,
 * steers toward the center, counts the ticks spent there and then calls spawnMutant. Three
 * animation controllers read animationprocedure and the swing state to choose clips.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

public class AstralZombieEntity extends Monster implements GeoEntity {
	/**
	 * SHOOT, ANIMATION and TEXTURE are synced data keys registered against this class, and m_8097_
	 * gives them the defaults false, "undefined" and "astralzombie".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralZombieEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * One cache per instance, handed to GeckoLib through getAnimatableInstanceCache to hold the
	 * controller state.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing are used by attackingPredicate to hold an attack for 7 units of
	 * m_46467_ time after a swing starts.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Names a one-shot clip for the procedure controller, and "empty" means none is set. While it
	 * is "empty", movementPredicate plays idle or walk; otherwise movementPredicate stops.
	 */
	public String animationprocedure = "empty";
	/**
	 * Amount by which tickAstralTargeting grows the bounding box with m_82400_ when it gathers
	 * candidates.
	 */
	private static final double AURA_RANGE = 128;
	private static final double PACKING_RADIUS = 32.0;
	/**
	 * A squared value, so a zombie counts as packed once its horizontal distance to the center is
	 * 2 or less.
	 */
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	private static final int PACKING_WAIT_TICKS = 100;
	/**
	 * Group size with the zombie itself included. tickPacking and spawnMutant both need at least
	 * this many live zombies, and spawnMutant discards this many.
	 */
	private static final int PACKING_MIN_COUNT = 6;
	/**
	 * packingTimer counts consecutive ticks spent near the center, and it is reset when the zombie
	 * leaves.
	 */
	private int packingTimer = 0;
	private boolean packingActive = false;
	private double packingCenterX, packingCenterZ;

	public AstralZombieEntity(PlayMessages.SpawnEntity packet, Level world) {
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
		// tickAstralTargeting also calls m_6710_ directly every 10 ticks and can replace a target
		// chosen here.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach squared is this entity's width squared plus the target's width. With both
				// widths at 0.6 that gives 0.36 + 0.6 = 0.96.
				return (double) (this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_());
			}
		});
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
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
		// Only the texture is written to the tag; SHOOT and ANIMATION are not saved.
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// A tag without a Texture key leaves the synced default "astralzombie" in place.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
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
		// Separation, targeting and buffs run only when m_5776_() is false; the packing methods
		// below make that check themselves.
		if (!this.m_9236_().m_5776_()) {
			// --- Astral-to-Astral Separation ---
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
					this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				// At distance 0.6 the push is (1.2 - 0.6) * 0.05 = 0.03 along the unit vector away
				// from the neighbour. The lower bound of 0.01 keeps dist away from zero in the
				// division.
				if (distSq < 1.44 && distSq > 0.01) { // 1.2 blocks
					double dist = Math.sqrt(distSq);
					double force = (1.2 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
				}
			}
			// --- Astral Targeting ---
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				this.tickAstralTargeting();
			}
			// --- Beacon Phase Buffs ---
			if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
				this.tickBeaconBuffs();
			}
		}
		// --- Packing ---
		this.tickPackingMovement();
		// Movement runs every tick, while detection refreshes or clears the center only every 100
		// ticks.
		if ((this.f_19797_ + this.m_19879_()) % 100 == 0) {
			this.tickPacking();
		}
	}

	private void tickBeaconBuffs() {
		// The checks go from phase 3 (48) through phase 2 (32) to phase 1 (16), and only the first
		// phase found applies. The effects last 40 ticks and are reapplied every 20 ticks, so they
		// stay on while a beacon is near.
		if (!this.m_9236_().m_45976_(AstralBeaconPhase3Entity.class,
				this.m_20191_().m_82400_(48)).isEmpty()) {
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
		if (this.m_9236_().m_5776_())
			return;
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralZombieEntity> nearby = this.m_9236_().m_6443_(AstralZombieEntity.class, searchBox,
				e -> e != this && e.m_6084_());
		// total includes this zombie. With 5 live others the total is 6 and the pack qualifies;
		// with 4 others the timer and the flag are reset.
		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}
		// The center is the mean horizontal position. For example, zombies at x = 0, 2, 4, 6, 8
		// and 10 give a packingCenterX of 5.
		double sumX = this.m_20185_(), sumZ = this.m_20189_();
		for (AstralZombieEntity e : nearby) {
			sumX += e.m_20185_();
			sumZ += e.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive = true;
	}

	private void spawnMutant() {
		if (this.m_9236_().m_5776_())
			return;
		// This filter keeps this zombie, so the list already includes it, and the list is sorted
		// in place below.
		List<AstralZombieEntity> all = new ArrayList<>(this.m_9236_().m_6443_(AstralZombieEntity.class,
				this.m_20191_().m_82400_(PACKING_RADIUS), e -> e.m_6084_()));
		if (all.size() < PACKING_MIN_COUNT)
			return;
		double sx = 0, sz = 0;
		for (AstralZombieEntity e : all) {
			sx += e.m_20185_();
			sz += e.m_20189_();
		}
		double cx = sx / all.size(), cz = sz / all.size();
		// Only the zombie closest to the pack center performs the merge
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		if (all.get(0) != this)
			return;
		AstralMutantEntity mutant = new AstralMutantEntity(AstralModEntities.ASTRAL_MUTANT.get(), this.m_9236_());
		// The mutant is placed at the center's horizontal position and at this zombie's height.
		mutant.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(mutant);
		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
			sl.m_6263_(null, cx, this.m_20186_(), cz, SoundEvents.f_11913_, SoundSource.HOSTILE, 4f, 1f);
		}
		// Discards the six zombies nearest the center, starting with this one; in a larger pack
		// the others remain.
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++)
			all.get(i).m_142687_(RemovalReason.DISCARDED);
	}

	private void tickPackingMovement() {
		if (!packingActive || this.m_9236_().m_5776_())
			return;
		// Steers both through the move control and through a direct horizontal velocity of 0.3
		// toward the center, keeping the current vertical component. Below a distSq of 0.1 it no
		// longer pushes.
		double dx = packingCenterX - this.m_20185_(), dz = packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;
		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
			this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
		}
		// Only 100 uninterrupted ticks within range trigger the merge. packingActive is cleared
		// before spawnMutant, so a zombie that does not merge waits for the next detection.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				packingActive = false;
				spawnMutant();
			}
		} else {
			packingTimer = 0;
		}
	}

	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		AABB searchBox = this.m_20191_().m_82400_(AURA_RANGE);
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, searchBox,
				e -> e != this && e.m_6084_() && !isAstral(e));
		LivingEntity bestTarget = null;
		// Starts at the invalid value 99 so that any valid candidate wins. A tie on priority goes
		// to the nearer candidate.
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;
		for (LivingEntity e : potentialTargets) {
			int priority = getCurrentTargetPriority(e);
			if (priority >= 99)
				continue;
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
		if (bestTarget != null) {
			// Switches when there is no current target, the current one is dead, the new one ranks
			// better, or it ranks the same and is nearer. For example, a current target at
			// priority 4 loses to a priority 1 candidate even when that candidate is farther away.
			if (currentTarget == null || !currentTarget.m_6084_() || bestPriority < getCurrentTargetPriority(currentTarget)
					|| (bestPriority == getCurrentTargetPriority(currentTarget)
					&& bestDistSq < this.m_20280_(currentTarget))) {
				this.m_6710_(bestTarget);
			}
		} else {
			// Drops the current target only when it now ranks 99; a current target that is still
			// valid is kept.
			if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
				this.m_6710_(null);
			}
		}
	}

	// Lower values mean higher priority; 99 means the entity is not a valid target
	private int getCurrentTargetPriority(LivingEntity e) {
		// Astral entities, dead entities, and players for which m_7500_() or m_5833_() is true all
		// rank 99.
		if (e == null || !e.m_6084_() || isAstral(e))
			return 99;
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return 99;
		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean isRegular = isAlwaysTargeted(e);
		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);
		boolean inInfectionRange = false;
		// Infection range comes from the ASTRALOSIS amplifier. Amplifier 0 gives 48 and amplifier
		// 2 gives 80, which reaches past the f_22277_ value of 32 set in createAttributes.
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range)
				inInfectionRange = true;
		}
		boolean inFollowRange = distSq <= followRange * followRange;
		// The first matching check wins. An infected player at 40 with amplifier 0 ranks 1, an
		// infected non-player there ranks 2, an uninfected player at 20 ranks 4, and another
		// non-astral mob at 20 ranks 5.
		if (isPlayer && hasAstralosis && inInfectionRange)
			return 1;
		if (isRegular && hasAstralosis && inInfectionRange)
			return 2;
		if (hasAstralosis && inInfectionRange)
			return 3;
		if (isPlayer && inFollowRange)
			return 4;
		if (isRegular && inFollowRange)
			return 5;
		// Rank 6 goes to the entity returned by m_21188_ when the m_21213_ value is within the
		// last 100 ticks of f_19797_.
		if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100)
			return 6;
		return 99;
	}

	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	private boolean isAstral(Entity e) {
		// An entity counts as astral when its registry key is in the astral namespace or when it
		// is an instance of one of the listed classes.
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:") || e instanceof CometianEntity || e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity
				|| e instanceof AstralCowEntity || e instanceof AstralVillagerEntity
				|| e instanceof AsteroidianEntity;
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		// Returns 0 when the effect is absent, but getCurrentTargetPriority calls this only for
		// entities that have ASTRALOSIS.
		if (effect == null)
			return 0;
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		// Amplifier 0 gives 3 * 16 = 48, and amplifier 1 gives 64.
		return (3 + amplifier) * 16.0;
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Only a hit that super reports as successful applies ASTRALOSIS for 200 ticks at
		// amplifier 0, which lets getCurrentTargetPriority rank the victim by infection range. A
		// struck Mob is also made to target this zombie.
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living) {
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return result;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.161);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		// getCurrentTargetPriority reads this value back as followRange.
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if ((this.animationprocedure).equals("empty")) {
			// Idle plays when the entity is not moving and the limb swing is strictly between
			// -0.15 and 0.15; otherwise walk plays at 1.6 speed.
			if (!event.isMoving()
					&& (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			event.getController().setAnimationSpeed(1.6);
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing records its start from m_46467_, and the flag clears 7 units later. The attack
		// clip restarts only after the controller has stopped, so one swing plays it at most once.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay(("attack")));
		}
		return PlayState.CONTINUE;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays the named clip when the name changes, or when the controller has stopped while a
		// name is still set. A change of name forces a reset so the new clip starts from its
		// beginning. Once the clip finishes, the name goes back to "empty".
		if (((!(this.animationprocedure).equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty")))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay((this.animationprocedure)));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if ((this.animationprocedure).equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// f_20919_ counts the ticks since death, and when it reaches 20 the entity is removed with
		// KILLED.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(RemovalReason.KILLED);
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
	public void registerControllers(final AnimatableManager.ControllerRegistrar data) {
		// The three controllers run together, each with a transition time of 4 ticks.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
