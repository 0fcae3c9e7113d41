/*
 * Defines a GeckoLib-animated melee monster whose shared state is two synced strings, ANIMATION
 * and TEXTURE, and only TEXTURE is written to and read back from the save tag. Goal registration
 * ranks FleeToTankGoal above a melee attack that refuses astral targets, then strolling, looking
 * around and floating, while HurtByTargetGoal and AstralTargetGoal pick targets. m_7327_ adds an
 * effect to a living target before the inherited attack runs. Three animation controllers run side
 * by side: movement loops walk or idle only while animationprocedure is "empty", attacking plays a
 * clip for each latched swing, and procedure plays the named clip once and then clears the name.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

/**
 * Melee mob that six packed astral zombies fuse into.
 */
public class AstralMutantEntity extends Monster implements GeoEntity {
	/**
	 * Only getSyncedAnimation and setAnimation touch ANIMATION; nothing in this class copies it
	 * into animationprocedure, which is the field the animation controllers actually read.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralMutantEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralMutantEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Used only by attackingPredicate: swinging latches when a swing is first seen, and lastSwing
	 * keeps the m_46467_ value of that moment, so the attack clip follows the latch rather than
	 * every frame where m_21324_ is above zero.
	 */
	private boolean swinging;
	private long lastSwing;
	/**
	 * Name of a one-shot clip for the procedure controller, with "empty" meaning none;
	 * procedurePredicate sets it back to "empty" once the clip has stopped, and only then does
	 * movementPredicate resume walk or idle.
	 */
	public String animationprocedure = "empty";

	public AstralMutantEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_MUTANT.get(), world);
	}

	public AstralMutantEntity(EntityType<AstralMutantEntity> type, Level world) {
		super(type, world);
		f_21364_ = 3;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralmutant");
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
		// Added before super.m_8099_() at priority 0, the best rank a goal selector gives, so when
		// FleeToTankGoal can run it outranks the melee attack at 1; priority 3 is left unused.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				// super is asked first, so the astral test only runs on a target the library goal
				// would already attack.
				if (!super.m_8036_())
					return false;
				// Like its siblings, it never starts a melee attack on an astral target.
				return !AstralInfectionUtils.isAstral(this.f_25540_.m_5448_());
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

	/**
	 * Damage whose source is of type DamageTypes.f_268671_ is refused with false before the
	 * inherited handler sees it; every other source passes through unchanged.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	/**
	 * Only the texture is saved, so ANIMATION, animationprocedure, swinging and lastSwing start
	 * from their defaults after a reload; on load the key check keeps a tag without "Texture" from
	 * overwriting the "astralmutant" default.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Astral mobs never keep each other as targets, as in the sibling melee mobs.
		if (!this.m_9236_().m_5776_() && this.m_5448_() != null && AstralInfectionUtils.isAstral(this.m_5448_()))
			this.m_6710_(null);
	}

	@Override
	public boolean m_7327_(Entity target) {
		// As the astral zombie's hit: Astralosis I for 200 ticks, whether or not the hit lands.
		if (target instanceof LivingEntity living)
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
		return super.m_7327_(target);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.25);
		builder = builder.m_22268_(Attributes.f_22276_, 90);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// A limb swing outside the open range (-0.15, 0.15) picks walk even when isMoving() is
		// false: 0.2 or -0.2 walks, while 0.1 with no movement loops idle. Returning STOP while a
		// clip is named leaves the model to the procedure controller.
		if (this.animationprocedure.equals("empty")) {
			if (event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		// The latch clears once m_46467_ reaches lastSwing + 7: a swing recorded at 100 stays
		// latched through 106 and clears at 107, after which a new m_21324_ reading above zero can
		// latch again.
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// The clip is queued only from a STOPPED controller, after a forced reset so the same
		// "attack" clip can play again.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// && binds tighter than ||, so the branch runs when a named clip's controller has STOPPED
		// or when a non-empty name differs from prevAnim. The reset below fires only on a change
		// of name, so a clip that is already playing is not restarted each frame.
		if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!this.animationprocedure.equals(this.prevAnim) && !this.animationprocedure.equals("empty"))) {
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// If the controller still reports STOPPED right after setAnimation, the clip counts as
			// finished: the name returns to "empty" and the controller is reset for the next
			// request.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			// Clearing prevAnim here makes a later request for the same name count as new, and
			// STOP leaves the model to the movement controller.
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	/**
	 * f_20919_ rises by one per call. The entity is removed with RemovalReason.KILLED, followed by
	 * m_21226_, only on the call where the counter equals 20; the == test keeps this from
	 * repeating if calls continue past 20.
	 */
	@Override
	protected void m_6153_() {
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
		// All three controllers use a 4-tick transition and run together on one model;
		// animationprocedure decides whether movement or procedure is driving it.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
