/*
 * Implements a hostile GeckoLib-animated mob whose server-side per-tick routine drives most of its
 * behaviour. Each tick it may leap at a distant target, resolve a melee hit queued four ticks
 * earlier, push away from crowding Astral mobs, and re-pick its target by a numbered priority
 * ladder. When six or more of its kind stand within 32 blocks, they steer to their mean X/Z. After
 * they hold there, the member closest to the centre replaces six of them with an ossifier. Death
 * swaps the mob for a broken variant, and kills may convert up to five nearby blocks.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.mcreator.astral.init.AstralModBlocks;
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
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

public class AstralSkeletonEntity extends Monster implements GeoEntity {

	/**
	 * Synced data keys whose defaults are registered in m_8097_. Reads and writes on these keys
	 * depend on that registration having run first.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSkeletonEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Returned by getAnimatableInstanceCache so GeckoLib keeps this entity's animation state
	 * between frames.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Together with lastSwing, opens a 7-tick window in attackingPredicate during which the attack
	 * animation may start.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * "empty" means no one-off animation is requested. procedurePredicate plays any other name
	 * once, then writes "empty" back.
	 */
	public String animationprocedure = "empty";

	/**
	 * Set by m_7327_ and counted down in the tick. Damage is applied only when the counter reaches
	 * 0.
	 */
	private int attackTimer = 0;
	private LivingEntity attackTarget = null;

	// ── death animation state ────────────────────────────────────────────────
	private boolean playingDeathAnim = false;
	/**
	 * Counts ticks only while playingDeathAnim is set. Reaching DEATH_ANIM_DURATION spawns the
	 * broken replacement.
	 */
	private int deathAnimTick = 0;
	private static final int DEATH_ANIM_DURATION = 40;

	// ── dash attack state ────────────────────────────────────────────────────
	private static final double DASH_MIN_DIST = 6.0;
	/**
	 * A leap starts only when the target is more than 12 and at most DASH_MAX_DIST (22) blocks
	 * away. Launch velocity is 0.8 along the horizontal unit direction plus 0.9 upward.
	 */
	private static final double DASH_MAX_DIST = 22.0;
	private static final double DASH_HORIZ_SPEED = 0.8;
	private static final double DASH_VERT_SPEED = 0.9;
	/**
	 * Starts on landing after a leap, so the next leap can begin no sooner than 80 ticks after
	 * touchdown.
	 */
	private static final int DASH_COOLDOWN_MAX = 80;
	private int dashCooldown = 0;
	private boolean isDashing = false;
	/**
	 * Ground state from the previous m_6075_ call, so a landing is detected as the
	 * airborne-to-grounded transition.
	 */
	private boolean wasOnGround = false;

	// ── aura scan state ──────────────────────────────────────────────────────
	private static final int SCAN_INTERVAL = 40;
	/**
	 * Infection range is 48 plus 16 per amplifier level. For example, amplifier 2 gives 48 + 32 =
	 * 80 blocks.
	 */
	private static final double AURA_BASE_RANGE = 48.0; // base range (amplifier 0)
	private static final double AURA_PER_LEVEL = 16.0; // extra blocks per amplifier level
	private static final double AURA_MAX_RANGE = 256.0;
	private static final double HARD_TYPE_RANGE = 32.0;
	// ── packing / hive state ─────────────────────────────────────────────────
	private int packingTimer = 0;
	/**
	 * Mean X/Z of the nearby group, recomputed by tickPacking every 100 ticks. tickPackingMovement
	 * steers toward it.
	 */
	private double packingCenterX, packingCenterZ;
	private boolean packingActive = false;
	/**
	 * The search box is the bounding box inflated by this many blocks on every side.
	 */
	private static final int PACKING_RADIUS = 32;
	private static final int PACKING_MIN_COUNT = 6;
	/**
	 * Squared distance, so a mob counts as packed within 2 blocks of the centre.
	 */
	private static final double PACKING_DENSE_DIST_SQ = 4.0;
	/**
	 * Serves both as the rescan interval for tickPacking and as the number of consecutive packed
	 * ticks needed before spawnOssifier runs.
	 */
	private static final int PACKING_WAIT_TICKS = 100;
	private static final double AURA_RANGE = 128.0;

	/**
	 * Client-side constructor for the spawn packet; it delegates using the registered entity type.
	 */
	public AstralSkeletonEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SKELETON.get(), world);
	}

	public AstralSkeletonEntity(EntityType<AstralSkeletonEntity> type, Level world) {
		super(type, world);
		f_21364_ = 3;
		m_21557_(false);
		m_274367_(0.6F);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_zombie");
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
		super.m_8099_();
		// Melee goal at priority 1, speed 1.2. The overridden reach returns 5.29, which is 2.3
		// squared, matching the 2.3-block check the delayed hit repeats in the tick.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return 5.29;
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// Retaliation only. Most target choice happens in tickAstralTargeting, which may replace
		// this goal's pick.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21641_;
	}

	@Override
	public boolean m_6785_(double dist) {
		return false; // Never despawns when far away
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	// ── immunities ───────────────────────────────────────────────────────────

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Returning false skips all damage for the listed damage types. It also skips damage whose
		// direct source is a thrown potion or an area effect cloud. Everything else goes to the
		// superclass.
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_7640_() instanceof ThrownPotion)
			return false;
		if (source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268585_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if (source.m_276093_(DamageTypes.f_268565_))
			return false;
		if (source.m_276093_(DamageTypes.f_268526_))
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
	public void m_6075_() {
		super.m_6075_();

		if (!m_9236_().m_5776_()) {
			boolean onGroundNow = m_20096_();
			// A leap ends on the first grounded tick after being airborne. The 80-tick cooldown
			// starts there, not at launch.
			if (isDashing && onGroundNow && !wasOnGround) {
				isDashing = false;
				dashCooldown = DASH_COOLDOWN_MAX;
			}
			wasOnGround = onGroundNow;
		}

		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs on the server only; the client returns after the superclass
		// update.
		if (m_9236_().m_5776_())
			return;

		// While this flag is set, the tick only counts. It returns early so no movement, attack or
		// targeting runs during the death animation.
		if (playingDeathAnim) {
			deathAnimTick++;
			if (deathAnimTick >= DEATH_ANIM_DURATION) {
				spawnBrokenReplacement();
			}
			return;
		}

		// Cooldown falls by one per tick to a floor of 0.
		if (dashCooldown > 0)
			dashCooldown--;

		// The leap is checked only every 10 ticks, and only when grounded, not already leaping,
		// off cooldown and not packing. Example: target 15 blocks away at dx=9, dz=12 gives hd=15,
		// nx=0.6, nz=0.8, and velocity (0.48, 0.9, 0.64).
		if (!isDashing && dashCooldown == 0 && m_20096_() && !packingActive && f_19797_ % 10 == 0) {
			LivingEntity tgt = m_5448_();
			if (tgt != null) {
				double dist = m_20270_(tgt);
				if (dist > 12.0 && dist <= DASH_MAX_DIST) {
					double dx = tgt.m_20185_() - m_20185_();
					double dz = tgt.m_20189_() - m_20189_();
					double hd = Math.sqrt(dx * dx + dz * dz);
					// Skips the leap when the target is almost straight above or below, where
					// dividing by hd would give a near-infinite direction.
					if (hd > 0.01) {
						double nx = dx / hd, nz = dz / hd;
						isDashing = true;
						m_20334_(nx * DASH_HORIZ_SPEED, DASH_VERT_SPEED, nz * DASH_HORIZ_SPEED);
						this.f_19812_ = true;
						// The yaw from atan2(-nx, nz) is written to all three rotation fields so
						// the mob faces the leap direction at once. With nx=0.6, nz=0.8 it is
						// about -36.9 degrees.
						float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
						m_146922_(yaw);
						f_19859_ = yaw;
						this.f_20885_ = yaw;
					}
				}
			}
		}

		if (attackTimer > 0) {
			attackTimer--;
			// The queued hit lands only if the target is alive, within 2.3 blocks, and in front. A
			// dot product above 0.5 between the look vector and the unit direction to the target
			// means within about 60 degrees of facing.
			if (attackTimer == 0 && attackTarget != null && attackTarget.m_6084_()) {
				if (this.m_20270_(attackTarget) <= 2.3) {
					Vec3 look = this.m_20252_(1.0F);
					Vec3 toTarget = attackTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();
					if (look.m_82526_(toTarget) > 0.5) {
						// Damage equals the attack attribute, 7 by default. Astralosis (200 ticks,
						// amplifier 0) is applied with 50% chance only if the damage call reports
						// success.
						boolean hurt = attackTarget.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()),
								(float) this.m_21133_(Attributes.f_22281_));
						if (hurt && Math.random() < 0.5) {
							attackTarget.m_7292_(
									new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
						}
						// A mob that is hit turns on this skeleton.
						if (attackTarget instanceof Mob mob) {
							mob.m_6710_(this);
						}
					}
				}
				// Cleared whether or not the hit landed, so one m_7327_ call yields at most one
				// hit.
				attackTarget = null;
			}
		}

		if (!m_9236_().m_5776_()) {
			// Manual separation to prevent stacking/squishing
			if (!packingActive) {
				// Each Astral mob within 1.2 horizontal blocks pushes this mob away by (1.2 -
				// dist) * 0.05. At 0.7 blocks that is 0.025 per tick. Near-coincident pairs
				// (distSq ≤ 0.01) are skipped to avoid dividing by almost zero, and the push is
				// off while packing so the group can crowd together.
				List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
						this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
				for (LivingEntity other : nearbyAstral) {
					double dx = this.m_20185_() - other.m_20185_();
					double dz = this.m_20189_() - other.m_20189_();
					double distSq = dx * dx + dz * dz;
					if (distSq < 1.44 && distSq > 0.01) { // 1.2 * 1.2
						double dist = Math.sqrt(distSq);
						double force = (1.2 - dist) * 0.05;
						this.m_20256_(
								this.m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
					}
				}
			}
			// Adding the entity id spreads retargeting across ticks, so different mobs rescan on
			// different ticks, each one every 10 ticks.
			if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
				tickAstralTargeting();
			}
		}
		// Steering runs every tick, but group membership and centre are refreshed only every
		// PACKING_WAIT_TICKS.
		tickPackingMovement();
		// Manual stacking check every 100 ticks
		if ((this.f_19797_ + this.m_19879_()) % PACKING_WAIT_TICKS == 0) {
			tickPacking();
		}
	}

	/**
	 * Scans living non-Astral entities within 128 blocks and keeps the lowest priority number,
	 * ties broken by smaller squared distance. It switches only when the current target is null or
	 * dead, strictly worse in priority, or equal in priority but farther. With no candidate, it
	 * drops the current target only if that target now scores 99.
	 */
	private void tickAstralTargeting() {
		LivingEntity currentTarget = m_5448_();
		AABB searchBox = m_20191_().m_82400_(128.0);
		List<LivingEntity> potentialTargets = m_9236_().m_6443_(LivingEntity.class, searchBox, e -> {
			if (e == this || !e.m_6084_())
				return false;
			if (isAstral(e))
				return false;
			return true;
		});

		LivingEntity bestTarget = null;
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		for (LivingEntity e : potentialTargets) {
			int priority = getCurrentTargetPriority(e);
			if (priority < 99) {
				double distSq = m_20280_(e);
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
			if (currentTarget == null || !currentTarget.m_6084_() ||
					bestPriority < getCurrentTargetPriority(currentTarget) ||
					(bestPriority == getCurrentTargetPriority(currentTarget) &&
							bestDistSq < m_20280_(currentTarget))) {
				m_6710_(bestTarget);
			}
		} else if (currentTarget != null) {
			// If current target is no longer valid and we have no new target, clear it
			if (getCurrentTargetPriority(currentTarget) == 99) {
				m_6710_(null);
			}
		}
	}

	/**
	 * Counts living skeletons of this class within 32 blocks plus itself. Fewer than 6 turns
	 * packing off and resets the timer. Otherwise the centre is the mean including itself; for
	 * example, six mobs at x = 0 to 5 give centre x 2.5.
	 */
	private void tickPacking() {
		if (m_9236_().m_5776_())
			return;

		AABB searchBox = m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralSkeletonEntity> nearby = m_9236_().m_6443_(AstralSkeletonEntity.class, searchBox,
				e -> e != this && e.m_6084_());

		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}

		double sumX = m_20185_(), sumZ = m_20189_();
		for (AstralSkeletonEntity e : nearby) {
			sumX += e.m_20185_();
			sumZ += e.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive = true;
	}

	private void spawnOssifier() {
		if (m_9236_().m_5776_())
			return;

		// This query does not exclude this mob, so it is part of the group and of the mean.
		List<AstralSkeletonEntity> all = new ArrayList<>(m_9236_().m_6443_(
				AstralSkeletonEntity.class, m_20191_().m_82400_(PACKING_RADIUS), e -> e.m_6084_()));

		if (all.size() < PACKING_MIN_COUNT)
			return;

		// Sort by distance to calculated center to pick consistent leader
		double sx = 0, sz = 0;
		for (AstralSkeletonEntity e : all) {
			sx += e.m_20185_();
			sz += e.m_20189_();
		}

		double cx = sx / all.size();
		double cz = sz / all.size();

		// Each mob is measured at its own Y, so the ranking depends only on horizontal distance to
		// the centre. Every group member that finishes waiting computes the same order.
		all.sort(Comparator.comparingDouble(e -> e.m_20275_(cx, e.m_20186_(), cz)));

		// Only the mob nearest the centre continues. The others return with no effect.
		if (all.get(0) != this)
			return; // Only the leader spawns

		// The ossifier appears at the group centre, at the leader's height, with a particle and a
		// loud sound there.
		AstralOssifierEntity ossifier = new AstralOssifierEntity(AstralModEntities.ASTRAL_OSSIFFER.get(), m_9236_());
		ossifier.m_6034_(cx, m_20186_(), cz);
		m_9236_().m_7967_(ossifier);

		if (m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123813_,
					cx, m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
			serverLevel.m_6263_(null, cx, m_20186_(), cz, SoundEvents.f_11913_,
					SoundSource.HOSTILE, 4.0f, 1.0f);
		}

		// Discards the first six in sorted order, which are the leader and the five mobs nearest
		// the centre.
		for (int i = 0; i < PACKING_MIN_COUNT && i < all.size(); i++) {
			all.get(i).m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	/**
	 * While packing, a mob more than about 0.32 blocks (sqrt 0.1) from the centre gets a
	 * move-control target. Its horizontal velocity is also overwritten to 0.3 blocks per tick
	 * toward the centre, keeping vertical speed.
	 */
	private void tickPackingMovement() {
		if (!packingActive || m_9236_().m_5776_())
			return;

		double dx = packingCenterX - m_20185_();
		double dz = packingCenterZ - m_20189_();
		double distSq = dx * dx + dz * dz;

		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			// Move towards center
			this.m_21566_().m_6849_(packingCenterX, m_20186_(), packingCenterZ, 1.0);
			this.m_20334_(dx / dist * 0.3, this.m_20184_().f_82480_, dz / dist * 0.3);
		}

		// The timer needs 100 consecutive ticks within 2 blocks. Any tick outside resets it to 0.
		if (distSq <= PACKING_DENSE_DIST_SQ) {
			packingTimer++;
			if (packingTimer >= PACKING_WAIT_TICKS) {
				packingActive = false;
				packingTimer = 0;
				spawnOssifier();
			}
		} else {
			packingTimer = 0; // Reset if moved too far out
		}
	}

	/**
	 * Lower numbers win and 99 means never target. Infection in aura range gives 1 for players, 2
	 * for other entities, and 3 as fallback. Follow range gives 4 for players and 5 for others.
	 * The last attacker hit within 100 ticks gets 6. Example: a player with amplifier 1 at 60
	 * blocks has aura range 64, and 3600 ≤ 4096 gives 1.
	 */
	private int getCurrentTargetPriority(LivingEntity e) {
		if (e == null || !e.m_6084_())
			return 99;
		if (isAstral(e))
			return 99;

		// Absolute ignores
		if (e instanceof WaterAnimal)
			return 99;
		// Turtles, guardians, water animals, and drowned in water are never targeted. Players are
		// also never targeted when m_7500_ or m_5833_ is true.
		if (e instanceof Turtle)
			return 99;
		if (e instanceof Guardian)
			return 99;
		if (e instanceof Drowned && e.m_20069_())
			return 99;
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return 99;

		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		// Because Astral entities already returned 99, this is true for every entity that reaches
		// it.
		boolean isRegular = isAlwaysTargeted(e);
		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);

		// Infection range scales with the Astralosis amplifier
		boolean inInfectionRange = false;
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range) {
				inInfectionRange = true;
			}
		}

		// Follow Range: the actual range at which the skeleton can first see/acquire
		// target
		boolean inFollowRange = (distSq <= followRange * followRange);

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

		// Considers only the entity returned by m_21188_, and only while the m_21213_ timestamp is
		// within the last 100 ticks.
		if (e == m_21188_() && m_21213_() > f_19797_ - 100)
			return 6;

		return 99;
	}

	/**
	 * Counts an entity as Astral if its registry key is in the "astral" namespace or it is one of
	 * the listed entity classes.
	 */
	private boolean isAstral(Entity e) {
		// Heuristic for Astral mobs
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:") ||
				e instanceof CometianEntity ||
				e instanceof AstralRadarEntity ||
				e instanceof AstralZombieEntity ||
				e instanceof AstralSkeletonEntity ||
				e instanceof AstralCowEntity ||
				e instanceof AstralVillagerEntity ||
				e instanceof AsteroidianEntity;
	}

	/**
	 * Entities without Astralosis get range 0. Callers only ask after confirming the effect is
	 * present.
	 */
	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null)
			return 0;
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	/**
	 * Linear in the amplifier; amplifier 0 gives AURA_BASE_RANGE.
	 */
	private double getAuraRangeForAmplifier(int amplifier) {
		return AURA_BASE_RANGE + (amplifier * AURA_PER_LEVEL);
	}

	/**
	 * True for every entity isAstral rejects.
	 */
	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	/**
	 * On a server level, spawns the broken variant at this position with copied body and head
	 * rotation. It is finalized as MOB_SUMMONED with the local difficulty and added before this
	 * mob is removed as KILLED. On other levels it only removes this mob.
	 */
	private void spawnBrokenReplacement() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
			return;
		}
		BrokenAstralSkeletonEntity broken = new BrokenAstralSkeletonEntity(
				AstralModEntities.BROKEN_ASTRAL_SKELETON.get(), serverLevel);
		broken.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		broken.m_146922_(this.m_146908_());
		broken.f_19859_ = this.m_146908_();
		broken.f_20885_ = this.m_6080_();
		broken.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()),
				MobSpawnType.MOB_SUMMONED, null, null);
		serverLevel.m_7967_(broken);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// Manual "Animation"
			this.attackTimer = 4; // hit lands after 4 ticks
			this.attackTarget = living;
			return true;
		}
		return false;
	}

	// ── death ────────────────────────────────────────────────────────────────

	@Override
	protected void m_6153_() {
		spawnBrokenReplacement();
	}

	// ── infection on kill ────────────────────────────────────────────────────

	/**
	 * Has a 35% chance to convert up to 5 random blocks of the 3×3×3 cube around
	 * the killed entity into Astral variants.
	 */
	@Override
	public boolean m_214076_(ServerLevel level, LivingEntity killed) {
		// Returns true whether or not blocks are converted.
		super.m_214076_(level, killed);

		// 35% chance to infect the 3×3×3 cube
		float roll = this.m_217043_().m_188501_();
		if (roll < 0.35f) {
			// The 3×3×3 cube centres on the killed entity's block coordinates. Only positions
			// whose block has an Astral variant become candidates; for example, 8 qualifying
			// blocks yield 5 converted.
			int cx = killed.m_146903_();
			int cy = killed.m_146904_();
			int cz = killed.m_146907_();
			// Limit to 5 random blocks
			List<BlockPos> candidates = new ArrayList<>();
			for (int ox = -1; ox <= 1; ox++) {
				for (int oy = -1; oy <= 1; oy++) {
					for (int oz = -1; oz <= 1; oz++) {
						BlockPos pos = new BlockPos(cx + ox, cy + oy, cz + oz);
						if (getAstralVariant(level.m_8055_(pos).m_60734_()) != null) {
							candidates.add(pos);
						}
					}
				}
			}
			// The shuffle is seeded from the mob's own random source, so the pick follows the
			// entity's random state.
			Collections.shuffle(candidates, new Random(this.m_217043_().m_188505_()));
			int infected = 0;
			for (BlockPos pos : candidates) {
				if (infected >= 5)
					break;
				Block astral = getAstralVariant(level.m_8055_(pos).m_60734_());
				if (astral != null) {
					// Flag 3 updates neighbours and sends the change to clients.
					level.m_7731_(pos, astral.m_49966_(), 3);
					infected++;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the Astral-type replacement block for a given normal Minecraft block,
	 * or {@code null} if no replacement is defined.
	 */
	private Block getAstralVariant(Block block) {
		if (block == Blocks.f_49992_ || block == Blocks.f_49993_)
			return AstralModBlocks.ASTRAL_SAND.get();
		if (block == Blocks.f_50069_ || block == Blocks.f_50652_
				|| block == Blocks.f_50079_ || block == Blocks.f_50222_
				|| block == Blocks.f_50122_ || block == Blocks.f_50228_ || block == Blocks.f_50334_
				|| block == Blocks.f_152550_ || block == Blocks.f_152551_
				|| block == Blocks.f_49994_)
			return AstralModBlocks.ASTRAL_STONE.get();
		if (block == Blocks.f_49999_ || block == Blocks.f_50001_
				|| block == Blocks.f_50000_ || block == Blocks.f_50002_
				|| block == Blocks.f_50003_ || block == Blocks.f_50004_
				|| block == Blocks.f_220832_ || block == Blocks.f_271170_)
			return AstralModBlocks.ASTRAL_LOG.get();
		if (block == Blocks.f_50493_ || block == Blocks.f_50440_ || block == Blocks.f_152481_
				|| block == Blocks.f_152549_ || block == Blocks.f_50546_
				|| block == Blocks.f_50599_ || block == Blocks.f_50195_ || block == Blocks.f_220864_)
			return AstralModBlocks.ASTRAL_DIRT.get();
		return null;
	}

	// ── NBT ──────────────────────────────────────────────────────────────────

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Only the texture and dash cooldown are saved beyond superclass data. Leap, packing,
		// pending-hit and death-animation state reset on load.
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("DashCooldown", dashCooldown);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Tags without these keys keep the defaults from m_8097_ and the field initialiser.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("DashCooldown"))
			dashCooldown = compound.m_128451_("DashCooldown");
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// A scale of 1.0 returns the superclass dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {
	}

	/**
	 * f_22281_ (7) is read as the delayed hit's damage, and f_22277_ (32) as the follow range in
	 * getCurrentTargetPriority.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.165);
		builder = builder.m_22268_(Attributes.f_22276_, 15);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 7);

		builder = builder.m_22268_(Attributes.f_22277_, 32.0D);
		return builder;
	}
	/**
	 * Runs only when no one-off animation is requested. It loops "idle" when not moving with limb
	 * swing within ±0.15, otherwise "walk". It stops while a procedure animation plays.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (!event.isMoving() && (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * A positive swing progress opens a window lasting until 7 game-time ticks have passed. Within
	 * it, "attack" starts only when this controller has stopped, so an animation already playing
	 * is not restarted.
	 */
	private PlayState attackingPredicate(AnimationState event) {
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Name played on the previous call, so a change of animationprocedure forces a reset before
	 * the new animation starts.
	 */
	String prevAnim = "empty";
	/**
	 * Plays animationprocedure once when it differs from prevAnim or the controller has stopped.
	 * When playback reports stopped, it writes "empty" back so movementPredicate resumes.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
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

	/**
	 * Reads the synced ANIMATION string. The animation predicates read the local
	 * animationprocedure field instead.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers run side by side, each with a 4-tick transition: movement loops,
		// attack swings and one-off procedure animations.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

}
