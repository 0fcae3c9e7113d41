/*
 * A falling asteroid mob that drops at a fixed speed, spins, and trails particles until its
 * movement step reports a collision. It then explodes, breaking blocks while shielding nearby
 * living entities, and spawns a phase-1 beacon, a torpedo and three Cometians just above the
 * impact. The server side runs the trail, the collision check and the blast. The client side only
 * draws its own particle burst each tick. Because the entity is discarded in the same tick it
 * explodes, each asteroid detonates once.
 */
package net.mcreator.astral.entity;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AstralAsteroidEntity extends Monster implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public AstralAsteroidEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_ASTEROID.get(), world);
	}

	public AstralAsteroidEntity(EntityType<AstralAsteroidEntity> type, Level world) {
		super(type, world);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

	@Override
	public boolean m_6087_() {
		return false;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20398_(2F, 2F); }

	@Override
	public boolean m_20068_() {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to all damage.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_6785_(double dist) {
		return false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.m_20334_(this.m_20184_().f_82479_, -1.2, this.m_20184_().f_82481_); // Constant straight-down velocity
		// Yaw and pitch each advance 9 degrees per tick, so the rock completes a full turn every
		// 40 ticks (360 / 9).
		this.m_146922_(this.m_146908_() + 9F);
		this.m_146926_(this.m_146909_() + 9F);

		if (!this.m_9236_().m_5776_()) {
			spawnTrailParticles();
			// Either collision flag set during this tick's move ends the fall. Discarding right
			// after the blast keeps the next tick from exploding again.
			if (this.f_19862_ || this.f_19863_) {
				doExplosion();
				this.m_146870_();
			}
		} else {
			spawnClientParticles();
		}
	}

	private void spawnTrailParticles() {
		// Sends 20 server particles spread ±1.4 blocks around a point 1.5 above the feet, so
		// nearby clients see the trail as well as their own local burst.
		if(this.m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 20, 1.4D, 1.4D, 1.4D, 0.02D);
	}

	private void spawnClientParticles() {
		for (int i = 0; i < 20; i++) {
			// Random offsets within ±1.4 blocks, matching the server-side spread.
			double ox = (this.f_19796_.m_188500_() - 0.5D) * 2.8D;
			double oy = (this.f_19796_.m_188500_() - 0.5D) * 2.8D;
			double oz = (this.f_19796_.m_188500_() - 0.5D) * 2.8D;
			// Particle velocity scales with its offset, so particles drift outward with a slight
			// downward pull. For example, ox = 1.0 gives an x speed of 0.04.
			this.m_9236_().m_7106_(ParticleTypes.f_123799_, this.m_20185_() + ox, this.m_20186_() + 1.5 + oy, this.m_20189_() + oz, ox * 0.04, -0.1D + oy * 0.02D, oz * 0.04);
		}
	}

	private void doExplosion() {
		if (!this.m_9236_().m_5776_()) {
			Level level = this.m_9236_();
			BlockPos pos = this.m_20183_();

			// The difference of two random floats in [0,1) lies in (-1,1). Times 0.2 plus 1, then
			// times 0.7, this gives a pitch between about 0.56 and 0.84.
			level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F) * 0.7F);

			// Snapshot each nearby living entity's health, then restore it after the
			// explosion so the blast deals no lasting damage.
			Map<Entity, Float> savedHealth = new HashMap<>();
			// The invulnerable flag is saved per entity so that anything already invulnerable
			// stays that way after the reset below.
			Map<Entity, Boolean> savedInvulnerable = new HashMap<>();
			// Growing the block's unit box by 12 on every side makes a 25-block cube around the
			// impact. Only living entities inside it are shielded and restored.
			AABB hurtBox = new AABB(pos).m_82400_(12);
			for (Entity e : level.m_45933_(this, hurtBox)) {
				if (e instanceof LivingEntity living) {
					savedHealth.put(e, living.m_21223_());
					savedInvulnerable.put(e, living.m_20147_());
					living.m_20331_(true);
				}
			}

			// Block-breaking explosion, power taken from the config.
			level.m_254849_(this, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), (float) (double) AstralConfig.ASTEROID_IMPACT_POWER.get(), Level.ExplosionInteraction.BLOCK);

			// Flags are restored before health, so each entity returns to exactly its pre-blast
			// state.
			for (Map.Entry<Entity, Boolean> entry : savedInvulnerable.entrySet()) {
				entry.getKey().m_20331_(entry.getValue());
			}

			// Restore saved health — nothing in the blast takes damage.
			for (Map.Entry<Entity, Float> entry : savedHealth.entrySet()) {
				((LivingEntity) entry.getKey()).m_21153_(entry.getValue());
			}

			// ── Spawn the beacon, a torpedo and three Cometians above the crater ──
			BlockPos spawnPos = pos.m_6630_(3);
			AstralBeaconPhase1Entity beacon = new AstralBeaconPhase1Entity(AstralModEntities.ASTRAL_BEACON_PHASE_1.get(), level);
			beacon.m_6034_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);
			// Pass any Alignment carried by the asteroid on to the beacon.
			double carried = this.getPersistentData().m_128459_("CarriedAlignment");
			// A missing key reads as 0, so only a positive carried Alignment reaches the beacon.
			if (carried > 0) beacon.getPersistentData().m_128347_("Alignment", carried);
			// Game time at which the beacon's phase starts
			beacon.getPersistentData().m_128356_("PhaseStartTick", level.m_46467_());
			level.m_7967_(beacon);
			// The torpedo is placed from the impact position itself, not the raised spawn point.
			AstralInfectionUtils.spawnTorpedoNearBeacon(level, pos);

			for (int i = 0; i < 3; i++) {
				CometianEntity c = new CometianEntity(AstralModEntities.COMETIAN.get(), level);
				// (i - 1) * 3 gives x offsets of -3, 0 and +3, lining the three Cometians up with
				// the beacon in the middle.
				c.m_6034_(spawnPos.m_123341_() + 0.5D + (i - 1) * 3.0D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);
				level.m_7967_(c);
			}
		}
	}

	public static void init() {
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

	public static AttributeSupplier.Builder createAttributes() {
		// One health and zero movement speed. All motion comes from the velocity set each tick,
		// not from AI movement.
		return Monster.m_33035_().m_22268_(Attributes.f_22276_, 1.0).m_22268_(Attributes.f_22279_, 0.0);
	}
}
