/*
 * Defines a hostile mob with Geckolib animations that clusters with others of its kind and fuses
 * the cluster into a Lunatian. On the server, each tick it drops any target that counts as astral,
 * then steers toward the last computed cluster center. Every 100 ticks tickPacking surveys for at
 * least six cometians within 32 blocks and stores their average horizontal position. A cometian
 * that stays within about 4.4 blocks of that center for 60 consecutive ticks calls spawnSac, where
 * only the member nearest the recomputed center spawns the Lunatian and discards the members
 * around it. Three animation controllers pick clips from swing progress, movement and the
 * animationprocedure string.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.procedures.CometianThisEntityKillsAnotherOneProcedure;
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
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

public class CometianEntity extends Monster implements GeoEntity {
	/**
	 * Synced keys registered for this class; m_8097_ gives them the defaults false, "undefined"
	 * and "cometian", and only TEXTURE is also written to and read from saved data.
	 */
	public static final EntityDataAccessor<Boolean>  SHOOT     = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String>   ANIMATION = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String>   TEXTURE   = SynchedEntityData.m_135353_(CometianEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache     = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Swing state for attackingPredicate: a swing counts as active for 7 game ticks after
	 * lastSwing.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot clip for the procedure controller; "empty" means none, and
	 * movementPredicate plays idle or walk only while it is "empty".
	 */
	public String animationprocedure = "empty";


	public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }

	public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }

	public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

	/**
	 * The same 0.5 by 0.3 box is returned for every pose.
	 */
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_((float) 0.5, (float) 0.3);

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return FIXED_SIZE;
	}

	/**
	 * Shared by every cometian; tickPacking subtracts it from level game time to enforce a
	 * 12000-tick cooldown before any clustering.
	 */
	public static long lastAsteroidianDeathTime = 0;
	public static boolean asteroidianAlive = false;
	public static boolean astralSacAlive = false;
	/**
	 * Per-entity packing state: tickPacking sets the center and packingActive, and
	 * tickPackingMovement counts consecutive ticks spent near that center.
	 */
	private int packingTimer = 0;
	private double packingCenterX, packingCenterZ;

	private boolean packingActive = false;
	private static final int PACKING_RADIUS = 32;
	private static final int PACKING_MIN_COUNT = 6;
	private static final int PACKING_DENSE_RADIUS = 4;
	private static final int PACKING_WAIT_TICKS = 60;

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Priority 0 lets fleeing take precedence over the melee goal at priority 1.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is the attacker's width squared plus the target's width, e.g. 0.5 * 0.5 +
				// 0.6 = 0.85 for a target 0.6 wide.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				// Even with a target already set, the melee goal will not start against an astral
				// entity.
				if (!super.m_8036_()) return false;
				return !CometianEntity.this.isAstral(f_25540_.m_5448_());
			}
		});

		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));

		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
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

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_()) {
			// Drop aggro on astral entities
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			tickPackingMovement(); // moves toward cluster center, spawns sac when dense

			// Adding the entity id spreads surveys across ticks, e.g. id 7 surveys when its tick
			// count is 93, 193 and so on.
			if ((this.f_19797_ + this.m_19879_()) % 100 == 0) {
				tickPacking();
			}
		}
	}

	private static boolean isAmbushMinion(Entity e) {
		// Ambush minions carry a true "AmbushMinion" flag in persistent data and are left out of
		// packing, both as actors and as members.
		return e != null && e.getPersistentData().m_128471_("AmbushMinion");
	}

	private boolean isAstral(Entity e) {
		// The explicit class list is checked first; failing that, any entity type registered under
		// the "astral" namespace also counts.
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity || e instanceof CometianEntity || e instanceof CometaceanEntity || e instanceof AstralRadarEntity || e instanceof AstralZombieEntity || e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralPigEntity || e instanceof AstralVillagerEntity)
			return true;
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private void tickPacking() {
		if (this.m_9236_().m_5776_()) return;
		if (CometianEntity.isAmbushMinion(this)) return;

		long timeSinceDeath = this.m_9236_().m_46467_() - lastAsteroidianDeathTime;
		// During the cooldown the timer and active flag are cleared, so a cluster that was
		// converging stops steering.
		if (timeSinceDeath < 12000) {
			packingTimer = 0;
			packingActive = false;
			return;
		}

		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<CometianEntity> nearby = this.m_9236_().m_6443_(CometianEntity.class, searchBox, e -> e != this && e.m_6084_() && !CometianEntity.isAmbushMinion(e));

		// The query excludes this entity, so the +1 adds it back: five others plus this one reach
		// the minimum of six.
		int total = nearby.size() + 1;
		if (total < PACKING_MIN_COUNT) {
			packingTimer = 0;
			packingActive = false;
			return;
		}

		// The average includes this entity, e.g. this at x=0 and five others at x=10 gives a
		// center x of 60/6 = 10... averaged as 50/6 ≈ 8.33.
		double sumX = this.m_20185_(), sumZ = this.m_20189_();
		for (CometianEntity c : nearby) {
			sumX += c.m_20185_();
			sumZ += c.m_20189_();
		}
		packingCenterX = sumX / total;
		packingCenterZ = sumZ / total;
		packingActive = true;
	}

	private void spawnSac() {
		if (this.m_9236_().m_5776_()) return;
		AABB box = this.m_20191_().m_82400_(PACKING_RADIUS);
		// Unlike tickPacking this query includes the caller, so the size is already the total; it
		// is rechecked because members may have died or wandered off during the 60-tick wait.
		List<CometianEntity> all = this.m_9236_().m_6443_(CometianEntity.class, box, e -> e.m_6084_() && !CometianEntity.isAmbushMinion(e));
		if (all.size() < PACKING_MIN_COUNT) return;

		double sx = 0, sz = 0;
		for (CometianEntity c : all) {
			sx += c.m_20185_();
			sz += c.m_20189_();
		}
		double cx = sx / all.size();
		double cz = sz / all.size();

		double bestDistSq = Double.MAX_VALUE;
		CometianEntity closest = null;
		// Every cometian that finishes its wait reaches this point, but only the one nearest the
		// recomputed center continues; with a tie, the strict < keeps the first in list order.
		for (CometianEntity c : all) {
			double d = c.m_20275_(cx, c.m_20186_(), cz);
			if (d < bestDistSq) {
				bestDistSq = d;
				closest = c;
			}
		}

		if (closest != this || CometianEntity.isAmbushMinion(this)) return;

		LunatianEntity lun = new LunatianEntity(AstralModEntities.LUNATIAN.get(), this.m_9236_());
		// The Lunatian stands at the horizontal center, at the Y of the spawning cometian.
		lun.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(lun);
        if (this.m_9236_() instanceof ServerLevel sl) {
            // One particle, with zero spread and speed.
            sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
            sl.m_6263_(null, cx, this.m_20186_(), cz, AstralModSounds.ASTRALBEACON_AMBIENT.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1f, 1f);
            // Count the fusion on the nearest beacon
            net.mcreator.astral.AstralMod.incrementFusionOnNearestBeacon(
                sl, this.m_20183_(), 1);
        }

		// 16 is a squared distance measured at each member's own height, so cometians within 4
		// horizontal blocks of the center are discarded, the spawner included; members farther out
		// stay.
		for (CometianEntity c : all) {
			if (CometianEntity.isAmbushMinion(c)) continue;
			if (c.m_20275_(cx, c.m_20186_(), cz) <= 16) {
				c.m_142687_(RemovalReason.DISCARDED);
			}
		}

	}

	private void tickPackingMovement() {
		if (FleeToTankGoal.isFleeing(this)) return;
		if (!this.packingActive) return;
		if (this.m_9236_().m_5776_()) return;
		if (CometianEntity.isAmbushMinion(this)) return;

		// Only horizontal offsets are used; height is ignored throughout.
		double dx = this.packingCenterX - this.m_20185_();
		double dz = this.packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;

		// A squared threshold of 0.1 is about 0.32 blocks, so steering stops once nearly on the
		// center.
		if (distSq > 0.1) {
			double dist = Math.sqrt(distSq);
			// Besides asking the move control to go there, the velocity is set directly to 0.6
			// along the horizontal direction whenever more than 0.5 blocks away, keeping the
			// current vertical speed.
			this.m_21566_().m_6849_(this.packingCenterX, this.m_20186_(), this.packingCenterZ, 2);
			if (dist > 0.5) {
				this.m_20334_(dx / dist * 0.6, this.m_20184_().m_7098_(), dz / dist * 0.6);
			}
		}

		// within 4.4 blocks of the cluster center
		if (distSq <= 19.36) {
			// The count must be consecutive: any tick outside the 4.4-block range resets it below.
			this.packingTimer++;
			if (this.packingTimer >= PACKING_WAIT_TICKS) {
				// The flag is cleared before spawnSac, so a cometian that is not the chosen
				// spawner also stops steering until a later survey sets it again.
				this.packingActive = false;
				this.packingTimer = 0;
				this.spawnSac();
			}
		} else {
			this.packingTimer = 0;
		}
	}

	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity le) {
			// Astralosis for 200 ticks at amplifier 0 is applied before the base attack runs, so
			// it lands even if that attack then fails; a hit mob is also made to target this
			// cometian.
			le.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 0, false, true, true));
			if (target instanceof Mob mob) {
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(target);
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
		// A null sound means no ambient sound is played.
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

	public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
		// Damage of this one type is rejected outright, returning false without reaching the base
		// handling.
		if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268671_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	public CometianEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Used when the spawn packet arrives on the client; it delegates to the registered entity
		// type.
		this(AstralModEntities.COMETIAN.get(), world);
	}

	public CometianEntity(EntityType<CometianEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 7;
		this.m_21557_(false);
		this.m_274367_(0.6f);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "cometian");
	}

	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// A missing key leaves the synced default "cometian" in place.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

@Override
public void m_5993_(Entity entity, int score, net.minecraft.world.damagesource.DamageSource damageSource) {
	super.m_5993_(entity, score, damageSource);
	// Runs after the base kill handling has finished.
	CometianThisEntityKillsAnotherOneProcedure.execute(this);
}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);
		builder = builder.m_22268_(Attributes.f_22276_, 10.0);
		builder = builder.m_22268_(Attributes.f_22284_, 4.0);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 4.0);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Idle is chosen only when not moving and the limb swing amount lies strictly between
			// -0.15 and 0.15; otherwise walk loops.
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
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
		// A positive attack-animation progress while not already swinging marks the swing start
		// time.
		if (this.m_21324_(event.getPartialTick()) > 0.0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7 <= this.m_9236_().m_46467_())
			this.swinging = false;
		// The attack clip restarts only once the controller has stopped, so a clip already playing
		// is never cut off by the same swing.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}


	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// A clip is (re)started when the requested name differs from the one last seen, or when it
		// is unchanged but the controller has stopped.
		if ((!(this.animationprocedure.equals("empty")) && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!(this.animationprocedure.equals(this.prevAnim)) && !this.animationprocedure.equals("empty"))) {
			// Reset only on a name change, so a finished clip with the same name is not restarted
			// from scratch.
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// A finished clip clears animationprocedure back to "empty", which lets
			// movementPredicate resume idle and walk.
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

	@Override
	protected void m_6153_() {
		// Death lasts 20 ticks of death time; removal with KILLED happens exactly on the 20th.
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
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers, each with an 8-tick transition; movement and procedure clips are kept
		// apart by the "empty" check in movementPredicate.
		data.add(new AnimationController[]{new AnimationController(this, "movement", 8, this::movementPredicate)});
		data.add(new AnimationController[]{new AnimationController(this, "attacking", 8, this::attackingPredicate)});
		data.add(new AnimationController[]{new AnimationController(this, "procedure", 8, this::procedurePredicate)});
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
