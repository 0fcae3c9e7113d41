package net.mcreator.astral.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.astral.init.AstralModDamageSources;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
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

	public static final EntityDataAccessor<Boolean> SHOOT =
	    SynchedEntityData.m_135353_(AsteroidianEntity.class,
	        EntityDataSerializers.f_135035_);

	public static final EntityDataAccessor<String> ANIMATION =
	    SynchedEntityData.m_135353_(AsteroidianEntity.class,
	        EntityDataSerializers.f_135030_);

	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AsteroidianEntity.class,
		        EntityDataSerializers.f_135030_);

	public static final EntityDataAccessor<Integer> SPEED_AMP = SynchedEntityData.m_135353_(AsteroidianEntity.class,
		        EntityDataSerializers.f_135028_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";

	// ── Boss dimensions (2x2 blocks) ─────────────────────────────────────
	private static final EntityDimensions BOSS_SIZE = EntityDimensions.m_20398_(2.0F, 2.0F);

	// ── Speed scaling constants ───────────────────────────────────────────
	/** Base blocks-per-second derived from the 0.175 movement speed attribute × 20 ticks/s */
	private static final double BASE_SPEED_BPS    = 3.5;
	/** Slowest visual animation speed (>0 so the timeline keeps advancing).   */
	private static final double BASE_ANIM_SPEED   = 0.35;
	/** Fastest visual animation speed (only once the highest speed tier is active). */
	private static final double MAX_ANIM_SPEED    = 0.80;
	/** Duration in ticks of each applied Speed effect.                        */
	private static final int    SPEED_EFFECT_DURATION = 300;

	/** Amplifier of the Speed effect currently applied; -1 when none.
	 *  Persisted in the save data so it survives reloads.
	 */
	private int currentSpeedAmp = -1;

	// ─── Movement: constant speed chaser (server-side) ───

	/** Unit vector components of the current travel direction (XZ plane). Server tracked. */
	double moveUx = 0.0;
	double moveUz = 0.0;
	/** Whether the entity has already been seated on the floor after spawning. */
	private boolean spawnSeated = false;

	// ─── Ram state ───
	/** Cooldown ticks between ram damage hits. */
	private int damageCooldown = 0;
	/** How far behind the target (blocks) we check for a wall it is pinned against. */
	private static final double WALL_CHECK_DIST = 1.2;

	// ─── Leap / Block destruction ───
	/** Interval ticks between leap-ledge scans (~1 s). */
	private static final int LEAP_CHECK_INTERVAL = 20;
	/** Cooldown after landing from a leap. */
	private static final int LEAP_COOLDOWN_MAX = 100; // 5 s at 20 TPS
	/** Horizontal distance ahead at which ledges are probed. */
	private static final double LEDGE_SCAN_DIST  = 5.0;
	/** Min ledge height (blocks above feet) for a leap. */
	private static final double LEDGE_MIN_HEIGHT = 3.0;

	/** Max ledge height above feet. */
	private static final double LEDGE_MAX_HEIGHT = 14.0;

	/** Horizontal launch speed in blocks/tick. */
	private static final double LEAP_HORIZONTAL_SPEED = 0.55;
	/** Vertical launch speed in blocks/tick. */
	private static final double LEAP_VERTICAL_SPEED   = 1.5;

	private int leapCooldown = 0;
	private boolean isLeaping = false;
	/** Previous tick on-ground state — used to detect the exact landing frame. */
	private boolean wasOnGround = false;

	// ─── Aura ───
	/** Scan radius for the target search. */
	private static final double AURA_SCAN_CEILING = 128.0;

	public AsteroidianEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTEROIDIAN.get(), world);
	}

	public AsteroidianEntity(EntityType<AsteroidianEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(1.5F);
		// Never let the entity be removed just because no player is within 32 blocks.
		m_21530_();
		f_19794_ = false;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The defaults are registered here, before any get or set on these keys.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "asteroidian");
		this.f_19804_.m_135372_(SPEED_AMP, -1);
	}

	public void setTexture(String texture){
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture(){
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new RamTargetGoal(this));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.6D));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(4, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	// ─── Custom ram chase goal ───
	// Steers in a straight line toward the target; the velocity itself is
	// applied every tick in m_8119_().
	private static class RamTargetGoal extends Goal {

		private final AsteroidianEntity mob;
		private LivingEntity target;
		private static final float FULL_TURN_DEGREES = 30.0F;

		RamTargetGoal(AsteroidianEntity mob) {
			this.mob = mob;
			// Claiming MOVE and LOOK keeps the stroll and look-around goals from running while
			// this goal is active.
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			this.target = this.mob.m_5448_();
			return this.target != null && this.target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			this.target = this.mob.m_5448_();
			return this.target != null && this.target.m_6084_();
		}

		@Override
		public void m_8056_() {
			// Stop the vanilla pathfinder; movement is applied in m_8119_().
			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			if (this.target == null || !this.target.m_6084_())
				return;

			// Rotate toward target
			this.mob.m_21563_().m_24960_(this.target, FULL_TURN_DEGREES, FULL_TURN_DEGREES);

			// Update steering direction
			double dx   = this.target.m_20185_() - this.mob.m_20185_();
			double dz   = this.target.m_20189_() - this.mob.m_20189_();
			double dist = Math.sqrt(dx * dx + dz * dz);
			// Zero steering makes m_8119_ skip the velocity override, so the boss stops pushing
			// itself while it stands on the target's X/Z.
			if (dist < 0.01) { this.mob.moveUx = 0; this.mob.moveUz = 0; return; }
			this.mob.moveUx = dx / dist;
			this.mob.moveUz = dz / dist;
			// atan2(-x, z) gives the yaw convention where 0 faces +Z, matching the formula used in
			// m_8119_.
			float yaw = (float) Math.toDegrees(Math.atan2(-this.mob.moveUx, this.mob.moveUz));
			this.mob.m_146922_(yaw);
			this.mob.f_19859_ = yaw;
			// Snap head rotation to the same yaw
			this.mob.f_20885_ = yaw;
		}

		@Override
		public void m_8041_() {
			this.mob.m_21573_().m_26573_();
			this.target = null;
			this.mob.moveUx = 0;
			this.mob.moveUz = 0;
		}

	}

	@Override
	public void m_6075_() {
		// Keep collision physics enabled.
		f_19794_ = false;

		// On the very first server tick after spawn, scan down at most 10 blocks from the spawn
		// position and snap Y to the top of the first solid block found.
		if (!spawnSeated && !m_9236_().m_5776_()) {
			spawnSeated = true;
			double startY = this.m_20186_();
			for (int dy = 0; dy <= 10; dy++) {
				net.minecraft.core.BlockPos feet = net.minecraft.core.BlockPos.m_274561_(
					m_20185_(), startY - dy - 0.01, m_20189_());
				if (m_9236_().m_8055_(feet).m_280296_()) {
					m_6034_(m_20185_(), feet.m_123342_() + 1.0, m_20189_());
					// Clears the spawn velocity so the snapped position is not immediately moved
					// by leftover motion.
					m_20334_(0, 0, 0);
					break;
				}
			}
		}

		// On-land detection: start the leap cooldown the instant the entity touches ground.
		boolean onGroundNow = this.m_20096_();
		// This runs before super.m_6075_, so onGroundNow is the ground state left by the previous
		// tick's movement. Landing sets the 100-tick cooldown that tickLeap counts down.
		if (isLeaping && onGroundNow && !wasOnGround && !m_9236_().m_5776_()) {
			isLeaping = false;
			leapCooldown = LEAP_COOLDOWN_MAX;
			// Landing effects: particles and sounds.
			triggerLandingExplosion();
		}
		// Updated every tick, on client and server alike; the landing branch above only acts on
		// the server.
		wasOnGround = onGroundNow;

		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		if (!m_9236_().m_5776_()) {
			tickSpeedScaling();
			this.f_19804_.m_135381_(SPEED_AMP, currentSpeedAmp);

			// Passive collision between astral mobs: slight peer-to-peer push
			List<LivingEntity> nearbyAstral = m_9236_().m_6443_(LivingEntity.class,
				m_20191_().m_82400_(1.8), e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				
				// distSq < 4 keeps the force positive: force = (2 - dist) × 0.05, e.g. 0.05 at 1
				// block and 0 at 2 blocks. The lower bound avoids dividing by a near-zero
				// distance.
				if (distSq < 4.0 && distSq > 0.01) { // Controllo distanza per non spingere chi è lontano
					double dist = Math.sqrt(distSq);
					double force = (2.0 - dist) * 0.05;
					this.m_20256_(m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
				}
			}
		}
		super.m_8119_();
		if (m_9236_().m_5776_()) return;

		// ─── Face the direction of travel ─────────────────────────────────────
		Vec3 delta = m_20184_();
		// Only turns when horizontal speed squared exceeds 0.001 (about 0.032 blocks/tick), so a
		// boss standing still does not snap to a noise direction.
		if (delta.m_165925_() > 0.001) {
			float yaw = (float) Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_));
			m_146922_(yaw);
			// Force body + head sync so the head doesn't jut out from center
			this.f_20883_ = yaw;
			this.f_20885_ = yaw;
		}

		// ─── Movement ───────────────────────────────────────────────────────
		// Apply the steering direction set by RamTargetGoal, even while airborne —
		// gravity is handled by vanilla physics.
		if (moveUx != 0 || moveUz != 0) {
			// Falls back to the same 0.175 set in createAttributes. The horizontal velocity is
			// replaced every tick while the vertical part is kept, so gravity and the leap's
			// upward speed still act.
			double speedBpt = m_21051_(Attributes.f_22279_) != null
			    ? m_21051_(Attributes.f_22279_).m_22135_() : 0.175;
			Vec3 cur = m_20184_();
			m_20334_(moveUx * speedBpt, cur.f_82480_, moveUz * speedBpt);
			f_19812_ = true;

			// Speed particles while a speed tier is active
			if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
				int amp = currentSpeedAmp;
				if (amp >= 0) {
					// Particle count by tier: 2 for tier 0, 4 for tier 1, 8 for tier 2.
					int count = amp == 2 ? 8 : amp == 1 ? 4 : 2;
					double spd = amp == 2 ? 0.15 : 0.06;
					sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123771_,
					    m_20185_(), m_20186_() + 1.0, m_20189_(), count, 0.5, 0.5, 0.5, spd);
				}
			}
		}

		// ─── Astral Targeting (every 0.5 s — saves CPU) ──────────────────
		if ((f_19797_ + this.m_19879_()) % 10 == 0) {
			tickAstralTargeting();
		}

		// ─── Leap: ledge detection + forward/upward impulse ──────────────
		tickLeap();

		// ─── Block destruction: break solid terrain toward the target ────
		tickBlockDestruction();

		// ─── Contact damage: touch the target ────────────────────────────
		tickContactDamage();
	}

	/**
	 * Priority-based targeting system for Asteroidian (astral and aquatic entities are ignored):
	 * 1. Players with Astralosis within its aura range
	 * 2. Other non-astral entities with Astralosis within its aura range
	 * 3. Any entity with Astralosis within its aura range
	 * 4. Players within follow range
	 * 5. Other non-astral entities within follow range
	 * 6. The last attacker, if it attacked within the last 100 ticks
	 */
	private void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();
		
		// Scansione molto estesa per essere sicuri di trovare il bersaglio
		// Usiamo una ceiling di 128 blocchi per evitare che venga ignorato se è lontano
		AABB searchBox = this.m_20191_().m_82400_(AURA_SCAN_CEILING);
		List<LivingEntity> potentialTargets = m_9236_().m_6443_(LivingEntity.class, searchBox,
			e -> e != this && e.m_6084_() && !isAstral(e) 
				&& e.m_6095_().m_20674_() != net.minecraft.world.entity.MobCategory.WATER_CREATURE
				&& e.m_6095_().m_20674_() != net.minecraft.world.entity.MobCategory.WATER_AMBIENT
				&& e.m_6095_().m_20674_() != net.minecraft.world.entity.MobCategory.UNDERGROUND_WATER_CREATURE
				&& !(e instanceof net.minecraft.world.entity.animal.WaterAnimal));

		LivingEntity bestTarget = null;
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
				} else if (priority == bestPriority && distSq < bestDistSq) {
					bestTarget = e;
					bestDistSq = distSq;
				}
			}
		}

		if (bestTarget != null) {
			// Update target only if we found something with higher priority than the current one,
			// or if we don't have one at all.
			if (currentTarget == null || !currentTarget.m_6084_() || bestPriority < getCurrentTargetPriority(currentTarget) || (bestPriority == getCurrentTargetPriority(currentTarget) && bestDistSq < this.m_20280_(currentTarget))) {
				this.m_6710_(bestTarget);
			}
		} else if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
			// If current target is no longer valid or out of range, clear it
			this.m_6710_(null);
		}
	}

	/**
	 * Returns priority of target based on infection and range.
	 */
	private int getCurrentTargetPriority(LivingEntity e) {
		// 99 is the "not a target" value; every lower number is a valid priority and lower wins.
		if (e == null || !e.m_6084_()) return 99;
		if (isAstral(e)) return 99;
		if (e.m_6095_().m_20674_() == net.minecraft.world.entity.MobCategory.WATER_CREATURE
			|| e.m_6095_().m_20674_() == net.minecraft.world.entity.MobCategory.WATER_AMBIENT
			|| e.m_6095_().m_20674_() == net.minecraft.world.entity.MobCategory.UNDERGROUND_WATER_CREATURE
			|| e instanceof net.minecraft.world.entity.animal.WaterAnimal)
			return 99;
		// Creative/spectator players never become targets
		if (e instanceof net.minecraft.world.entity.player.Player p
				&& (p.m_7500_() || p.m_5833_())) return 99;

		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = (e instanceof net.minecraft.world.entity.player.Player);
		boolean isRegular = isAlwaysTargeted(e);
		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);

		// Distanza specifica per l'alone di Astralosis
		boolean inInfectionRange = false;
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range) inInfectionRange = true;
		}
		
		// Distanza base per inseguimento
		boolean inFollowRange = distSq <= followRange * followRange;

		if (isPlayer && hasAstralosis && inInfectionRange) return 1;
		if (isRegular && hasAstralosis && inInfectionRange) return 2;
		if (hasAstralosis && inInfectionRange) return 3;

		if (isPlayer && inFollowRange) return 4;
		if (isRegular && inFollowRange) return 5;

		// Priorità 6: Vendetta - Se chi ha attaccato per ultimo è ancora vivo
		// e ha attaccato recentemente (ultimi 5 secondi = 100 tick)
		if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100) {
			return 6;
		}

		return 99;
	}

	/** True if the entity belongs to the astral mob faction. */
	private boolean isAstral(Entity e) {
		String regName = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:") || 
			   e instanceof CometianEntity ||
			   e instanceof AstralRadarEntity ||
			   e instanceof AstralZombieEntity ||
			   e instanceof AstralSkeletonEntity ||
			   e instanceof AstralCowEntity ||
			   e instanceof AstralVillagerEntity ||
			   e instanceof AsteroidianEntity;
	}

	/** Returns the aura range for the entity's amplifier of Astralosis, or 0 if no effect. */
	private double getAuraRange(LivingEntity entity) {
		net.minecraft.world.effect.MobEffectInstance fx = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (fx == null) return 0;
		return getAuraRangeForAmplifier(fx.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amp) {
		// Example: amplifier 0 gives 48 blocks, amplifier 2 (the level applied on contact) gives
		// 80 blocks.
		return (3 + amp) * 16.0;
	}

	/** Non-astral entities count as regular targets. */
	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	// ─── Speed Tier Scaling ──────────────────────────────────────────────
	/**
	 *   Speed I   (effect amp 0): target > 15 blocks
	 *   Speed II  (effect amp 1): target > 25 blocks
	 *   Speed III (effect amp 2): target > 45 blocks
	 *
	 * Logic:
	 *  - The tier only ever shifts up while a target exists.
	 *  - While a target exists, the effect of the reached tier is re-applied every tick for 300 ticks.
	 *  - Without a target the effect runs out by itself; the tier resets once it has expired.
	 */

	private static final double DIST_SPEED1 = 15.0;
	private static final double DIST_SPEED2 = 25.0;
	private static final double DIST_SPEED3 = 45.0;

	/**
	 * Runs server-side only, from m_8119_. The tier can only rise here: dropping closer to the
	 * target never lowers currentSpeedAmp, so a boss that once reached 45+ blocks keeps Speed III
	 * while it still has a target. Without a target, nothing is re-applied and the last 300-tick
	 * effect runs down.
	 */
	private void tickSpeedScaling() {
		LivingEntity tgt = this.m_5448_();
		if (tgt == null) {
			// Senza bersaglio l'effetto Speed scade da solo
			if (!this.m_21023_(MobEffects.f_19596_)) currentSpeedAmp = -1;
			return; 
		}

		double dist = this.m_20270_(tgt);
		int desiredAmp = -1;

		if (dist > DIST_SPEED3)      desiredAmp = 2;
		else if (dist > DIST_SPEED2) desiredAmp = 1;
		else if (dist > DIST_SPEED1) desiredAmp = 0;

		// 1) Se la distanza richiede un tier superiore al corrente, upshift
		if (desiredAmp > currentSpeedAmp) {
			currentSpeedAmp = desiredAmp;
		}

		// 2) Mantenimento persistente: ogni tick riapplichiamo la velocità acquisita
		if (currentSpeedAmp >= 0) {
			// Re-applied every tick with a fresh 300-tick duration, so the effect cannot expire
			// while a target exists. This must come before the check below, or a tier that has
			// just been raised would be reset in the same tick.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19596_,
			    SPEED_EFFECT_DURATION, currentSpeedAmp, false, false, false));
		}
		
		// 3) Se l'effetto Speed non è attivo, azzeriamo il tier
		if (!this.m_21023_(MobEffects.f_19596_)) {
			currentSpeedAmp = -1;
		}
	}

	/**
	 * Returns the current visual animation speed multiplier.
	 */
	public double getAnimationSpeed() {
		// Example: no tier or tier 0 gives 0.35, tier 1 gives 0.575, tier 2 gives 0.80. The clamp
		// keeps larger stored values from exceeding 0.80.
		int amp = this.f_19804_.m_135370_(SPEED_AMP);
		double t = amp < 0 ? 0.0 : (double) amp / 2.0;
		t = Math.max(0.0, Math.min(1.0, t));
		return BASE_ANIM_SPEED + t * (MAX_ANIM_SPEED - BASE_ANIM_SPEED);
	}

	// ─── Block Destruction ───────────────────────────────────────────────
	/**
	 * Destroys solid terrain blocks within the entity's bounding box swept
	 * 1.5 blocks toward the target, extended up or down when the target is
	 * above or below.
	 *
	 * Rules:
	 *  - Solid + hardness ≤ 4: destroyed (0.25 % block drop)
	 *  - Solid + hardness > 4 or unbreakable: intact (immune)
	 *  - Non-solid: untouched
	 */
	private void tickBlockDestruction() {
		LivingEntity tgt = this.m_5448_();
		if (tgt == null) return;

		double dx = tgt.m_20185_() - this.m_20185_();
		double dy = tgt.m_20186_() - this.m_20186_();
		double dz = tgt.m_20189_() - this.m_20189_();
		double hDist = Math.sqrt(dx * dx + dz * dz);
		if (hDist < 0.001) return; // standing dead-center, nothing to sweep

		// Normalized horizontal direction toward target
		double nx = dx / hDist;
		double nz = dz / hDist;

		// Sweep bounding box forward by 1.5 blocks horizontally.
		AABB body = this.m_20191_();
		AABB swept = body.m_82363_(nx * 1.5, 0, nz * 1.5);

		// If the target is clearly above us, also sweep two blocks up so we
		// dig toward it rather than stopping at our feet.
		if (dy > 1.5) {
			swept = swept.m_82363_(0, 2.0, 0);
		}

		// If the target is clearly below us, also sweep up to two blocks down so we
		// dig toward it. Skipped while leaping.
		if (dy < -1.5 && !isLeaping) {
			// Math.max limits the downward sweep to 2 blocks even when the target is far below.
			swept = swept.m_82363_(0, Math.max(dy, -2.0), 0);
		}

		// Raise the bottom of the box by 0.05 blocks so the block the entity
		// is standing on is not included.
		swept = new AABB(
		    swept.f_82288_, swept.f_82289_ + 0.05, swept.f_82290_,
		    swept.f_82291_, swept.f_82292_, swept.f_82293_);

		// Iterate over all block positions the swept box touches
		int x0 = (int) Math.floor(swept.f_82288_);
		int y0 = (int) Math.floor(swept.f_82289_);
		int z0 = (int) Math.floor(swept.f_82290_);
		int x1 = (int) Math.floor(swept.f_82291_);
		int y1 = (int) Math.floor(swept.f_82292_);
		int z1 = (int) Math.floor(swept.f_82293_);

		for (int bx = x0; bx <= x1; bx++) {
			for (int by = y0; by <= y1; by++) {
				for (int bz = z0; bz <= z1; bz++) {
					net.minecraft.core.BlockPos pos =
					    new net.minecraft.core.BlockPos(bx, by, bz);
					BlockState state = m_9236_().m_8055_(pos);

					if (state.m_60795_()) continue;       // air
					if (!state.m_280296_()) continue;     // non-solid

					// Unbreakable blocks (bedrock etc.) have negative hardness.
					float hardness = state.m_60800_(m_9236_(), pos);
					// The same hardness test is repeated inside trySmash, which is also called
					// from the leap without this loop.
					if (hardness < 0 || hardness > 4.0f) continue;

					trySmash(pos);
				}
			}
		}
	}

	// ─── Leap ────────────────────────────────────────────────────────────
	/**
	 * Scans forward every {@link #LEAP_CHECK_INTERVAL} ticks when on the ground
	 * and a target exists. If a ledge is found between 3 and 14 blocks above
	 * the entity's feet along the horizontal direction to the target, clears
	 * the column above and launches the entity forward and upward.
	 */
	private void tickLeap() {
		// Cooldown — decrement every tick regardless.
		if (leapCooldown > 0) leapCooldown--;

		// Don't check or trigger while already airborne.
		if (isLeaping) return;

		// Skip scanning entirely while the cooldown is active.
		if (leapCooldown > 0) return;

		LivingEntity tgt = this.m_5448_();
		if (tgt == null) return;

		// Only scan every LEAP_CHECK_INTERVAL ticks to save CPU.
		if (f_19797_ % LEAP_CHECK_INTERVAL != 0) return;
		if (!this.m_20096_()) return;

		double dx = tgt.m_20185_() - this.m_20185_();
		double dz = tgt.m_20189_() - this.m_20189_();
		double hDist = Math.sqrt(dx * dx + dz * dz);
		// Below half a block horizontally there is no usable forward direction to probe.
		if (hDist < 0.5) return;

		double nx = dx / hDist;
		double nz = dz / hDist;

		// Probe at LEDGE_SCAN_DIST blocks ahead.
		int probeX = (int) Math.floor(this.m_20185_() + nx * LEDGE_SCAN_DIST);
		int probeZ = (int) Math.floor(this.m_20189_() + nz * LEDGE_SCAN_DIST);
		// Block Y of the feet.
		int entityFeetY = (int) Math.floor(this.m_20186_());

		// Scan upward from one block below the feet to LEDGE_MAX_HEIGHT + 2 above them
		// and take the first solid block with a non-solid block on top.
		int ledgeSurfaceY = Integer.MIN_VALUE;
		// The scan stops at the first solid block with open space above it. Ground at foot level
		// ahead therefore ends the scan with surface = feetY and a height of about 0, and no leap
		// happens even if a taller cliff lies further up the column. The range covers feetY-1 up
		// to feetY+16.
		for (int testY = entityFeetY - 1; testY <= entityFeetY + (int) LEDGE_MAX_HEIGHT + 2; testY++) {
			BlockPos below = new BlockPos(probeX, testY, probeZ);
			BlockPos above = new BlockPos(probeX, testY + 1, probeZ);
			boolean solidBelow = m_9236_().m_8055_(below).m_280296_();
			boolean airAbove   = !m_9236_().m_8055_(above).m_280296_();
			if (solidBelow && airAbove) {
				ledgeSurfaceY = testY + 1; // surface is the top of the solid block
				break;
			}
		}
		if (ledgeSurfaceY == Integer.MIN_VALUE) return;

		// Measured from the exact Y rather than the block Y. Example: feet at 64.0, solid block at
		// 67 with air at 68 gives surface 68 and heightDiff 4.0, inside [3, 14], so it leaps.
		double heightDiff = ledgeSurfaceY - this.m_20186_();
		// Must be within [LEDGE_MIN_HEIGHT, LEDGE_MAX_HEIGHT] above feet.
		if (heightDiff < LEDGE_MIN_HEIGHT || heightDiff > LEDGE_MAX_HEIGHT) return;

		// Clear a 3×3 column from 2 to 16 blocks above the feet
		// so the entity does not hit a low ceiling during the jump.
		int clearFeetY = (int) Math.floor(this.m_20186_());
		int clearApex  = clearFeetY + 16;
		// 15 layers (feet+2 to feet+16) of 3×3 = 135 positions, all centred on the entity's
		// current column rather than on the probe point. trySmash skips air, non-solid and hard
		// blocks, so only breakable terrain is removed.
		for (int clearY = clearFeetY + 2; clearY <= clearApex; clearY++) {
			for (int cdx = -1; cdx <= 1; cdx++) {
				for (int cdz = -1; cdz <= 1; cdz++) {
					trySmash(new BlockPos(
					    (int) Math.floor(this.m_20185_()) + cdx,
					    clearY,
					    (int) Math.floor(this.m_20189_()) + cdz));
				}
			}
		}

		// Launch forward and upward.
		isLeaping  = true;
		// Forced true so the landing check in m_6075_ does not fire on the next tick, while the
		// entity is still on the ground it launched from.
		wasOnGround = true;
		this.m_20334_(nx * LEAP_HORIZONTAL_SPEED, LEAP_VERTICAL_SPEED, nz * LEAP_HORIZONTAL_SPEED);
		this.f_19812_ = true;
	}

	private void trySmash(BlockPos pos) {
		BlockState state = m_9236_().m_8055_(pos);
		if (state.m_60795_() || !state.m_280296_()) return;

		float hardness = state.m_60800_(m_9236_(), pos);
		// Unbreakable blocks (bedrock etc.) have negative hardness.
		if (hardness < 0 || hardness > 4.0f) return;

		// 0.25% chance to drop the block, 99.75% to destroy fully.
		boolean drop = m_217043_().m_188501_() < 0.0025f;
		m_9236_().m_46953_(pos, drop, this);
	}

	private void triggerLandingExplosion() {
		if (!(m_9236_() instanceof net.minecraft.server.level.ServerLevel sl)) return;

		Vec3 pos = this.m_20182_();
		// Visual effects
		sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
		sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 1.5, 0.2, 1.5, 0.05);
		
		// Sound
		sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.HOSTILE, 2.0f, 0.8f);
		sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, net.minecraft.sounds.SoundEvents.f_11668_, net.minecraft.sounds.SoundSource.HOSTILE, 1.5f, 0.6f);
	}

	// ─── Contact Damage ──────────────────────────────────────────────────
	/**
	 * Damages the current target while it is within 0.25 blocks of the body.
	 * Damage = movement speed attribute × 20, doubled when the target is pinned
	 * against a solid block.
	 * On hit, the target is knocked away and gets Astralosis III for 150 seconds.
	 */
	private void tickContactDamage() {
		// Cooldown between damage ticks (20 ticks = 1 s).
		if (damageCooldown > 0) {
			damageCooldown--;
			return;
		}

		// Use the current AI target instead of scanning the whole area for players
		LivingEntity currentTarget = this.m_5448_();
		if (currentTarget == null) return;

		AABB hitBox = this.m_20191_().m_82400_(0.25);
		List<LivingEntity> touching = m_9236_().m_6443_(LivingEntity.class, hitBox,
		    e -> e != this && e.m_6084_() && e == currentTarget);

		// The filter only accepts the current target, so the list holds at most that one entity.
		// The 20-tick cooldown is set only after a hit; without contact this check runs every
		// tick.
		if (touching.isEmpty()) return;

		double contactSpeedBpt = m_21051_(Attributes.f_22279_) != null
		    ? m_21051_(Attributes.f_22279_).m_22135_() : 0.175;
		
		// Scales with the live movement speed attribute, so Speed tiers raise it. Base 0.175 × 20
		// = 3.5 damage, 7.0 against a wall. Knockback below is 0.175 × 4 = 0.7 blocks/tick.
		float baseDmg = (float) (contactSpeedBpt * 20.0);
		
		for (LivingEntity hit : touching) {
			float finalDmg = baseDmg;
			// Wall check: the target is pinned against a solid block behind it.
			if (isTargetAgainstWall(hit)) {
				// Doppio danno contro muri/blocchi solidi contro i quali è schiacciato
				finalDmg = baseDmg * 2;
			}

			// Astral-aligned damage source
			hit.m_6469_(AstralModDamageSources.astralAligned(m_9236_()), finalDmg);
			
			// Rinculo lontano dall'entità
			Vec3 dir = hit.m_20182_().m_82546_(this.m_20182_()).m_82541_();
			double kb = contactSpeedBpt * 4.0;
			hit.m_20334_(dir.f_82479_ * kb, 0.42, dir.f_82481_ * kb); // 0.42 è il salto standard per sollevare
			hit.f_19864_ = true; // Sincronizza la velocità con il client

			// 100% chance to apply Astralosis 3 for 150 seconds.
			hit.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(),
			    3000, 2, false, true, true));
		}
		damageCooldown = 20;
	}

	/** Returns true if there is a solid block right behind the target, on the side away from this entity. */
	private boolean isTargetAgainstWall(LivingEntity target) {
		// The point checked lies 1.2 blocks past the target, on the line from this entity through
		// it, at the target's feet height.
		Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
		BlockPos b = BlockPos.m_274561_(
		    target.m_20185_() + away.f_82479_ * WALL_CHECK_DIST,
		    target.m_20186_(),
		    target.m_20189_() + away.f_82481_ * WALL_CHECK_DIST);
		return m_9236_().m_8055_(b).m_280296_();
	}

	@Override
	public void m_147240_(double strength, double ratioX, double ratioZ) {
		/* boss ignores knockback */
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living) {
			// 50% chance to apply Astralosis I for 10 seconds
			if (Math.random() < 0.50) {
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			}
			if (target instanceof Mob mob) {
				// Makes a struck mob turn on this boss.
				mob.m_6710_(this);
			}
		}
		return result;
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
	public net.minecraft.sounds.SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public net.minecraft.sounds.SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Returning false here means the damage is refused outright and super is never reached.
		if (source.m_276093_(DamageTypes.f_268631_)) return false;
		// Both splash potions and lingering clouds are refused by the direct source entity,
		// whatever the damage type.
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof net.minecraft.world.entity.AreaEffectCloud) return false;
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		if (source.m_276093_(DamageTypes.f_268585_)) return false;
		if (source.m_276093_(DamageTypes.f_268722_)) return false;
		if (source.m_276093_(DamageTypes.f_268450_)) return false;
		if (source.m_276093_(DamageTypes.f_268482_)) return false;
		if (source.m_276093_(DamageTypes.f_268493_)) return false;
		if (source.m_276093_(DamageTypes.f_268641_)) return false;
		// All other damage is handled normally.
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128359_("Texture", getTexture());
		// Persist speed tier so it survives restarts/reconnections.
		nbt.m_128405_("SpeedAmp", this.currentSpeedAmp);
		nbt.m_128405_("LeapCooldown", this.leapCooldown);
		// Saved so a leap cut off by unloading still ends with the landing cooldown and effects
		// after reload.
		nbt.m_128379_("IsLeaping", this.isLeaping);
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// Every key is optional; a missing key keeps the field default (tier -1, cooldown 0, not
		// leaping).
		if (nbt.m_128441_("Texture"))
			setTexture(nbt.m_128461_("Texture"));
		if (nbt.m_128441_("SpeedAmp"))
			this.currentSpeedAmp = nbt.m_128451_("SpeedAmp");
		if (nbt.m_128441_("LeapCooldown"))
			this.leapCooldown = nbt.m_128451_("LeapCooldown");
		if (nbt.m_128441_("IsLeaping"))
			this.isLeaping = nbt.m_128471_("IsLeaping");
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return BOSS_SIZE;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// 0.175 is also the fallback in m_8119_ and tickContactDamage, and the basis of
		// BASE_SPEED_BPS (0.175 × 20 = 3.5).
		builder = builder.m_22268_(Attributes.f_22279_, 0.175);
		builder = builder.m_22268_(Attributes.f_22276_, 200);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// A limb swing inside ±0.15 counts as standing still, which smooths out tiny motions.
		boolean moving = event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F);
		// Scale animation speed with the current speed tier.
		event.getController().setAnimationSpeed(getAnimationSpeed());
		if (moving) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		} else {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays animationprocedure once. "empty" means nothing is requested; a new name forces a
		// reset so it restarts from its first frame.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				// Once the one-shot animation has finished, the request is cleared so the
				// controller can stop on the next pass.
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
		// Removal happens on the 20th call, so the dying body stays for 20 ticks.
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
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
