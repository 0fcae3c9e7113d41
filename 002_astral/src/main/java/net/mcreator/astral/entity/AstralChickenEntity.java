/*
 * Defines a hostile, GeckoLib-animated mob. On the server it fights non-astral entities, drops any
 * astral target, and gathers with its own kind into packs that fuse into a tetrapter. Every server
 * tick runs tickPackingMovement, while tickPacking periodically rescans for eight or more live
 * chickens within 32 blocks and stores their mean X/Z. Those two methods share packingActive, the
 * stored centre and packingTimer. After 100 consecutive ticks within 2 blocks of the centre,
 * spawnTetrapter runs, and only the chicken nearest the recomputed centre spawns it and discards
 * the eight nearest.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockState;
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

/**
 * A small Astral mob that flees to tanks and packs together with other astral chickens.
 * Detects astral mobs by known class or by the entity type's namespace being "astral".
 */
public class AstralChickenEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralChickenEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralChickenEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * TEXTURE is written to and read back from the "Texture" NBT key, so a value set through
	 * setTexture survives saving and loading.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralChickenEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Not synced. "empty" lets the movement controller run and stops the procedure controller; any
	 * other string is played once by the procedure controller and then reset to "empty".
	 */
	public String animationprocedure = "empty";

	// ── Pack / Tetrapter formation ────────────────────────────────────────────
	// When ≥8 astral chickens cluster within PACKING_RADIUS blocks they all
	// move to the pack centre; the one closest to the centre spawns a tetrapter.
	private int packingTimer = 0;
	/**
	 * Holds the last centre computed by tickPacking; it is only updated while a large enough pack
	 * is found and is read only while packingActive is true.
	 */
	private double packingCenterX;
	private double packingCenterZ;
	/**
	 * packingActive and packingTimer are not saved to NBT, so a reloaded chicken is outside any
	 * pack until its next scan.
	 */
	private boolean packingActive = false;
	private static final int PACKING_RADIUS      = 32;  // check range for nearby astral chickens
	private static final int PACKING_MIN_COUNT   = 8;   // minimum pack size
	/**
	 * Compared against squared horizontal distance, so 4.0 means within 2 blocks in X and Z;
	 * height is ignored.
	 */
	private static final double PACKING_DENSE_DIST_SQ = 4.0; // "at the centre" threshold
	private static final int PACKING_WAIT_TICKS  = 100; // 5 seconds then tetrapter spawns

	/**
	 * The packet's contents are not read; the registered chicken type is used instead.
	 */
	public AstralChickenEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_CHICKEN.get(), world);
	}

	public AstralChickenEntity(EntityType<AstralChickenEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	/**
	 * Defines the three synced values with their defaults; setTexture and setAnimation can only
	 * update values defined here.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_chicken");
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

	/**
	 * Lower numbers win, so FleeToTankGoal at 0 can take over from the melee goal at 1 and
	 * strolling at 2. The target goals first answer whoever hurt this mob, then seek non-astral
	 * targets.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 0: flee when a tank is nearby (always beats hostile goals)
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		// Priority 1: melee attack non-astral targets
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Squares this mob's size value and adds the target's; e.g. 0.4 and 0.6 give 0.16
				// + 0.6 = 0.76.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
			@Override
			public boolean m_8036_() {
				// A target picked up by HurtByTargetGoal from another astral mob never starts a
				// melee charge; m_8119_ also clears such a target.
				if (!super.m_8036_()) return false;
				// Don't attack astral entities
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// Target AI: attack whoever hurt this mob
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Target AI: actively target non-astral entities (player, vanilla mobs, etc.)
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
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
	protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268671_)) return false; // fall immune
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
		// The key check keeps the "astral_chicken" default when data was saved without a texture.
		if (compound.m_128441_("Texture")) this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_()) {
			// Never actually attack astral entities — clear any set target
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			// Movement runs every tick so the timer counts consecutive ticks. The entity scan runs
			// only when f_19797_ plus the entity id is a multiple of 100; with id 37 that is at
			// 63, 163, 263, which spreads nearby chickens' scans over different ticks.
			tickPackingMovement();
			if ((f_19797_ + this.m_19879_()) % 100 == 0) {
				tickPacking();
			}
		}
	}

	/**
	 * Called every 5 seconds (staggered by entity ID).
	 * Finds astral chickens within {@value #PACKING_RADIUS} blocks.
	 * If ≥ {@value #PACKING_MIN_COUNT}: mark packingActive and store the pack centre to move to.
	 */
	private void tickPacking() {
		if (this.m_9236_().m_5776_()) return;
		// Growing the bounding box by 32 on every side gives a cube rather than a sphere, and it
		// also reaches 32 blocks up and down.
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralChickenEntity> nearby = this.m_9236_().m_6443_(
				AstralChickenEntity.class, searchBox,
				e1 -> e1 != this && e1.m_6084_());
		// Only other living chickens pass the filter, so self is added; seven neighbours give 8
		// and start packing, while six give 7 and reset the flag and timer.
		int total = nearby.size() + 1; // include self
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}
		// Converge to the geometric centre of the pack
		double sumX = this.m_20185_(), sumZ = this.m_20189_();
		for (AstralChickenEntity e : nearby) { sumX += e.m_20185_(); sumZ += e.m_20189_(); }
		// The centre is recomputed on each scan as chickens move, and tickPackingMovement always
		// steers toward the latest value.
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive = true;
	}

	/**
	 * Rescans including itself and recomputes the centre rather than reusing the stored one, so
	 * the pack is judged on current positions.
	 */
	private void spawnTetrapter() {
		if (this.m_9236_().m_5776_()) return;
		// Collect everyone in the pack
		List<AstralChickenEntity> all = new ArrayList<>(
				this.m_9236_().m_6443_(AstralChickenEntity.class,
						this.m_20191_().m_82400_(PACKING_RADIUS),
						e1 -> e1.m_6084_()));
		// The pack may have shrunk since the last scan; then nothing happens, and packing resumes
		// only once a later scan finds enough chickens.
		if (all.size() < PACKING_MIN_COUNT) return;
		// Compute centre
		double sx = 0, sz = 0;
		for (AstralChickenEntity e : all) { sx += e.m_20185_(); sz += e.m_20189_(); }
		double cx = sx / all.size(), cz = sz / all.size();
		// Sort by distance to centre
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));
		// A chicken that is not nearest returns here with its flag and timer already cleared by
		// the caller.
		if (all.get(0) != this) return; // only the closest spawns it
		AstralTetrapterEntity tetrapter = new AstralTetrapterEntity(
				AstralModEntities.ASTRAL_TETRAPTER.get(), this.m_9236_());
		// The tetrapter appears at the centre's X/Z but at this chicken's height.
		tetrapter.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(tetrapter);
		if (this.m_9236_() instanceof ServerLevel sl) {
			// Particle burst at spawn site
			sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz,
			           1, 0, 0, 0, 0);
			sl.m_6263_(null, cx, this.m_20186_(), cz,
			           ForgeRegistries.SOUND_EVENTS.getValue(
			                   new ResourceLocation("astral:astralbeacon.ambient")),
			           SoundSource.HOSTILE, 1f, 1f);
			// Beacon fusion is credited from this chicken's block position, not from the centre.
			AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}
		// Remove the 8 nearest (the rest stay and fight)
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			// After sorting, index 0 is this chicken, so it is discarded along with the next
			// seven; chickens past the eighth stay.
			all.get(i).m_142687_(RemovalReason.DISCARDED);
		}
	}

	/**
	 * When packingActive: walk toward the pack centre.
	 * Once within PACKING_DENSE_DIST_SQ for PACKING_WAIT_TICKS ticks,
	 * the tetrapter spawns.
	 */
	private void tickPackingMovement() {
		// Flee takes priority — don't let packing override a retreat
		if (FleeToTankGoal.isFleeing(this)) return;
		// The flee check above returns before any timer logic, so while fleeing the count neither
		// grows nor resets.
		if (!packingActive || this.m_9236_().m_5776_()) return;
		double dx = packingCenterX - this.m_20185_();
		double dz = packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;
		// Steering stops inside about 0.32 blocks (the square root of 0.1), which also keeps dist
		// well away from zero in the division below.
		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.0);
			// Sets a horizontal speed of 0.3 straight toward the centre and keeps the vertical
			// speed; e.g. dx = 3, dz = 4 gives dist 5 and velocity (0.18, y, 0.24).
			this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
		}
		// Counts consecutive ticks within 2 blocks; a single tick outside resets it, so 100
		// uninterrupted ticks are needed.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				// Flag and timer are cleared before the call, so this chicken stops converging
				// whether or not it turns out to be the spawner.
				packingActive = false;
				packingTimer = 0;
				spawnTetrapter();
			}
		} else {
			packingTimer = 0;
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// On the server, downward speed is cut to 60% each tick; e.g. -0.5 becomes -0.3. Upward
		// and zero vertical speed are left alone.
		if (!this.m_9236_().m_5776_() && this.m_20184_().f_82480_ < 0) {
			this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ * 0.6D, this.m_20184_().f_82481_);
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The same 0.4 by 0.7 size is used for every pose.
		return EntityDimensions.m_20398_(0.4f, 0.7f);
	}

	// ── Detection ────────────────────────────────────────────────────────────

	/**
	 * Returns true if this entity is an astral mob: one of the known astral
	 * classes, or an entity whose type namespace is "astral".
	 */
	private boolean isAstral(Entity e) {
		// Check if it's a known astral entity class
		if (e instanceof AstralDevourerEntity
				|| e instanceof AsteroidianEntity
				|| e instanceof CometianEntity
				|| e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity
				|| e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity
				|| e instanceof AstralColossusEntity) return true;
		// Generic check: namespace == "astral"
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// A type with no registry key counts as non-astral.
		return key != null && "astral".equals(key.m_135827_());
	}

	/** Whether the entity's type is one of a fixed set of vanilla types. */
	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		return type == EntityType.f_20490_
				|| type == EntityType.f_20556_
				|| type == EntityType.f_20519_
				|| type == EntityType.f_20516_
				|| type == EntityType.f_20489_
				|| type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	public static void init() {}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.1625);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 26);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Runs only while no procedure animation is pending. Airborne and moving down plays
		// "fall"; otherwise, not moving with limb swing within ±0.15 plays "idle"; anything else
		// plays "walk".
		if (animationprocedure.equals("empty")) {
			if (!this.m_20096_() && this.m_20184_().f_82480_ < 0) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("fall"));
			}
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			} else {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
		}
		return PlayState.STOP;
	}

	/**
	 * The procedure name seen on the previous call, used to detect a newly requested animation.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays the request when the controller has stopped or the name changed; a changed name
		// forces a reset first. Once the one-shot animation reports STOPPED, the field goes back
		// to "empty" and the movement controller takes over.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else {
			if (animationprocedure.equals("empty")) {
				prevAnim = "empty";
				return PlayState.STOP;
			}
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	/**
	 * Each call increments f_20919_. At exactly 20 the entity is removed as KILLED and then
	 * m_21226_ runs.
	 */
	protected void m_6153_() {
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
		// Both controllers use a 4-tick transition and run side by side, so movement loops and
		// procedure animations each keep their own state.
		data.add(new AnimationController[]{new AnimationController(this, "movement", 4, this::movementPredicate)});
		data.add(new AnimationController[]{new AnimationController(this, "procedure", 4, this::procedurePredicate)});
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
