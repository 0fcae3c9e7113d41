package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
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

public class AsteroidianEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AsteroidianEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AsteroidianEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AsteroidianEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Integer> SPEED_AMP = SynchedEntityData.m_135353_(AsteroidianEntity.class, EntityDataSerializers.f_135028_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" means no procedure animation is queued.
	 */
	public String animationprocedure = "empty";

	private static final EntityDimensions BOSS_SIZE = EntityDimensions.m_20398_(2f, 2f);

	// Movement
	private static final double BASE_SPEED_BPS = 3.5;
	// Animation speed range, scaled by the speed tier
	private static final double BASE_ANIM_SPEED = 0.35;
	private static final double MAX_ANIM_SPEED = 0.80;

	// Speed scaling — the speed effect is re-applied every tick while a tier is active
	private static final int SPEED_EFFECT_DURATION = 300; // 15 seconds
	private static final double DIST_SPEED1 = 15.0;
	private static final double DIST_SPEED2 = 25.0;
	private static final double DIST_SPEED3 = 45.0;

	// Speed tier and movement direction components
	private int currentSpeedAmp = -1; // -1 = not speeding yet
	/**
	 * A non-zero pair switches on the per-tick XZ velocity override below.
	 */
	double moveUx = 0;
	double moveUz = 0;

	private boolean spawnSeated = false;

	// Touch attack cooldown in ticks
	private int damageCooldown = 0;

	// -----------------------------------------------------------------------
	// BLOCK DESTRUCTION
	// Breaks solid, non-air blocks swept 1.5 blocks toward the target
	// if hardness is within [0, 4].
	// Blocks with negative hardness (e.g. bedrock) are never broken.
	// -----------------------------------------------------------------------
	private static final double WALL_CHECK_DIST = 1.2;

	// -----------------------------------------------------------------------
	// LEAPING
	// If a ledge 3–14 blocks above the boss lies in the XZ direction of the
	// target, it clears a column above itself and launches upward. On landing
	// a particle and sound effect fires.
	// Throttle: checks once every 20 ticks, only while grounded.
	// -----------------------------------------------------------------------
	private static final int LEAP_CHECK_INTERVAL = 20; // ticks between ledge checks

	// Leap tuning
	private static final int    LEAP_COOLDOWN_MAX    = 100;   // ticks between leaps
	private static final double LEDGE_SCAN_DIST      = 5.0;   // blocks ahead to look for a good ledge
	private static final double LEDGE_MIN_HEIGHT     = 3.0;   // blocks above boss to bother leaping for
	private static final double LEDGE_MAX_HEIGHT     = 14.0;  // highest ledge the boss will leap for
	private static final double LEAP_HORIZONTAL_SPEED = 0.55; // blocks/tick forward during leap
	private static final double LEAP_VERTICAL_SPEED   = 1.5;  // blocks/tick upward at launch

	private int     leapCooldown    = 0;    // ticks until next allowed leap
	private boolean isLeaping       = false; // true while airborne from a leap
	private boolean wasOnGround     = false; // previous tick grounded state (for landing detection)

	public AsteroidianEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTEROIDIAN.get(), world);
	}

	public AsteroidianEntity(EntityType<AsteroidianEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(1.5F);
		m_21530_();
		this.f_19794_ = false;
		// Every construction sets the shared alive flag, including client-side copies. The death
		// countdown below clears it.
		CometianEntity.asteroidianAlive = true;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, Boolean.valueOf(false));
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "asteroidian");
		this.f_19804_.m_135372_(SPEED_AMP, -1);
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
	protected void m_8099_() {
		// The flee goal is added before the parent goals, at priority 0, so it outranks every goal
		// added here.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(AsteroidianEntity.this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is the square of this entity's width plus the target's width. Example: a
				// 2-wide body and a 0.6-wide target give 4.6.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Don't attack astral entities
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// The empty class array means it retaliates against any attacker type; an astral attacker
		// is then dropped in the tick.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	@Override
	public void m_6075_() {
		// Keep physics enabled every tick
		this.f_19794_ = false;
		// Spawn-settle: on the first server tick, snap feet onto the first
		// solid block up to 10 blocks below.
		if (!spawnSeated && !this.m_9236_().m_5776_()) {
			spawnSeated = true;
			double startY = this.m_20186_();
			// Eleven positions are checked, from the current block down to 10 below. The 0.01
			// offset makes a Y exactly on a block top test the block underneath. If nothing solid
			// is found the position stays put and there is no retry, because the flag is already
			// set.
			for (int dy = 0; dy <= 10; dy++) {
				BlockPos feet = BlockPos.m_274561_(this.m_20185_(), startY - dy - 0.01, this.m_20189_());
				if (this.m_9236_().m_8055_(feet).m_280296_()) {
					this.m_6034_(this.m_20185_(), feet.m_123342_() + 1.0, this.m_20189_());
					this.m_20334_(0, 0, 0);
					break;
				}
			}
		}

		// Land detection — fires once per leap on the tick the entity first touches the ground
		boolean onGroundNow = this.m_20096_();
		// wasOnGround is true after a launch, so the ground it launched from does not count, and
		// false after a reload, so a reloaded leap ends on its first grounded tick. A landing ends
		// the leap and plays the landing effect. This check runs before the parent tick.
		if (isLeaping && onGroundNow && !wasOnGround && !this.m_9236_().m_5776_()) {
			isLeaping   = false;
			leapCooldown = LEAP_COOLDOWN_MAX;
			triggerLandingExplosion();
		}
		wasOnGround = onGroundNow;

		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// This clearing runs after the parent tick, so an astral target picked by any goal is
		// dropped within the same tick.
		if (!this.m_9236_().m_5776_()) {
			// Boss never targets astral entities: immediate refusal, no pursuit
			if (this.m_5448_() != null && isAstral(this.m_5448_()))
				this.m_6710_(null);
			// Speed scaling by distance to target
			tickSpeedScaling();
			this.f_19804_.m_135381_(SPEED_AMP, currentSpeedAmp);
			// Astral separation: boss pushes itself away from nearby astral entities
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.8),
					e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				if (distSq < 4.0 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					// Pushing only happens within 2 blocks horizontally. Example: 1 block apart
					// gives 0.05 per tick, 2 blocks gives 0. The distSq > 0.01 test skips
					// near-coincident centres, where dividing by dist would give an unstable
					// direction.
					double force = (2.0 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0, dz / dist * force));
				}
			}
		}
		// Everything below is server-only: facing, movement, leaping, block breaking and contact
		// damage.
		if (this.m_9236_().m_5776_()) return;
		// Yaw tracks the horizontal movement direction.
		Vec3 delta = this.m_20184_();
		if (delta.m_165925_() > 0.001) {
			// atan2(-x, z) gives the yaw where 0 faces +Z. Body and head yaw are set to the same
			// value so they don't lag behind. Horizontal speeds with a square of 0.001 or less
			// leave the yaw unchanged.
			float yaw = (float)(Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_)));
			this.m_146922_(yaw);
			this.f_20883_ = yaw;
			this.f_20885_ = yaw;
		}

		if (moveUx != 0 || moveUz != 0) {
			// Apply XZ at the movement speed attribute, keeping current Y motion.
			double speedBpt = this.m_21051_(Attributes.f_22279_) != null ? this.m_21051_(Attributes.f_22279_).m_22135_() : 0.175;
			Vec3 cur = this.m_20184_();
			// XZ is overwritten every tick with the direction scaled by the speed attribute in
			// blocks per tick, with 0.175 as the fallback. Y is kept so gravity and leap arcs
			// continue.
			this.m_20334_(moveUx * speedBpt, cur.f_82480_, moveUz * speedBpt);
			this.f_19812_ = true;

			// Particles scale with speed tier
			if (this.m_9236_() instanceof ServerLevel sl && currentSpeedAmp >= 0) {
				// Tiers 0, 1 and 2 give 2, 4 and 8 particles per tick.
				int count = currentSpeedAmp == 2 ? 8 : currentSpeedAmp == 1 ? 4 : 2;
				double spd = currentSpeedAmp == 2 ? 0.15 : 0.06;
				sl.m_8767_(ParticleTypes.f_123771_,
						this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
						count, 0.5, 0.5, 0.5, spd);
			}
		}
		// The leap runs before block destruction, so a launch this tick already suppresses the
		// downward sweep.
		tickLeap();
		tickBlockDestruction(this, isLeaping);
		tickContactDamage();
	}

	/**
	 * Returns true if this entity belongs to the astral mod: any of the
	 * listed astral entity classes, or any entity type registered under the
	 * "astral" namespace.
	 */
	private boolean isAstral(net.minecraft.world.entity.Entity e) {
		if (e instanceof AsteroidianEntity || e instanceof AstralChickenEntity
				|| e instanceof AstralCowEntity || e instanceof AstralDevourerEntity
				|| e instanceof AstralExcavatorEntity || e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity
				|| e instanceof AstralPigEntity || e instanceof AstralVillagerEntity
				|| e instanceof AstralBeaconPhase1Entity || e instanceof AstralBeaconPhase2Entity
				|| e instanceof AstralBeaconPhase3Entity || e instanceof AstralColossusEntity
				|| e instanceof CometianEntity || e instanceof CometaceanEntity
				|| e instanceof CometerEntity || e instanceof LunarerEntity)
			return true;
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// Types with no registry key count as non-astral.
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(net.minecraft.world.entity.Entity e) {
		EntityType<?> type = e.m_6095_();
		return type == EntityType.f_20490_
				|| type == EntityType.f_20556_
				|| type == EntityType.f_20519_
				|| type == EntityType.f_20516_
				|| type == EntityType.f_20489_
				|| type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	// -----------------------------------------------------------------------
	// SPEED SCALING
	// Checks distance to the target every tick; the speed tier only rises
	// while the effect is active, and the effect is re-applied each tick.
	// -----------------------------------------------------------------------
	private void tickSpeedScaling() {
		// Clear tracking if the effect is gone
		if (!this.m_21023_(MobEffects.f_19596_))
			currentSpeedAmp = -1;
		LivingEntity tgt = this.m_5448_();
		if (tgt == null) return;

		double dist = this.m_20270_(tgt);
		int desiredAmp = -1;
		// dist is the full 3D distance. Example: 30 gives tier 1 and 50 gives tier 2. At 15 or
		// less the wanted tier is -1, which never lowers the current tier.
		if (dist > DIST_SPEED3)
			desiredAmp = 2;
		else if (dist > DIST_SPEED2)
			desiredAmp = 1;
		else if (dist > DIST_SPEED1)
			desiredAmp = 0;

		// Monotonic: only ever go faster
		if (desiredAmp > currentSpeedAmp)
			currentSpeedAmp = desiredAmp;

		// Re-apply the effect at the current tier
		if (currentSpeedAmp >= 0) {
			// The duration is refreshed every tick, so the effect only runs out once refreshing
			// stops. The three false flags make it not ambient, with no particles and no icon.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, SPEED_EFFECT_DURATION, currentSpeedAmp, false, false, false));
		}
	}

	// -----------------------------------------------------------------------
	// ANIMATION SPEED
	// Maps effect amplifier → animation speed.  -1 = BASE, 0/1/2 = BASE→MAX lerp.
	// -----------------------------------------------------------------------
	public double getAnimationSpeed() {
		// Map -1 → 0.0, 0 → 0.0, 1 → 0.5, 2 → 1.0
		int amp = this.f_19804_.m_135370_(SPEED_AMP);
		double t = amp < 0 ? 0.0 : amp / 2.0;
		// Clamp t so speed stays exactly within [BASE_ANIM_SPEED, MAX_ANIM_SPEED]
		t = Math.max(0.0, Math.min(1.0, t));
		// Example: tier 1 gives 0.35 + 0.5 * 0.45 = 0.575.
		return BASE_ANIM_SPEED + t * (MAX_ANIM_SPEED - BASE_ANIM_SPEED);
	}

	// -----------------------------------------------------------------------
	// BLOCK DESTRUCTION  (sweep toward target)
	// Sweeps the bounding box 1.5 blocks horizontally toward the target, and
	// vertically when there is a height difference.  Any solid, non-air
	// block in the swept box is smashed if its hardness sits in [0, 4].
	// Blocks with negative hardness (e.g. bedrock) are never touched. The
	// mage sweeps the same way.
	// -----------------------------------------------------------------------
	static void tickBlockDestruction(Mob mob, boolean leaping) {
		LivingEntity tgt = mob.m_5448_();
		if (tgt == null) return;

		double dx = tgt.m_20185_() - mob.m_20185_();
		double dy = tgt.m_20186_() - mob.m_20186_();
		double dz = tgt.m_20189_() - mob.m_20189_();
		double hDist = Math.sqrt(dx * dx + dz * dz);
		// When the target is almost straight above or below there is no direction, so nothing is
		// broken, not even by the vertical sweep.
		if (hDist < 0.001) return;
		double nx = dx / hDist;
		double nz = dz / hDist;
		AABB body = mob.m_20191_();
		// Sweep direction-of-travel (1.5 horizontal)
		AABB swept = body.m_82363_(nx * 1.5, 0, nz * 1.5);
		// Vertical sweeps when there is a height difference to bridge.
		// +2 upward when the target is above.
		// Down to -2 when the target is below, only when not mid-leap.
		if (dy > 1.5)
			swept = swept.m_82363_(0, 2.0, 0);
		// The downward sweep is capped at 2 blocks. It is skipped mid-leap so the arc does not dig
		// downward.
		if (dy < -1.5 && !leaping)
			swept = swept.m_82363_(0, Math.max(dy, -2.0), 0);
		// Raise the bottom slightly so the block directly underfoot is not included.
		swept = new AABB(swept.f_82288_, swept.f_82289_ + 0.05, swept.f_82290_, swept.f_82291_, swept.f_82292_, swept.f_82293_);
		// Block bounds take the floor of both box edges, so a max edge lying exactly on a whole
		// number still pulls in the next block. The 0.05 raise above keeps a floor-aligned bottom
		// from reaching the block underfoot.
		int x0 = (int) Math.floor(swept.f_82288_), y0 = (int) Math.floor(swept.f_82289_), z0 = (int) Math.floor(swept.f_82290_);
		int x1 = (int) Math.floor(swept.f_82291_), y1 = (int) Math.floor(swept.f_82292_), z1 = (int) Math.floor(swept.f_82293_);

		for (int bx = x0; bx <= x1; bx++) {
			for (int by = y0; by <= y1; by++) {
				for (int bz = z0; bz <= z1; bz++) {
					BlockPos pos = new BlockPos(bx, by, bz);
					BlockState state = mob.m_9236_().m_8055_(pos);
					if (state.m_60795_()) continue;
					if (!state.m_280296_()) continue;
					float hardness = state.m_60800_(mob.m_9236_(), pos);
					if (hardness < 0.0F) continue;    // unbreakable blocks
					if (hardness > 4.0F) continue;    // too hard
					trySmash(mob, pos);
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// LEAPING
	// If a ledge is detected in the XZ direction of the target and its
	// altitude is within [LEDGE_MIN_HEIGHT, LEDGE_MAX_HEIGHT] above the boss,
	// the boss launches upward.  Before launching, a 3x3 column of blocks is
	// smashed above the boss to give the arc a clear path.
	// -----------------------------------------------------------------------
	private void tickLeap() {
		// No leaping while fleeing.
		if (FleeToTankGoal.isFleeing(this)) return;
		// Tick cooldown
		if (leapCooldown > 0) {
			leapCooldown--;
		}
		// Already in the air
		if (isLeaping) return;
		// Still on cooldown after landing
		if (leapCooldown > 0) return;
		LivingEntity tgt = this.m_5448_();
		if (tgt == null) return;
		// Throttle: only check once every LEAP_CHECK_INTERVAL ticks to avoid
		// scanning blocks every frame.
		if (this.f_19797_ % LEAP_CHECK_INTERVAL != 0) return;
		// Only launch from the ground.
		if (!this.m_20096_()) return;
		// Horizontal direction to target
		double dx = tgt.m_20185_() - this.m_20185_();
		double dz = tgt.m_20189_() - this.m_20189_();
		double hDist = Math.sqrt(dx * dx + dz * dz);
		// Under half a block apart horizontally, there is no reliable direction to probe.
		if (hDist < 0.5) return;
		double nx = dx / hDist, nz = dz / hDist;
		// Probe the column LEDGE_SCAN_DIST blocks ahead toward the target.
		// The ledge surface is the first height, scanning upward from just
		// below the feet, where a solid block has a non-solid block above it.
		int probeX = (int) Math.floor(this.m_20185_() + nx * LEDGE_SCAN_DIST);
		int probeZ = (int) Math.floor(this.m_20189_() + nz * LEDGE_SCAN_DIST);
		int entityFeetY = (int) Math.floor(this.m_20186_());
		int ledgeSurfaceY = Integer.MIN_VALUE;

		// The scan runs from feet-1 to feet+16 and stops at the first solid block with a non-solid
		// block above it, so the lowest surface in the probed column wins. Ground level there
		// gives a height difference near 0 and no leap, even if a higher ledge sits above an
		// opening. Example: a column solid up to feet+5 with air at feet+6 gives ledgeSurfaceY =
		// feet+6 and a 6-block leap.
		for (int testY = entityFeetY - 1; testY <= entityFeetY + (int) LEDGE_MAX_HEIGHT + 2; testY++) {
			BlockPos below = new BlockPos(probeX, testY, probeZ);
			BlockPos above = new BlockPos(probeX, testY + 1, probeZ);
			boolean solidBelow = this.m_9236_().m_8055_(below).m_280296_();
			boolean airAbove   = !this.m_9236_().m_8055_(above).m_280296_();
			if (solidBelow && airAbove) {
				ledgeSurfaceY = testY + 1; // top surface of the ledge block
				break;
			}
		}
		if (ledgeSurfaceY == Integer.MIN_VALUE) return; // no ledge found
		// This uses the exact feet Y. Example: feet at 64.5 with a surface at 67 gives 2.5, below
		// the minimum, so there is no leap.
		double heightDiff = ledgeSurfaceY - this.m_20186_();
		if (heightDiff < LEDGE_MIN_HEIGHT || heightDiff > LEDGE_MAX_HEIGHT) return; // not worth leaping
		// Smash clearance — 3x3 column from feet+2 up to feet+16.
		int clearFeetY = (int) Math.floor(this.m_20186_());
		// The clearance covers feet+2 to feet+16 over a 3x3 area: 15 layers of 9, so 135 smash
		// attempts. Each is subject to the config and hardness checks. The floor and the two
		// blocks the body stands in are left alone.
		int clearApex  = clearFeetY + (int) LEDGE_MAX_HEIGHT + 2; // +2 headroom above max ledge
		for (int clearY = clearFeetY + 2; clearY <= clearApex; clearY++) {
			for (int cdx = -1; cdx <= 1; cdx++) {
				for (int cdz = -1; cdz <= 1; cdz++) {
					trySmash(this, new BlockPos((int) Math.floor(this.m_20185_()) + cdx, clearY, (int) Math.floor(this.m_20189_()) + cdz));
				}
			}
		}
		// Launch
		isLeaping    = true;
		wasOnGround  = true; // the launch tick's ground is not a landing
		// Speeds are per tick: 1.5 upward and 0.55 toward the target.
		this.m_20334_(nx * LEAP_HORIZONTAL_SPEED, LEAP_VERTICAL_SPEED, nz * LEAP_HORIZONTAL_SPEED);
		this.f_19812_ = true;
	}

	static void trySmash(Mob mob, BlockPos pos) {
		// This gate covers every break, including the leap clearance.
		if (!AstralConfig.MOB_BLOCK_BREAKING.get()) return;
		BlockState state = mob.m_9236_().m_8055_(pos);
		if (state.m_60795_()) return;
		if (!state.m_280296_()) return;
		float hardness = state.m_60800_(mob.m_9236_(), pos);
		if (hardness < 0.0F) return;    // unbreakable blocks
		if (hardness > 4.0F) return;    // too hard
		// Small chance to drop the block
		boolean drop = mob.m_217043_().m_188501_() < 0.0025F;
		// 0.0025 is about one drop per 400 broken blocks. The boss (or the mage) is passed as the
		// breaking entity.
		mob.m_9236_().m_46953_(pos, drop, mob);
	}

	// -----------------------------------------------------------------------
	// LANDING EFFECT
	// Particles and sounds at the landing position; no blocks are affected.
	// -----------------------------------------------------------------------
	private void triggerLandingExplosion() {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
		Vec3 pos = this.m_20182_();
		// Visual + audio
		serverLevel.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		serverLevel.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 1.5, 0.2, 1.5, 0.05);
		serverLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.8f);
		serverLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11668_, SoundSource.HOSTILE, 1.5f, 0.6f);
	}

	// -----------------------------------------------------------------------
	// TOUCH ATTACK
	// Runs every tick but only ticks down a 20-tick cooldown — the actual hit
	// only fires when the cooldown reaches zero on the current target while
	// it is inside the slightly inflated bounding box.
	// Exception: targets touching a wall (solid block directly in their
	// push-off direction) take double damage.
	// -----------------------------------------------------------------------
	private void tickContactDamage() {
		if (FleeToTankGoal.isFleeing(this)) return; // no contact damage while fleeing
		// After a hit the cooldown is 20 and each later tick only decrements it, so hits land at
		// most once every 21 ticks. The countdown pauses while fleeing.
		if (this.damageCooldown > 0) {
			this.damageCooldown--;
			return;
		}
		LivingEntity currentTarget = this.m_5448_();
		if (currentTarget == null) return;
		// The 0.25 inflation lets touching count, not only overlapping.
		AABB hitBox = this.m_20191_().m_82400_(0.25);
		// Only damage the current attack target — never bystanders
		List<LivingEntity> touching = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
				e -> e != this && e.m_6084_() && e == currentTarget);
		if (touching.isEmpty()) return;
		double contactSpeedBpt = this.m_21051_(Attributes.f_22279_) != null ? this.m_21051_(Attributes.f_22279_).m_22135_()
				: 0.175;
		// Damage equals the speed attribute times 20: base 0.175 gives 3.5, or 7.0 against a wall.
		// Speed tiers raise the attribute, so faster tiers hit harder.
		float contactBps = (float) (contactSpeedBpt * 20.0);
		for (LivingEntity target : touching) {
			float dmg = contactBps;
			if (isTargetAgainstWall(target))
				dmg += contactBps; // double damage against walls
			// Apply Astralosis, then astral-aligned damage
			target.m_7292_(new MobEffectInstance(
					AstralModMobEffects.ASTRALOSIS.get(), 3000, 2, false, true, true));
			target.m_6469_(AstralModDamageSources.astralAligned(this.m_9236_()), dmg);
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
			// With the base speed this is 0.7 horizontally plus a fixed 0.42 upward. It replaces
			// the target's velocity rather than adding to it.
			double kb = contactSpeedBpt * 4.0;
			target.m_20334_(dir.f_82479_ * kb, 0.42, dir.f_82481_ * kb);
			target.f_19864_ = true; // force client to acknowledge the hop
		}
		// Set after the loop whatever the damage call returned, so a rejected hit still costs the
		// full cooldown.
		this.damageCooldown = 20; // refresh after hitting
	}

	private boolean isTargetAgainstWall(LivingEntity target) {
		Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
		BlockPos b = BlockPos.m_274561_(
				target.m_20185_() + away.f_82479_ * WALL_CHECK_DIST,
				target.m_20186_(),
				target.m_20189_() + away.f_82481_ * WALL_CHECK_DIST);
		// Only one block is tested: at the target's feet level, 1.2 blocks beyond it in the push
		// direction.
		return this.m_9236_().m_8055_(b).m_280296_();
	}

	// -----------------------------------------------------------------------
	// KNOCKBACK RESISTANCE
	// This mob ignores all knockback.
	// -----------------------------------------------------------------------
	@Override
	public void m_147240_(double strength, double ratioX, double ratioZ) {
		// Intentionally empty — suppresses knockback from all sources.
	}

	// -----------------------------------------------------------------------
	// NAVIGATION
	// Ground navigation that can float in water.
	// -----------------------------------------------------------------------
	@Override
	public PathNavigation m_6037_(Level level) {
		GroundPathNavigation nav = new GroundPathNavigation(this, level);
		nav.m_7008_(true);
		return nav;
	}

	@Override
	public void m_7023_(Vec3 pos) {
		if (this.m_21515_() && this.m_20069_()) {
			// In water: move relative to input at reduced speed, with drag.
			this.m_19920_(this.m_6113_() * 0.65F, pos);
			this.m_6478_(MoverType.SELF, this.m_20184_());
			// In water, input speed is 0.65 of normal and velocity is multiplied by 0.85 each
			// tick.
			this.m_20256_(this.m_20184_().m_82490_(0.85));
		} else {
			super.m_7023_(pos);
		}
	}

	@Override
	public net.minecraft.world.entity.MobType m_6336_() {
		return net.minecraft.world.entity.MobType.f_21640_;
	}

	public boolean m_6785_(double distance) {
		// Returning false keeps the boss from being removed for its distance from players.
		return false;
	}

	public SoundEvent m_7515_() {
		// null means no ambient sound.
		return null;
	}

	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	// -----------------------------------------------------------------------
	// DAMAGE IMMUNITY
	// Immune to potion projectiles, area effect clouds and a fixed set of
	// vanilla damage types; everything else is handled normally.
	// -----------------------------------------------------------------------
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		// Splash / lingering potions and effect clouds
		if ((source.m_7640_() instanceof ThrownPotion) || (source.m_7640_() instanceof AreaEffectCloud))
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268585_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if (source.m_276093_(DamageTypes.f_268482_))
			return false;
		if (source.m_276093_(DamageTypes.f_268493_))
			return false;
		if (source.m_276093_(DamageTypes.f_268641_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("SpeedAmp", this.currentSpeedAmp);
		compound.m_128405_("LeapCooldown", this.leapCooldown);
		compound.m_128379_("IsLeaping", this.isLeaping);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		// spawnSeated and damageCooldown are not saved, so after a reload the spawn-settle snap
		// runs again and a contact hit is ready at once. Each key is optional; missing keys keep
		// their defaults.
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("SpeedAmp"))
			this.currentSpeedAmp = compound.m_128451_("SpeedAmp");
		if (compound.m_128441_("LeapCooldown"))
			this.leapCooldown = compound.m_128451_("LeapCooldown");
		if (compound.m_128441_("IsLeaping"))
			this.isLeaping = compound.m_128471_("IsLeaping");
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The same 2 by 2 box is used for every pose.
		return BOSS_SIZE;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// 0.175 blocks per tick times 20 ticks is 3.5 blocks per second. Contact damage and
		// knockback are derived from this value.
		builder = builder.m_22268_(Attributes.f_22279_, 0.175); // 0.175 bpt = 3.5 bps
		builder = builder.m_22268_(Attributes.f_22276_, 200);
		builder = builder.m_22268_(Attributes.f_22284_, 12);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22278_, 1.0);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// It counts as moving when isMoving is set or the limb swing lies outside (-0.15, 0.15).
		boolean moving = event.isMoving() || !(event.getLimbSwingAmount() > -0.15F) || !(event.getLimbSwingAmount() < 0.15F);
		event.getController().setAnimationSpeed(getAnimationSpeed());
		if (moving)
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// A named animation plays once. A new name forces a reset so it starts from its beginning.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				// Once it stops, the name returns to "empty" so it is not replayed.
				animationprocedure = "empty";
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
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			// The death time and the cleared flag are recorded before removal, on the 20th death
			// tick.
			CometianEntity.lastAsteroidianDeathTime = this.m_9236_().m_46467_();
			CometianEntity.asteroidianAlive = false;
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
		// Both controllers run side by side, each blending over 4 ticks.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
