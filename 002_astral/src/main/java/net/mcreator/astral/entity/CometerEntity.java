/*
 * Defines a hostile flying mob that steers itself each server tick by setting its velocity
 * directly. It hovers eight blocks above the ground or above its live target. Toward a target it
 * approaches, backs off or circles to hold a 10 to 16 block band, and it fires tumor projectiles
 * while in range unless FleeToTankGoal supplies a flee direction. Nearby astral-namespace entities
 * push it sideways. A pack mechanic marks eight cometers that crowd within six blocks; after a
 * 60-tick countdown one of them removes the group and spawns a LunarerEntity. Two GeckoLib
 * controllers play idle or walk loops, and one-shot animations named by animationprocedure.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModSounds;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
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
	/**
	 * Synced keys registered on this class; their defaults are set in the data-definition override
	 * below.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CometerEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CometerEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CometerEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Boolean> PACKING = SynchedEntityData.m_135353_(CometerEntity.class,
			EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * The sentinel "empty" means no one-shot animation is pending; both animation predicates read
	 * this field and the procedure predicate writes it.
	 */
	public String animationprocedure = "empty";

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

	/**
	 * Uses Forge's spawning packet, which pairs with the PlayMessages constructor further down.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Flying navigation matches the FlyingMoveControl installed in the constructor.
	 */
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Returning false keeps distance from players from ever despawning this mob.
	 */
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	/**
	 * Fall damage is always refused.
	 */
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource ds) {
		return false;
	}

	/**
	 * Damage whose direct source is a thrown potion or an effect cloud is dropped before the
	 * superclass sees it. For other damage that lands, the causing living entity becomes the
	 * target, so an arrow switches the target to the player who shot it.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_7640_() instanceof ThrownPotion) {
			return false;
		} else if (source.m_7640_() instanceof AreaEffectCloud) {
			return false;
		} else {
			boolean retval = super.m_6469_(source, amount);
			if (retval && source.m_7639_() instanceof LivingEntity attacker) {
				this.m_6710_(attacker);
			}

			return retval;
		}
	}

	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	/**
	 * Loading leaves the current texture unchanged when the tag has no Texture key.
	 */
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	/**
	 * FleeToTankGoal at priority 0 wins over melee, strolling and looking around.
	 */
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			// Reach squared is own width squared plus target width. For example, widths 1.0 and
			// 0.6 give 1.6.
			protected double m_6639_(LivingEntity entity) {
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_()
						+ entity.m_20205_();
			}

			// Melee never starts against an astral-namespace target, even when the target
			// selectors picked one.
			public boolean m_8036_() {
				if (!super.m_8036_()) {
					return false;
				} else {
					LivingEntity target = this.f_25540_.m_5448_();
					return !CometerEntity.this.isAstral(target);
				}
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// An empty class array means no attacker type is excluded from retaliation.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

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

	/**
	 * A null entity counts as non-astral. Otherwise the check is whether the registry id has the
	 * namespace "astral".
	 */
	private boolean isAstral(Entity e) {
		if (e == null)
			return false;

		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
		return regName.startsWith("astral:");
	}

	/**
	 * Per-entity countdowns and the current idle heading used by the tick methods below; packTimer
	 * is also set by other cometers.
	 */
	private int fireTimer = 0;
	private int wanderTimer = 0;
	private int packTimer = 0;
	private double wanderX = 0.0;
	private double wanderZ = 0.0;

	public void tickCometerAI() {
		LivingEntity target = this.m_5448_();
		// Flooring takes the block the entity is in, so -0.5 becomes -1.
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos((int)Math.floor(this.m_20185_()), (int)Math.floor(this.m_20186_()), (int)Math.floor(this.m_20189_()));
		// Walks down through empty blocks to the first solid one or the world's minimum height.
		// Standing at y 70 over ground at y 63 stops at 63, which gives a hover height of 71.
		while (pos.m_123342_() > this.m_9236_().m_141937_() && this.m_9236_().m_46859_(pos)) {
			pos.m_122173_(Direction.DOWN);
		}

		double hoverY = pos.m_123342_() + 8;
		if (target != null && target.m_6084_()) {
			hoverY = target.m_20186_() + 8.0D;
		}

		double yDiff = hoverY - this.m_20186_();
		// Vertical speed is 15% of the gap, capped at 0.5 either way. A gap of 2 gives 0.3, and a
		// gap of 10 or -4 is clamped to 0.5 or -0.5.
		double ySpeed = Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.15D, 0.5D);

		double xSpeed = 0.0D, zSpeed = 0.0D;

		if (target != null && target.m_6084_()) {
			double toTargetX = target.m_20185_() - this.m_20185_();
			double toTargetZ = target.m_20189_() - this.m_20189_();
			// atan2 gives 0 along +X, and subtracting 90 converts it to yaw, where 0 faces +Z. A
			// target straight along +Z gives 90 - 90 = 0.
			float yaw = (float)(Math.atan2(toTargetZ, toTargetX) * 180.0D / Math.PI) - 90.0f;
			this.m_146922_(yaw);
			this.m_5616_(yaw);
			this.f_20883_ = yaw;

			double distSq = this.m_20280_(target);
			Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
			// Flattened to horizontal and normalised. A target directly overhead yields a zero
			// vector, so the band speeds below become zero.
			dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();

			Vec3 fleeDir = FleeToTankGoal.fleeDirection(this);
			if (fleeDir != null) {
				// Face and move along the flee direction
				float fleeYaw = (float)(Math.atan2(fleeDir.f_82481_, fleeDir.f_82479_) * 180.0D / Math.PI) - 90.0f;
				this.m_146922_(fleeYaw);
				this.m_5616_(fleeYaw);
				this.f_20883_ = fleeYaw;
				xSpeed = fleeDir.f_82479_ * 0.3;
				zSpeed = fleeDir.f_82481_ * 0.3;
			} else if (distSq > 256.0D) {
				xSpeed = dir.f_82479_ * 0.25;
				zSpeed = dir.f_82481_ * 0.25;
			} else if (distSq < 100.0D) {
				xSpeed = -dir.f_82479_ * 0.2;
				zSpeed = -dir.f_82481_ * 0.2;
			} else {
				Vec3 tangent = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82490_(0.1);
				xSpeed = tangent.f_82479_;
				zSpeed = tangent.f_82481_;
			}

			// Fires only within 16 blocks and while not fleeing. The timer resets to 60 on each
			// shot and counts down only on eligible ticks, so shots come at least 61 ticks apart.
			if (distSq <= 256.0D && FleeToTankGoal.fleeDirection(this) == null) {
				if (fireTimer <= 0) {
					fireTimer = 60;
					shootTumor(this, target);
				} else {
					fireTimer--;
				}
			}
		} else {
			if (wanderTimer <= 0) {
				// Picks a new random heading at speed 0.15, held for 100 to 199 ticks.
				wanderTimer = 100 + f_19796_.m_188503_(100);
				double angle = f_19796_.m_188500_() * Math.PI * 2;
				wanderX = Math.cos(angle) * 0.15;
				wanderZ = Math.sin(angle) * 0.15;
			} else {
				wanderTimer--;
			}

			xSpeed = wanderX;
			zSpeed = wanderZ;

			// Face the direction of movement when idle without a target
			Vec3 motion = this.m_20184_();
			// Turns only when horizontal speed exceeds about 0.03 per tick, so slight drift does
			// not spin the body.
			if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 0.001) {
				float yaw = (float)(Math.atan2(motion.f_82481_, motion.f_82479_) * 180.0D / Math.PI) - 90.0f;
				this.m_146922_(yaw);
				this.m_5616_(yaw);
				this.f_20883_ = yaw;
			}
		}

		double repX = 0.0, repZ = 0.0;
		// Each other astral entity within 4 horizontal blocks adds a push of (4 - dist) * 0.15
		// away from it; at 2 blocks that is 0.3. Near-overlapping pairs (distSq at most 0.01) are
		// skipped so the division by dist stays bounded.
		List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(4.0d), e -> e != this && isAstral(e));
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
		// Blends 80% of the current velocity with 20% of the desired one. Starting from rest with
		// a desired 0.25, the first tick moves at 0.05.
		double dx = motion.f_82479_ * 0.8 + xSpeed * 0.2;
		double dz = motion.f_82481_ * 0.8 + zSpeed * 0.2;
		// When more than two blocks above the hover height, horizontal motion is cut to 30% so the
		// descent is mostly vertical.
		if (yDiff < -2.0) {
			dx *= 0.3;
			dz *= 0.3;
		}
		// Vertical speed replaces the current value instead of being blended.
		this.m_20334_(dx, ySpeed, dz);
	}

	/**
	 * Fires one tumor projectile from the shooter's eye height at the target (the turret fires the
	 * same shot).
	 */
	static void shootTumor(Mob shooter, LivingEntity target) {
		AstralTumorProjectileEntity projectile = new AstralTumorProjectileEntity(AstralModEntities.ASTRAL_TUMOR_PROJECTILE.get(), shooter.m_9236_());
		// Spawns at the shooter's eye height and aims 1.1 below the target's eye.
		projectile.m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_(), shooter.m_20189_());
		double aimY = target.m_20186_() + target.m_20192_() - 1.1;
		double aimDx = target.m_20185_() - shooter.m_20185_();
		double aimDy = aimY - projectile.m_20186_();
		double aimDz = target.m_20189_() - shooter.m_20189_();
		// Adds 0.2 of vertical aim per horizontal block to offset drop: a target 10 blocks away
		// gains +2. Speed is 1.6 with zero inaccuracy.
		double arc = Math.sqrt(aimDx * aimDx + aimDz * aimDz) * 0.2;
		projectile.m_6686_(aimDx, aimDy + arc, aimDz, 1.6F, 0.0F);
		shooter.m_9236_().m_7967_(projectile);
	}

	public void m_6075_() {
		super.m_6075_();
		// Dimensions are recomputed every base tick so the flattened hitbox from the dimensions
		// override stays applied.
		this.m_6210_();
	}

	public void m_8119_() {
		// AI and packing run only when the level is not client side, and before the superclass
		// tick that applies the velocity set here.
		if (!this.m_9236_().m_5776_()) {
			this.tickCometerAI();
			this.tickPackMechanic();
		}

		super.m_8119_();
	}

	private void tickPackMechanic() {
		// While packing, the countdown runs. At zero, fusion needs at least seven other live
		// packing cometers within six blocks, eight counting this one.
		if (this.f_19804_.m_135370_(PACKING)) {
			this.packTimer--;
			if (this.packTimer <= 0) {
				List<CometerEntity> packingCometers = this.m_9236_().m_6443_(CometerEntity.class, this.m_20191_().m_82400_(6.0D), e -> e.f_19804_.m_135370_(PACKING) && e.m_6084_() && e != this);

				if (packingCometers.size() >= 7) {
					// The cast holds because this method runs only when the level is not client
					// side.
					ServerLevel sl = (ServerLevel) this.m_9236_();
					// Position and rotation are captured before removal so the LunarerEntity
					// appears where this cometer stood.
					double sx = this.m_20185_();
					double sy = this.m_20186_();
					double sz = this.m_20189_();
					float yr = this.m_146908_();
					float xr = this.m_146909_();
					BlockPos sp = this.m_20183_();

					AstralMod.incrementFusionOnNearestBeacon(
							(ServerLevel)this.m_9236_(),
							this.m_20183_(),
							1
					);

					// Every packing neighbour found is discarded, even beyond seven.
					for (CometerEntity c : packingCometers) {
						c.m_146870_();
					}
					this.m_146870_();

					LunarerEntity le = new LunarerEntity(AstralModEntities.LUNARER.get(), sl);
					le.m_7678_(sx, sy, sz, yr, xr);
					// Finalises the spawn with the local difficulty at the captured block and the
					// summoned spawn type.
					le.m_6518_(sl, sl.m_6436_(sp), MobSpawnType.MOB_SUMMONED, null, null);
					sl.m_7967_(le);
					sl.m_8767_(ParticleTypes.f_123813_, sx, sy + 0.5D, sz, 1, 0d, 0d, 0d, 0);
					sl.m_6263_(null, sx, sy, sz,
							AstralModSounds.ASTRALBEACON_AMBIENT.get(),
							SoundSource.HOSTILE, 1.0f, 1.0f);
				} else {
					// Too few partners remain, so only this cometer leaves the packing state.
					// Others reset when their own timers expire.
					this.f_19804_.m_135381_(PACKING, false);
					this.packTimer = 0;
				}
			}
		} else {
			// Needs seven other live cometers nearby. The second query keeps this entity, drops
			// those already packing, and marks the first eight in query order, which may not
			// include this one. Marked cometers all start at 60 ticks, so the first to reach zero
			// performs the fusion.
			List<CometerEntity> nearby = this.m_9236_().m_6443_(CometerEntity.class, this.m_20191_().m_82400_(6.0D), e -> e.m_6084_() && e != this);

			if (nearby.size() >= 7) {
				List<CometerEntity> readyToPack = this.m_9236_().m_6443_(CometerEntity.class, this.m_20191_().m_82400_(6.0D), e -> e.m_6084_() && !e.f_19804_.m_135370_(PACKING));

				if (readyToPack.size() >= 8) {
					int count = 0;
					for (CometerEntity c : readyToPack) {
						if (count >= 8) break;
						c.f_19804_.m_135381_(PACKING, true);
						c.packTimer = 60;
						count++;
					}
				}
			}
		}
	}

	public EntityDimensions m_6972_(Pose pose) {
		// Keeps the width and divides the height by ten; a height of 1.0 becomes 0.1.
		return new EntityDimensions(super.m_6972_(pose).f_20377_, super.m_6972_(pose).f_20378_ / 10.0F, false);
	}

	/**
	 * Any request to change gravity is turned into no-gravity; aiStep reapplies it every tick.
	 */
	public void m_20242_(boolean ignored) {
		super.m_20242_(true);
	}

	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the base mob attribute set and overrides seven values, using 0.34 for two of
		// them.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.34);
		builder = builder.m_22268_(Attributes.f_22276_, 10.0);
		builder = builder.m_22268_(Attributes.f_22284_, 4.0);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 3.0);
		builder = builder.m_22268_(Attributes.f_22277_, 16.0);
		builder = builder.m_22268_(Attributes.f_22280_, 0.34);
		return builder;
	}

	public CometerEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet's contents are ignored; the entity is built from the registered type.
		this(AstralModEntities.COMETER.get(), world);
	}

	public CometerEntity(EntityType<CometerEntity> type, Level world) {
		super(type, world);
		// No experience reward, gravity off, and a flying move control with a 10-degree turn limit
		// that can hover in place.
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_274367_(0.6F);
		this.m_21530_();
		this.m_20242_(true);
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Idle loops when not moving and limb swing is within ±0.15; otherwise walk loops. Any
			// pending one-shot animation stops this controller so the two do not overlap.
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15 && event.getLimbSwingAmount() < 0.15) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			} else {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
		} else {
			return PlayState.STOP;
		}
	}

	/**
	 * The last one-shot name seen, used to detect when a new one is requested.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// With nothing pending, prevAnim resets and the controller stops. A newly requested name
		// forces a reset so it plays from the start. Once the controller reports STOPPED, the
		// request clears back to "empty".
		if ((this.animationprocedure.equals("empty") || event.getController().getAnimationState() != AnimationController.State.STOPPED) && (this.animationprocedure.equals(this.prevAnim) || this.animationprocedure.equals("empty"))) {
			if (this.animationprocedure.equals("empty")) {
				this.prevAnim = "empty";
				return PlayState.STOP;
			}
		} else {
			if (!this.animationprocedure.equals(this.prevAnim)) {
				event.getController().forceAnimationReset();
			}

			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		}

		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	protected void m_6153_() {
		// Removes the entity with reason KILLED once the death counter reaches 20 ticks.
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

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a 4-tick transition between animations.
		data.add(new AnimationController[]{new AnimationController(this, "movement", 4, this::movementPredicate)});
		data.add(new AnimationController[]{new AnimationController(this, "procedure", 4, this::procedurePredicate)});
	}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
