/*
 * A flying hostile mob that, on the server each tick, picks a target by priority, hovers above and
 * circles it, and fires a slow-travelling particle beam that hurts and infects whatever is near
 * the beam's end. tick runs block breaking, tickAstralTargeting, tickLunarerAI and tickBeam in
 * that order, so the target chosen this tick drives movement and firing in the same tick. fireBeam
 * only stores the start and end points and counters in fields, and tickBeam then advances that
 * shared state over the following ticks. Gravity stays off because setNoGravity ignores its
 * argument and aiStep re-applies it. Texture and animation names are synced strings, and two
 * animation controllers choose between looping idle or walk and a one-shot named animation.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LunarerEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.defineId(LunarerEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Read and written only through getSyncedAnimation and setAnimation; the animation controllers
	 * below read animationprocedure instead.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(LunarerEntity.class, EntityDataSerializers.STRING);
	/**
	 * Defaults to "lunarer" and is saved to NBT under the key "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(LunarerEntity.class, EntityDataSerializers.STRING);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation is pending; procedurePredicate plays any other value
	 * once and then sets it back to "empty".
	 */
	public String animationprocedure = "empty";
	// ================= GHast attack AI =================
	private int dashTimer = 0;
	/**
	 * Counts ticks between beams; reset to 60 after each shot and only decremented while the
	 * target is within 64 blocks.
	 */
	private int fireTimer = 0;
	/**
	 * Ticks left before a new random heading is chosen; wanderX and wanderZ hold that heading as
	 * per-tick speeds of magnitude 0.15.
	 */
	private int wanderTimer = 0;
	private double wanderX = 0, wanderZ = 0;
	/**
	 * Gates tickBeam; set by fireBeam and cleared once the linger countdown runs out.
	 */
	private boolean beamActive = false;
	/**
	 * Start and end are fixed when the beam is fired, so the beam does not follow a target that
	 * moves afterwards.
	 */
	private double beamStartX, beamStartY, beamStartZ;
	private double beamEndX, beamEndY, beamEndZ;
	/**
	 * Distance in blocks the beam head has travelled from the start, compared against beamLength
	 * to detect arrival.
	 */
	private double beamHead = 0;
	private double beamLength = 0;
	/**
	 * Ensures the area hit happens once per beam even though the head rests at the end for several
	 * linger ticks.
	 */
	private boolean beamDamageApplied = false;
	private int beamLingerTicks = 0;
	// ================= END GHast attack AI =================

	public LunarerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.LUNARER.get(), world);
	}

	public LunarerEntity(EntityType<LunarerEntity> type, Level world) {
		super(type, world);
		xpReward = 0;
		setNoAi(false);
		setMaxUpStep(0.6f);
		// Together with removeWhenFarAway returning false, this keeps the mob from despawning.
		setPersistenceRequired();
		this.setNoGravity(true);
		this.moveControl = new FlyingMoveControl(this, 10, true);
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		this.entityData.define(SHOOT, false);
		this.entityData.define(ANIMATION, "undefined");
		this.entityData.define(TEXTURE, "lunarer");
	}

	public void setTexture(String texture) {
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		return this.entityData.get(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> getAddEntityPacket() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected PathNavigation createNavigation(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	public MobType getMobType() {
		return MobType.UNDEFINED;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean causeFallDamage(float l, float d, DamageSource source) {
		return false;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Damage whose direct source is a thrown potion or an area effect cloud is refused before
		// the superclass sees it; only the hurt call is refused here.
		if (source.getDirectEntity() instanceof ThrownPotion || source.getDirectEntity() instanceof AreaEffectCloud) {
			return false;
		}
		boolean flag = super.hurt(source, amount);
		// Retaliation: a successful hit from an entity whose owner is living makes that owner the
		// target at once, though tickAstralTargeting can replace it on the next server tick.
		if (flag && source.getEntity() instanceof LivingEntity attacker) {
			setTarget(attacker);
		}
		return flag;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putString("Texture", this.getTexture());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Saves without the key keep the default texture.
		if (compound.contains("Texture"))
			this.setTexture(compound.getString("Texture"));
	}

	/**
	 * Identifies entities by the "astral" namespace of their registry key rather than by class.
	 */
	private boolean isAstral(Entity e) {
		if (e == null) return false;
		String regName = ForgeRegistries.ENTITY_TYPES.getKey(e.getType()).toString();
		return regName.startsWith("astral:");
	}
	/**
	 * Because astral entities are rejected earlier in getCurrentTargetPriority, this is true for
	 * every entity that reaches the ranking there, so rank 2 catches every infected non-player in
	 * range.
	 */
	private boolean isAlwaysTargeted(LivingEntity e) { return !isAstral(e); }
	// Detects water-dwelling mobs
	private boolean isWaterMob(LivingEntity e) {
		// Checked in order; the first match wins, and the last test catches any mob whose
		// navigation is water-bound.
		if (e.getMobType() == MobType.WATER) return true;
		if (e instanceof WaterAnimal) return true;
		if (e instanceof Guardian) return true;
		if (e instanceof Dolphin) return true;
		if (e instanceof Squid) return true;
		// Vanilla/mod-agnostic detection: mobs using water pathfinding
		if (e instanceof Mob mob && mob.getNavigation() instanceof WaterBoundPathNavigation) return true;
		return false;
	}

	private double getAuraRange(LivingEntity entity) {
		MobEffectInstance effect = entity.getEffect(AstralModMobEffects.ASTRALOSIS.get());
		// Entities without Astralosis have range 0, so they never count as inside infection range.
		if (effect == null) return 0;
		int amplifier = effect.getAmplifier();
		return getAuraRangeForAmplifier(amplifier);
	}

	private double getAuraRangeForAmplifier(int amplifier) {
		// Worked example: amplifier 0 gives 48 blocks, and amplifier 1, which the beam applies,
		// gives (3 + 1) * 16 = 64 blocks.
		return (3 + amplifier) * 16.0;
	}

	/**
	 * Priority (lower is better):
	 *  1 - Player with Astralosis inside infection range
	 *  2 - Regular mob with Astralosis inside infection range
	 *  3 - Any entity with Astralosis inside infection range
	 *  4 - Player in follow range (no special effect)
	 *  5 - Regular mob in follow range (no special effect)
	 *  6 - Last entity that hurt this mob recently
	 * 99 - Not targetable
	 */
	public int getCurrentTargetPriority(LivingEntity e) {
		// Dead or missing entities rank 99, which every caller treats as not targetable.
		if (e == null || !e.isAlive()) return 99;
		if (isAstral(e)) return 99;

		// Creative/spectator players are never valid targets
		if (e instanceof Player p && (p.isCreative() || p.isSpectator())) return 99;

		// Water mobs are only valid while carrying Astralosis
		if (!(e instanceof Player) && !e.hasEffect(AstralModMobEffects.ASTRALOSIS.get()) && isWaterMob(e)) return 99;

		boolean hasAstralosis = e.hasEffect(AstralModMobEffects.ASTRALOSIS.get());
		boolean isPlayer = e instanceof Player;
		boolean isRegular = isAlwaysTargeted(e);

		// Squared distance is compared against squared radii, so no square root is needed; with
		// amplifier 1 the range 64 becomes a limit of 4096.
		double distSq = this.distanceToSqr(e);
		// Comes from the attribute set in createAttributes, 64 by default.
		double followRange = this.getAttributeValue(Attributes.FOLLOW_RANGE);

		boolean inInfectionRange = false;
		if (hasAstralosis) {
			double range = getAuraRange(e);
			if (distSq <= range * range) inInfectionRange = true;
		}

		boolean inFollowRange = distSq <= followRange * followRange;

		// Checks run from best to worst rank, so an infected player in range ranks 1 even though
		// it also satisfies the later follow-range test.
		if (isPlayer && hasAstralosis && inInfectionRange) return 1;
		if (isRegular && hasAstralosis && inInfectionRange) return 2;
		if (hasAstralosis && inInfectionRange) return 3;
		if (isPlayer && inFollowRange) return 4;
		if (isRegular && inFollowRange) return 5;
		// A recent attacker is remembered for 100 ticks of this mob's own tick counter, even when
		// it is outside follow range.
		if (e == this.getLastHurtByMob() && this.getLastHurtByMobTimestamp() > this.tickCount - 100) return 6;
		return 99;
	}

	/**
	 * Re-evaluates the target every tick, preferring the lowest priority value
	 * and then the closest entity.
	 */
	public void tickAstralTargeting() {
		LivingEntity currentTarget = this.getTarget();

		// Only entities inside a box grown by 64 blocks on each side are considered, so an
		// infected entity farther away along any axis is not found even if its aura range, for
		// example 80 for amplifier 2, would reach this mob.
		List<LivingEntity> potentialTargets = this.level().getEntitiesOfClass(LivingEntity.class,
			this.getBoundingBox().inflate(64.0D),
			e -> e != this && e.isAlive()
				&& !(this.isWaterMob(e) && !e.hasEffect(AstralModMobEffects.ASTRALOSIS.get()))
				&& this.getCurrentTargetPriority(e) < 99);

		// Keeps the lowest rank seen, and among equal ranks the closest candidate.
		LivingEntity bestTarget = null;
		int bestPriority = 99;
		double bestDistSq = Double.MAX_VALUE;

		for (LivingEntity e : potentialTargets) {
			int priority = this.getCurrentTargetPriority(e);
			if (priority >= 99) continue;
			double distSq = this.distanceToSqr(e);
			if (priority < bestPriority) {
				bestPriority = priority;
				bestTarget = e;
				bestDistSq = distSq;
			} else if (priority == bestPriority && distSq < bestDistSq) {
				bestTarget = e;
				bestDistSq = distSq;
			}
		}

		if (bestTarget != null) {
			// Switches only when the current target is missing or dead, or the best candidate
			// ranks strictly better, or it has equal rank and is strictly closer, so a tie keeps
			// the current target.
			if (currentTarget == null || !currentTarget.isAlive()
					|| bestPriority < getCurrentTargetPriority(currentTarget)
					|| (bestPriority == getCurrentTargetPriority(currentTarget)
						&& bestDistSq < this.distanceToSqr(currentTarget))) {
				this.setTarget(bestTarget);
			}
		} else if (currentTarget != null && getCurrentTargetPriority(currentTarget) == 99) {
			this.setTarget(null);
		}
	}

	private void fireBeam(LivingEntity target) {
		// Aims from this mob's eye height to the target's mid-height at the moment of firing; no
		// damage is dealt here, as tickBeam deals it when the head arrives.
		Vec3 from = this.position().add(0, this.getEyeHeight(), 0);
		Vec3 to = target.position().add(0, target.getBbHeight() / 2.0, 0);

		this.beamStartX = from.x;
		this.beamStartY = from.y;
		this.beamStartZ = from.z;
		this.beamEndX = to.x;
		this.beamEndY = to.y;
		this.beamEndZ = to.z;

		this.beamLength = from.distanceTo(to);
		this.beamHead = 0;
		this.beamActive = true;
		this.beamDamageApplied = false;
		// After arrival the beam stays active for 5 more ticks, which also keeps the total life of
		// a beam under the 60-tick fire interval.
		this.beamLingerTicks = 5;
	}

	private void tickBeam() {
		if (!beamActive) return;
		// Particles are sent through ServerLevel, so nothing happens on the client.
		if (!(this.level() instanceof ServerLevel serverLevel)) return;

		Vec3 from = new Vec3(beamStartX, beamStartY, beamStartZ);
		Vec3 to = new Vec3(beamEndX, beamEndY, beamEndZ);
		Vec3 dir = to.subtract(from);
		// Calculate speed to reach target in ~10 ticks
		double speed = beamLength / 10.0;
		if (speed < 1) speed = 1.0;
		beamHead += speed;
		// A zero-length beam arrives on its first tick, so the division by beamLength below is
		// never reached with zero.
		if (beamHead >= beamLength) {
			beamHead = beamLength;
			// Beam fully charged to target
			if (!beamDamageApplied) {
				beamDamageApplied = true;
				// Apply effects in area
				AABB hitBox = new AABB(beamEndX - 1.5, beamEndY - 1.5, beamEndZ - 1.5, beamEndX + 1.5, beamEndY + 1.5, beamEndZ + 1.5);
				for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, hitBox, e -> e != this && e.isAlive() && !AstralInfectionUtils.isAstral(e))) {
					target.hurt(AstralModDamageSources.astralAligned(this.level()), 5f);
					// Amplifier 1 gives a 64-block aura in getCurrentTargetPriority, so hit
					// entities become top-ranked targets; the effects last 300 and 120 ticks.
					target.addEffect(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 1), this);
					target.addEffect(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 120, 0), this);
				}
				// Burst particles at end
				serverLevel.sendParticles(new DustParticleOptions(new org.joml.Vector3f(0.502f,0f,1f), 2.5f),
					beamEndX, beamEndY, beamEndZ,
					20, 0.5, 0.5, 0.5, 0.0);
			}
			// The countdown starts on the arrival tick: 5 becomes 4 there, and the beam turns
			// inactive on the fifth tick after, drawing nothing in between.
			beamLingerTicks--;
			if (beamLingerTicks <= 0) beamActive = false;
			return;
		}
		// Beam still traveling — draw particles at the current head position
		double t = beamHead / beamLength;
		double hx = from.x + dir.x * t;
		double hy = from.y + dir.y * t;
		double hz = from.z + dir.z * t;
		serverLevel.sendParticles(new DustParticleOptions(new org.joml.Vector3f(0.502f,0f,1f), 1.8f),
			hx, hy, hz, 4, 0.15, 0.15, 0.15, 0.0);
		serverLevel.sendParticles(new DustParticleOptions(new org.joml.Vector3f(0.8f,0.2f,1f), 0.8f),
			hx, hy, hz, 8, 0.3, 0.3, 0.3, 0.01);
	}

	public void tickLunarerAI() {
		LivingEntity target = this.getTarget();
		// Calculate hover Y
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
			(int)Math.floor(this.getX()), (int)Math.floor(this.getY()), (int)Math.floor(this.getZ()));
		// Walks down from the mob's own block through empty blocks until it reaches the first
		// non-empty block or the minimum build height; ground topped at y 64 gives hoverY 80.
		while (pos.getY() > level().getMinBuildHeight() && level().isEmptyBlock(pos)) {
			pos.move(Direction.DOWN);
		}
		double hoverY = pos.getY() + 16.0;
		if (target != null && target.isAlive()) {
			// With a live target the ground is ignored and the mob hovers 16 blocks above the
			// target's feet.
			hoverY = target.getY() + 16.0;
		}
		double yDiff = hoverY - this.getY();
		// Vertical speed is 15 percent of the gap, capped at 0.5: a gap of 2 gives 0.3, and a gap
		// of 10 gives 0.5.
		double ySpeed = Math.signum(yDiff) * Math.min(Math.abs(yDiff) * 0.15, 0.5);
		// Movement
		double xSpeed = 0, zSpeed = 0;
		if (target != null && target.isAlive()) {
			// Orbit and keep distance
			double d1 = target.getX() - this.getX();
			double d3 = target.getZ() - this.getZ();
			// Converts the horizontal offset from atan2 degrees into Minecraft yaw by subtracting
			// 90, so the body faces the target.
			float yaw = (float)(Math.atan2(d3, d1) * 180.0 / Math.PI) - 90f;
			this.setYRot(yaw);
			this.setYHeadRot(yaw);
			this.yBodyRot = yaw;
			// Orbit logic
			double distSq = this.distanceToSqr(target);
			double horizDistSq = d1 * d1 + d3 * d3;
			double orbitDist = 16.0;
			Vec3 dir = target.position().subtract(this.position());
			dir = new Vec3(dir.x, 0, dir.z).normalize();
			// Horizontal bands: beyond 16 blocks approach at 0.25, inside 10 blocks (100 is 10
			// squared) back off at 0.2, and between them move sideways at 0.1 to circle.
			if (horizDistSq > orbitDist * orbitDist * 1.0) {
				// Move closer
				xSpeed = dir.x * 0.25;
				zSpeed = dir.z * 0.25;
			} else if (horizDistSq < 100.0) {
				// Move away
				xSpeed = -dir.x * 0.2;
				zSpeed = -dir.z * 0.2;
			} else {
				// Orbit
				Vec3 tangent = new Vec3(-dir.z, 0, dir.x).scale(0.1);
				xSpeed = tangent.x;
				zSpeed = tangent.z;
			}
			// Dash attack (GHast style)
			if (dashTimer <= 0) {
				dashTimer = 40;
				Vec3 dash = target.position().subtract(this.position()).normalize().scale(1.2);
				xSpeed += dash.x;
				// ySpeed is not blended later, so the vertical part of the dash takes full effect,
				// while the horizontal part is scaled by 0.2 in the smoothing step.
				ySpeed += dash.y;
				zSpeed += dash.z;
			} else {
				dashTimer--;
			}
			// Fire beam (GHast style)
			if (distSq <= 64 * 64) {
				if (fireTimer <= 0) {
					fireTimer = 60;
					fireBeam(target);
				} else {
					fireTimer--;
				}
			}
		} else {
			// No target: wander randomly
			if (wanderTimer <= 0) {
				// A new heading lasts 100 to 199 ticks.
				wanderTimer = 100 + random.nextInt(100);
				double angle = random.nextDouble() * Math.PI * 2;
				wanderX = Math.cos(angle) * 0.15;
				wanderZ = Math.sin(angle) * 0.15;
			} else {
				wanderTimer--;
			}
			xSpeed = wanderX;
			zSpeed = wanderZ;
			// Body always looks in movement direction
			Vec3 motion = this.getDeltaMovement();
			// Below a horizontal speed of about 0.032 (squared 0.001) the heading is left as it
			// was.
			if (motion.x * motion.x + motion.z * motion.z > 0.001) {
				float yaw = (float)(Math.atan2(motion.z, motion.x) * 180.0 / Math.PI) - 90f;
				this.setYRot(yaw);
				this.setYHeadRot(yaw);
				this.yBodyRot = yaw;
			}
		}
		// Anti-clustering: Apply repulsion if close to other Astral entities
		double repX = 0, repZ = 0;
		// Pushes away from every astral entity, other Lunarers included, found within 4 blocks.
		List<LivingEntity> nearbyAstral = this.level().getEntitiesOfClass(LivingEntity.class,
			this.getBoundingBox().inflate(4.0), e -> e != this && isAstral(e));
		for (LivingEntity other : nearbyAstral) {
			double dxRep = this.getX() - other.getX();
			double dzRep = this.getZ() - other.getZ();
			double distSq = dxRep * dxRep + dzRep * dzRep;
			// Worked example: a neighbour 1 block away pushes with (4 - 1) * 0.15 = 0.45, and one
			// 3 blocks away with 0.15; near-exact overlaps are skipped to avoid dividing by almost
			// zero.
			if (distSq < 16.0 && distSq > 0.01) {
				double dist = Math.sqrt(distSq);
				double force = (4.0 - dist) * 0.15; // Stronger repulsion when very close
				repX += (dxRep / dist) * force;
				repZ += (dzRep / dist) * force;
			}
		}
		xSpeed += repX;
		zSpeed += repZ;
		// Apply smooth movement
		Vec3 motion = this.getDeltaMovement();
		// Each tick keeps 80 percent of the current velocity and adds 20 percent of the desired
		// one; from rest toward 0.25 this gives 0.05, 0.09, then 0.122.
		double dx = motion.x * 0.8 + xSpeed * 0.2;
		double dz = motion.z * 0.8 + zSpeed * 0.2;
		// More than 2 blocks above the hover height, horizontal motion is cut to 30 percent so the
		// mob mostly drops.
		if (yDiff < -2.0) {
			// Slow horizontal movement while descending from far above
			dx *= 0.3;
			dz *= 0.3;
		}
		// The vertical speed is set directly rather than blended.
		this.setDeltaMovement(dx, ySpeed, dz);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Refreshes each tick so the reduced height from getDimensions is applied to the bounding
		// box.
		this.refreshDimensions();
	}

	@Override
	public void tick() {
		// Server-only work runs before the superclass tick, so the velocity set in tickLunarerAI
		// is in place when that tick runs.
		if (!this.level().isClientSide) {
			// Break weak blocks inside the entity bounding box
			breakBlocksOnCollision();
			this.tickAstralTargeting();
			this.tickLunarerAI();
			this.tickBeam();
		}
		super.tick();
	}

	private void breakBlocksOnCollision() {
		net.minecraft.world.phys.AABB bb = this.getBoundingBox();
		// Covers every block cell that the bounding box touches, using floored bounds on each
		// axis.
		for (int x = (int)Math.floor(bb.minX); x <= (int)Math.floor(bb.maxX); x++) {
			for (int y = (int)Math.floor(bb.minY); y <= (int)Math.floor(bb.maxY); y++) {
				for (int z = (int)Math.floor(bb.minZ); z <= (int)Math.floor(bb.maxZ); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = level().getBlockState(pos);
					float speed = state.getDestroySpeed(level(), pos);
					// Only break breakable blocks with hardness below 2
					if (!state.isAir() && speed >= 0 && speed < 2.0f) {
						// Passing false destroys the block without drops.
						level().destroyBlock(pos, false);
					}
				}
			}
		}
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		// Keeps the registered width and divides the height by 10, so a height of 2.0 becomes 0.2;
		// this thin box is also the area breakBlocksOnCollision clears.
		return new EntityDimensions(super.getDimensions(pose).width, super.getDimensions(pose).height / 10, false);
	}

	@Override
	public void setNoGravity(boolean ignored) {
		// The argument is ignored, so no caller can turn gravity back on.
		super.setNoGravity(true);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		// Re-applied after the superclass AI step.
		this.setNoGravity(true);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.34);
		builder = builder.add(Attributes.MAX_HEALTH, 40);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 5);
		builder = builder.add(Attributes.FOLLOW_RANGE, 64);
		builder = builder.add(Attributes.FLYING_SPEED, 0.34);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Runs only while no one-shot animation is requested; idle plays when the mob is not
		// moving and limb swing is within ±0.15, and walk plays otherwise.
		if (this.animationprocedure.equals("empty")) {
			if (!(event.isMoving()) && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * Last request seen by procedurePredicate, used to detect when a new animation name is set.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Java binds && tighter than ||, so this plays when a request exists and the controller
		// has stopped, or when a non-empty request differs from the last one.
		if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
			// Resetting only on a change makes a newly requested animation start from its first
			// frame.
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the one-shot animation has finished and the controller has stopped, the request
			// is cleared so movementPredicate takes over again.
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
	protected void tickDeath() {
		++this.deathTime;
		// The body is removed on the 20th death tick, and experience is dropped right after.
		if (this.deathTime == 20) {
			this.remove(LunarerEntity.RemovalReason.KILLED);
			this.dropExperience();
		}
	}

	public String getSyncedAnimation() {
		return this.entityData.get(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.entityData.set(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers share the 4-tick transition and act in turn: movement stops while a
		// procedure animation is requested.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
