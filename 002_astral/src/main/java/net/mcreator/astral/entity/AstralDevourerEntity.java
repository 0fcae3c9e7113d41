/*
 * Drives a hostile, animated mob that hunts a fixed set of cullable mob types, eats them and
 * grows. It declines some damage, grows with each meal and finally turns into an
 * AsteroidianEntity. The server-side tick does most of the work: it sheds Astral targets, pushes
 * apart from nearby Astral mobs, and anchors its home area to a nearby "beacon" entity or its
 * first position. When the target is cullable, it either fires a particle laser that consumes the
 * target within 12 blocks or teleports to it when farther away. The eaten count lives in synced
 * entity data, so the client sees the same size, and the three animation controllers share the
 * animationprocedure and swing fields.
 */
package net.mcreator.astral.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

public class AstralDevourerEntity extends Monster implements GeoEntity {

	/**
	 * Synced keys registered against this class; the defaults given in m_8097_ apply until a
	 * setter or a loaded tag replaces them.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.<Boolean>m_135353_(AstralDevourerEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.<String>m_135353_(AstralDevourerEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.<String>m_135353_(AstralDevourerEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Number of mobs consumed; drives both the hitbox scale and the conversion check at 50.
	 */
	public static final EntityDataAccessor<Integer> MOBS_EATEN = SynchedEntityData.<Integer>m_135353_(AstralDevourerEntity.class,
			EntityDataSerializers.f_135028_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing form a latch read only by attackingPredicate, so the "eat" animation
	 * runs once per swing.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for procedurePredicate; "empty" means none is pending and lets
	 * movementPredicate play walk or idle.
	 */
	public String animationprocedure = "empty";
	/**
	 * Filled lazily on the first server tick and used as the home centre when no beacon is found.
	 */
	private BlockPos spawnPos = null;
	/**
	 * Both cooldowns count down once per server tick; the teleport one is set to 400 and the laser
	 * one to 80 ticks.
	 */
	private int teleportCooldown = 0;
	private int laserCooldown = 0;

	/**
	 * Spawn-message constructor that delegates to the registered entity type.
	 */
	public AstralDevourerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_DEVOURER.get(), world);
	}

	public AstralDevourerEntity(EntityType<AstralDevourerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 15;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	/**
	 * Registers defaults for all four synced keys; each must be defined here before any getter or
	 * setter touches it.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astraldevourer");
		this.f_19804_.m_135372_(MOBS_EATEN, 0);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public int getMobsEaten() {
		return this.f_19804_.m_135370_(MOBS_EATEN);
	}

	/**
	 * Besides storing the count, calls m_6210_ so the hitbox from m_6972_ is recomputed right
	 * away.
	 */
	public void setMobsEaten(int amount) {
		this.f_19804_.m_135381_(MOBS_EATEN, amount);
		this.m_6210_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		// Added before super so FleeToTankGoal sits at priority 0, ahead of every other movement
		// goal, and lower numbers win in the goal selector.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is this mob's width squared plus the target's width, compared against
				// squared distance; with width 1.0 and a 0.6-wide target the limit is 1.6. As the
				// mob grows, its reach grows with it.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Double-check: never allow attacking Astral mobs
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// On the target side, retaliation (priority 1) outranks AstralTargetGoal (priority 2).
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
		// Returning null means no ambient sound is played.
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

	public boolean m_142535_(float l, float d, DamageSource source) {
		return false;
	}

	/**
	 * Rejects the damage type f_268671_ and any damage whose direct source is a thrown potion or
	 * an area effect cloud; all other damage goes through normal handling.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud)
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("MobsEaten", this.getMobsEaten());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is read only when present, so a tag without it leaves the defaults from
		// m_8097_.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("MobsEaten"))
			this.setMobsEaten(compound.m_128451_("MobsEaten"));
	}

	@Override
	public boolean m_7327_(Entity entityIn) {
		// Astralosis is applied only when the base attack reports success, and never to Astral
		// targets; it lasts 240 ticks at amplifier 0.
		boolean ret = super.m_7327_(entityIn);
		if (!ret)
			return false;
		if (entityIn instanceof LivingEntity living && !isAstral(living)) {
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 240, 0));
		}
		return true;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes the dimensions every tick so the hitbox follows the synced eaten count on
		// both sides.
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose poseIn) {
		// Scale rises linearly from 1.0 to 2.5 over the first 50 meals and then stays there; 20
		// eaten gives 1 + 1.5 * 0.4 = 1.6.
		float scale = 1.0F + 1.5F * (Math.min(getMobsEaten(), 50) / 50.0F);
		return super.m_6972_(poseIn).m_20388_(scale);
	}

	/**
	 * The empty body skips the base handling for this callback entirely.
	 */
	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs on the server only; the client just follows synced data.
		if (this.m_9236_().m_5776_())
			return;

		// Drop the target if it's Astral
		if (this.m_5448_() != null && isAstral(this.m_5448_())) {
			this.m_6710_(null);
		}

		// Every 5 ticks the mob pushes itself horizontally away from Astral mobs within 1.2
		// blocks. The lower bound of 0.01 on squared distance keeps the division by dist away from
		// near-zero values. At a distance of 0.6 the push is (1.2 - 0.6) * 0.05 = 0.03 along the
		// unit vector away from the other mob.
		if (this.f_19797_ % 5 == 0) {
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class,
					this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				if (distSq < 1.44 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					double force = (1.2 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(dx / dist * force, 0,
							dz / dist * force));
				}
			}
		}

		// Speed handling
		boolean isCulling = false;
		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_() && isCullable(target)) {
			isCulling = true;
		}

		// The attribute base value is rewritten every tick from the config, so the 0.2 set in
		// createAttributes is replaced. It is 1.75 times the configured value while chasing a live
		// cullable target.
		double targetSpeed = isCulling ? AstralConfig.MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED.get() * 1.75 : AstralConfig.MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED.get();
		this.m_21051_(Attributes.f_22279_).m_22100_(targetSpeed);

		if (spawnPos == null) spawnPos = this.m_20183_();

		// Periodically update beacon position
		if (this.f_19797_ % 100 == 0) {
			BlockPos targetCenter = null;
			List<LivingEntity> beacons = this.m_9236_().m_6443_(LivingEntity.class,
					this.m_20191_().m_82400_(128), e -> {
						String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
						return regName.contains("beacon");
					});
			if (!beacons.isEmpty()) {
				targetCenter = beacons.get(0).m_20183_();
			} else {
				targetCenter = spawnPos;
			}

			if (targetCenter != null) {
				this.m_21446_(targetCenter, 48);
			}
		}

		if (teleportCooldown > 0) teleportCooldown--;
		if (laserCooldown > 0) laserCooldown--;

		if (isCulling && target != null) {
			double dist = this.m_20270_(target);

			// Within 12 blocks a ready laser consumes the target. Beyond that range, once
			// teleportCooldown reaches 0, the mob jumps to the target instead.
			if (dist <= 12.0) {
				if (laserCooldown <= 0) {
					// Shoot Gem Laser
					double startX = this.m_20185_();
					// The beam runs from eye height to the middle of the target's height.
					double startY = this.m_20186_() + this.m_20192_();
					double startZ = this.m_20189_();
					double endX = target.m_20185_();
					double endY = target.m_20186_() + target.m_20206_() / 2;
					double endZ = target.m_20189_();

					// Draw particle laser manually
					double dx = endX - startX;
					double dy = endY - startY;
					double dz = endZ - startZ;
					double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
					if (this.m_9236_() instanceof ServerLevel serverLevel) {
						// Draw particle segments
						int steps = (int) (distance * 3);
						for (int i = 0; i <= steps; i++) {
							double ratio = (double) i / steps;
							double px = startX + dx * ratio;
							double py = startY + dy * ratio;
							double pz = startZ + dz * ratio;
							for (ServerPlayer player : serverLevel.m_6907_()) {
								serverLevel.m_8624_(player, ParticleTypes.f_123771_,
										true, px, py, pz, 1, 0, 0, 0, 0);
							}
						}

						// Big Impact Burst at target
						for (ServerPlayer player : serverLevel.m_6907_()) {
							serverLevel.m_8624_(player, ParticleTypes.f_123760_,
									true, endX, endY, endZ, 20, 0.5, 0.5, 0.5, 0.1);
						}
						serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.eat")), this.m_5720_(), 1, 1);
					}

					// Effect and Kill
					if (!isAstral(target)) {
						// Even a non-Astral target gets astralosis just before m_146870_ is called
						// on it, so the effect is applied to an entity that is consumed in the
						// same step.
						target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 240, 0));
					}
					target.m_146870_();
					// The meal raises the synced count (resizing the mob), calls m_5634_ with 2.0
					// and starts an 80-tick laser cooldown.
					setMobsEaten(getMobsEaten() + 1);
					m_5634_(2.0f);
					laserCooldown = 80;

					// At 50 meals an AsteroidianEntity is created at this mob's position, set up
					// as a conversion spawn and added to the level, and then m_146870_ is called
					// on this mob.
					if (getMobsEaten() >= 50 && !this.m_9236_().m_5776_()) {
						AsteroidianEntity asteroidian = new AsteroidianEntity(AstralModEntities.ASTEROIDIAN.get(), this.m_9236_());
						asteroidian.m_20359_(this);
						if (this.m_9236_() instanceof ServerLevel serverLevel) {
							asteroidian.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()), MobSpawnType.CONVERSION, null, null);
						}
						this.m_9236_().m_7967_(asteroidian);
						this.m_146870_();
					}
				}
			} else if (teleportCooldown <= 0 && dist > 12.0) {
				// Teleport to the target when it is farther than 12 blocks
				double oldX = this.m_20185_();
				// The old position is kept so the particles mark where the mob left from, not
				// where it arrived.
				double oldY = this.m_20186_();
				double oldZ = this.m_20189_();

				this.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
				teleportCooldown = 400; // ~20 seconds

				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(ParticleTypes.f_123755_, oldX, oldY + 1, oldZ, 15, 0.5, 0.5, 0.5, 0.05);
					serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.enderman.teleport")), this.m_5720_(), 1.0F, 1.0F);
				}
			}
		}
	}

	/**
	 * A mob counts as Astral if it is one of the listed classes or its registry key has the
	 * "astral" namespace. The null check covers types with no registered key.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralPigEntity || e instanceof AstralVillagerEntity) {
			return true;
		}
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private boolean isNonAggressiveTarget(Entity e) {
		EntityType<?> type = e.m_6095_();
		return type == EntityType.f_20490_ || type == EntityType.f_20556_
			|| type == EntityType.f_20519_ || type == EntityType.f_20516_
			|| type == EntityType.f_20489_ || type == EntityType.f_20480_
			|| type == EntityType.f_147034_;
	}

	/**
	 * Empty static hook.
	 */
	public static void init() {
	}

	/**
	 * Attribute defaults for registration; the value for f_22279_ is overwritten every server tick
	 * from AstralConfig.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.2);
		builder = builder.m_22268_(Attributes.f_22276_, 100);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22278_, 0.5);
		builder = builder.m_22268_(Attributes.f_22282_, 2);
		return builder;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	private PlayState movementPredicate(AnimationState event) {
		// Walk plays when the entity is moving or when the limb swing amount is at least 0.15 in
		// either direction; otherwise idle loops. A pending procedure animation stops this
		// controller.
		if (this.animationprocedure.equals("empty")) {
			if (event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		// The swing starts a 7-tick window measured in level game time. The "eat" animation is
		// restarted only when the controller has stopped, so it plays once per window rather than
		// each frame.
		if (this.m_21324_(event.getPartialTick()) > 0 && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7 <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("eat"));
		}
		return PlayState.CONTINUE;
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Plays the queued animation once, then resets to "empty" so movementPredicate takes over
		// again.
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			this.animationprocedure = "empty";
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar data) {
		// Each of the three controllers uses a 3-tick transition length.
		data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 3, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 3, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Static, so it can serve as the entity filter in isCullingThresholdExceeded as well as the
	 * culling check in the tick.
	 */
	public static boolean isCullable(LivingEntity e) {
		return (e instanceof net.mcreator.astral.entity.AstralZombieEntity 
				|| e instanceof net.mcreator.astral.entity.AstralSkeletonEntity 
				|| e instanceof net.mcreator.astral.entity.BrokenAstralSkeletonEntity 
				|| e instanceof net.mcreator.astral.entity.AstralVillagerEntity 
				|| e instanceof net.mcreator.astral.entity.AstralCowEntity 
				|| e instanceof net.mcreator.astral.entity.AstralPigEntity 
				|| e instanceof net.mcreator.astral.entity.CometianEntity 
				|| e instanceof net.mcreator.astral.entity.CometaceanEntity 
				|| e instanceof net.mcreator.astral.entity.CometerEntity 
				|| e instanceof net.mcreator.astral.entity.LunarerEntity);
	}

	/**
	 * True when more than 35 cullable mobs are in the 64-block box, or as soon as any single
	 * entity type reaches 11. The eleventh zombie counted returns early without finishing the
	 * loop.
	 */
	public boolean isCullingThresholdExceeded() {
		// Count mobs within 64 blocks
		List<LivingEntity> astralMobs = this.m_9236_().m_6443_(LivingEntity.class, 
				this.m_20191_().m_82400_(64.0), 
				AstralDevourerEntity::isCullable);

		// Global threshold within range
		if (astralMobs.size() > 35) return true;

		// Specific species threshold within range
		Map<EntityType<?>, Integer> speciesCounts = new HashMap<>();
		for (LivingEntity mob : astralMobs) {
			int count = speciesCounts.getOrDefault(mob.m_6095_(), 0) + 1;
			speciesCounts.put(mob.m_6095_(), count);
			if (count > 10) return true;
		}

		return false;
	}
}
