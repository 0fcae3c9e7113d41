/*
 * A flying hostile mob that hovers 16 blocks above its target, or above the ground when it has
 * none, and keeps at range while dashing and firing a slow beam. Each server tick, m_8119_ drops
 * any astral target, breaks soft blocks the mob overlaps, runs tickLunarerAI to set velocity, then
 * runs tickBeam. fireBeam and tickBeam share the beam fields: fireBeam fixes both endpoints when
 * it fires, and tickBeam moves a head along them, applying hits once when it arrives. Two GeckoLib
 * controllers share animationprocedure: "movement" plays idle or walk only while it is "empty",
 * and "procedure" plays any other named one-shot animation.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LunarerEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(LunarerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(LunarerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(LunarerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	public String animationprocedure = "empty";
	/**
	 * Ticks left before the next dash; see tickLunarerAI for the cycle length.
	 */
	private int dashTimer = 0;
	/**
	 * Ticks left before the next beam. It only counts down while a target is within 64 blocks and
	 * the mob is not fleeing.
	 */
	private int fireTimer = 0;
	/**
	 * Wander heading and its remaining lifetime, used only while the mob has no live target.
	 */
	private int wanderTimer = 0;
	private double wanderX = 0;
	private double wanderZ = 0;
	/**
	 * Beam state written by fireBeam and advanced by tickBeam. The endpoints are fixed when the
	 * beam fires, so a target that moves afterwards is not followed.
	 */
	private boolean beamActive = false;
	private double beamStartX;
	private double beamStartY;
	private double beamStartZ;
	private double beamEndX;
	private double beamEndY;
	private double beamEndZ;
	private double beamHead = 0;
	private double beamLength = 0;
	private boolean beamDamageApplied = false;
	private int beamLingerTicks = 0;

	public LunarerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.LUNARER.get(), world);
	}

	/**
	 * Sets up a FlyingMoveControl with a turn limit of 10 and hovering on. The gravity flag is set
	 * here and held true by the overrides of m_20242_ and m_8107_.
	 */
	public LunarerEntity(EntityType<LunarerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
		m_20242_(true);
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	/**
	 * Gives SHOOT, ANIMATION and TEXTURE their starting values; TEXTURE starts as "lunarer", which
	 * is also the fallback when saved data has no "Texture" key.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "lunarer");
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
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FleeToTankGoal has top priority, so it runs ahead of melee and strolling. tickLunarerAI
		// also asks FleeToTankGoal.fleeDirection on its own, which suppresses dashing and firing.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is this mob's width squared plus the target's width (not squared). For a
				// width of 1 against a target 0.6 wide, 1 + 0.6 = 1.6.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Never starts melee against an astral target, even when a target goal chose one.
				return !LunarerEntity.this.isAstral(this.f_25540_.m_5448_());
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
		// Returning false means distance to players never causes this mob to despawn.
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
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Refuses one damage type outright, and any damage whose source entity is a thrown potion
		// or effect cloud. Both return false before super runs, so neither hurts the mob nor
		// triggers retaliation.
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud) return false;
		boolean flag = super.m_6469_(source, amount);
		if (flag) {
			// Only when super accepted the damage does a living attacker become the target. This
			// happens at once, without waiting for HurtByTargetGoal.
			if (source.m_7639_() instanceof LivingEntity livingAttacker) {
				this.m_6710_(livingAttacker);
			}
		}
		return flag;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// The "Texture" key is read only if present, so older data keeps the default texture.
		if (compound.m_128441_("Texture")) setTexture(compound.m_128461_("Texture"));
	}

	/**
	 * True for the listed mod classes, or for any entity whose registry key has the "astral"
	 * namespace; null gives false. Melee, the target release in m_8119_ and separation steering
	 * use this check. The beam filter uses AstralInfectionUtils.isAstral instead.
	 */
	private boolean isAstral(Entity e) {
		if (e == null) {
			return false;
		}
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralPigEntity || e instanceof AstralVillagerEntity) {
			return true;
		}
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_ || type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_ || type == EntityType.f_147034_;
	}

	private boolean isCreativeOrSpectator(Entity e) {
		return e instanceof Player player && (player.m_7500_() || player.m_5833_());
	}

	/**
	 * Captures the beam from this mob's eye height to the target's vertical midpoint. It resets
	 * the head and damage flag and sets 5 linger ticks. Calling it again while a beam is active
	 * overwrites that beam.
	 */
	private void fireBeam(LivingEntity target) {
		Vec3 from = this.m_20182_().m_82520_(0, this.m_20192_(), 0);
		Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0);
		beamStartX = from.f_82479_;
		beamStartY = from.f_82480_;
		beamStartZ = from.f_82481_;
		beamEndX = to.f_82479_;
		beamEndY = to.f_82480_;
		beamEndZ = to.f_82481_;
		beamLength = from.m_82554_(to);
		beamHead = 0;
		beamActive = true;
		beamDamageApplied = false;
		beamLingerTicks = 5;
	}

	private void tickBeam() {
		if (!beamActive)
			return;
		// Beam logic and particles run only on a ServerLevel; m_8119_ already restricts the call
		// to the server.
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;
		Vec3 from = new Vec3(beamStartX, beamStartY, beamStartZ);
		Vec3 to = new Vec3(beamEndX, beamEndY, beamEndZ);
		Vec3 dir = to.m_82546_(from);
		// The head covers the beam in about 10 ticks, but never moves slower than 1 block per
		// tick. A 30-block beam moves 3 per tick and arrives on tick 10; a 5-block beam moves 1
		// per tick and arrives on tick 5.
		double speed = beamLength / 10.0;
		if (speed < 1.0)
			speed = 1.0;
		beamHead += speed;
		if (beamHead >= beamLength) {
			beamHead = beamLength;
			// beamDamageApplied limits hits and the burst to the first arrival tick, even though
			// this branch runs again on every linger tick.
			if (!beamDamageApplied) {
				beamDamageApplied = true;
				// Damage entities along the beam line
				List<LivingEntity> hits = AstralInfectionUtils.getBeamHitEntities(this.m_9236_(), from, to, 0.35, e -> e != this && e.m_6084_() && !isCreativeOrSpectator(e) && !AstralInfectionUtils.isAstral(e));
				for (LivingEntity target : hits) {
					// Each hit gets 300 ticks of ASTRALOSIS at amplifier 1, 40 ticks of
					// ASTRAL_RADIATION at amplifier 0, and 5 damage from this mob.
					target.m_147207_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 20 * 15, 1), this);
					target.m_147207_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 40, 0), this);
					target.m_6469_(AstralModDamageSources.astralAligned(this.m_9236_(), this), 5.0f);
				}
				// Explosion particles at endpoint
				serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.502f, 0f, 1.0f), 2.5f), beamEndX, beamEndY, beamEndZ, 20, 0.5, 0.5, 0.5, 0);
			}
			// Linger starts at 5, and the arrival tick counts as the first. So the beam stays
			// active for 5 ticks at its end before beamActive clears and a new fire is possible.
			beamLingerTicks--;
			if (beamLingerTicks <= 0)
				beamActive = false;
			return;
		}
		// Trail effect
		double t = beamHead / beamLength;
		double hx = from.f_82479_ + dir.f_82479_ * t;
		double hy = from.f_82480_ + dir.f_82480_ * t;
		double hz = from.f_82481_ + dir.f_82481_ * t;
		// Draw beam as faint particle trail — NOT hitbox
		serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.502f, 0f, 1.0f), 1.8f), hx, hy, hz, 4, 0.15, 0.15, 0.15, 0);
		serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.8f, 0.2f, 1.0f), 0.8f), hx, hy, hz, 8, 0.3, 0.3, 0.3, 0.01);
	}

	/**
	 * Computes the velocity for this tick: vertical speed toward the hover height, then a
	 * horizontal aim from fleeing, range-keeping, orbiting or wandering. Next it adds a dash, a
	 * beam fire and repulsion from nearby astral mobs, and blends the result with the current
	 * motion.
	 */
	public void tickLunarerAI() {
		LivingEntity target = this.m_5448_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos((int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()), (int) Math.floor(this.m_20189_()));
		while (pos.m_123342_() > this.m_9236_().m_141937_() && this.m_9236_().m_46859_(pos)) pos.m_122173_(Direction.DOWN);
		double hoverY = pos.m_123342_() + 16.0;
		if (target != null && target.m_6084_()) hoverY = target.m_20186_() + 16.0;
		// ── Y: hover at 16 blocks above target smoothly ──
		// ySpeed positive = up, negative = down
		double yDiff = hoverY - this.m_20186_();

		// Smooth hover: moves toward target y at max 0.5 blocks/tick
		double ySpeed = Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.15, 0.5);
		// ── Movement: Lunarer always faces target, orbits it ──
		double xSpeed = 0, zSpeed = 0;
		if (target != null && target.m_6084_()) {
			// Rotate to face target first
			double d1 = target.m_20185_() - this.m_20185_();
			double d3 = target.m_20189_() - this.m_20189_();
			// atan2 gives degrees from +X toward +Z; subtracting 90 converts this to the entity
			// yaw convention. The same conversion is used for the flee and wander headings.
			float yaw = (float) (Math.atan2(d3, d1) * (180 / Math.PI)) - 90;
			this.m_146922_(yaw);
			this.m_5616_(yaw);
			this.f_20883_ = yaw;
			// distSq is the full 3D squared distance used for the 64-block beam range. horizDistSq
			// ignores height, so the 16-block hover doesn't push the mob out of its ring.
			double distSq = this.m_20280_(target);
			double horizDistSq = d1 * d1 + d3 * d3;
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
			dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
			// Flee direction, if any
			Vec3 fleeDir = FleeToTankGoal.fleeDirection(this);
			if (fleeDir != null) {
				// rotate to flee direction too
				float fleeYaw = (float) (Math.atan2(fleeDir.f_82481_, fleeDir.f_82479_) * (180 / Math.PI)) - 90;
				this.m_146922_(fleeYaw);
				this.m_5616_(fleeYaw);
				this.f_20883_ = fleeYaw;
				xSpeed = fleeDir.f_82479_ * 0.3;
				zSpeed = fleeDir.f_82481_ * 0.3;
			} else if (horizDistSq > 16.0 * 16) {
				// approach from outside
				xSpeed = dir.f_82479_ * 0.25;
				zSpeed = dir.f_82481_ * 0.25;
			} else if (horizDistSq < 10.0 * 10) {
				// back away to keep distance
				xSpeed = -dir.f_82479_ * 0.2;
				zSpeed = -dir.f_82481_ * 0.2;
			} else {
				// orbit in close range so it keeps facing but moves
				Vec3 tangent = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82490_(0.1);
				xSpeed = tangent.f_82479_;
				zSpeed = tangent.f_82481_;
			}
			// Dash
			if (dashTimer <= 0 && FleeToTankGoal.fleeDirection(this) == null) {
				dashTimer = 40;
				Vec3 dash = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
				xSpeed += dash.f_82479_;
				ySpeed += dash.f_82480_;
				zSpeed += dash.f_82481_;
			} else
				dashTimer--;
			// Beam fire on cooldown
			if (distSq <= 64.0 * 64 && FleeToTankGoal.fleeDirection(this) == null) {
				if (fireTimer <= 0) {
					fireTimer = 120;
					fireBeam(target);
				} else
					fireTimer--;
			}
		} else {
			// Wander - random wander when no target
			if (wanderTimer <= 0) {
				// A new heading lasts 100 to 199 ticks at speed 0.15; the mob faces its actual
				// motion only when horizontal speed squared exceeds 0.001.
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
			if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 0.001) {
				float yaw = (float) (Math.atan2(motion.f_82481_, motion.f_82479_) * (180 / Math.PI)) - 90;
				this.m_146922_(yaw);
				this.m_5616_(yaw);
				this.f_20883_ = yaw;
			}
		}
		// ── Separation steering - keep away from nearby astral mobs ──
		double repX = 0, repZ = 0;
		List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(4.0), e -> e != this && isAstral(e));
		for (LivingEntity other : nearbyAstral) {
			double dxRep = this.m_20185_() - other.m_20185_();
			double dzRep = this.m_20189_() - other.m_20189_();
			double distSq = dxRep * dxRep + dzRep * dzRep;
			// Pushes away from astral mobs within 4 blocks horizontally, with force (4 − dist) ×
			// 0.15; 2 blocks away gives 0.3. Pairs closer than 0.1 blocks are skipped to avoid
			// dividing by near zero.
			if (distSq < 16.0 && distSq > 0.01) {
				double dist = Math.sqrt(distSq);
				double force = (4.0 - dist) * 0.15;
				repX += (dxRep / dist) * force;
				repZ += (dzRep / dist) * force;
			}
		}
		// ── Momentum smoothing ──
		// Blend toward desired speed, never instant direction reversal
		xSpeed += repX;
		zSpeed += repZ;
		Vec3 motion = this.m_20184_();
		// Keeps 80% of current motion and takes 20% of the desired speed. With motion 0.1 and
		// desired 0.5: 0.08 + 0.1 = 0.18, so reversals take several ticks.
		double dx = (motion.f_82479_ * 0.8) + (xSpeed * 0.2);
		double dz = (motion.f_82481_ * 0.8) + (zSpeed * 0.2);
		// ── If well above hover height, slow horizontal movement ──
		if (yDiff < -2.0) {
			dx *= 0.3;
			dz *= 0.3;
		}
		this.m_20334_(dx, ySpeed, dz);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes dimensions every tick so the reduced height from m_6972_ stays applied.
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Order matters: astral targets are dropped before the AI reads the target. Also, the beam
		// is advanced after the AI may have fired it.
		if (!this.m_9236_().m_5776_()) {
			// Release stale astral targets
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			breakBlocksOnCollision();
			tickLunarerAI();
			tickBeam();
		}
	}

	/**
	 * Visits every block cell touched by the bounding box, with inclusive floors on each axis. It
	 * destroys any block that isn't air and has a hardness from 0 up to but not including 2,
	 * without drops. Negative hardness, used for unbreakable blocks, is skipped.
	 */
	private void breakBlocksOnCollision() {
		AABB bb = this.m_20191_();
		for (int x = (int) Math.floor(bb.f_82288_); x <= (int) Math.floor(bb.f_82291_); x++) {
			for (int y = (int) Math.floor(bb.f_82289_); y <= (int) Math.floor(bb.f_82292_); y++) {
				for (int z = (int) Math.floor(bb.f_82290_); z <= (int) Math.floor(bb.f_82293_); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = this.m_9236_().m_8055_(pos);
					float hardness = state.m_60800_(this.m_9236_(), pos);
					if (!state.m_60795_() && hardness >= 0 && hardness < 2.0f) {
						this.m_9236_().m_46961_(pos, false);
					}
				}
			}
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Keeps the type's width but divides its height by 10, so a 2-block-tall type becomes 0.2
		// tall for collisions and block breaking.
		return new EntityDimensions(super.m_6972_(pose).f_20377_, super.m_6972_(pose).f_20378_ / 10, false);
	}

	@Override
	public void m_20242_(boolean ignored) {
		// Ignores the argument and always passes true, so nothing can turn gravity back on for
		// this mob.
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}

	/**
	 * Starts from the base Mob attribute set and overrides seven values. It returns the builder
	 * rather than a built supplier, so a caller can still add values before building.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.34);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22280_, 0.34);
		return builder;
	}

	/**
	 * While no procedure animation is set, it loops "idle" when the mob is still and limb swing
	 * lies strictly between −0.15 and 0.15, and "walk" otherwise. Any other value stops this
	 * controller so the "procedure" controller owns playback.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	/**
	 * Starts the named one-shot animation when it is newly set or the controller has stopped,
	 * resetting first if the name changed. Once the controller reports stopped, animationprocedure
	 * goes back to "empty", which hands control back to the movement controller. prevAnim records
	 * the name seen on the previous call.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED || (!(this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Counts death ticks; on the 20th it removes the entity as KILLED and calls m_21226_, so
		// the body lingers one second.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * The ANIMATION value travels with synced entity data, apart from the local animationprocedure
	 * field that the predicates read.
	 */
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
		return this.cache;
	}

}
