/*
 * Defines a hostile GeckoLib-animated creature that spreads an infection around itself. Two synced
 * string values carry the current one-shot animation and the texture key. The server writes them,
 * and procedurePredicate reacts when the animation value changes. A successful hit on it infects
 * nearby blocks and gives a living source ASTRALOSIS, while its own melee applies the effect,
 * knocks the victim back and retargets it. Entities whose type is registered under the astral
 * namespace are refused by the melee goal and cleared as target each server tick; on death it
 * places a tumor block, emits particles and sound, and infects the surrounding ground.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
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
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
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

public class AstralSporebellEntity extends Monster implements GeoEntity {
	/**
	 * Both accessors use the string serializer; their defaults, "undefined" and "sporebell", are
	 * defined in m_8097_ before any get or set.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralSporebellEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSporebellEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";
	/**
	 * Last animation value the procedure controller started; comparing it with the synced value
	 * detects a new request.
	 */
	private String consumedAnim = "";
	/**
	 * False until the first value other than "undefined" is seen, so that first value always
	 * starts playing.
	 */
	private boolean animInitialized = false;
	/**
	 * True while a one-shot procedure animation runs; movementPredicate returns STOP meanwhile so
	 * the loops don't compete.
	 */
	private boolean procPlaying = false;
	/**
	 * Grows by one on each landed attack so consecutive attack requests differ as strings.
	 */
	private int attackSeq = 0;
	/**
	 * Game time of the last accepted damage on the server; regeneration in m_8119_ waits more than
	 * 200 after it, and it is saved to NBT.
	 */
	private long lastHurtTime = 0;

	/**
	 * Builds the entity from a spawn message using the registered type; the message contents are
	 * not read.
	 */
	public AstralSporebellEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SPOREBELL.get(), world);
	}

	public AstralSporebellEntity(EntityType<AstralSporebellEntity> type, Level world) {
		super(type, world);
		f_21364_ = 8;
		m_21557_(false);
		m_274367_(1.0F);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "sporebell");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		// Priority-1 melee at speed factor 1.2; the reach value is this mob's m_20205_ squared
		// plus the target's, e.g. 1.0 and 0.6 give 1.6.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Refuses to start when the current target's type belongs to the astral namespace.
				return !isAstral(this.f_25540_.m_5448_());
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
	public boolean m_6785_(double dist) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource damagesource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Thrown potions, area effect clouds and the listed damage type are rejected before the
		// superclass runs, so none of them trigger the infection side effects below.
		if (source.m_7640_() instanceof ThrownPotion)
			return false;
		if (source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		boolean result = super.m_6469_(source, amount);
		// Only on the server and only when the superclass accepted the damage; infectVolume(2,
		// 0.25) visits 64 positions and infects about 16 on average, and a living source gets
		// ASTRALOSIS amplifier 2 for 320 ticks.
		if (result && !m_9236_().m_5776_()) {
			lastHurtTime = m_9236_().m_46467_();
			infectVolume(2, 0.25);
			if (source.m_7639_() instanceof LivingEntity attacker) {
				attacker.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 320, 2, false, true, true));
			}
		}
		return result;
	}

	@Override
	public boolean m_7327_(Entity target) {
		// The effect is applied before the superclass call, so a non-astral victim gets it even
		// when that call returns false.
		if (target instanceof LivingEntity living && !isAstral(living)) {
			living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 1, false, true, true));
		}
		boolean result = super.m_7327_(target);
		if (result && target instanceof LivingEntity living && !isAstral(living)) {
			// Knock the target away horizontally; fall back to the facing direction when overlapping
			double dx = living.m_20185_() - this.m_20185_();
			double dz = living.m_20189_() - this.m_20189_();
			// The push is normalised to 0.8 horizontally with 0.8 upward, e.g. offset (3, 4) gives
			// len 5 and motion (0.48, 0.8, 0.64); a facing vector with no horizontal part falls
			// back to +Z.
			double len = Math.sqrt(dx * dx + dz * dz);
			if (len < 0.01) {
				Vec3 facing = this.m_20154_();
				dx = facing.f_82479_;
				dz = facing.f_82481_;
				len = Math.sqrt(dx * dx + dz * dz);
				if (len < 0.01) {
					dx = 0;
					dz = 1;
					len = 1;
				}
			}
			living.m_20334_(dx / len * 0.8, 0.8, dz / len * 0.8);
			living.f_19864_ = true;
			// Twenty ticks of this effect at amplifier 1, with particles and icon hidden.
			living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false, false));
			// A mob victim has this entity passed to m_6710_, the same call m_8119_ uses with null
			// to clear targets.
			if (living instanceof Mob mob)
				mob.m_6710_(this);
			if (!m_9236_().m_5776_()) {
				// The counter suffix changes the synced value so each attack replays the animation
				setAnimation("attack#" + (++attackSeq));
			}
		}
		return result;
	}

	/**
	 * Visits the half-open cube from -radius to radius-1 on each axis, so radius 2 covers 4x4x4
	 * positions shifted toward negative coordinates; each is infected with probability density.
	 */
	private void infectVolume(int radius, double density) {
		BlockPos base = this.m_20183_();
		for (int dx = -radius; dx < radius; dx++) {
			for (int dy = -radius; dy < radius; dy++) {
				for (int dz = -radius; dz < radius; dz++) {
					if (this.f_19796_.m_188501_() >= density)
						continue;
					AstralInfectionUtils.infect(this.m_9236_(), base.m_7918_(dx, dy, dz));
				}
			}
		}
	}

	/**
	 * Same half-open square in X and Z, but each chosen column is infected at the heightmap's top
	 * Y; radius 3 gives 36 columns, about 18 at density 0.5.
	 */
	private void infectGround(int radius, double density) {
		BlockPos base = this.m_20183_();
		for (int dx = -radius; dx < radius; dx++) {
			for (int dz = -radius; dz < radius; dz++) {
				if (this.f_19796_.m_188501_() >= density)
					continue;
				int topY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
						base.m_123341_() + dx, base.m_123343_() + dz);
				AstralInfectionUtils.infect(this.m_9236_(), new BlockPos(base.m_123341_() + dx, topY, base.m_123343_() + dz));
			}
		}
	}

	/**
	 * Tries the current block, then one and two below; a position is skipped when its block fails
	 * both m_60795_ and m_247087_, the first whose m_60710_ check passes gets the tumor with flag
	 * 3, and if none pass nothing is placed.
	 */
	private void placeDeathTumor() {
		BlockPos base = this.m_20183_();
		BlockPos[] options = { base, base.m_7495_(), base.m_6625_(2) };
		for (BlockPos p : options) {
			BlockState tumor = AstralModBlocks.ASTRAL_TUMOR.get().m_49966_();
			BlockState existing = m_9236_().m_8055_(p);
			if (!existing.m_60795_() && !existing.m_247087_())
				continue;
			if (tumor.m_60710_(m_9236_(), p)) {
				m_9236_().m_7731_(p, tumor, 3);
				return;
			}
		}
	}

	@Override
	public void m_6667_(DamageSource cause) {
		// Death effects run only on the server and before the superclass call, so the position is
		// still this mob's.
		if (!m_9236_().m_5776_()) {
			placeDeathTumor();
			if (m_9236_() instanceof ServerLevel serverLevel) {
				Vec3 pos = this.m_20182_();
				// Ten and twenty particles are spread 1.5 on each axis, one block above the
				// position.
				serverLevel.m_8767_(ParticleTypes.f_123813_,
						pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 10, 1.5, 1.5, 1.5, 0.02);
				serverLevel.m_8767_(ParticleTypes.f_123759_,
						pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 20, 1.5, 1.5, 1.5, 0.05);
				this.m_9236_().m_5594_(null, this.m_20183_(),
						SoundEvents.f_11913_, SoundSource.BLOCKS,
						2.0F, 1.0F);
			}
			infectGround(3, 0.5);
		}
		super.m_6667_(cause);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_())
			return;
		// Clears an astral target every server tick, whichever goal set it.
		if (this.m_5448_() != null && isAstral(this.m_5448_()))
			this.m_6710_(null);
		// On every 20th value of f_19797_, while m_21223_ is below m_21233_, it calls m_5634_(2)
		// once game time passes lastHurtTime by more than 200; e.g. hurt at 1000, healing resumes
		// at the first check after 1200.
		if (this.f_19797_ % 20 == 0 && this.m_21223_() < this.m_21233_()) {
			if (this.m_9236_().m_46467_() - lastHurtTime > 200)
				this.m_5634_(2.0f);
		}
	}

	/**
	 * Compares the namespace of the entity type's registry key with "astral"; a null key counts as
	 * not astral, and the entity itself is dereferenced so it must not be null.
	 */
	private boolean isAstral(Entity entity) {
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		// Stores the texture key and lastHurtTime alongside the superclass data; m_7378_ reads the
		// same two keys back.
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128356_("LastHurtTime", lastHurtTime);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// If the key is absent, the default texture set in m_8097_ stays.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		lastHurtTime = compound.m_128454_("LastHurtTime");
	}

	@Override
	protected void m_6153_() {
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob's base builder and sets seven attribute values on it.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.2);
		builder = builder.m_22268_(Attributes.f_22276_, 75);
		builder = builder.m_22268_(Attributes.f_22284_, 13);
		builder = builder.m_22268_(Attributes.f_22285_, 5);
		builder = builder.m_22268_(Attributes.f_22278_, 0.9);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}

	/**
	 * Loops walk when m_165925_ of m_20184_() exceeds 0.0004, else idle; e.g. 0.03 horizontally
	 * gives 0.0009 and walks.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (!this.procPlaying) {
			if (this.m_20184_().m_165925_() > 0.0004) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * Text from '#' onward is stripped, so "attack#3" plays "attack"; the first defined value and
	 * each later change reset the controller and play once, procPlaying clears when the controller
	 * reports STOPPED, and CONTINUE keeps this predicate running.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		String raw = getSyncedAnimation();
		if (!raw.equals("undefined")) {
			if (!animInitialized) {
				animInitialized = true;
				consumedAnim = raw;
				String base = raw.contains("#") ? raw.substring(0, raw.indexOf('#')) : raw;
				event.getController().forceAnimationReset();
				event.getController().setAnimation(RawAnimation.begin().thenPlay(base));
				procPlaying = true;
			} else if (!raw.equals(consumedAnim)) {
				consumedAnim = raw;
				String base = raw.contains("#") ? raw.substring(0, raw.indexOf('#')) : raw;
				event.getController().forceAnimationReset();
				event.getController().setAnimation(RawAnimation.begin().thenPlay(base));
				procPlaying = true;
			}
		}
		if (procPlaying && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			procPlaying = false;
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a four-tick transition and run side by side, with procPlaying
		// deciding which one drives the model.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
