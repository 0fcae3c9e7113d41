package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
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

public class AstralBruteEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralBruteEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralBruteEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	// ── Groundslam ──────────
	//
	//  1. When a visible target is within trigger range and the cooldown is ready,
	//     the brute sends "attack#" + seq and starts a windup.
	//  2. After SLAM_WINDUP_TICKS the slam executes: damage, knockback and effects
	//     to all non-Astral entities within SLAM_RADIUS, plus trampling of soft blocks.
	private static final double SLAM_TRIGGER_DIST_SQR = 3.5 * 3.5;       // 3.5 blocks
	private static final double SLAM_RADIUS           = 4.0;             // blocks
	// The time (ticks) between sending "attack#" and executing the slam.
	private static final int    SLAM_WINDUP_TICKS     = 5;
	private static final int    SLAM_COOLDOWN_MAX     = 100; // 5s between slams
	private int slamCooldown = 0;            // counts down to next allowed trigger
	private int slamWindup   = -1;           // >=0 while windup active, counts to 0 → execute
	private int animSeq      = 0;            // increments each trigger so re-triggering "attack" works

	public AstralBruteEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_BRUTE.get(), world);
	}

	public AstralBruteEntity(EntityType<AstralBruteEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 12;
		m_21557_(false);
		this.m_274367_(1.0f); // step over blocks up to 1 tall without jumping
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astral_brute");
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
		// Priority 0: flee to tank (higher priority than attack)
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Returns own width squared plus the target's width; e.g. widths 1.0 and 0.6 give
				// 1.6.
				return (this.f_25540_.m_20205_() * 1.0F * (this.f_25540_.m_20205_() * 1.0F) + entity.m_20205_());
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// Don't attack Astral mobs
				return !AstralBruteEntity.this.isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Our custom AstralTargetGoal handles hostile mob targeting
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

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to potions, lingering clouds and this damage type
		if (source.m_7640_() instanceof ThrownPotion)
			return false;
		if (source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living && !isAstral(living)) {
			// Bonus damage
			living.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 4.0f);
			// Launch direction
			double dx = living.m_20185_() - this.m_20185_();
			double dz = living.m_20189_() - this.m_20189_();
			double dist = Math.sqrt(dx * dx + dz * dz);
			// A horizontal distance of 0.01 or less would make a near-zero divide, so no
			// horizontal push is given; e.g. dx=3, dz=4 gives dist 5 and velocity (0.3, 0.4, 0.4).
			double hx = dist > 0.01 ? dx / dist : 0;
			double hz = dist > 0.01 ? dz / dist : 0;
			// Knock them up and forward
			living.m_20334_(hx * 0.5, 0.4, hz * 0.5);
			living.f_19864_ = true;
			living.m_6703_(this);
			// Trigger attack2 animation
			animSeq++;
			setAnimation("attack2#" + animSeq);
			// Super is never called, so a living non-Astral target takes only the 4.0 above;
			// anything else gets no hit and false.
			return true;
		}
		return false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// All slam state lives on the server; clients only see the result through the synced
		// ANIMATION value.
		if (this.m_9236_().m_5776_())
			return;

		// Don't attack Astral mobs — clear target
		if (m_5448_() != null && isAstral(m_5448_())) {
			this.m_6710_(null);
		}

		// The cooldown counts down before the windup check, so it also runs during the windup: a
		// slam can trigger again 100 ticks after the last trigger, not 100 ticks after it landed.
		if (slamCooldown > 0) slamCooldown--;

		if (slamWindup >= 0) {
			// Windup is active — count down, then execute
			slamWindup--;
			if (slamWindup < 0) {
				executeSlam();
			}
			// While winding up, no new trigger is checked, so a windup cannot restart before it
			// lands.
			return; // don't process other logic while winding up
		}

		if (slamCooldown > 0) return; // on cooldown

		// Not winding up — look for a trigger target
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) return;
		if (!this.m_142582_(target)) return;
		// The squared distance is compared, so the limit is 12.25, not 3.5.
		if (this.m_20280_(target) > SLAM_TRIGGER_DIST_SQR) return;

		// Start the sequence: play "attack#" now, the slam executes after SLAM_WINDUP_TICKS.
		slamWindup = SLAM_WINDUP_TICKS;
		slamCooldown = SLAM_COOLDOWN_MAX;
		animSeq++;
		setAnimation("attack#" + animSeq); // procedurePredicate strips "#N" before GeckoLib lookup
	}

	private void executeSlam() {
		if (this.m_9236_().m_5776_()) return;

		// Damage + knockback all non-Astral entities within SLAM_RADIUS
		AABB box = this.m_20191_().m_82400_(SLAM_RADIUS);
		List<LivingEntity> victims = this.m_9236_().m_6443_(LivingEntity.class, box,
				e -> e != this && e.m_6084_() && !isAstral(e));
		for (LivingEntity victim : victims) {
			// Crouching victims take less damage and get launched less.
			boolean sneaking = victim.m_6047_();
			victim.m_6469_(this.m_9236_().m_269111_().m_269333_(this), sneaking ? 2.0f : 5.0f);
			// Horizontal velocity is kept and only the vertical part is replaced: 0.9 normally,
			// 0.4 when sneaking.
			victim.m_20334_(victim.m_20184_().f_82479_, sneaking ? 0.4 : 0.9, victim.m_20184_().f_82481_);
			victim.f_19864_ = true;
			// Durations are in ticks: 300 is 15 seconds and 150 is 7.5 seconds; amplifier 1 is
			// level II.
			victim.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0, false, true, true));
			victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 150, 0, false, true, true));
			victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 150, 1, false, true, true));
			// Make the brute their last attacker
			victim.m_6703_(this);
		}

		// Visuals
		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 25, 1.6, 0.2, 1.6, 0.05);
			sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_,
					SoundSource.HOSTILE, 0.7f, 1.3f);
		}

		// Trample soft blocks in a 3×3 column around the brute, from its feet
		// up to (height rounded up − 1) blocks above, at least one block.
		int crushX = this.m_146903_();
		int crushZ = this.m_146907_();
		int baseY  = this.m_20183_().m_123342_();
		// E.g. height 2.3 gives ceil 3, so topY is baseY+2 and 27 blocks are checked; any height
		// up to 2.0 gives baseY+1, two layers.
		int topY = baseY + Math.max(1, (int) Math.ceil(this.m_20206_()) - 1);
		for (BlockPos pos : BlockPos.m_121976_(
				crushX - 1, baseY, crushZ - 1,
				crushX + 1, topY, crushZ + 1)) {
			BlockState state = this.m_9236_().m_8055_(pos);
			float hardness = state.m_60800_(this.m_9236_(), pos);
			// Destroyable: any non-air block whose hardness is in [0, 1.5).
			// hardness < 0 == unbreakable, so those are preserved.
			if (state.m_60795_()) continue;
			if (hardness < 0 || hardness >= 1.5f) continue;
			this.m_9236_().m_46961_(pos.m_7949_(), false);
		}
	}

	/** Returns true if this entity's type is registered under the "astral" namespace. */
	private boolean isAstral(Entity e) {
		var key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// A type with no registry key is treated as non-Astral.
		return key != null && "astral".equals(key.m_135827_());
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Without a saved "Texture" the default "astral_brute" from m_8097_ stays.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	protected void m_6153_() {
		++this.f_20919_;
		// Removal happens only once, when the counter reaches exactly 20.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.115);
		builder = builder.m_22268_(Attributes.f_22276_, 50);
		builder = builder.m_22268_(Attributes.f_22284_, 20);
		builder = builder.m_22268_(Attributes.f_22285_, 1);
		builder = builder.m_22268_(Attributes.f_22278_, 0.7);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}

	// Last synced animation value consumed by the "procedure" controller.
	private String consumedAnim = "";
	private boolean animInitialized = false;
	private boolean procPlaying = false;  // true while a procedure animation is in progress

	private PlayState movementPredicate(AnimationState event) {
		// Block movement animation while any one-shot procedure animation is playing
		if (!procPlaying) {
			// 0.0004 is 0.02 squared, so this is a speed cutoff of 0.02 per tick.
			if (this.m_20184_().m_165925_() > 0.0004) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP; // let procedure controller own the output this tick
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Read and strip off the sequence number (e.g. "attack#3" → "attack")
		String raw = getSyncedAnimation();
		// "undefined" is the default from m_8097_ and never plays; the first real value plays at
		// once, and later values play only when they differ from consumedAnim.
		if (!raw.equals("undefined")) {
			if (!animInitialized) {
				animInitialized = true;
				consumedAnim = raw;
				// Strip sequence number to get the actual GeckoLib animation name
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
		// Stop blocking movement once the animation has physically finished
		if (procPlaying && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			procPlaying = false;
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 2, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 2, this::procedurePredicate));
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
