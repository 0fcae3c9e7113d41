/*
 * Sets up a GeckoLib-animated Monster whose visible state is two synced strings, ANIMATION and
 * TEXTURE, registered with their defaults in m_8097_. The texture string also goes into and comes
 * back from the save tag under the key "Texture". Which animation plays depends on the plain
 * animationprocedure field. The "idle" controller loops idle only while that field is "empty". The
 * "procedure" controller plays a named one-shot animation and sets the field back to "empty" when
 * it finishes. m_6153_ removes the entity with RemovalReason.KILLED once its f_20919_ counter
 * reaches 20.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.procedures.AstralBeaconPhase2OnEntityTickUpdateProcedure;
import net.mcreator.astral.procedures.AstralBeaconPhase2InfectProcedure;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
 * Phase 2 of the astral beacon. It stands still; every base tick runs its two procedures,
 * AstralBeaconPhase2OnEntityTickUpdateProcedure and AstralBeaconPhase2InfectProcedure, in that order;
 * the second is skipped once the first has replaced the beacon (else both would spawn a phase 3).
 */
public class AstralBeaconPhase2Entity extends Monster implements GeoEntity {
	/**
	 * Synced string key read by getSyncedAnimation and written by setAnimation; neither animation
	 * predicate below reads it, since they use animationprocedure instead.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralBeaconPhase2Entity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Synced string key that holds the texture name; m_8097_ must register it before getTexture or
	 * setTexture is called on it.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralBeaconPhase2Entity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Plain field, not synced data, that drives both predicates; "empty" means no one-shot
	 * animation is pending.
	 */
	public String animationprocedure = "empty";

	/**
	 * The packet is ignored; this builds the same entity as the other constructor, using the type
	 * registered in AstralModEntities.
	 */
	public AstralBeaconPhase2Entity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_BEACON_PHASE_2.get(), world);
	}

	public AstralBeaconPhase2Entity(EntityType<AstralBeaconPhase2Entity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The superclass call runs first so its own entries are defined before these two are
		// added.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralbeacon_phase2");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Hands back Forge's entity spawning packet for this entity in place of the one the
		// superclass would build.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false whatever the distance passed in.
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		// Looks the sound up in Forge's registry by its id on every call, with no cached value.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astralbeacon.ambient"));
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
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of the DamageTypes.f_268671_ kind is refused before the superclass sees it, so
		// that hit has no effect on the entity; every other kind goes through unchanged.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Writes the current synced texture so that a reload can restore a texture changed through
		// setTexture.
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Only overwrites when the key is present; a tag without "Texture" keeps the
		// "astralbeacon_phase2" default from m_8097_.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		AstralBeaconPhase2OnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		// m_213877_ is read after the first procedure returns, so a change that procedure made to
		// this entity during the same call is seen here.
		if (!this.m_213877_())
			AstralBeaconPhase2InfectProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		// Runs after both procedures on every call, including calls where the infect procedure was
		// skipped.
		this.m_6210_();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob.m_21552_() and overrides seven values, for example 80 for f_22276_ and
		// 1000 for f_22278_.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 80);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 1000);
		return builder;
	}

	private PlayState idlePredicate(AnimationState event) {
		// While a procedure animation is pending this returns STOP, so the idle loop does not play
		// alongside it.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * Name of the procedure animation seen on the previous call of procedurePredicate; a
	 * difference marks a newly requested animation.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Enters when a pending animation's controller has stopped, or when a new name appears.
		// Trace for "x" with prevAnim "empty": the second test holds, so the controller resets and
		// "x" starts; on later calls neither test holds until the controller reaches STOPPED.
		if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!this.animationprocedure.equals(this.prevAnim) && !this.animationprocedure.equals("empty"))) {
			// The reset happens only for a newly requested name, so replaying the same name does
			// not cut off a running transition.
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// If the controller still reports STOPPED after setAnimation, the one-shot animation
			// has ended; the field returns to "empty" and the idle controller takes over on its
			// next call.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		// Also reached when the animation is still running, which keeps prevAnim equal to the
		// current name so the reset above fires only once per request.
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// f_20919_ goes up by one on each call; the equality test means removal happens once, on
		// the call where it reaches exactly 20.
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
		// Both controllers use a transition of 4, and each predicate above is tied to the
		// controller of the same name.
		data.add(new AnimationController<>(this, "idle", 4, this::idlePredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
