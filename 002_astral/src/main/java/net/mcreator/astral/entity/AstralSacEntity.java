/*
 * A stationary sac mob that counts down to a hatch, then either spawns an AsteroidianEntity where
 * it stands or, on a one-time 20% roll, infects nearby blocks and is removed without spawning
 * anything. m_8119_ drives the phases in priority order: the dying sequence first, then hatching,
 * then the hatchTimer countdown. m_6469_ turns a lethal hit into that dying sequence, and after
 * DYING_DURATION calls the death effects run once and the entity is removed. The constructor sets
 * the shared static CometianEntity.astralSacAlive flag, and each removal path clears it. m_7380_
 * and m_7378_ save and restore every timer and flag so a reload resumes the same phase.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.init.AstralModEntities;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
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

public class AstralSacEntity extends Monster implements GeoEntity {
	/**
	 * Synced string entry for this class; m_8097_ starts it at "undefined", and setAnimation and
	 * getSyncedAnimation write and read it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSacEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Unsynced local name read by procedurePredicate; "empty" means no one-shot animation, which
	 * lets idlePredicate loop the idle animation.
	 */
	public String animationprocedure = "empty";
	private static final EntityDimensions SAC_SIZE = EntityDimensions.m_20398_(3.0F, 4.0F);
	/**
	 * Number of m_8119_ calls left before hatching; saved as HatchTimer.
	 */
	private int hatchTimer = 3600;
	private boolean hatching = false;

	// Death sequence - stuck in place, plays death anim for 15 ticks (0.75 sec), then despawns
	private boolean dying = false;
	private int dyingTimer = 0;
	private static final int DYING_DURATION = 15; // Plays for 15 ticks (0.75 sec)
	private boolean deathEffectsApplied = false;
	/**
	 * Persisted, so the 20% failure roll happens at most once for this entity, even across a save
	 * and load.
	 */
	private boolean failureRolled = false; // Track if we've rolled for failure

	/**
	 * Delegates to the type constructor, so an instance built from a spawn packet also sets
	 * astralSacAlive.
	 */
	public AstralSacEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SAC.get(), world);
	}

	public AstralSacEntity(EntityType<AstralSacEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(true);
		// Never despawn naturally
		this.m_21530_();
		// Mark that astral sac is alive
		CometianEntity.astralSacAlive = true;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return SAC_SIZE;
	}

	@Override
	protected void m_8099_() {
		// No AI - stays in place permanently
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Everything below runs only when m_5776_ is false, so the timers, hatching and death
		// effects advance only on that side.
		if (this.m_9236_().m_5776_())
			return;

		// Handle death sequence - plays death anim for 15 ticks, then despawns
		if (this.dying) {
			// Counts up from the 0 that m_6469_ sets; with DYING_DURATION 15, removal comes on the
			// 15th call after the lethal hit.
			this.dyingTimer++;

			// After 15 ticks (0.75 sec), despawn
			if (this.dyingTimer >= DYING_DURATION) {
				// The flag is saved with the entity, so the death effects apply at most once.
				if (!this.deathEffectsApplied) {
					this.applyDeathEffects();
					this.deathEffectsApplied = true;
				}
				this.m_142687_(Entity.RemovalReason.KILLED);
				// Mark that astral sac is dead
				CometianEntity.astralSacAlive = false;
			}
			// Returning here keeps a dying sac from ever reaching the hatch logic below.
			return;
		}

		// Handle hatching
		if (this.hatching) {
			this.performHatch();
			return;
		}

		// Count down hatch timer (3 minutes = 3600 ticks)
		if (this.hatchTimer > 0) {
			this.hatchTimer--;
			// Starting from 3600, the 3600th call brings the timer to 0 and sets hatching;
			// performHatch then runs on the next call.
			if (this.hatchTimer <= 0) {
				this.hatching = true;
			}
		}
	}

	private void performHatch() {
		// Only roll for failure once (on first hatch attempt)
		if (!this.failureRolled) {
			this.failureRolled = true;
			// 20% chance to fail - infect nearby blocks, no asteroidian
			if (this.f_19796_.m_188500_() < 0.20) {
				// Infect nearby blocks and despawn
				this.infectBlocksInRadius(5, 0.5);
				this.m_142687_(Entity.RemovalReason.DISCARDED);
				// Mark that astral sac is removed (failed)
				CometianEntity.astralSacAlive = false;
				return;
			}
		}

		// Normal hatch - spawn asteroidian
		if (!this.m_9236_().m_5776_()) {
			// The new entity is created and added before the sac is removed below, so the spawn
			// and the removal happen in the same call.
			AsteroidianEntity asteroidian = new AsteroidianEntity(
					AstralModEntities.ASTEROIDIAN.get(),
					this.m_9236_());
			asteroidian.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
			this.m_9236_().m_7967_(asteroidian);
		}

		this.m_142687_(Entity.RemovalReason.DISCARDED);
		// Mark that astral sac is removed (hatched)
		CometianEntity.astralSacAlive = false;
	}

	/**
	 * The projectile check and the two damage-type checks return false before anything else, so
	 * those sources never reach the attacker effects or the death logic.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to projectiles
		if (source.m_7640_() instanceof Projectile) {
			return false;
		}
		// Immune to these damage types
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		if (source.m_276093_(DamageTypes.f_268612_)) {
			return false;
		}

		// Apply effects to any living attacker
		if (source.m_7639_() instanceof LivingEntity attacker) {
			// The attacker effects are applied before the dying check, so hitting a sac that is
			// already dying still afflicts the attacker. Astralosis is amplifier 2 for 400 ticks,
			// and radiation is amplifier 1 for the same duration.
			attacker.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 20 * 20, 2, false, true, true));
			attacker.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 20 * 20, 1, false, true,
					true));
		}

		// If already dying, ignore all damage
		if (this.dying) {
			return false;
		}

		// Check if this hit would kill the sac
		float newHealth = this.m_21223_() - amount;
		if (newHealth <= 0) {
			// Start death sequence instead of dying instantly
			this.dying = true;
			this.dyingTimer = 0;
			this.m_21153_(0.5F); // Set health to small value so death never triggers

			// Play death animation
			this.animationprocedure = "death";
			// Sets both the local name that drives procedurePredicate and the synced entry.
			this.f_19804_.m_135381_(ANIMATION, "death");

			// Show hurt flash
			this.f_20916_ = 10;
			this.f_20917_ = 10;

			// Play hurt sound
			if (!this.m_20067_()) {
				SoundEvent sound = this.m_7975_(source);
				if (sound != null) {
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound,
							this.m_5720_(), 1, 1);
				}
			}
			// Returns true without calling super, so none of the superclass damage handling runs
			// for the lethal hit.
			return true;
		}

		// Not lethal - take damage normally
		return super.m_6469_(source, amount);
	}

	private void applyDeathEffects() {
		if (this.m_9236_().m_5776_())
			return;

		// Apply Astralosis to nearest player
		Player nearestPlayer = this.m_9236_().m_45930_(this, 32);
		if (nearestPlayer != null) {
			nearestPlayer.m_7292_(
					new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 60 * 20, 4, false, true, true));
		}

		// Infect some nearby blocks
		this.infectBlocksInRadius(5, 0.25);
	}

	/**
	 * The radius is integer-halved, so radius 5 covers a 5x5x5 cube and radius 1 covers only the
	 * origin. Each position is rolled independently, and infectSkip gets the value 6 for each hit.
	 */
	private void infectBlocksInRadius(int radius, double chance) {
		BlockPos origin = this.m_20183_();
		int radiusInt = radius / 2;
		for (int dx = -radiusInt; dx <= radiusInt; dx++) {
			for (int dy = -radiusInt; dy <= radiusInt; dy++) {
				for (int dz = -radiusInt; dz <= radiusInt; dz++) {
					if (this.f_19796_.m_188500_() < chance) {
						BlockPos pos = origin.m_7918_(dx, dy, dz);
						AstralInfectionUtils.infectSkip(this.m_9236_(), pos, 6);
					}
				}
			}
		}
	}

	/**
	 * An empty override, so every knockback call is dropped.
	 */
	@Override
	public void m_147240_(double force, double x, double z) {
		// Immune to knockback - do nothing
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	/**
	 * Resolved from the registry on each call; m_6469_ null-checks the result before playing it.
	 */
	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128405_("HatchTimer", this.hatchTimer);
		compound.m_128379_("Hatching", this.hatching);
		compound.m_128379_("Dying", this.dying);
		compound.m_128405_("DyingTimer", this.dyingTimer);
		compound.m_128379_("DeathEffectsApplied", this.deathEffectsApplied);
		compound.m_128379_("FailureRolled", this.failureRolled);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is read only if present, so a tag without it keeps the field's default (3600,
		// false or 0).
		if (compound.m_128441_("HatchTimer"))
			this.hatchTimer = compound.m_128451_("HatchTimer");
		if (compound.m_128441_("Hatching"))
			this.hatching = compound.m_128471_("Hatching");
		if (compound.m_128441_("Dying"))
			this.dying = compound.m_128471_("Dying");
		if (compound.m_128441_("DyingTimer"))
			this.dyingTimer = compound.m_128451_("DyingTimer");
		if (compound.m_128441_("DeathEffectsApplied"))
			this.deathEffectsApplied = compound.m_128471_("DeathEffectsApplied");
		if (compound.m_128441_("FailureRolled"))
			this.failureRolled = compound.m_128471_("FailureRolled");
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 100);
		builder = builder.m_22268_(Attributes.f_22284_, 10);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22277_, 0);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}

	/**
	 * The animation name seen on the previous predicate call; a change forces a controller reset
	 * so the new animation starts from its beginning.
	 */
	String prevAnim = "empty";

	/**
	 * Plays animationprocedure when it is not "empty" and either the controller has stopped or the
	 * name has changed. Once playback stops, the name is cleared to "empty" so idlePredicate takes
	 * over. Example: "death" differs from prevAnim "empty", so the controller resets and plays it,
	 * and later calls continue with prevAnim set to "death".
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if ((!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| ((!this.animationprocedure.equals(this.prevAnim) && !this.animationprocedure.equals("empty")))) {
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController()
					.setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	/**
	 * Loops "idle" only while no procedure animation is set; otherwise it stops so the two
	 * controllers do not animate at once.
	 */
	private PlayState idlePredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	@Override
	protected void m_6153_() {
		// No default death handling; removal is done by the death sequence
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a transition length of 0 and share the animationprocedure field
		// through their predicates.
		data.add(new AnimationController<>(this, "idle", 0, this::idlePredicate));
		data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
