/*
 * Defines a flying hostile mob whose server tick runs three steps in order: choose a target by
 * priority, steer and shoot at it, then check whether enough nearby CometerEntity instances can
 * fuse into one LunarerEntity. getCurrentTargetPriority ranks a living entity from 1 to 6, where
 * lower is stronger and 99 means ignore, and tickAstralTargeting uses it to pick the target that
 * tickCometerAI then hovers above, circles, dashes at and fires AstralTumorProjectileEntity shots
 * at. Per-instance tick counters space out dashes, shots, wander headings and fusion, while the
 * synced PACKING flag is read across neighbours to form a group. Two GeckoLib controllers choose
 * animations from the animationprocedure string.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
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

public class CometerEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CometerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CometerEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Defaults to "cometer" and is written to and read from the "Texture" NBT key by the save and
	 * load overrides below.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CometerEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Set on up to four nearby instances at once by tickPackMechanic, which queries other
	 * instances for this flag to find fusion partners.
	 */
	public static final EntityDataAccessor<Boolean> PACKING = SynchedEntityData.m_135353_(CometerEntity.class, EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation; procedurePredicate plays any other name once and then
	 * sets this back to "empty".
	 */
	public String animationprocedure = "empty";
	// --- AI State Tracking ---
	private int dashTimer = 0;
	/**
	 * Ticks until the next shot; reset to 60 after firing and counted down only while the target
	 * is within 16 blocks, so the countdown pauses when the target is farther away.
	 */
	private int fireTimer = 0;
	/**
	 * Ticks left on the current wander heading; refilled with 100 to 199 when it runs out.
	 */
	private int wanderTimer = 0;
	private double wanderX = 0;
	private double wanderZ = 0;
	/**
	 * Set to 60 when this instance is flagged for packing; fusion is attempted once it counts down
	 * to zero.
	 */
	private int packTimer = 0;

	public CometerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.COMETER.get(), world);
	}

	public CometerEntity(EntityType<CometerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
		// The m_20242_ override below always passes true to the superclass whatever its argument,
		// so this call and the later one in m_8107_ keep the mob flying; FlyingMoveControl
		// replaces the default move control for the same reason.
		this.m_20242_(true);
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "cometer");
		this.f_19804_.m_135372_(PACKING, false);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_()

	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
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
	public boolean m_142535_(float l, float d, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// --- IMMUNITAS POTION ---
		if (source.m_7640_() instanceof ThrownPotion
				|| source.m_7640_() instanceof AreaEffectCloud) {
			return false;
		}

		boolean flag = super.m_6469_(source, amount);
		// Only a hit the superclass accepted makes a living attacker the target;
		// tickAstralTargeting may still replace it next tick if a candidate with a better priority
		// shows up.
		if (flag && source.m_7639_() instanceof LivingEntity attacker) {
			this.m_6710_(attacker);
		}
		return flag;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	// --- BAGIAN 1: LOGIKA TARGETING ---

	private boolean isAstral(Entity e) {
		if (e == null)
			return false;
		// Any entity whose registry key has the astral namespace counts, so other CometerEntity
		// instances and every mob from this mod are never targeted but are pushed away from in the
		// separation step.
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:");
	}

	private boolean isAlwaysTargeted(LivingEntity e) {
		return !isAstral(e);
	}

	// Robust detection for "Water Mobs"
	private boolean isWaterMob(LivingEntity e) {
		// 1. Direct Checks (Guardians, Dolphin, etc)
		if (e.m_6336_() == MobType.f_21644_) return true;
		if (e instanceof WaterAnimal) return true; // Fish & Squid
		if (e instanceof Guardian) return true;   // Guardian/Elder
		if (e instanceof Dolphin) return true;     // Dolphin
		if (e instanceof Squid) return true;       // Squid

		// 2. Navigation Check (Modded Fishes, Whales, etc)
		if (e instanceof Mob mob) {
			// Catches water mobs whose class matches none of the checks above, by the kind of
			// navigation they use.
			if (mob.m_21573_() instanceof WaterBoundPathNavigation) return true;
		}

		return false;
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
		if (effect == null)
			return 0;
		// The range grows 16 blocks per amplifier level: amplifier 0 gives (3 + 0) * 16 = 48
		// blocks, amplifier 2 gives 80; an entity without ASTRALOSIS gets 0.
		return getAuraRangeForAmplifier(effect.m_19564_());
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		return (3 + amplifier) * 16.0;
	}

	public int getCurrentTargetPriority(LivingEntity e) {
		// Dead, null or astral entities always rank 99, so every rank below applies to non-astral
		// entities only.
		if (e == null || !e.m_6084_() || isAstral(e))
			return 99;

		// 99. Ignore Creative/Spectator
		if (e instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return 99;

		// Semua Prioritas ini kebal dari Air
		// HANYA DIMATIKAN KALAU SUDAH KENA PENYAKIT (Astralosis)
		if (!(e instanceof Player) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get())) {
			// Uninfected water mobs other than players are ignored; once a water mob carries
			// ASTRALOSIS it can be ranked like anything else.
			if (isWaterMob(e)) return 99;
		}

		boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean isRegular = isAlwaysTargeted(e);
		// Squared distances are compared with squared ranges, so no square root is needed.
		double distSq = this.m_20280_(e);
		double followRange = this.m_21133_(Attributes.f_22277_);

		boolean inInfectionRange = false;
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range)
				inInfectionRange = true;
		}

		boolean inFollowRange = distSq <= followRange * followRange;

		// 1. Player in Infection Range
		if (isPlayer && hasAstralosis && inInfectionRange)
			return 1;
		// 2. Reg
		if (isRegular && hasAstralosis && inInfectionRange)
			return 2;
		// 3. Infected Astral
		if (hasAstralosis && inInfectionRange)
			return 3;
		// 4. Player (Non-Infected)
		if (isPlayer && inFollowRange)
			return 4;
		// 5. Reg (Non-Infected)
		if (isRegular && inFollowRange)
			return 5;

		// 6. Last Hurt
		if (e == this.m_21188_() && this.m_21213_() > this.f_19797_ - 100)
			return 6;

		return 99;
	}

	public void tickAstralTargeting() {
		LivingEntity currentTarget = this.m_5448_();

		// Scans a box grown by 64 blocks around this mob; the filter repeats the
		// uninfected-water-mob check and keeps only entities ranked below 99.
		List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82400_(64),
				e -> {
					if (e == this || !e.m_6084_()) return false;

					// --- PASSIVE CHECK ---
					// Kalau Air dan BELUM Infeksi -> Bahaya, Skip.
					if (isWaterMob(e) && !e.m_21023_(AstralModMobEffects.ASTRALOSIS.get())) {
						return false;
					}

					return getCurrentTargetPriority(e) < 99;
				});

		LivingEntity bestTarget = null;
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		// Keeps the lowest rank and, on a tie, the nearest entity.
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

		// The current target is replaced only by a strictly better rank, or by the same rank at a
		// strictly shorter distance, so equal candidates never make it flip back and forth.
		if (bestTarget != null) {
			if (currentTarget == null || !currentTarget.m_6084_()) {
				this.m_6710_(bestTarget);
			} else {
				int currentPrio = getCurrentTargetPriority(currentTarget);
				if (bestPriority < currentPrio) {
					this.m_6710_(bestTarget);
				} else if (bestPriority == currentPrio && bestDistSq < this.m_20280_(currentTarget)) {
					this.m_6710_(bestTarget);
				}
			}
		} else if (currentTarget != null) {
			int currentPrio = getCurrentTargetPriority(currentTarget);
			if (currentPrio == 99) {
				this.m_6710_(null);
			}
		}
	}

	// --- BAGIAN 2: AI GERAKAN (FLIGHT) ---

	public void tickCometerAI() {
		LivingEntity target = this.m_5448_();

		// --- 1. VERTICAL MOVEMENT (FLOOR LOCK) ---
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
				(int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()), (int) Math.floor(this.m_20189_()));
		// Walks down from this mob's own block until the m_46859_ check fails or the lower world
		// bound m_141937_ is reached, giving the floor the hover height is measured from.
		while (pos.m_123342_() > this.m_9236_().m_141937_() && this.m_9236_().m_46859_(pos)) {
			pos.m_122173_(Direction.DOWN);
		}
		// Hovers 8 blocks above that floor when idle, or 8 blocks above the target's feet when a
		// live target exists.
		double hoverY = pos.m_123342_() + 8.0;
		if (target != null && target.m_6084_()) {
			hoverY = target.m_20186_() + 8.0;
		}

		double yDiff = hoverY - this.m_20186_();
		// Climb or sink speed is 0.15 of the height gap, capped at 0.5: a gap of 2 gives 0.3, and
		// a gap of 10 gives 1.5, which is capped to 0.5.
		double ySpeed = Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.15, 0.5);

		// --- 2. HORIZONTAL MOVEMENT ---
		double xSpeed = 0;
		double zSpeed = 0;

		if (target != null && target.m_6084_()) {
			double dxToTarget = target.m_20185_() - this.m_20185_();
			double dzToTarget = target.m_20189_() - this.m_20189_();
			// atan2 gives the angle from the x axis; subtracting 90 turns it into the yaw used for
			// facing, which is also applied to the head and body.
			float yaw = (float) (Math.atan2(dzToTarget, dxToTarget) * 180.0 / Math.PI) - 90;
			this.m_146922_(yaw);
			this.m_5616_(yaw);
			this.f_20883_ = yaw;

			double distSq = this.m_20280_(target);
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
			dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();

			// Three distance bands: beyond 16 blocks (distSq 256) it closes in at 0.25, under 10
			// blocks (100) it backs off at 0.2, and in between it circles along the perpendicular
			// (-z, x) at 0.1. For example, 12 blocks gives distSq 144, so it circles.
			if (distSq > 256.0) {
				xSpeed = dir.f_82479_ * 0.25;
				zSpeed = dir.f_82481_ * 0.25;
			} else if (distSq < 100.0) {
				xSpeed = -dir.f_82479_ * 0.2;
				zSpeed = -dir.f_82481_ * 0.2;
			} else {
				Vec3 tangent = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82490_(0.1);
				xSpeed = tangent.f_82479_;
				zSpeed = tangent.f_82481_;
			}

			// The dash fires once every 41 ticks (set to 40 and counted down to 0 first). Its 1.2
			// push is 3D; the horizontal part is later blended at 0.2, but the vertical part goes
			// straight into ySpeed.
			if (dashTimer <= 0) {
				dashTimer = 40;
				Vec3 dash = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
				xSpeed += dash.f_82479_;
				ySpeed += dash.f_82480_;
				zSpeed += dash.f_82481_;
			} else {
				dashTimer--;
			}

			if (distSq <= 256.0) {
				if (fireTimer <= 0) {
					fireTimer = 60;
					AstralTumorProjectileEntity projectile = new AstralTumorProjectileEntity(
							AstralModEntities.ASTRAL_TUMOR_PROJECTILE.get(), this.m_9236_());
					projectile.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20192_(), this.m_20189_());

					// Aims 1.1 below the target's eye height and adds lift of 0.2 per block of
					// horizontal distance. For example, 10 blocks away adds 2 to the vertical
					// component before the shot is launched at speed 1.6 with no spread.
					double targetEyeY = target.m_20186_() + target.m_20192_() - 1.1;
					double dxProj = target.m_20185_() - this.m_20185_();
					double dyProj = targetEyeY - projectile.m_20186_();
					double dzProj = target.m_20189_() - this.m_20189_();
					double arcLift = Math.sqrt(dxProj * dxProj + dzProj * dzProj) * 0.2;
					projectile.m_6686_(dxProj, dyProj + arcLift, dzProj, 1.6f, 0);
					this.m_9236_().m_7967_(projectile);
				} else {
					fireTimer--;
				}
			}
		} else {
			if (wanderTimer <= 0) {
				// m_188503_(100) yields 0 to 99, so each heading lasts 100 to 199 ticks at a
				// constant horizontal speed of 0.15.
				wanderTimer = 100 + this.f_19796_.m_188503_(100);
				double angle = this.f_19796_.m_188500_() * Math.PI * 2;
				wanderX = Math.cos(angle) * 0.15;
				wanderZ = Math.sin(angle) * 0.15;
			} else {
				wanderTimer--;
			}
			xSpeed = wanderX;
			zSpeed = wanderZ;
			Vec3 motion = this.m_20184_();
			// Facing follows the actual motion only when horizontal speed squared exceeds 0.001,
			// so a nearly still mob keeps its last yaw.
			if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 0.001) {
				float yaw = (float) (Math.atan2(motion.f_82481_, motion.f_82479_) * 180.0 / Math.PI) - 90;
				this.m_146922_(yaw);
				this.m_5616_(yaw);
				this.f_20883_ = yaw;
			}
		}

		// --- 3. PHYSICS SEPARATION ---
		double repX = 0;
		double repZ = 0;
		// Pushes away from other astral entities closer than 4 horizontal blocks with force (4 -
		// dist) * 0.15; at 1 block that is 0.45. Pairs within 0.1 blocks are skipped so the
		// division by dist stays away from zero.
		List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82400_(4.0),
				e -> e != this && isAstral(e));
		for (LivingEntity other : nearbyAstral) {
			double dxRep = this.m_20185_() - other.m_20185_();
			double dzRep = this.m_20189_() - other.m_20189_();
			double distSq = dxRep * dxRep + dzRep * dzRep;
			if (distSq < 16.0 && distSq > 0.01) {
				double dist = Math.sqrt(distSq);
				double force = (4.0 - dist) * 0.15;
				repX += (dxRep / dist) * force;
				repZ += (dzRep / dist) * force;
			}
		}
		xSpeed += repX;
		zSpeed += repZ;

		Vec3 motion = this.m_20184_();
		// Keeps 80% of the current horizontal motion and adds 20% of the desired speed, which
		// smooths turns; the vertical speed is applied directly without blending.
		double dx = (motion.f_82479_ * 0.8 + xSpeed * 0.2);
		double dz = (motion.f_82481_ * 0.8 + zSpeed * 0.2);

		// When the mob is more than 2 blocks above its hover height, horizontal motion is cut to
		// 30% so it mostly drops straight down.
		if (yDiff < -2.0) {
			dx *= 0.3;
			dz *= 0.3;
		}
		this.m_20334_(dx, ySpeed, dz);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		// Runs only when m_5776_ is false, in order: targeting first so movement uses the target
		// chosen this tick, then packing, whose ServerLevel cast depends on this check.
		if (!this.m_9236_().m_5776_()) {
			tickAstralTargeting();
			tickCometerAI();
			tickPackMechanic();
		}
		super.m_8119_();
	}

	private void tickPackMechanic() {
		// A flagged mob counts down; when it reaches zero it fuses if at least 3 other flagged,
		// live instances are within 6 blocks, and otherwise it clears its own flag.
		if (this.f_19804_.m_135370_(PACKING)) {
			packTimer--;
			if (packTimer <= 0) {
				List<CometerEntity> packingCometers = this.m_9236_().m_6443_(CometerEntity.class,
						this.m_20191_().m_82400_(6.0),
						e -> e.f_19804_.m_135370_(PACKING) && e.m_6084_() && e != this);
				if (packingCometers.size() >= 3) {
					ServerLevel sl = (ServerLevel) this.m_9236_();
					double sx = this.m_20185_(), sy = this.m_20186_(), sz = this.m_20189_();
					float yr = this.m_146908_(), xr = this.m_146909_();
					BlockPos sp = this.m_20183_();
					// Every flagged partner found is discarded, not just three, and then this mob
					// is too. The LunarerEntity takes this mob's position and rotation and is set
					// up with the local difficulty at its block before being added.
					for (CometerEntity c : packingCometers)
						c.m_146870_();
					this.m_146870_();
					LunarerEntity le = new LunarerEntity(AstralModEntities.LUNARER.get(), sl);
					le.m_7678_(sx, sy, sz, yr, xr);
					le.m_6518_(sl, sl.m_6436_(sp), MobSpawnType.MOB_SUMMONED, null, null);
					sl.m_7967_(le);
					sl.m_8767_(ParticleTypes.f_123813_, sx, sy + 0.5, sz, 1, 0, 0, 0, 0);
					sl.m_6263_(null, sx, sy, sz, SoundEvents.f_11913_,
							SoundSource.HOSTILE, 4.0f, 1.0f);
				} else {
					this.f_19804_.m_135381_(PACKING, false);
					packTimer = 0;
				}
			}
		} else {
			// An unflagged mob first needs at least 3 other live instances within 6 blocks. The
			// second query does not exclude this mob, so it counts itself among the four or more
			// unflagged instances and may be one of the first four flagged.
			List<CometerEntity> nearby = this.m_9236_().m_6443_(CometerEntity.class,
					this.m_20191_().m_82400_(6.0),
					e -> e.m_6084_() && e != this);
			if (nearby.size() >= 3) {
				List<CometerEntity> readyToPack = this.m_9236_().m_6443_(CometerEntity.class,
						this.m_20191_().m_82400_(6.0),
						e -> e.m_6084_() && !e.f_19804_.m_135370_(PACKING));
				if (readyToPack.size() >= 4) {
					int count = 0;
					for (CometerEntity c : readyToPack) {
						if (count >= 4)
							break;
						c.f_19804_.m_135381_(PACKING, true);
						c.packTimer = 60;
						count++;
					}
				}
			}
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Keeps the superclass width but uses one tenth of its height; a height of 2.0 would
		// become 0.2.
		return new EntityDimensions(super.m_6972_(pose).f_20377_, super.m_6972_(pose).f_20378_ / 10,
				false);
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

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.34);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		// The follow range value of 16 is what getCurrentTargetPriority reads, so uninfected
		// targets rank 4 or 5 only within 16 blocks.
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22280_, 0.34);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// ANIMASI NORMAL: JIKA PROCEDURE KOSONG
		if (this.animationprocedure.equals("empty")) {
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		// --- DI SINI KUNCINYA: STOP TOTAL KALAU PROCEDURE JALAN ---
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// FRESH START
		if (!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState()
						== software.bernie.geckolib.core.animation.AnimationController.State.STOPPED
				|| (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the clip has finished and the controller reports STOPPED, the name is cleared
			// to "empty"; on the next call the else branch returns STOP and sets prevAnim back to
			// "empty".
			if (event.getController().getAnimationState()
					== software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
				event.getController().forceAnimationReset();
				this.animationprocedure = "empty";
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
		// The death counter advances one per tick, and the body is removed as killed when it
		// reaches 20.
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
		// Writes only the synced ANIMATION entry; both predicates in this class read
		// animationprocedure instead.
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers blend over 4 ticks; "movement" loops idle or walk, and "procedure"
		// plays named one-shot clips.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
