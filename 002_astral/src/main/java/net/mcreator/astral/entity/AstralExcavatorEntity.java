/*
 * A hostile mob that fights in melee, never targets the mod's own mobs, and charges straight at a
 * target it cannot reach while breaking soft blocks in its way. The server-side tick does the
 * work: every 10 ticks it pushes away from nearby astral mobs, every 100 ticks it updates an
 * out-of-reach counter, and once that counter is high enough with no cooldown running it starts a
 * 20-tick dash followed by a 140-tick cooldown. Only the dash flag is synced, so the movement
 * animation controller can loop the attack animation during a dash on either side. Three animation
 * controllers share the animationprocedure string, which holds a one-off animation name or "empty"
 * when none is queued.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

public class AstralExcavatorEntity extends Monster implements GeoEntity {

	/**
	 * Written by the server tick when a dash starts or ends, and read by movementPredicate to pick
	 * the dash animation.
	 */
	public static final EntityDataAccessor<Boolean> DASHING = SynchedEntityData.m_135353_(AstralExcavatorEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralExcavatorEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralExcavatorEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Persisted under the "Texture" key of the saved tag, so a custom texture name survives
	 * reloads.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralExcavatorEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Swing window state for attackingPredicate; lastSwing holds the level time at which the
	 * window opened.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller; procedurePredicate sets it back
	 * to "empty" once that animation has stopped.
	 */
	public String animationprocedure = "empty";
	/**
	 * Dash state is held only in plain fields; the counters are in ticks, and dashDir is the unit
	 * vector fixed when a dash begins.
	 */
	private int dashCooldown = 0;
	private int dashTicks = 0;
	private int outOfReachTicks = 0;
	private Vec3 dashDir = Vec3.f_82478_;

	/**
	 * Builds the entity from the registered excavator type, so a spawn message ends up on the same
	 * setup as a normal spawn.
	 */
	public AstralExcavatorEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_EXCAVATOR.get(), world);
	}

	public AstralExcavatorEntity(EntityType<AstralExcavatorEntity> type, Level world) {
		super(type, world);
		f_21364_ = 3;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Starting synced values: not dashing, not shooting, and the texture name
		// "astralexcavator", which a loaded tag may later replace.
		f_19804_.m_135372_(DASHING, false);
		f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralexcavator");
	}

	public boolean isDashing() {
		return this.f_19804_.m_135370_(DASHING);
	}

	public void setDashing(boolean dashing) {
		this.f_19804_.m_135381_(DASHING, dashing);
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
		// Added before the inherited goals at priority 0, which is below the melee goal's 1, so
		// fleeing to a tank wins over attacking when both can run.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Same reach formula as reachSqr in the tick, so the melee range and the
				// out-of-reach test agree; with this mob's width 1.2 and a target 0.6 wide this
				// gives 1.44 + 0.6 = 2.04.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_()) return false;
				// Even if an astral mob somehow becomes the target, the melee goal refuses to
				// start on it.
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// Retaliation comes first, then AstralTargetGoal picks new targets.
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
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
		super.m_7472_(source, looting, recentlyHitIn);
		// Always drops one irradiated tumor on top of whatever the inherited drop logic yields.
		this.m_19983_(new ItemStack(AstralModBlocks.IRRADIATED_TUMOR.get()));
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
	public boolean m_6469_(DamageSource source, float amount) {
		// Returning false means the hit is ignored outright: one damage type, plus any hit whose
		// direct source is a thrown potion or a lingering effect cloud.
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
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// When the key is missing, the texture keeps its default "astralexcavator".
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// A fixed 1.2 by 2.6 box for every pose; the 1.2 width also sets the melee reach and
		// matches the 1.2-block spacing radius used in the tick.
		return EntityDimensions.m_20395_(1.2f, 2.6f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 25);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	/**
	 * A dash overrides everything else; otherwise idle plays only when the mob is not moving and
	 * the limb swing lies strictly between -0.15 and 0.15, walk plays in all other cases, and the
	 * controller stops while a procedure animation is queued.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.isDashing()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("attack"));
		}
		if (animationprocedure.equals("empty")) {
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * A swing window opens the first frame m_21324_ reports a value above zero and closes once 7
	 * level-time ticks have passed; while it is open, a stopped controller is reset so the
	 * one-shot attack plays again.
	 */
	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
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
	 * Procedure name seen on the previous frame, used to detect that a new animation was
	 * requested.
	 */
	String prevAnim = "empty";

	/**
	 * Plays the queued animation when the controller has stopped or the name has changed; a change
	 * forces a reset so the new clip starts from its first frame, and once the clip stops the
	 * queue goes back to "empty".
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| !animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty")) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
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
		// Counts death ticks; on the 20th the entity is removed with the KILLED reason, so the
		// body lingers for about one second.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(AstralExcavatorEntity.RemovalReason.KILLED);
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
		data.add(new AnimationController<AstralExcavatorEntity>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<AstralExcavatorEntity>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<AstralExcavatorEntity>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public void m_6710_(LivingEntity target) {
		// An astral target is silently refused, while null still passes through so the target can
		// be cleared.
		if (target != null && isAstral(target)) {
			return;
		}
		super.m_6710_(target);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The counters below are plain fields, so they are kept on one side only; the other side
		// learns of a dash through the synced flag.
		if (this.m_9236_().m_5776_())
			return;

		if (this.m_5448_() != null && isAstral(this.m_5448_())) {
			this.m_6710_(null);
		}

		// Push away from overlapping astral mobs
		if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
			List<LivingEntity> nearbyAstral = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.2),
					e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;

				// Pushes only within 1.2 blocks horizontally (1.44 is 1.2 squared) and beyond 0.1,
				// which avoids dividing by a near-zero distance; at a distance of 0.6 the push is
				// (1.2 - 0.6) * 0.15 = 0.09 along the unit vector away from the other mob.
				if (distSq < 1.44 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					double force = (1.2 - dist) * 0.15;
					this.m_20256_(this.m_20184_().m_82520_((dx / dist) * force, 0, (dz / dist) * force));
				}
			}
		}

		// Count how long the target has stayed out of melee reach
		if ((this.f_19797_ + this.m_19879_()) % 100 == 0) {
			LivingEntity target = this.m_5448_();
			if (target != null && target.m_6084_()) {
				double distSq = this.m_20280_(target);
				double reachSqr = this.m_20205_() * this.m_20205_() + target.m_20205_();
				boolean behindObstruction = !this.m_21574_().m_148306_(target);
				boolean onTopOfObstruction = target.m_20186_() > this.m_20186_() + 1.5;
				boolean underObstruction = target.m_20186_() < this.m_20186_() - 1.5;
				if ((distSq > reachSqr) && (behindObstruction || onTopOfObstruction || underObstruction))
					outOfReachTicks += 100;
				else
					outOfReachTicks = 0;
			} else {
				outOfReachTicks = 0;
			}
		}

		if (dashCooldown > 0)
			dashCooldown--;

		if (this.f_19862_ && this.m_20096_() && this.m_5448_() != null) {
			this.m_21569_().m_24901_();
		}

		// Navigation is stopped so that path following does not fight the velocity set for the
		// dash.
		if (this.isDashing()) {
			this.m_21573_().m_26573_();
			dashTicks++;
			if (dashTicks >= 20) {
				this.setDashing(false);
				dashTicks = 0;
				dashCooldown = 140;
				outOfReachTicks = 0;
			} else {
				// Moves at 0.7 blocks per tick along dashDir, with body, head and yaw all set from
				// atan2(-x, z); for example a direction of (0, 0, 1) gives a yaw of 0 and (-1, 0,
				// 0) gives 90.
				this.m_20334_(dashDir.f_82479_ * 0.7, dashDir.f_82480_ * 0.7, dashDir.f_82481_ * 0.7);
				this.f_19812_ = true;
				float yaw = (float) Math.toDegrees(Math.atan2(-dashDir.f_82479_, dashDir.f_82481_));
				this.m_146922_(yaw);
				this.f_20883_ = yaw;
				this.f_20885_ = yaw;

				// Break soft blocks around the body while dashing
				BlockPos base = this.m_20183_();
				// Scans a 3 by 4 by 3 box, from one block below the feet to two above, which
				// covers the 2.6-block-tall body.
				for (int dx = -1; dx <= 1; dx++) {
					for (int dy = -1; dy <= 2; dy++) {
						for (int dz = -1; dz <= 1; dz++) {
							BlockPos p = base.m_7918_(dx, dy, dz);
							BlockState state = this.m_9236_().m_8055_(p);
							float hardness = state.m_60800_(this.m_9236_(), p);
							// Breaks only when the config allows it, the block is not m_60795_,
							// and its hardness lies in [0, 2.5); negative hardness, which
							// Minecraft uses for unbreakable blocks, is skipped.
							if (AstralConfig.MOB_BLOCK_BREAKING.get()
									&& !state.m_60795_() && hardness >= 0f && hardness < 2.5f) {
								this.m_9236_().m_46953_(p, false, this);
							}
						}
					}
				}
			}
		} else {
			LivingEntity target = this.m_5448_();
			if (target != null && target.m_6084_()) {
				// Because the counter moves in steps of 100, reaching 140 takes two failed reach
				// checks in a row, so a target must stay out of reach through roughly 100 to 200
				// ticks before a dash starts.
				if (outOfReachTicks >= 140 && dashCooldown == 0) {
					this.setDashing(true);
					dashTicks = 0;
					double dx = target.m_20185_() - this.m_20185_();
					double dy = target.m_20186_() - this.m_20186_();
					double dz = target.m_20189_() - this.m_20189_();
					double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
					// The direction is a 3D unit vector toward the target's feet, so it can climb
					// or drop; when the target is almost exactly on top of the mob, the normalised
					// look vector is used instead.
					if (dist > 0.01) {
						dashDir = new Vec3(dx / dist, dy / dist, dz / dist);
					} else {
						dashDir = new Vec3(this.m_20154_().f_82479_, this.m_20154_().f_82480_, this.m_20154_().f_82481_).m_82541_();
					}
				}
			} else {
				// With no live target the reach counter is cleared, so a new target starts
				// counting from zero.
				outOfReachTicks = 0;
			}
		}
	}

	// True for this mod's own mobs, which are never attacked
	private boolean isAstral(Entity e) {
		if (e == null)
			return false;
		if (e instanceof AsteroidianEntity || e instanceof AstralChickenEntity || e instanceof AstralCowEntity
				|| e instanceof AstralDevourerEntity || e instanceof AstralExcavatorEntity || e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity || e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity || e instanceof AstralBeaconPhase1Entity
				|| e instanceof AstralBeaconPhase2Entity || e instanceof AstralBeaconPhase3Entity || e instanceof AstralColossusEntity
				|| e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof CometerEntity || e instanceof LunarerEntity) {
			return true;
		}
		// Any entity registered under the "astral" namespace also counts, even if its class is not
		// listed above.
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	/**
	 * Compares the entity's type by identity against seven fixed vanilla EntityType constants.
	 */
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
}
