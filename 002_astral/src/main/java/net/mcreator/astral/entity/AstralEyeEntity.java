/*
 * A stationary hostile mob that holds its place, scans every 10 ticks for the nearest living
 * entity inside a narrow cone in front of it, and snaps its facing toward that entity. When it has
 * a target and passes the m_142582_ check, it draws a particle beam. On every second such scan it
 * applies two mod effects and one vanilla effect for 13 seconds. With no target it sweeps its
 * facing back and forth around a remembered base yaw. Damage from potions, effect clouds and one
 * damage type is refused. Damage it survives on the server makes it teleport to a random nearby
 * ground spot. The texture name is synced to clients and saved together with the base yaw.
 */
package net.mcreator.astral.entity;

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
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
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

public class AstralEyeEntity extends Monster implements GeoEntity {
	/**
	 * Synced texture name, registered with the default "astraleye" in m_8097_ and saved under
	 * "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralEyeEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


	/**
	 * Used as the horizontal half-extent of the scan box; the vertical half-extent is a fixed 12.
	 */
	private static final double WATCH_RANGE = 48.0;
	
	/**
	 * inCone compares the dot product of the look vector and the unit direction to the target
	 * against this value, so a larger value narrows the cone.
	 */
	private static final double CONE_COS = 0.9763;
	private static final int SCAN_INTERVAL = 10;
	/**
	 * Divided by SCAN_INTERVAL this gives 2, so effects land on every second qualifying scan. That
	 * is 20 ticks when the beam fires on consecutive scans. The counter is not reset when the
	 * target changes.
	 */
	private static final int BEAM_EFFECT_INTERVAL = 20; 
	/**
	 * 13 seconds, which is 260 ticks.
	 */
	private static final int EFFECT_TICKS = 20 * 13;

	
	public AstralEyeEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_EYE.get(), world);
	}

	public AstralEyeEntity(EntityType<AstralEyeEntity> type, Level world) {
		super(type, world);
		f_21364_ = 3;
		m_21557_(false);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "astraleye");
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
		// No goals; the eye only watches and turns from tick().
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
	public boolean m_6040_() {
		return true;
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
	 * Returning false for the three excluded sources means no damage is applied at all. The
	 * teleport runs only if the parent call accepted the damage, the eye is still alive and this
	 * is the server, so a killing blow does not move the corpse.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_7640_() instanceof ThrownPotion) return false;
		if (source.m_7640_() instanceof AreaEffectCloud)       return false;
		if (source.m_276093_(DamageTypes.f_268671_))                        return false;

		boolean result = super.m_6469_(source, amount);
		if (result && m_6084_() && !m_9236_().m_5776_()) {
			blinkAway();  
		}
		return result;
	}

	/**
	 * Makes up to 8 attempts, each at a random angle and a distance of 2 to 6 blocks; for example,
	 * a roll of 0.5 gives 2 + 0.5 * 4 = 4 blocks. The Y coordinate comes from the heightmap top at
	 * that column. The first spot that passes both checks gets particles and sound at the old and
	 * new positions. If all 8 attempts fail, the eye stays where it is.
	 */
	private void blinkAway() {
		double ox = m_20185_(), oy = m_20186_(), oz = m_20189_();
		for (int i = 0; i < 8; i++) {
			double angle = f_19796_.m_188500_() * Math.PI * 2;
			double dist  = 2.0 + f_19796_.m_188500_() * 4.0;
			double nx    = ox + Math.cos(angle) * dist;
			double nz    = oz + Math.sin(angle) * dist;
			int gy       = m_9236_().m_6924_(
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					(int) Math.floor(nx), (int) Math.floor(nz));
			var feet = new BlockPos((int) Math.floor(nx), gy, (int) Math.floor(nz));
			// Rejects a spot whose block below the feet holds a fluid with this tag.
			if (m_9236_().m_6425_(feet.m_7495_()).m_205070_(FluidTags.f_13131_)) continue;
			// The 0.6-wide, 1.6-tall box at the new feet position must be free.
			if (!m_9236_().m_45756_(this, new AABB(nx - 0.3, gy, nz - 0.3, nx + 0.3, gy + 1.6, nz + 0.3))) continue;
			if (m_9236_() instanceof ServerLevel sl) {
				sl.m_8767_(ParticleTypes.f_123760_, ox, oy + 0.8, oz, 24, 0.5, 0.8, 0.5, 0.1);
				m_9236_().m_5594_(null, BlockPos.m_274561_(ox, oy, oz),
						SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
			}
			this.m_6034_(nx, gy, nz);
			if (m_9236_() instanceof ServerLevel sl2) {
				sl2.m_8767_(ParticleTypes.f_123760_, nx, gy + 0.8, nz, 24, 0.5, 0.8, 0.5, 0.1);
				m_9236_().m_5594_(null, feet, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
			}
			return;
		}

	}

	/**
	 * Zeroing horizontal velocity and stopping navigation run on both sides every tick. Only the
	 * server continues past the client check.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();

		// Keep the entity from drifting sideways
		Vec3 motion = m_20184_();
		m_20334_(0, motion.f_82480_, 0);          // kill horizontal motion only; let gravity act if set

		// Suppress all navigation
		m_21573_().m_26573_();

		if (m_9236_().m_5776_()) return;

		// NaN marks a base yaw that was neither captured nor loaded, so the first server tick
		// stores the current yaw as the sweep centre.
		if (Float.isNaN(baseYaw)) baseYaw = m_146908_();


		// Fires on ticks 0, 10, 20 and so on.
		if (this.f_19797_ % SCAN_INTERVAL == 0) {
			tickWatch();
		}
	}
	/**
	 * Candidates must be alive, must not come from the "astral" namespace, and must not be a
	 * player for whom m_7500_ or m_5833_ holds. Among those in the cone, the smallest squared
	 * distance wins, and on a tie the earlier entity is kept.
	 */
	private void tickWatch() {
		AABB box = m_20191_().m_82377_(WATCH_RANGE, 12.0, WATCH_RANGE);

		LivingEntity best   = null;
		double       bestSq = Double.MAX_VALUE;

		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box, e ->
				e.m_6084_()
				&& !isAstral(e)
				&& !(e instanceof Player plyr && (plyr.m_7500_() || plyr.m_5833_()))
		)) {
			if (!inCone(e)) continue;
			double d = m_20280_(e);
			if (d < bestSq) { bestSq = d; best = e; }
		}

		if (best != null) {
			double fdx = best.m_20185_() - m_20185_();
			double fdz = best.m_20189_() - m_20189_();
			// Skips turning when the target is almost straight above or below, where the angle
			// would be meaningless. For example, fdx = -5 and fdz = 0 gives atan2(5, 0) = 90
			// degrees.
			if (fdx * fdx + fdz * fdz > 0.001) {
				float snapYaw = (float) Math.toDegrees(Math.atan2(-fdx, fdz));
				m_146922_(snapYaw);
				f_20883_ = f_20885_ = snapYaw;
			}

			boolean creative = best instanceof Player plyr && plyr.m_7500_();
			if (!creative) {
				if (m_142582_(best)) {
					fireBeam(best);
					// The counter only advances when the beam actually fires.
					if (++beamTick >= BEAM_EFFECT_INTERVAL / SCAN_INTERVAL) {
						beamTick = 0;
						applyBeamEffects(best);
					}
				}
			}
		} else {
			// Losing every target restarts the effect count from zero.
			beamTick = 0;
			// The yaw swings up to 70 degrees to each side of baseYaw, with a period of about 2π /
			// 0.02 ≈ 314 ticks. Because this runs only on scans, the facing moves in 10-tick
			// steps.
			float sweep = baseYaw + (float) Math.sin(f_19797_ * 0.02) * 70f;
			m_146922_(sweep);
			f_20883_ = f_20885_ = sweep;
		}
	}

	/**
	 * Measures from eye height to eye height. Targets more than 5 blocks below or 10 above are
	 * rejected outright, and one within 0.01 blocks counts as inside. A target straight along the
	 * look vector gives a dot product of 1.
	 */
	private boolean inCone(LivingEntity e) {
		double dx  = e.m_20185_() - m_20185_();
		double dy  = (e.m_20186_() + e.m_20192_()) - (m_20186_() + m_20192_());
		double dz  = e.m_20189_() - m_20189_();

		if (dy < -5 || dy > 10) return false;

		double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (len < 0.01) return true;

		Vec3 look = m_20154_();
		double dot =
			(look.f_82479_ * dx + look.f_82480_ * dy + look.f_82481_ * dz) / len;

		return dot >= CONE_COS;
	}

	/**
	 * Places 17 particles at t = 0, 1/16, …, 1, running from the eye to the target's mid-height.
	 */
	private void fireBeam(LivingEntity target) {
		if (m_9236_() instanceof ServerLevel sl) {
		double sx = m_20185_(), sy = m_20186_() + m_20192_(), sz = m_20189_();
		double tx = target.m_20185_(), ty = target.m_20186_() + target.m_20206_() * 0.5, tz = target.m_20189_();
		for (int i = 0; i <= 16; i++) {
			double t = i / 16.0;
			sl.m_8767_(ParticleTypes.f_123799_, sx + (tx - sx) * t, sy + (ty - sy) * t, sz + (tz - sz) * t, 1, 0.05, 0.05, 0.05, 0.005);
		}
		}
	}
	/**
	 * All three effects use amplifier 0. The target is then handed to m_6710_ when it is a Mob.
	 */
	private void applyBeamEffects(LivingEntity target) {
		target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), EFFECT_TICKS, 0, false, true, true));
		target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), EFFECT_TICKS, 0, false, true, true));
		target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, EFFECT_TICKS, 0, false, true, true));

		if (target instanceof Mob mob) mob.m_6710_(this);
	}

	/**
	 * An unregistered type yields a null key and so is not treated as astral.
	 */
	private boolean isAstral(Entity e) {
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	private float baseYaw = Float.NaN;

	/**
	 * Not saved, so a reload restarts the effect count.
	 */
	private int beamTick = 0;
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128350_("BaseYaw", baseYaw);
	}

	/**
	 * Each field is overwritten only when its key exists, so older saves keep the defaults.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
		if (compound.m_128441_("BaseYaw")) {
			baseYaw = compound.m_128457_("BaseYaw");
		}
	}

	/**
	 * Counts death ticks and removes the entity with reason KILLED on the 20th, then calls
	 * m_21226_.
	 */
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

	/**
	 * Builds on the Mob defaults. The last value, 48, matches WATCH_RANGE numerically.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.0);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22285_, 0);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 48);
		return builder;
	}

	// Static idle animation — the eye never moves, it just stares
	private PlayState movementPredicate(AnimationState event) {
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A single controller with a 2-tick transition whose predicate always loops "idle".
		data.add(new AnimationController<>(this, "movement", 2, this::movementPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
