/*
 * A hostile mob that attacks non-astral entities, turns grass and dirt under it into astral
 * variants, gets buffs from nearby astral beacons, and fuses with other villagers into a mage.
 * Server ticks drive its behaviour: each tick drops astral targets and pushes overlapping astral
 * mobs apart, and staggered intervals adjust speed, apply beacon buffs, try infection and scan for
 * a pack. tickPacking stores a shared group center and flag every 100 ticks, and
 * tickPackingMovement reads them every tick to steer toward the center and count down to
 * spawnMage. Texture and animation names live in synced entity data, while three GeckoLib
 * controllers pick walk, attack and one-shot procedure animations.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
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

public class AstralVillagerEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135035_);
	/**
	 * Synced string that defaults to "undefined" and is read and written through
	 * getSyncedAnimation and setAnimation; the animation controllers read animationprocedure
	 * instead.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Synced so clients render the same skin, and saved under the "Texture" key so it survives
	 * reloads.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralVillagerEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation is requested; the movement controller runs only while it
	 * is "empty", and the procedure controller sets it back to "empty" once its animation
	 * finishes.
	 */
	public String animationprocedure = "empty";
	// Packing system: groups of villagers gather at their center and fuse into a mage
	private int packingTimer = 0;
	/**
	 * Written by tickPacking and used only while packingActive is true.
	 */
	private double packingCenterX, packingCenterZ;
	private boolean packingActive = false;
	private static final double PACKING_RADIUS = 20.0;
	/**
	 * The count includes this villager, so seven other live villagers are enough.
	 */
	private static final int PACKING_MIN_COUNT = 8;
	/**
	 * spawnMage discards villagers whose squared distance to the center is at most 16.
	 */
	private static final double PACKING_DENSE_RADIUS = 4.0;
	/**
	 * 60 ticks is three seconds at the game's 20 ticks per second.
	 */
	private static final int PACKING_WAIT_TICKS = 60;

	/**
	 * Client-side constructor used by the Forge spawn packet; it delegates to the registered
	 * entity type and does not read the packet.
	 */
	public AstralVillagerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_VILLAGER.get(), world);
	}

	public AstralVillagerEntity(EntityType<AstralVillagerEntity> type, Level world) {
		super(type, world);
		// Gives no experience on death, keeps AI enabled, lets it step up 0.6 blocks and marks it
		// persistent.
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Synced defaults must be registered here before any setter or getter uses these keys.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "astralvillager");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses the Forge spawning packet so that the client builds the entity through the packet
		// constructor.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		// Chases at 1.2 times base speed and refuses to start when the current target counts as
		// astral.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Squared reach equals own width squared plus the target's width; with two
				// 0.6-wide mobs, 0.36 + 0.6 = 0.96, about 0.98 blocks.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// Retaliation against attackers takes priority over the targets chosen by
		// AstralTargetGoal.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returning false keeps the mob from despawning because of player distance.
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// The hurt and death sounds are looked up by registry id on each call.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Only the texture is saved, so packing progress and animation state start fresh after a
		// reload.
		compound.m_128359_("Texture", getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// The key check lets tags without a texture keep the "astralvillager" default.
		if (compound.m_128441_("Texture"))
			setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes the bounding box every base tick.
		this.m_6210_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs on the server only.
		if (m_9236_().m_5776_())
			return;

		// Never keep another astral mob as target
		if (this.m_5448_() != null && isAstral(this.m_5448_()))
			this.m_6710_(null);

		// Astral mob separation — nearby astral mobs nudge each other apart gently
		{
			// The box grows by 1.2 blocks, and the loop then limits pushes to a horizontal
			// distance under 1.2 (1.44 squared).
			List<LivingEntity> nearbyAstral = m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82400_(1.2), e -> e != this && isAstral(e));
			for (LivingEntity other : nearbyAstral) {
				double dx = this.m_20185_() - other.m_20185_();
				double dz = this.m_20189_() - other.m_20189_();
				double distSq = dx * dx + dz * dz;
				// The lower bound skips mobs standing almost exactly on top of each other, where
				// dividing by a near-zero distance would give a huge push.
				if (distSq < 1.44 && distSq > 0.01) {
					double dist = Math.sqrt(distSq);
					// The push weakens with distance: at 0.6 blocks apart the force is (1.2 - 0.6)
					// * 0.05 = 0.03 added to velocity, pointing away from the neighbour.
					double force = (1.2 - dist) * 0.05;
					this.m_20256_(this.m_20184_().m_82520_(
						dx / dist * force, 0, dz / dist * force));
				}
			}
		}

		// Variable speed every 10 ticks (staggered by id)
		if ((this.f_19797_ + this.m_19879_()) % 10 == 0) tickVariableSpeed();

		// Beacon buffs and infection every 20 ticks (staggered by id)
		if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
			// Effects last 40 ticks and are renewed every 20 ticks, so they never lapse while a
			// beacon stays in range.
			tickBeaconBuffs();
			tickInfection();
		}

		// Packing movement smoothing — move every tick for fluid motion
		tickPackingMovement();
		
		// Pack check every 100 ticks (staggered by id)
		if ((this.f_19797_ + this.m_19879_()) % 100 == 0) tickPacking();
	}

	@Override
	public void m_7023_(Vec3 vec3) {
		// While alive and pushing against a wall, the vertical speed is set to 0.2 before normal
		// travel, so it climbs walls; m_6147_ also reports climbing on horizontal collision.
		if (this.m_6084_() && this.f_19862_) {
			this.m_20334_(this.m_20184_().f_82479_, 0.2, this.m_20184_().f_82481_);
		}
		super.m_7023_(vec3);
	}

	@Override
	public boolean m_6147_() {
		return this.f_19862_ || super.m_6147_();
	}

	// Faster movement while having a target
	private void tickVariableSpeed() {
		// The base value is set again from config each time rather than multiplied, so the boost
		// never stacks; a base of 0.3 gives 0.375 while it has a target.
		double base = AstralConfig.MOB_ASTRAL_VILLAGER_MOVEMENT_SPEED.get();
		if (this.m_5448_() != null) {
			this.m_21051_(Attributes.f_22279_).m_22100_(base * 1.25D);
		} else {
			this.m_21051_(Attributes.f_22279_).m_22100_(base);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// This damage type is rejected completely, and false reports that no damage was taken.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
		// No fall damage — Astral Villagers are immune to fall damage
	}

	// Occasionally turns the grass or dirt block under the villager into its astral variant
	private void tickInfection() {
		// There is a 1% chance per call and one call every 20 ticks, so on average one block
		// changes per 2000 ticks. Only the block directly under the villager is checked.
		if (this.f_19796_.m_188501_() < 0.01) {
			// Only the block directly below the villager's block position is checked.
			BlockPos below = this.m_20183_().m_7495_();
			BlockState state = this.m_9236_().m_8055_(below);
			if (state.m_60713_(Blocks.f_50440_)) {
				// Flag 3 updates neighbours and sends the change to clients.
				this.m_9236_().m_7731_(below, AstralModBlocks.ASTRAL_GRASS.get().m_49966_(), 3);
			} else if (state.m_60713_(Blocks.f_50493_)) {
				this.m_9236_().m_7731_(below, AstralModBlocks.ASTRAL_DIRT.get().m_49966_(), 3);
			}
		}
	}

	// Buffs from nearby astral beacons; higher phases reach farther
	private void tickBeaconBuffs() {
		// Phases are checked from highest to lowest and the first match wins, so effects from
		// different phases never stack; the search radii are 48, 32 and 16 blocks.
		if (!this.m_9236_().m_45976_(AstralBeaconPhase3Entity.class,
				this.m_20191_().m_82400_(48)).isEmpty()) {
			// Ambient effects with no particles and no icon, lasting 40 ticks.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase2Entity.class,
				this.m_20191_().m_82400_(32)).isEmpty()) {
			this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, true, false, false));
		} else if (!this.m_9236_().m_45976_(AstralBeaconPhase1Entity.class,
				this.m_20191_().m_82400_(16)).isEmpty()) {
			// A phase-1 beacon gives only the second effect, at amplifier 0 instead of 1.
			this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 0, true, false, false));
		}
	}

    // Detect large enough groups of villagers and compute their center
    private void tickPacking() {
        // The search area is a box extending 20 blocks out from the bounding box, not a sphere.
        AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
        List<AstralVillagerEntity> nearby = this.m_9236_().m_6443_(
            AstralVillagerEntity.class, searchBox, e -> e.m_6084_() && e != this);
        // The filter leaves out this villager, so one is added back for it.
        int total = nearby.size() + 1;

        // For example, a total of 7 stops packing and clears the timer.
        if (total < PACKING_MIN_COUNT) {
            packingTimer = 0;
            packingActive = false;
            return;
        }

        // Compute center of group
        double sumX = this.m_20185_(), sumZ = this.m_20189_();
        for (AstralVillagerEntity v : nearby) { sumX += v.m_20185_(); sumZ += v.m_20189_(); }
        // Example: this villager at x=0 and seven others at x=8 give sumX=56, so the center x is
        // 56/8 = 7.
        packingCenterX = sumX / total;
        packingCenterZ = sumZ / total;
        packingActive = true;
    }

    // Smooth movement toward pack center with persistent counter
    private void tickPackingMovement() {
        // Fleeing takes precedence over packing; the timer is kept as it is.
        if (FleeToTankGoal.isFleeing(this)) return;
        if (!packingActive || this.m_9236_().m_5776_()) {
            return;
        }
        // With a target, packing movement pauses and the timer resets, but packingActive stays
        // set, so movement resumes once the target is gone.
        if (this.m_5448_() != null) {
            packingTimer = 0;
            return;
        }

        double dx = packingCenterX - this.m_20185_();
        double dz = packingCenterZ - this.m_20189_();
        double distSq = dx * dx + dz * dz;

        // Steer toward center
        if (distSq > 0.1) {
            // Moves toward the center at 1.5 times speed and keeps its own height.
            this.m_21566_().m_6849_(packingCenterX, this.m_20186_(), packingCenterZ, 1.5D);

            // Apply direct velocity while farther than half a block
            double dist = Math.sqrt(distSq);
            if (dist > 0.5) {
                double horiz = 0.45D;
                // Sets horizontal speed directly to 0.45 blocks per tick toward the center and
                // keeps vertical speed; for dx=3, dz=4 (dist 5) this gives (0.27, 0.36).
                this.m_20334_(dx / dist * horiz, this.m_20184_().m_7098_(), dz / dist * horiz);
            }
        }

        // Packing completion - check if close to center (within 4.4 blocks)
        if (distSq <= 19.36) {
            // Counted only within 4.4 blocks of the center (19.36 = 4.4 squared), a little wider
            // than the 4-block removal radius; after 60 consecutive such ticks this villager
            // spawns the mage.
            packingTimer++;
            if (packingTimer >= PACKING_WAIT_TICKS) {
                packingActive = false;
                packingTimer = 0;
                spawnMage();
            }
        } else {
            packingTimer = 0; // reset if villagers pushed apart
        }
    }

	// Spawn AstralMageEntity and remove all villagers within 4 blocks of the center
	private void spawnMage() {
		// The group is queried again because the stored center may be up to 100 ticks old; this
		// time the villager itself is included.
		AABB box = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<AstralVillagerEntity> all = this.m_9236_().m_6443_(
			AstralVillagerEntity.class, box, e -> e.m_6084_());
		// If the group shrank, nothing happens, and packingActive is already false, so the next
		// scan must start the process again.
		if (all.size() < PACKING_MIN_COUNT) return;

		// Center point = average position
		double sx = 0, sz = 0;
		for (AstralVillagerEntity v : all) { sx += v.m_20185_(); sz += v.m_20189_(); }
		// This average covers every villager within 20 blocks, so it can differ from the stored
		// packing center.
		double cx = sx / all.size(), cz = sz / all.size();

		// Spawn one Astral Mage at center
		AstralMageEntity mage = new AstralMageEntity(AstralModEntities.ASTRAL_MAGE.get(), this.m_9236_());
		// The mage spawns at this villager's height, not at an averaged height.
		mage.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(mage);

		if (this.m_9236_() instanceof ServerLevel sl) {
		    sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz, 1, 0, 0, 0, 0);
		    sl.m_6263_(null, cx, this.m_20186_(), cz,
		        AstralModSounds.ASTRALBEACON_AMBIENT.get(),
		        SoundSource.HOSTILE, 1.0f, 1.0f);
		    // The fusion count goes to the beacon nearest this villager's position, not the one
		    // nearest the computed center.
		    AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}

		// Remove all villagers within 4 blocks of center (including self if close)
		for (AstralVillagerEntity v : all) {
			// Only horizontal distance counts, because each villager's own y is used. A villager
			// between 4 and 4.4 blocks away, including this one, survives the fusion.
			if (v.m_20275_(cx, v.m_20186_(), cz) <= PACKING_DENSE_RADIUS * PACKING_DENSE_RADIUS) {
				v.m_142687_(Entity.RemovalReason.DISCARDED);
			}
		}
	}

	/**
	 * Known astral classes are checked first, then any entity type registered under the "astral"
	 * namespace; an unregistered type returns false.
	 */
	private boolean isAstral(Entity e) {
		if (e instanceof AstralDevourerEntity || e instanceof AsteroidianEntity
				|| e instanceof CometianEntity || e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity || e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity || e instanceof AstralCowEntity || e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity) {
			return true;
		}
		// Any other entity registered under the astral namespace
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

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// A 25% chance per attack.
			if (this.f_19796_.m_188501_() < 0.25F) {
				// Lasts 400 ticks (20 seconds) at amplifier 1, with visible particles and an icon.
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 400, 1,
						false, true, true));
			}
			// Launches the target upward at 0.7 vertical speed before the normal attack runs,
			// whether or not that attack deals damage.
			living.m_20334_(living.m_20184_().f_82479_, 0.7D,
					living.m_20184_().f_82481_);
			if (target instanceof Mob mob) {
				// A mob that gets hit switches its target to this villager.
				mob.m_6710_(this);
			}
		}
		return super.m_7327_(target);
	}

	@Override
	public EntityDimensions m_6972_(Pose p_33597_) {
		// Scaling by 1 keeps the default dimensions.
		return super.m_6972_(p_33597_).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The speed set here is later overwritten by tickVariableSpeed using the config value.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3D);
		builder = builder.m_22268_(Attributes.f_22276_, 20.0D);
		builder = builder.m_22268_(Attributes.f_22284_, 4.0D);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5D);
		builder = builder.m_22268_(Attributes.f_22281_, 4.0D);
		builder = builder.m_22268_(Attributes.f_22277_, 32.0D);
		builder = builder.m_22268_(Attributes.f_22282_, 0.5D);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Limb swing beyond ±0.01 counts as walking even when isMoving reports false; walking
			// plays at speed 1 with a target and 0.7 without.
			if ((event.isMoving() || event.getLimbSwingAmount() > 0.01F || event.getLimbSwingAmount() < -0.01F)) {
				if (this.m_5448_() != null) {
					event.getController().setAnimationSpeed(1);
				} else {
					event.getController().setAnimationSpeed(0.7);
				}
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing window opens when the attack animation progress turns positive and no window is
		// already open.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = m_9236_().m_46467_();
		}
		// The window closes 7 game ticks after it opened.
		if (this.swinging && this.lastSwing + 7L <= m_9236_().m_46467_())
			this.swinging = false;
		// The attack animation restarts only after the previous one has stopped, so one swing
		// never cuts off the animation already playing.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Remembers the last procedure name seen, so that a change can be detected and the controller
	 * reset.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays when a requested animation has stopped, or when a new name differs from the
		// previous one.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim)) {
				event.getController().forceAnimationReset();
			}
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// If the controller is still stopped after the animation is set, the one-shot has
			// ended, so the request is cleared back to "empty".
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
		// Removal happens on the 20th death tick, which leaves one second for the death animation.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	// Synced animation field
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Each controller blends between animations over 4 ticks.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
