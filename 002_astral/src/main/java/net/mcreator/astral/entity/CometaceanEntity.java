/*
 * Defines a hostile GeckoLib-animated mob that swims and flops on land. A replacement move control
 * steers it straight at a live target, or else at the move control's wanted point, splitting speed
 * into forward and vertical parts while m_20069_ is true. A custom navigation and a registered
 * goal list (flee, melee, stroll, targeting) drive it. Server-side tick logic drops targets that
 * isAstral accepts, makes it leap on some landings and pushes it apart from nearby astral mobs.
 * Three animation controllers read the animationprocedure field, while the texture is held in
 * synced data and saved under "Texture".
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.AmphibiousNodeEvaluator;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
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

public class CometaceanEntity extends Monster implements GeoEntity {
	/**
	 * Synced flag; m_8097_ gives it a default of false.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CometaceanEntity.class,
			EntityDataSerializers.f_135035_);
	/**
	 * Synced animation name, default "undefined"; the animation predicates read
	 * animationprocedure, not this value.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CometaceanEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Synced texture name, default "cometian"; m_7380_ and m_7378_ round-trip it through the
	 * "Texture" tag.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CometaceanEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing hold the 7-tick attack window tracked by attackingPredicate; the
	 * value "empty" in animationprocedure means no procedure animation is pending.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	public String animationprocedure = "empty";

	/**
	 * Returned by m_6972_ for every pose, so the box never changes with pose.
	 */
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(0.5f, 0.3f);

	public CometaceanEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The spawn packet is ignored; the entity is built from the registered type alone.
		this(AstralModEntities.COMETACEAN.get(), world);
	}

	public CometaceanEntity(EntityType<CometaceanEntity> type, Level world) {
		super(type, world);
		f_21364_ = 7;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
		this.m_21441_(BlockPathTypes.WATER, 0.0f);
		// Runs on each move-control update. A live target takes precedence over any navigation
		// point, and with neither a target nor an active MOVE_TO on unfinished navigation, all
		// speeds are zeroed.
		f_21342_ = new MoveControl(this) {
			@Override
			public void m_8126_() {
				LivingEntity target = CometaceanEntity.this.m_5448_();
				boolean hasTarget = target != null && target.m_6084_();
				// && binds tighter than ||, so a live target alone is enough to enter this branch,
				// even when navigation is done.
				if (f_24981_ == MoveControl.Operation.MOVE_TO && !CometaceanEntity.this.m_21573_().m_26571_() || hasTarget) {
					double dx, dy, dz;
					if (hasTarget) {
						dx = target.m_20185_() - CometaceanEntity.this.m_20185_();
						dy = target.m_20186_() - CometaceanEntity.this.m_20186_();
						dz = target.m_20189_() - CometaceanEntity.this.m_20189_();
					} else {
						dx = f_24975_ - CometaceanEntity.this.m_20185_();
						dy = f_24976_ - CometaceanEntity.this.m_20186_();
						dz = f_24977_ - CometaceanEntity.this.m_20189_();
					}
					double distSq = dx * dx + dy * dy + dz * dz;
					// A near-zero offset gives no usable heading, so the mob just stops instead of
					// turning toward an arbitrary angle.
					if (distSq < 0.0000001D) {
						CometaceanEntity.this.m_7910_(0.0f);
					} else {
						double dist = Math.sqrt(dx * dx + dz * dz);
						// The heading is converted from radians to degrees with 180/π, then
						// shifted by 90 degrees to match the entity's yaw convention.
						float yaw = (float)(Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0f;
						// Limits the turn per update: 15 degrees while chasing, 4 within 0.8
						// horizontally of the wanted point so it does not circle around it,
						// otherwise 30. For example, no target and dist 0.5 gives 4.
						float yawLimit = hasTarget ? 15.0f : (dist < 0.8D ? 4.0f : 30.0f);
						CometaceanEntity.this.m_146922_(m_24991_(CometaceanEntity.this.m_146908_(), yaw, yawLimit));
						// Body and head rotation copy the clamped yaw, so all three stay aligned.
						CometaceanEntity.this.f_20883_ = CometaceanEntity.this.m_146908_();
						CometaceanEntity.this.f_20885_ = CometaceanEntity.this.m_146908_();
						// Uses SWIM_SPEED (0.28 in createAttributes) when m_20069_ is true,
						// otherwise the f_22279_ attribute (0.13).
						double speedAttr = CometaceanEntity.this.m_20069_()
								? CometaceanEntity.this.m_21051_(ForgeMod.SWIM_SPEED.get()).m_22135_()
								: CometaceanEntity.this.m_21051_(Attributes.f_22279_).m_22135_();
						double modifier = f_24978_;
						// Slows the approach near the target. With a modifier of 1.2 and swim
						// speed 0.28 the speed is 0.336, halved to 0.168 within 2 blocks.
						if (hasTarget && dist < 2.0D)
							modifier *= 0.5D;
						float speed = (float)(modifier * speedAttr);
						CometaceanEntity.this.m_7910_(speed);
						if (CometaceanEntity.this.m_20069_()) {
							// Pitch comes from the vertical offset against horizontal distance. It
							// is negated, wrapped, and clamped to ±85 degrees so the mob never
							// points straight up or down.
							float pitch = -(float)(Mth.m_14136_(dy, dist) * (180.0D / Math.PI));
							pitch = Mth.m_14036_(Mth.m_14177_(pitch), -85.0f, 85.0f);
							float pitchLimit = hasTarget ? 10.0f : (dist < 0.8D ? 2.0f : 20.0f);
							CometaceanEntity.this.m_146926_(m_24991_(CometaceanEntity.this.m_146909_(), pitch, pitchLimit));
							// 0.017453292 is π/180, turning the pitch into radians. Pitch -30
							// gives forward 0.866·speed and vertical +0.5·speed, so it rises
							// toward targets above it.
							float cosPitch = Mth.m_14089_(CometaceanEntity.this.m_146909_() * 0.017453292F);
							float sinPitch = Mth.m_14031_(CometaceanEntity.this.m_146909_() * 0.017453292F);
							CometaceanEntity.this.m_21564_(cosPitch * speed);
							CometaceanEntity.this.m_21567_(-sinPitch * speed);
						}
					}
				} else {
					// Clears forward and vertical input too, otherwise the last swim components
					// would keep pushing the mob.
					CometaceanEntity.this.m_7910_(0.0f);
					CometaceanEntity.this.m_21564_(0.0f);
					CometaceanEntity.this.m_21567_(0.0f);
				}
			}
		};
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "cometian");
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
	public EntityDimensions m_6972_(Pose pose) {
		return FIXED_SIZE;
	}

	protected PathNavigation m_6037_(Level world) {
		return new CometaceanPathNavigation(this, world);
	}

	/**
	 * Paths use an AmphibiousNodeEvaluator and report true for m_7632_ and for every position
	 * passed to m_6342_.
	 */
	static class CometaceanPathNavigation extends GroundPathNavigation {

		public CometaceanPathNavigation(Mob mob, Level level) {
			super(mob, level);
		}

		@Override
		protected PathFinder m_5532_(int maxVisitedNodes) {
			// Stores the new evaluator in the navigation's own field so the PathFinder and the
			// navigation share one instance; a fresh one is made on each call.
			this.f_26508_ = new AmphibiousNodeEvaluator(false);
			f_26508_.m_77351_(true);
			return new PathFinder(this.f_26508_, maxVisitedNodes);
		}

		@Override
		protected boolean m_7632_() {
			return true;
		}

		@Override
		public boolean m_6342_(BlockPos pos) {
			return true;
		}

	}

	@Override
	public boolean m_7327_(Entity entity) {
		if (entity instanceof LivingEntity target) {
			target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(entity);
	}

	/**
	 * Matches ten listed classes first, then any entity whose registry key has the "astral"
	 * namespace. An unregistered type yields a null key and returns false. Used for target
	 * dropping, melee gating and separation.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity
				|| e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity || e instanceof AstralVillagerEntity) {
			return true;
		}
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	/**
	 * Compares the entity's type by identity against seven fixed EntityType constants.
	 */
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
	 * Walks the mob to a water block found by findWater once it is out of water, untargeted and
	 * idle.
	 */
	class ReturnToWaterGoal extends Goal {
		private BlockPos waterTarget;

		@Override
		public boolean m_8036_() {
			if (CometaceanEntity.this.m_20069_()) {
				return false;
			}
			if (CometaceanEntity.this.m_5448_() != null) {
				return false;
			}
			if (!CometaceanEntity.this.m_21573_().m_26571_()) {
				return false;
			}
			// Besides answering, findWater stores the match in waterTarget, which m_8056_ then
			// navigates to.
			return findWater();
		}

		@Override
		public boolean m_8045_() {
			return waterTarget != null
				&& !CometaceanEntity.this.m_20069_()
				&& CometaceanEntity.this.m_5448_() == null
				&& !CometaceanEntity.this.m_21573_().m_26571_();
		}

		/**
		 * Scans 65×65 columns over 17 heights (71,825 positions). It returns the first hit in dx,
		 * dz, dy loop order, which is not necessarily the nearest. The position above must also
		 * pass the m_60795_ check.
		 */
		private boolean findWater() {
			BlockPos pos = CometaceanEntity.this.m_20183_();
			int radius = 32;
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					for (int dy = -8; dy <= 8; dy++) {
						BlockPos check = pos.m_7918_(dx, dy, dz);
						if (CometaceanEntity.this.m_9236_().m_6425_(check).m_192917_(Fluids.f_76193_)
							&& CometaceanEntity.this.m_9236_().m_8055_(check.m_7494_()).m_60795_()) {
							waterTarget = check;
							return true;
						}
					}
				}
			}
			return false;
		}

		@Override
		public void m_8056_() {
			if (waterTarget != null) {
				// Paths to the stored block at speed modifier 1.0.
				CometaceanEntity.this.m_21573_().m_26519_(waterTarget.m_123341_(),
					waterTarget.m_123342_(), waterTarget.m_123343_(), 1.0D);
			}
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) { return false; }

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {

		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud)
			return false;

		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower priority numbers win: fleeing (0) pre-empts melee (1), which pre-empts strolling
		// (2). Targeting tries hurt-by (1) before AstralTargetGoal (2).
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Attack reach squared is this mob's m_20205_ squared plus the target's. If both
				// return 0.5, that is 0.25 + 0.5 = 0.75.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			public boolean m_8036_() {
				if (!super.m_8036_()) return false;
				// super already refuses a null target, so isAstral only sees non-null entities;
				// astral targets never start a melee.
				return !CometaceanEntity.this.isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	@Override
	public boolean m_6914_(LevelReader worldIn) {
		return worldIn.m_45784_(this);
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	@Override
	protected void m_6153_() {
		// Counts death ticks and removes the entity exactly on tick 20, calling m_21226_ right
		// after the KILLED removal.
		this.f_20919_++;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	@Override
	public void m_7023_(Vec3 travelVector) {
		// In water, input is applied at m_6113_ speed, the mob moves, and motion decays by 0.9
		// each tick (1.0 falls to about 0.35 after ten ticks without input). Otherwise the base
		// travel runs.
		if (this.m_21515_() && this.m_20069_()) {
			this.m_19920_(this.m_6113_(), travelVector);
			this.m_6478_(MoverType.SELF, this.m_20184_());
			this.m_20256_(this.m_20184_().m_82490_(0.9D));
		} else {
			super.m_7023_(travelVector);
		}
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// A missing tag leaves the default "cometian" in place.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Calls m_6210_ after the base logic on every call.
		this.m_6210_();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// Base values the move control reads: 0.13 on land and 0.28 via SWIM_SPEED in water.
		builder = builder.m_22268_(Attributes.f_22279_, 0.13);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(ForgeMod.SWIM_SPEED.get(), 0.28D);
		return builder;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Clears any target isAstral accepts, even one set by HurtByTargetGoal, so astral mobs
		// never fight each other.
		if (!m_9236_().m_5776_() && m_5448_() != null && isAstral(m_5448_())) {
			m_6710_(null);
		}
		if (!m_9236_().m_5776_()) {
			boolean inWater = m_20069_();
			boolean wasInWater = getPersistentData().m_128471_("WasInWater");
			// Every fifth landing after leaving the water, leap upward
			if (wasInWater && !inWater && m_20096_()) {
				int flopCount = getPersistentData().m_128451_("FlopCount") + 1;
				getPersistentData().m_128405_("FlopCount", flopCount);
				if (flopCount % 5 == 0) {
					// Keeps horizontal motion and replaces vertical motion with 1.2.
					m_20334_(m_20184_().f_82479_, 1.2D, m_20184_().f_82481_);
				}
			}
			getPersistentData().m_128379_("WasInWater", inWater);
			// Push away from nearby astral mobs so they do not stack up
			if (f_19797_ % 5 == 0) {
				// Runs every fifth tick and searches the box grown by 1.2, skipping itself.
				List<LivingEntity> nearbyAstral = m_9236_().m_6443_(LivingEntity.class,
					m_20191_().m_82400_(1.2D),
					e -> e != this && isAstral(e));
				for (LivingEntity other : nearbyAstral) {
					double dx = m_20185_() - other.m_20185_();
					double dz = m_20189_() - other.m_20189_();
					double distSq = dx * dx + dz * dz;
					// Pushes only between 0.1 and 1.2 blocks apart horizontally; the lower bound
					// avoids dividing by a near-zero distance. At dist 0.6 the force is (1.2 −
					// 0.6) × 0.05 = 0.03 along the unit direction away from the other mob.
					if (distSq < 1.44D && distSq > 0.01D) {
						double dist = Math.sqrt(distSq);
						double force = (1.2D - dist) * 0.05D;
						m_20256_(m_20184_().m_82520_(dx / dist * force, 0.0D, dz / dist * force));
					}
				}
			}
		}
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Hop while moving on land
		if (!m_9236_().m_5776_() && m_21515_() && !m_20069_() && m_20096_() && m_20184_().m_165925_() > 0.0001D) {
			m_20334_(m_20184_().f_82479_, 0.3D, m_20184_().f_82481_);
		}
	}

	private PlayState movementPredicate(AnimationState event) {
		// Stops while a procedure animation is pending. Otherwise it loops "idle" when not moving
		// and the limb swing lies within ±0.15, and "walk" in every other case.
		if (animationprocedure.equals("empty")) {
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15D && event.getLimbSwingAmount() < 0.15D) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing starts the window at the current game time; it ends 7 ticks later (swing at 100
		// clears at 107). "attack" is played only when the controller has stopped, so a running
		// attack is not restarted.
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
	 * Last procedure name seen, used to detect a change and force a reset.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays when a pending animation's controller has stopped, or when the name differs from
		// prevAnim.
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| !animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty")) {
			// Resets only on a name change, so the same animation is not restarted mid-play.
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// Once playback has stopped, animationprocedure returns to "empty", which hands
			// control back to movementPredicate.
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

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers, each with a 4-tick transition; they split idle and walk, attack
		// swings and named procedure animations.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
