/*
 * A hostile mob with GeckoLib animations. Its size is a float clamped to 0.5–4.0 and kept in
 * synced entity data, and it sets the hitbox, maximum health and contact damage. On the path where
 * m_5776_() is false, the mob damages and afflicts the non-astral living entities inside its box
 * on every tenth value of f_19797_. It also counts a lifetime down from 6000; at zero, expire()
 * may spawn a mob and infect nearby blocks, then discards the entity. The merge flag, merge target
 * id, merge ticks and lifetime are exposed through public accessors. Two animation controllers
 * divide looping movement from one-shot named animations.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralFleshMergeGoal;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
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

public class AstralFleshEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys, each given a default in m_8097_: size 1.0, animation "undefined", merging false
	 * and target id -1 (meaning no target).
	 */
	public static final EntityDataAccessor<Float> FLESH_SIZE =
			SynchedEntityData.m_135353_(AstralFleshEntity.class, EntityDataSerializers.f_135029_);
	public static final EntityDataAccessor<String> ANIMATION =
			SynchedEntityData.m_135353_(AstralFleshEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Boolean> MERGING =
			SynchedEntityData.m_135353_(AstralFleshEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Integer> MERGE_TARGET_ID =
			SynchedEntityData.m_135353_(AstralFleshEntity.class, EntityDataSerializers.f_135028_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * The sentinel "empty" means no one-shot animation is queued, which lets the movement
	 * controller run.
	 */
	public String animationprocedure = "empty";
	String prevAnim = "empty";

	private int mergeTicks = 0;
	/**
	 * Counted down once per m_8107_ pass on the server path; 6000 passes run before expire(), and
	 * resetLifetime restores the full count.
	 */
	private int lifetimeTimer = 6000;

	public AstralFleshEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_FLESH.get(), world);
	}

	public AstralFleshEntity(EntityType<AstralFleshEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_21530_();
		// Going through setFleshSize rescales maximum health by the config value as soon as the
		// mob is built.
		this.setFleshSize(1.0f);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(FLESH_SIZE, 1.0F);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(MERGING, false);
		this.f_19804_.m_135372_(MERGE_TARGET_ID, -1);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		float s = this.getFleshSize();
		// Width and height both scale with size, so size 2.0 gives a 1.2 by 1.2 box.
		return EntityDimensions.m_20398_(0.6F * s, 0.6F * s);
	}

	@Override
	protected void m_8099_() {
		// Fleeing and merging share the top priority 0, ahead of strolling, looking around and
		// floating.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(0, new AstralFleshMergeGoal(this));
		this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(3, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this, false));
	}

	public float getFleshSize() {
		return this.f_19804_.m_135370_(FLESH_SIZE);
	}

	public void setFleshSize(float size) {
		// Out-of-range sizes are clamped rather than rejected, so 6.0 is stored as 4.0 and 0.1 as
		// 0.5.
		size = Math.max(0.5f, Math.min(4.0f, size));
		this.f_19804_.m_135381_(FLESH_SIZE, size);
		this.recalculateAttributes();
	}

	private void recalculateAttributes() {
		float size = this.getFleshSize();
		// The size tier is scaled by the config value over 10. Size 2.0 gives 20, so a config of
		// 10 keeps 20 and a config of 20 gives 40.
		double scaled = getMaxHealthForSize(size) * AstralConfig.MOB_ASTRAL_FLESH_MAX_HEALTH.get() / 10.0;
		this.m_21051_(Attributes.f_22276_).m_22100_(scaled);
		// The value from m_21223_ is only ever capped to the new maximum and never raised, so
		// growing does not heal while shrinking trims the excess.
		this.m_21153_(Math.min(this.m_21223_(), (float) scaled));
	}

	/**
	 * Step table keyed on upper bounds: 0.75 maps to 10, 1.5 to 20 and 3.5 to 45.
	 */
	public static int getMaxHealthForSize(float size) {
		if (size <= 0.5f) return 5;
		if (size <= 1.0f) return 10;
		if (size <= 2.0f) return 20;
		if (size <= 3.0f) return 30;
		return 45;
	}

	public static int getAttackDamageForSize(float size) {
		// One more than the whole part of the size: 0.5 gives 1, 2.7 gives 3 and 4.0 gives 5.
		return (int) Math.floor(size) + 1;
	}

	public boolean isMerging() {
		return this.f_19804_.m_135370_(MERGING);
	}

	public void setMerging(boolean merging, Entity target) {
		this.f_19804_.m_135381_(MERGING, merging);
		// The id is stored only when merging with a non-null target; every other case writes -1,
		// so getMergeTarget returns null.
		this.f_19804_.m_135381_(MERGE_TARGET_ID, merging && target != null ? target.m_19879_() : -1);
	}

	public Entity getMergeTarget() {
		int id = this.f_19804_.m_135370_(MERGE_TARGET_ID);
		if (id == -1) {
			return null;
		}
		return this.m_9236_().m_6815_(id);
	}

	public int getMergeTicks() {
		return mergeTicks;
	}

	public void setMergeTicks(int ticks) {
		this.mergeTicks = ticks;
	}

	public void resetLifetime() {
		this.lifetimeTimer = 6000;
	}

	/**
	 * Flesh smaller than 3.0 leaves nothing behind. From 3.0 a mob spawns and a 3×3×3 block cube
	 * is infected with a 0.3 chance per block, rising to 0.5 at 4.0.
	 */
	private void expire() {
		if (this.m_9236_().m_5776_()) {
			return;
		}

		float size = this.getFleshSize();
		if (size >= 5.0f) {
			spawnCometians(this.m_9236_(), this.m_20183_(), 1);
			infectBlocksSpan(this.m_9236_(), this.m_20183_(), 4, 0.5);
		} else if (size >= 4.0f) {
			spawnCometians(this.m_9236_(), this.m_20183_(), 1);
			infectBlocks(this.m_9236_(), this.m_20183_(), 1, 0.5);
		} else if (size >= 3.0f) {
			spawnCometians(this.m_9236_(), this.m_20183_(), 1);
			infectBlocks(this.m_9236_(), this.m_20183_(), 1, 0.3);
		}

		this.m_142687_(RemovalReason.DISCARDED);
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
		this.animationprocedure = animation;
	}

	@Override
	public void m_8107_() {
		super.m_8107_();

		// Contact damage runs on every tenth value of f_19797_, while the lifetime drops on every
		// pass.
		if (!this.m_9236_().m_5776_() && this.m_6084_()) {
			if (this.f_19797_ % 10 == 0) {
				applyContactDamage();
			}

			lifetimeTimer--;
			if (lifetimeTimer <= 0) {
				expire();
			}
		}
	}

	private void applyContactDamage() {
		// Only entities overlapping this mob's own bounding box are hit, so the reach grows with
		// the box from m_6972_.
		AABB box = this.m_20191_();
		List<LivingEntity> targets = this.m_9236_()
				.m_6443_(LivingEntity.class, box, e -> e != this && e.m_6084_() && !isAstral(e));

		if (targets.isEmpty()) {
			return;
		}

		// Damage is computed once per sweep from the current size. At size 2.5 each target takes 3
		// per sweep.
		int dmg = getAttackDamageForSize(this.getFleshSize());
		for (LivingEntity target : targets) {
			// Each target gets ASTRALOSIS for 200 ticks at amplifier 0. A separate 25% roll adds
			// ASTRAL_RADIATION with the same length before the damage lands.
			target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			if (this.f_19796_.m_188500_() < 0.25) {
				target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 200, 0, false, true, true));
			}
			target.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()), dmg);
		}
	}

	private boolean isAstral(Entity e) {
		if (e instanceof AstralFleshEntity) return true;
		// Besides the listed classes, any entity whose registry key has the namespace "astral"
		// counts as astral. A type with no registry key does not.
		if (e instanceof AstralDevourerEntity
				|| e instanceof AsteroidianEntity
				|| e instanceof CometianEntity
				|| e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity
				|| e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity) {
			return true;
		}

		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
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

	private void spawnCometians(Level level, BlockPos center, int count) {
		for (int i = 0; i < count; i++) {
			// A coin flip chooses between a Cometer and a Cometian for each spawn.
			boolean isCometer = level.f_46441_.m_188499_();
			Mob mob;

			if (isCometer) {
				mob = new CometerEntity(AstralModEntities.COMETER.get(), level);
			} else {
				mob = new CometianEntity(AstralModEntities.COMETIAN.get(), level);
			}

			// X and Z are offset uniformly in [-1, 1) from the block's corner coordinates, while Y
			// stays at the block's Y.
			mob.m_6034_(
					center.m_123341_() + level.f_46441_.m_188500_() * 2 - 1,
					center.m_123342_(),
					center.m_123343_() + level.f_46441_.m_188500_() * 2 - 1
			);

			level.m_7967_(mob);
		}
	}

	/**
	 * Rolls once for every position of a cube with side 2·radius+1. A radius of 1 gives 27 rolls,
	 * and each success passes its position to infectSkip with 6.
	 */
	private void infectBlocks(Level level, BlockPos center, int radius, double chance) {
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					if (level.f_46441_.m_188500_() < chance) {
						BlockPos pos = center.m_7918_(dx, dy, dz);
						AstralInfectionUtils.infectSkip(level, pos, 6);
					}
				}
			}
		}
	}

	private void infectBlocksSpan(Level level, BlockPos center, int span, double chance) {
		// The span is split around the centre with the extra cell on the negative side. A span of
		// 4 runs each axis from -2 to 1, giving 64 rolls.
		for (int dx = -(span / 2); dx < span - (span / 2); dx++) {
			for (int dy = -(span / 2); dy < span - (span / 2); dy++) {
				for (int dz = -(span / 2); dz < span - (span / 2); dz++) {
					if (level.f_46441_.m_188500_() < chance) {
						BlockPos pos = center.m_7918_(dx, dy, dz);
						AstralInfectionUtils.infectSkip(level, pos, 6);
					}
				}
			}
		}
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
		// Hurt and death sounds are looked up in the sound registry by key on every call.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		// A single ASTRAL_TENDRIL stack drops after the parent handling, only when m_5776_() is
		// false.
		if (!this.m_9236_().m_5776_()) {
			this.m_19983_(new ItemStack(AstralModItems.ASTRAL_TENDRIL.get()));
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of this one type is refused outright; false is returned without reaching the
		// parent logic.
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128350_("FleshSize", this.getFleshSize());
		compound.m_128379_("Merging", this.isMerging());
		compound.m_128405_("MergeTicks", this.mergeTicks);
		compound.m_128405_("LifetimeTimer", this.lifetimeTimer);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is read only when present, so a tag missing one keeps the field's current
		// value.
		if (compound.m_128441_("FleshSize")) {
			// The stored size goes through setFleshSize, so it is clamped again and the maximum
			// health is recomputed.
			this.setFleshSize(compound.m_128457_("FleshSize"));
		}
		if (compound.m_128441_("Merging")) {
			// The flag is written straight to synced data, skipping setMerging. MERGE_TARGET_ID
			// therefore keeps its default of -1 and getMergeTarget returns null after loading.
			this.f_19804_.m_135381_(MERGING, compound.m_128471_("Merging"));
		}
		if (compound.m_128441_("MergeTicks")) {
			this.mergeTicks = compound.m_128451_("MergeTicks");
		}
		if (compound.m_128441_("LifetimeTimer")) {
			this.lifetimeTimer = compound.m_128451_("LifetimeTimer");
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// m_6210_ runs after the parent step on every call, so that a size change reaches the box
		// returned by m_6972_.
		this.m_6210_();
	}

	public static void init() {}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.22);
		// This maximum health of 10 is only a base: recalculateAttributes replaces it on each
		// instance according to size and config.
		builder = builder.m_22268_(Attributes.f_22276_, 10.0);
		builder = builder.m_22268_(Attributes.f_22284_, 4.0D);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5D);
		builder = builder.m_22268_(Attributes.f_22277_, 16.0D);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Looping animations play only while no one-shot animation is queued. Otherwise this
		// controller stops so the procedure controller can take over.
		if (this.animationprocedure.equals("empty")) {
			// The mob counts as idle when it is not moving and its limb swing lies strictly
			// between -0.15 and 0.15. Anything else plays walk.
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState procedurePredicate(AnimationState event) {
		// A named animation starts when the controller has stopped or when the name differs from
		// the one seen last time. A new name forces a reset so it starts from the beginning.
		if ((!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(prevAnim)) {
				event.getController().forceAnimationReset();
			}
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the one-shot has finished, animationprocedure returns to "empty", which hands
			// control back to the movement controller.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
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
		++this.f_20919_;
		// The entity is removed on the 20th increment of f_20919_, and only then does m_21226_
		// run.
		if (this.f_20919_ == 20) {
			this.m_142687_(RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use an 8-tick transition and read animationprocedure, not the synced
		// ANIMATION value.
		data.add(new AnimationController(this, "movement", 8, this::movementPredicate));
		data.add(new AnimationController(this, "procedure", 8, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
