/*
 * Implements a hostile mob that ignores anything counted as astral, chases other targets, and goes
 * into a rage after a sustained chase. Each server tick first adjusts movement speed when the mob
 * gains or loses a valid target. It then runs the parent tick, drops astral targets, advances the
 * rage timer that raises attack, speed and received knockback, and on every fourth tick smashes
 * weak blocks at its feet. The synced RAGING and TEXTURE values carry server state to the client,
 * where two GeckoLib controllers choose walk, idle or one-shot procedure animations. Only the
 * texture is saved, so rage starts from zero after loading.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.monster.Creeper;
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

public class AstralDicephalEntity extends Monster implements GeoEntity {
	/**
	 * Synced values whose defaults are registered in m_8097_; those defaults must exist before any
	 * get or set on them runs.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralDicephalEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralDicephalEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralDicephalEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Client-visible copy of isRaging, read by movementPredicate to speed up the walk animation;
	 * enterRage and exitRage keep both in step.
	 */
	private static final EntityDataAccessor<Boolean> RAGING = SynchedEntityData.m_135353_(AstralDicephalEntity.class, EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";
	/**
	 * Counts consecutive server ticks spent chasing a moving target; it resets to 0 whenever the
	 * chase condition fails, so rage needs 60 uninterrupted ticks.
	 */
	private int rageTimer = 0;
	private boolean isRaging = false;
	/**
	 * Whether the previous check found a non-astral target; tickVariableSpeed runs only when this
	 * flips, not every tick.
	 */
	private boolean wasAggressive = false;

	/**
	 * Packet constructor that ignores the packet and builds the entity from the registered entity
	 * type.
	 */
	public AstralDicephalEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_DICEPHAL.get(), world);
	}

	public AstralDicephalEntity(EntityType<AstralDicephalEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6F);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults are no rage, the astral_horse texture and an ANIMATION of "undefined".
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_horse");
		this.f_19804_.m_135372_(RAGING, false);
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
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		// Priority 1 sits below FleeToTankGoal, so fleeing wins when both goals can start.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach squared is own width squared plus the target's width; with the fixed width
				// 2.0 and a 0.6-wide target this is 4 + 0.6 = 4.6, about 2.14 blocks.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_()) return false;
				// Refuses to start against an astral target even if a target goal has picked one.
				return !AstralDicephalEntity.this.isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// HurtByTargetGoal ranks above AstralTargetGoal, so retaliation takes precedence.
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
		// Looked up by name in the sound registry on every call.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of this one type is refused outright and reported as not taken.
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_6667_(DamageSource source) {
		// A death caused by a vanilla or astral creeper removes the entity directly instead of
		// running the parent death handling.
		if (source.m_7639_() instanceof Creeper || source.m_7639_() instanceof AstralCreeperEntity)
			this.m_142687_(Entity.RemovalReason.KILLED);
		else
			super.m_6667_(source);
	}

	@Override
	public void m_147240_(double strength, double x, double z) {
		// While raging, the incoming knockback strength is doubled.
		if (isRaging)
			super.m_147240_(strength * 2.0, x, z);
		else
			super.m_147240_(strength, x, z);
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// The random float lies in [0,1), so this is a 75% chance per hit; the effect lasts
			// 240 ticks (12 seconds) at amplifier 0.
			if (this.f_19796_.m_188501_() < 0.75f)
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 240, 0, false, true, true));
			// A struck mob is made to target this entity in return.
			if (target instanceof Mob) ((Mob)target).m_6710_(this);
		}
		return super.m_7327_(target);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Only the texture is written; the rage flag and timer are not stored.
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) this.setTexture(compound.m_128461_("Texture"));
		// Rage is not saved, so a loaded dicephal is calm and its attack goes back to the
		// configured value that exitRage would restore.
		this.m_21051_(Attributes.f_22281_).m_22100_(AstralConfig.MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE.get());
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		// The client skips this block, because speed and targeting are driven by the server.
		if (!this.m_9236_().m_5776_()) {
			// Astral targets count as no target, matching the melee goal's rule.
			boolean hasTarget = m_5448_() != null && !isAstral(m_5448_());

			if (hasTarget != wasAggressive) {
				wasAggressive = hasTarget;
				// Runs before the parent tick, so this tick's AI already uses the new speed.
				tickVariableSpeed();
			}
		}

		super.m_8119_();

		if (!this.m_9236_().m_5776_()) {

			// Drops any astral target that is still set after the parent tick.
			if (m_5448_() != null && isAstral(m_5448_()))
				m_6710_(null);

			// Enrages after chasing a moving target for 60 ticks
			LivingEntity target = this.m_5448_();
			// All three conditions must hold: a target exists, the aggressive flag set by
			// tickVariableSpeed is on, and the squared horizontal motion is above 0.0001 (0.01
			// blocks per tick).
			if (target != null && this.m_5912_() && this.m_20184_().m_165925_() > 0.0001D) {
				rageTimer++;
				// rageTimer keeps counting while the mob rages, but the isRaging check makes
				// enterRage run only once, on chase tick 60.
				if (rageTimer >= 60 && !isRaging) {
					enterRage();
				}
				// While raging, each chase tick emits 2 particles spread around a point 1 block
				// above the feet.
				if (isRaging && this.m_9236_() instanceof ServerLevel sl) {
					sl.m_8767_(ParticleTypes.f_123771_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(),
							2, 0.5D, 0.5D, 0.5D, 0.06D);
				}
			} else {
				// Any break in the chase ends the rage and restarts the count.
				if (isRaging) exitRage();
				rageTimer = 0;
			}

			// Block breaking is throttled to one tick in four.
			if (this.f_19797_ % 4 == 0) {
				breakBlocksOnCollision();
			}
		}
	}

	/**
	 * Sets attack to 4/3 of the config value and speed to 1.5 times it; with attack 3 and speed
	 * 0.3 that gives 4.0 and 0.45. The values come from config rather than the current values, so
	 * repeated calls cannot stack.
	 */
	private void enterRage() {
		isRaging = true;
		this.f_19804_.m_135381_(RAGING, true);
		this.m_21051_(Attributes.f_22281_)
				.m_22100_(AstralConfig.MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE.get() * 4.0 / 3.0);
		this.m_21051_(Attributes.f_22279_)
				.m_22100_(AstralConfig.MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED.get() * 1.5);
	}

	private void exitRage() {
		isRaging = false;
		this.f_19804_.m_135381_(RAGING, false);
		this.m_21051_(Attributes.f_22281_)
				.m_22100_(AstralConfig.MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE.get());
		this.m_21051_(Attributes.f_22279_)
				.m_22100_(AstralConfig.MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED.get());
	}

	/**
	 * With a non-astral target, speed is the config value (1.5 times that while raging) and the
	 * aggressive flag is set; otherwise speed halves, e.g. 0.3 to 0.15, and the flag is cleared.
	 */
	private void tickVariableSpeed() {
		double base = AstralConfig.MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED.get();
		if (m_5448_() != null && !isAstral(m_5448_())) {
			this.m_21051_(Attributes.f_22279_).m_22100_(isRaging ? base * 1.5 : base);
			this.m_21561_(true);
		} else {
			this.m_21051_(Attributes.f_22279_).m_22100_(base * 0.5);
			this.m_21561_(false);
		}
	}

	// Destroys weak blocks in the lower part of the hitbox
	private void breakBlocksOnCollision() {
		AABB bb = this.m_20191_();
		// The vertical band covers the rows holding minY+0.2 and minY+1.2; standing at y=64.0
		// gives rows 64 and 65, so blocks above that height are left alone.
		int yMin = (int) Math.floor(bb.f_82289_ + 0.2D);
		int yMax = (int) Math.floor(bb.f_82289_ + 1.2D);
		// Covers every block column the hitbox touches; a 2-wide box from x=10.0 to 12.0 spans
		// columns 10, 11 and 12.
		for (int x = (int) Math.floor(bb.f_82288_); x <= (int) Math.floor(bb.f_82291_); x++)
			for (int z = (int) Math.floor(bb.f_82290_); z <= (int) Math.floor(bb.f_82293_); z++)
				for (int y = yMin; y <= yMax; y++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = this.m_9236_().m_8055_(pos);
					float hardness = state.m_60800_(this.m_9236_(), pos);
					// Skips air, unbreakable blocks (negative hardness) and anything with hardness
					// 2.5 or more.
					if (state.m_60795_() || hardness < 0.0F || hardness >= 2.5F) continue;
					// The false argument destroys the block without dropping items.
					this.m_9236_().m_46961_(pos, false);
				}
	}

	/**
	 * An entity is astral if it is one of the listed classes or its type is registered under the
	 * astral namespace.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity
		 || e instanceof AsteroidianEntity         || e instanceof CometianEntity            || e instanceof CometaceanEntity
		 || e instanceof AstralRadarEntity          || e instanceof AstralZombieEntity
		 || e instanceof AstralSkeletonEntity
		 || e instanceof AstralCowEntity            || e instanceof AstralPigEntity            || e instanceof AstralVillagerEntity
		 || e instanceof AstralColossusEntity) return true;
		net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// An unregistered type gives a null key and counts as non-astral.
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		net.minecraft.world.entity.EntityType<?> type = e.m_6095_();
		return type == net.minecraft.world.entity.EntityType.f_20490_
			|| type == net.minecraft.world.entity.EntityType.f_20556_
			|| type == net.minecraft.world.entity.EntityType.f_20519_
			|| type == net.minecraft.world.entity.EntityType.f_20516_
			|| type == net.minecraft.world.entity.EntityType.f_20489_
			|| type == net.minecraft.world.entity.EntityType.f_20480_
			|| type == net.minecraft.world.entity.EntityType.f_147034_;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The size is fixed at 2.0 wide by 3.0 tall in every pose.
		return EntityDimensions.m_20398_(2.0F, 3.0F);
	}

	public static void init() {}

	public static AttributeSupplier.Builder createAttributes() {
		// The speed 0.3 and attack 3 set here are replaced by config values once the rage or speed
		// methods run.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 90);
		builder = builder.m_22268_(Attributes.f_22284_, 8);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 48);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Movement animations play only while no procedure animation is requested; otherwise this
		// controller stops and the procedure controller takes over.
		if (this.animationprocedure.equals("empty")) {
			// A limb swing beyond ±0.01 counts as moving even when isMoving reports false.
			if (event.isMoving() || (event.getLimbSwingAmount() > 0.01f) || (event.getLimbSwingAmount() < -0.01f)) {
				if (this.m_5912_()) {
					// Reads the synced RAGING value because the isRaging field is set only by the
					// server tick.
					event.getController().setAnimationSpeed(this.f_19804_.m_135370_(RAGING) ? 1.6F : 1.0);
					return event.setAndContinue(RawAnimation.begin().thenLoop("walk2"));
				} else {
					event.getController().setAnimationSpeed(1.0);
					return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
				}
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * Holds the procedure name seen on the last call, used to detect a newly requested animation.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Starts or refreshes the animation when a procedure is set and the controller has
		// stopped, or when the name has changed since the last call.
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the one-shot play has finished, clears the request so the movement controller
			// takes over again.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			// With nothing requested, resets the tracking and stops this controller.
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Counts the death ticks; the body stays for 20 ticks (one second) before removal.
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
		// Both controllers use a 4-tick transition, and at most one of them plays at a time, since
		// each returns STOP while the other is active.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
