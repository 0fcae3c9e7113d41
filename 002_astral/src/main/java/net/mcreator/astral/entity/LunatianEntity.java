/*
 * Defines a hostile GeckoLib-animated mob. It attacks non-astral targets, leaps at distant ones,
 * and gathers into groups that turn into a sac entity. On the server, each tick drops astral
 * targets, handles the leap, and steers toward a group center that a staggered scan refreshes
 * every 100 ticks. Once a member has stayed near that center for 60 ticks, spawnSac lets only the
 * member nearest the real center spawn the sac and discard the group. Texture and animation names
 * are synced entity data, while three animation controllers read local swing and procedure state.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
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

public class LunatianEntity extends Monster implements GeoEntity {
	/**
	 * Synced data keys registered on this class. Their defaults are set in m_8097_, and TEXTURE is
	 * also saved to and loaded from NBT.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(LunatianEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(LunatianEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(LunatianEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing latch the attack animation for 7 game ticks after a swing begins.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller. "empty" means none is queued and
	 * lets the movement controller play walk or idle.
	 */
	public String animationprocedure = "empty";

	// ── Parametros de tamaño fijo ──
	private static final EntityDimensions FIXED_SIZE = EntityDimensions.m_20398_(1.0F, 0.5F);

	/** Cooldown para el salto hacia el objetivo */
	private int leapCooldown = 0;

	// ── Empaquetamiento ──────────────────────────────────────────────
	/** Contador de ticks que lleva agrupada */
	private int packingTimer = 0;

	/**
	 * Horizontal group center from tickPacking. packingActive tells tickPackingMovement to steer
	 * toward it, and the center stays as computed until the next 100-tick scan.
	 */
	private double packingCenterX;
	private double packingCenterZ;
	private boolean packingActive = false;

	/** Radio maximo para agruparse (en bloques) */
	private static final int PACKING_RADIUS = 32;
	/** Cantidad minima de Lunatians cercanos para empezar la agrupacion */
	private static final int PACKING_MIN_COUNT = 10;
	/** Distancia para considerarse "agrupados" */
	private static final int PACKING_DENSE_RADIUS = 4;
	/** Ticks quietos para spawnear el AstralSacEntity */
	private static final int PACKING_WAIT_TICKS = 60;

	/**
	 * Forge's spawning packet makes the client build this entity through the
	 * PlayMessages.SpawnEntity constructor below.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public LunatianEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.LUNATIAN.get(), world);
	}

	public LunatianEntity(EntityType<LunatianEntity> type, Level world) {
		super(type, world);
		// Experience reward is 15, AI stays enabled, and the mob is marked persistent.
		this.f_21364_ = 15;
		this.m_21557_(false);
		// Altura de paso de 0.6 bloques
		this.m_274367_(0.6F);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The texture default only survives a reload when the saved tag lacks a "Texture" key.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "cometian");
	}

	/** Tamaño fijo independiente de la pose del modelo GeckoLib */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The hitbox stays 1.0 wide and 0.5 tall in every pose. m_6075_ refreshes dimensions each
		// base tick so this size is reapplied.
		return FIXED_SIZE;
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FleeToTankGoal at priority 0 outranks the melee goal, so fleeing interrupts attacks.
		this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2d, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach squared is own width squared plus target width. With this mob's 1.0 width
				// and a 0.6-wide target, that is 1.0 + 0.6 = 1.6, about 1.26 blocks.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_()
						+ entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				// Refuses to start against an astral target, which covers one HurtByTargetGoal may
				// have just set before m_8119_ clears it.
				if (!super.m_8036_())
					return false;
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0d));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));
		// Revenge targeting runs first, then AstralTargetGoal picks targets.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
	}

	// ── tick ─────────────────────────────────────────────────────────
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs only on the server side.
		if (!this.m_9236_().m_5776_()) {

			// Astral entities are never kept as targets, whatever goal set them.
			if (this.m_5448_() != null && isAstral(this.m_5448_())) {
				this.m_6710_(null);
			}
			if (this.leapCooldown > 0)
				leapCooldown--;

			LivingEntity target = this.m_5448_();
			// A leap needs no fleeing, a target more than 5 blocks away, the cooldown at zero and
			// the mob on the ground.
			if (!FleeToTankGoal.isFleeing(this)) {
				if (target != null && this.leapCooldown == 0 && this.m_20270_(target) > 5.0D
						&& this.m_20096_()) {
					// Direction comes from yaw alone, giving 0.6 horizontally along the facing
					// plus 0.5 upward. The 70-tick cooldown allows at most one leap per 3.5
					// seconds.
					Vec3 leapDir = Vec3.m_82498_(0.0F, this.m_146908_());
					this.m_5997_(leapDir.f_82479_ * 0.6D, 0.5D, leapDir.f_82481_ * 0.6D);
					this.leapCooldown = 70;
				}
			}
			// Steering runs every tick, while the group scan below runs once per 100 ticks.
			tickPackingMovement();

			// Adding the entity id staggers scans so a crowd does not search on the same tick. For
			// example, id 37 scans at tickCount 63, 163, 263.
			if ((this.f_19797_ + this.m_19879_()) % 100 == 0)
				tickPacking();
		}
	}

	/**
	 * True si la entidad tiene la marca "AmbushMinion" en sus datos persistentes.
	 * No spawnear el sac ni incrementar fusion para estos minions.
	 */
	private static boolean isAmbushMinion(Entity e) {
		// A missing "AmbushMinion" key reads as false, so ordinary Lunatians take part in packing.
		return e != null && e.getPersistentData().m_128471_("AmbushMinion");
	}

	/**
	 * Determina si una entidad pertenece al mod Astral (no deberia ser atacada).
	 * Cubre tanto clases conocidas como fallback por namespace.
	 */
	private boolean isAstral(Entity e) {
		// Verificacion explicita
		if (e instanceof AstralDevourerEntity
				|| e instanceof AsteroidianEntity
				|| e instanceof CometianEntity
				|| e instanceof CometaceanEntity
				|| e instanceof AstralRadarEntity
				|| e instanceof AstralZombieEntity
				|| e instanceof AstralSkeletonEntity
				|| e instanceof AstralCowEntity
				|| e instanceof AstralPigEntity
				|| e instanceof AstralVillagerEntity)
			return true;
		// Fallback por namespace
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// Any entity type registered under the "astral" namespace also counts. A type without a
		// registry key is treated as not astral.
		return key != null && "astral".equals(key.m_135827_());
	}

	/**
	 * Tipos de entidad considerados objetivos no agresivos.
	 */
	private boolean isNonAggressiveTarget(Entity e) {
		var type = e.m_6095_();
		// Matches seven vanilla entity types by identity.
		return type == EntityType.f_20490_
				|| type == EntityType.f_20556_
				|| type == EntityType.f_20519_
				|| type == EntityType.f_20516_
				|| type == EntityType.f_20489_
				|| type == EntityType.f_20480_
				|| type == EntityType.f_147034_;
	}

	// ── Empaquetamiento ──────────────────────────────────────────────
	private void tickPacking() {
		if (this.m_9236_().m_5776_())
			return;
		// Ambush minions never start or join a group.
		if (isAmbushMinion(this))
			return;

		// The box is grown 32 blocks in each direction. It counts only living, non-minion
		// Lunatians other than this one.
		AABB searchBox = this.m_20191_().m_82400_(PACKING_RADIUS);
		List<LunatianEntity> nearby = this.m_9236_().m_6443_(LunatianEntity.class, searchBox,
				e -> e != this && e.m_6084_() && !isAmbushMinion(e));

		// total includes this Lunatian: 9 nearby gives 10, which meets the minimum.
		int total = nearby.size() + 1;

		// Sin suficientes Lunatians cercanos: reiniciar la agrupacion
		if (total < PACKING_MIN_COUNT) {
			// Dropping below the minimum stops steering and discards any time already spent
			// waiting.
			this.packingTimer = 0;
			this.packingActive = false;
			return;
		}

		// Calcular centro de masa del grupo (incluyendo yo mismo)
		double sumX = this.m_20185_();
		double sumZ = this.m_20189_();
		for (LunatianEntity c : nearby) {
			sumX += c.m_20185_();
			sumZ += c.m_20189_();
		}
		// For example, ten members at x = 0 through 9 give sumX 45 and a center x of 4.5.
		this.packingCenterX = sumX / total;
		this.packingCenterZ = sumZ / total;
		this.packingActive = true;
	}

	private void spawnSac() {
		if (this.m_9236_().m_5776_())
			return;

		AABB box = this.m_20191_().m_82400_(PACKING_RADIUS);
		// Unlike tickPacking, this list includes this entity. The center is therefore the current
		// real average rather than the possibly stale one being steered toward.
		List<LunatianEntity> all = this.m_9236_().m_6443_(LunatianEntity.class, box,
				e -> e.m_6084_() && !isAmbushMinion(e));

		// Members may have died or wandered off since the scan, so the minimum is checked again.
		if (all.size() < PACKING_MIN_COUNT)
			return;

		// Centro de masa real
		double sx = 0, sz = 0;
		for (LunatianEntity c : all) {
			sx += c.m_20185_();
			sz += c.m_20189_();
		}
		double cx = sx / all.size();
		double cz = sz / all.size();

		// Solo el mas cercano al centro ejecuta el spawn
		double bestDistSq = Double.MAX_VALUE;
		LunatianEntity closest = null;
		for (LunatianEntity c : all) {
			double d = c.m_20275_(cx, c.m_20186_(), cz);
			// Strict less-than keeps the first entity found when distances tie, so one member is
			// chosen.
			if (d < bestDistSq) {
				bestDistSq = d;
				closest = c;
			}
		}
		// Every member whose timer runs out calls this, but only the member nearest the center
		// spawns. The others return with packing already switched off until their next scan.
		if (closest != this || isAmbushMinion(this))
			return;

		// Spawnear sac en el centro
		AstralSacEntity sac = new AstralSacEntity(AstralModEntities.ASTRAL_SAC.get(), this.m_9236_());
		// The sac gets this member's Y and the group's horizontal center.
		sac.m_6034_(cx, this.m_20186_(), cz);
		this.m_9236_().m_7967_(sac);

		// Efecto visual
		if (this.m_9236_() instanceof ServerLevel sl) {
			// Particle, beacon sound and the fusion increment on the nearest beacon happen only
			// when the level is a ServerLevel.
			sl.m_8767_(ParticleTypes.f_123813_, cx, this.m_20186_() + 0.5, cz,
					1, 0, 0, 0, 0);
			sl.m_6263_(null, cx, this.m_20186_(), cz,
					AstralModSounds.ASTRALBEACON_AMBIENT.get(),
					SoundSource.HOSTILE, 1.0f, 1.0f);
			// Incrementar estado de fusion en la baliza mas cercana
			AstralMod.incrementFusionOnNearestBeacon(sl, this.m_20183_(), 1);
		}

		// Eliminar Lunatians del grupo
		for (LunatianEntity c : all) {
			if (isAmbushMinion(c))
				continue;
			// Only members within 4 blocks horizontally of the center are discarded (16 is 4
			// squared, measured at each member's own Y). Farther members survive and may form a
			// later group.
			if (c.m_20275_(cx, c.m_20186_(), cz) <= 16.0)
				c.m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}

	/** Mueve hacia el centro del grupo; si ya esta agrupado, incrementa timer. */
	private void tickPackingMovement() {
		if (FleeToTankGoal.isFleeing(this))
			return;
		// Steering needs an active group from the last scan, and fleeing takes precedence over it.
		if (!this.packingActive || this.m_9236_().m_5776_())
			return;
		if (isAmbushMinion(this))
			return;

		double dx = this.packingCenterX - this.m_20185_();
		double dz = this.packingCenterZ - this.m_20189_();
		double distSq = dx * dx + dz * dz;

		// Move toward the packing center
		if (distSq > 0.1D) {
			double dist = Math.sqrt(distSq);
			// Set the move control's wanted position to the packing center
			this.m_21566_().m_6849_(this.packingCenterX, this.m_20186_(), this.packingCenterZ, 2.0D);
			// Also apply small direct velocity as boost
			if (dist > 0.5D) {
				// Sets horizontal velocity to 0.6 along the unit vector to the center and keeps
				// vertical velocity. For example, dx 3 and dz 4 give dist 5 and velocity (0.36, y,
				// 0.48).
				this.m_20334_(dx / dist * 0.6D, this.m_20184_().m_7098_(), dz / dist * 0.6D);
			}
		}

		// Esperar agrupado manteniendose quietos en el centro (radio 4.4 al cuadrado)
		if (distSq <= 19.36) {
			// Counts only within 4.4 blocks. 60 consecutive ticks (3 seconds) there trigger
			// spawnSac, and stepping outside resets the count.
			this.packingTimer++;
			if (this.packingTimer >= PACKING_WAIT_TICKS) {
				// State is cleared before spawnSac, so this member stops steering whether or not
				// it ends up spawning the sac.
				this.packingActive = false;
				this.packingTimer = 0;
				spawnSac();
			}
		} else {
			this.packingTimer = 0;
		}
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity living) {
			// Radiation lasts 40 ticks at amplifier 0, and astralosis 200 ticks at amplifier 1.
			// Both are applied before super runs, so they land even if super returns false.
			living.m_7292_(new MobEffectInstance(
					AstralModMobEffects.ASTRAL_RADIATION.get(), 40, 0, false, true, true));
			living.m_7292_(new MobEffectInstance(
					AstralModMobEffects.ASTRALOSIS.get(), 200, 1, false, true, true));
			// El mob atacado pasa a tener como objetivo a este Lunatian
			if (target instanceof Mob mob) {
				// A mob that is hit retargets this Lunatian, pulling it into the fight.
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
		// Returning false means distance from players never despawns this mob.
		return false;
	}

	public SoundEvent m_7515_() {
		// A null ambient sound means the mob makes no idle noise.
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// Hurt and death sounds are looked up by id in the Forge sound registry on every call.
		return ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("astral:astral1.death"));
	}

	// Los Lunatians ignoran este tipo de dano
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// This one damage type is rejected outright and never reaches super.
		if (source.m_276093_(DamageTypes.f_268671_))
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
		// Without a saved "Texture" key, the synced default stays in place.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes dimensions after each base tick so FIXED_SIZE stays applied.
		this.m_6210_();
	}

	public static void init() {
		// No spawn placement for Lunatian
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the base mob attribute set and overrides six values.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35);
		builder = builder.m_22268_(Attributes.f_22276_, 25);
		builder = builder.m_22268_(Attributes.f_22284_, 8);
		builder = builder.m_22268_(Attributes.f_22285_, 2.5);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 48);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if ((event.isMoving()
					|| !(event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f))) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// The movement controller stops while a procedure animation is queued, leaving the model
		// to that controller.
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// The first partial-tick swing progress above zero starts the latch and records the game
		// time.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		// The latch clears 7 game ticks after it started, ready for the next swing.
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_())
			this.swinging = false;

		// Only act if swinging AND the controller is stopped
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			// Plays attack only from a stopped controller. The reset clears that stopped state so
			// the same animation can replay on the next swing.
			event.getController().forceAnimationReset(); // Clear the 'STOPPED' state
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}

		return PlayState.CONTINUE;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Acts when a queued animation meets a stopped controller, or when the queued name differs
		// from the last one.
		if ((!this.animationprocedure.equals("empty") && event.getController()
				.getAnimationState() == AnimationController.State.STOPPED)
				|| (!this.animationprocedure.equals(this.prevAnim)
						&& !this.animationprocedure.equals("empty"))) {
			// A new name forces a reset so it starts from its first frame instead of blending from
			// the previous one.
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the one-shot has finished, the queue returns to "empty" and movement animations
			// resume.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		// prevAnim lets the next call tell a new request from one already playing.
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// The body stays for 20 ticks of deathTime before the entity is removed as killed.
		this.f_20919_++;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * The synced ANIMATION key is separate from animationprocedure, which the controllers read.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Three controllers run side by side, each with an 8-tick transition: movement, one-shot
		// attack swing, and named procedure animations.
		data.add(new AnimationController<>(this, "movement", 8, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 8, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 8, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		// Returns the same cache instance GeckoLib created for this entity at construction.
		return this.cache;
	}
}
