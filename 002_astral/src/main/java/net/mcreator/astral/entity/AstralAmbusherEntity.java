package net.mcreator.astral.entity;

import java.util.UUID;

import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModMobEffects;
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
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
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

/**
 * The Astral Ambusher.
 *
 * Lies hidden until a player comes close, then emerges, hovers above the terrain
 * facing that player, fires a beam at them if they are still within range, drops
 * 3 Astral Energy, 1 Astral Heart and 1 Astral Beam Gland, and vanishes.
 */
public class AstralAmbusherEntity extends Monster implements GeoEntity {

	/**
	 * The client-side hitbox and the animation controller both read this synced name. Server state
	 * changes must therefore go through setAnimation to reach clients. The name "hiding" means
	 * buried.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralAmbusherEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralAmbusherEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	// ── Trigger / beam tuning ──
	private static final double TRIGGER_XZ = 4.0;       // horizontal detection radius
	private static final double TRIGGER_DY = 3.0;       // vertical detection slack
	/**
	 * stateTick counts up from 0 after emerge. At 20 the animation switches to "walk", and at 40
	 * (EMERGE_TICKS + WALK_TICKS) fireOrFizzle ends the ambush, about 2 s after emerging.
	 */
	private static final int EMERGE_TICKS = 20;         // tick at which emerge → walk
	private static final int WALK_TICKS = 20;           // walk length before beam fires
	private static final double BEAM_RANGE = 16.0;
	/**
	 * Example: a surface reading of 64 gives a hover anchor of 67.0.
	 */
	private static final double HOVER_ABOVE_GROUND = 3.0; // stay ~3 blocks above terrain

	// Beam effects on the victim
	private static final int SLOWNESS_TICKS = 200;      // 10s Slowness IV
	private static final int WEAKNESS_TICKS = 1000;     // 50s Weakness I
	private static final int ASTRALOSIS_TICKS = 1000;   // 50s Astralosis III

	// Hitbox: small + low (0.46875×0.1875) while buried, full-size (1×1.9) once airborne.
	private static final EntityDimensions BURIED_SIZE = EntityDimensions.m_20398_(0.46875F, 0.1875F);
	private static final EntityDimensions AIR_SIZE = EntityDimensions.m_20398_(1.0F, 1.9F);

	// ── Ambush state ──
	private boolean emerged = false;       // true once the Astral has broken the surface
	/**
	 * This value is saved. After a reload it also decides whether "emerge" or "walk" is shown.
	 */
	private int stateTick = 0;             // server ticks spent in the current emerged state
	private UUID triggerId = null;         // the player that tripped the trigger
	/**
	 * Neither of these is saved. After loading, groundRecheck is 0, so the first emerged tick
	 * re-samples the terrain before the anchor is used.
	 */
	private double hoverAnchorY = 0.0;     // level Y to hover at (refreshed every few ticks)
	private int groundRecheck = 0;         // countdown to re-sample the terrain height
	/**
	 * This starts empty, so the first non-empty synced name always counts as a change and gets
	 * applied.
	 */
	private String lastAnim = "";

	/**
	 * The packet's contents are not read; the entity type comes from the registry.
	 */
	public AstralAmbusherEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_AMBUSHER.get(), world);
	}

	public AstralAmbusherEntity(EntityType<AstralAmbusherEntity> type, Level world) {
		super(type, world);
		this.f_21342_ = new FlyingMoveControl(this, 10, false);
		this.m_20242_(true);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// "hiding" makes a freshly spawned client copy use BURIED_SIZE until emerge() changes the
		// name.
		this.f_19804_.m_135372_(ANIMATION, "hiding");
		this.f_19804_.m_135372_(TEXTURE, "ambusher");
	}

	public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }

	public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }

	public String getSyncedAnimation() { return this.f_19804_.m_135370_(ANIMATION); }

	public void setAnimation(String animation) { this.f_19804_.m_135381_(ANIMATION, animation); }

	@Override
	public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

	@Override
	protected PathNavigation m_6037_(Level world) { return new FlyingPathNavigation(this, world); }

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// client: read the synced animation so the hitbox tracks hide/emerge.
		// server: use the emerged flag directly.
		if (this.m_9236_().m_5776_())
			return "hiding".equals(this.getSyncedAnimation()) ? BURIED_SIZE : AIR_SIZE;
		// The server treats emerged as the source of truth. The client mirrors it through the
		// synced name, which stays "hiding" until emerge().
		return this.emerged ? AIR_SIZE : BURIED_SIZE;
	}

	@Override
	protected void m_8099_() {
		// No AI goals — a waiting thing. The ambush is driven entirely by tick().
	}

	@Override
	public MobType m_6336_() { return MobType.f_21640_; }

	@Override
	public boolean m_6785_(double dist) { return false; }

	@Override
	public SoundEvent m_7515_() { return null; }

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6097_() { return this.emerged; }

	@Override
	public boolean m_142066_() { return this.emerged; }

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Only an emerged Ambusher takes damage; thrown potions, potion clouds and
		// this damage type bounce off entirely.
		if (source.m_7640_() instanceof AbstractArrow) {
			// An arrow hit drops the loot and removes the Ambusher at once.
			if (!this.m_9236_().m_5776_()) {
				dropAmbusherLoot();
				this.m_146870_();
			}
			// This check runs before the emerged test, so an arrow also removes a buried Ambusher.
			// Loot and removal happen on the server only, and false is returned on both sides.
			return false;
		}
		if (!this.emerged) return false;
		if (source.m_7640_() instanceof ThrownPotion) return false;
		if (source.m_7640_() instanceof AreaEffectCloud) return false; // lingering potion cloud
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		// Only an emerged Ambusher hit by none of the excluded sources reaches here.
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// On the first tick, refresh the hitbox and remove a still-hidden Ambusher
		// that spawned in water.
		if (this.f_19797_ == 1) {
			this.m_6210_();
			// Only a still-buried Ambusher in water is removed. One that was loaded already
			// emerged is kept.
			if (!this.m_9236_().m_5776_() && !this.emerged && this.m_9236_().m_6425_(this.m_20183_()).m_205070_(FluidTags.f_13131_)) {
				this.m_146870_();
				return;
			}
		}
		// Everything below runs on the server only. Client copies get just the first-tick hitbox
		// refresh.
		if (this.m_9236_().m_5776_())
			return;

		// Every 40 ticks, stamp this position onto nearby fleeing Astrals, independent of form.
		if (this.f_19797_ % 40 == 0)
			stampBystanders();

		// The trigger is polled every 10 ticks, so a player can stand inside the box for up to 9
		// ticks before it reacts.
		if (!this.emerged) {
			// Dormant — only a living, non-creative, non-spectator player sets it off.
			if (this.f_19797_ % 10 == 0) {
				Player p = nearestTriggerPlayer();
				if (p != null)
					emerge(p);
			}
			return;
		}

		// ── Emerged: hover ~3 blocks above the terrain ──
		// Re-sample the surface height only every few ticks and steer up/down toward
		// (surface + 3).
		if (--this.groundRecheck <= 0) {
			// The anchor stays fixed for 5 ticks between terrain samples.
			this.groundRecheck = 5;
			int gy = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					this.m_20183_().m_123341_(), this.m_20183_().m_123343_());
			this.hoverAnchorY = gy + HOVER_ABOVE_GROUND;
		}
		// Ease toward the hover anchor but capped at ±0.35 blocks/tick so it never
		// jumps/falls abruptly.
		double dy = this.hoverAnchorY - this.m_20186_();
		// Example: dy = 2.0 gives 0.5, which is capped to 0.35; dy = 0.4 gives 0.1, so it slows as
		// it nears the anchor.
		double vy = Math.max(-0.35, Math.min(0.35, dy * 0.25));
		// X and Z are set to 0.0 every tick, so the Ambusher only moves vertically.
		this.m_20334_(0.0, vy, 0.0);
		this.m_21573_().m_26573_();

		// Turn to face the player that tripped it.
		Player target = resolveTrigger();
		if (target != null) {
			double fdx = target.m_20185_() - this.m_20185_();
			double fdz = target.m_20189_() - this.m_20189_();
			// This skips turning when the player is within about 0.03 blocks horizontally, where
			// atan2 of a near-zero vector gives an arbitrary yaw.
			if (fdx * fdx + fdz * fdz > 1.0E-3) {
				// Example: a player due +Z gives atan2(0, 1) = 0°, and one due +X gives atan2(-1,
				// 0) = -90°. The same yaw is written to the two fields below.
				float yaw = (float) Math.toDegrees(Math.atan2(-fdx, fdz));
				this.m_146922_(yaw);
				this.f_20883_ = yaw;
				this.f_20885_ = yaw;
			}
		}

		// The counter is incremented after hovering and facing, so the first emerged tick counts
		// as 1.
		this.stateTick++;
		// Walk cycle, then fire (or fizzle) and vanish.
		if (stateTick == EMERGE_TICKS)
			setAnimation("walk");
		// Using >= means a saved count already at or past 40 still ends the ambush on the next
		// tick.
		if (stateTick >= EMERGE_TICKS + WALK_TICKS) {
			fireOrFizzle();
		}
	}

	/** Record this Ambusher's position on nearby Astrals that have a flee goal. */
	private void stampBystanders() {
		// Inflating the bounding box by 32 on every side scans about 65 blocks across.
		AABB box = this.m_20191_().m_82400_(32.0);
		// Only other living mobs whose type is in the "astral" namespace and that have a flee goal
		// get stamped.
		for (Mob m : this.m_9236_().m_6443_(Mob.class, box, e -> e != this && e.m_6084_() && isAstral(e) && FleeToTankGoal.getFleeGoal(e) != null)) {
			CompoundTag d = m.getPersistentData();
			// Only update the stamp if this Ambusher is closer than any previous one.
			if (d.m_128441_("AmbusherX")) {
				double ox = d.m_128459_("AmbusherX") - m.m_20185_();
				double oy = d.m_128459_("AmbusherY") - m.m_20186_();
				double oz = d.m_128459_("AmbusherZ") - m.m_20189_();
				double nx = this.m_20185_() - m.m_20185_();
				double ny = this.m_20186_() - m.m_20186_();
				double nz = this.m_20189_() - m.m_20189_();
				// The comparison uses squared distances. On a tie the old stamp is kept.
				if (ox * ox + oy * oy + oz * oz <= nx * nx + ny * ny + nz * nz)
					continue; // the existing stamp is closer
			}
			d.m_128347_("AmbusherX", this.m_20185_());
			d.m_128347_("AmbusherY", this.m_20186_());
			d.m_128347_("AmbusherZ", this.m_20189_());
		}
	}

	// ── Trigger detection ─────────────────────────────────────────────────

	/**
	 * Nearest living, non-creative, non-spectator player inside the trigger box
	 * (±{@value #TRIGGER_XZ} horizontally, ±{@value #TRIGGER_DY} vertically).
	 */
	private Player nearestTriggerPlayer() {
		// The box is 8 × 6 × 8 around the feet. Example: at (0, 64, 0) it covers x and z from -4
		// to 4 and y from 61 to 67.
		AABB box = new AABB(this.m_20185_() - TRIGGER_XZ, this.m_20186_() - TRIGGER_DY, this.m_20189_() - TRIGGER_XZ, this.m_20185_() + TRIGGER_XZ, this.m_20186_() + TRIGGER_DY, this.m_20189_() + TRIGGER_XZ);
		Player best = null;
		double bestSq = Double.MAX_VALUE;
		// The box is square, so a player at a corner, about 5.66 blocks away horizontally, still
		// counts. The nearest one by squared distance wins.
		for (Player p : this.m_9236_().m_6443_(Player.class, box, e -> e.m_6084_() && !e.m_7500_() && !e.m_5833_())) {
			double d = this.m_20280_(p);
			if (d < bestSq) {
				bestSq = d;
				best = p;
			}
		}
		return best;
	}

	/** The activator, re-resolved while emerged; null if it has since left/died. */
	private Player resolveTrigger() {
		if (this.triggerId == null)
			return null;
		if (this.m_9236_() instanceof ServerLevel sl) {
			// These are the same filters as trigger detection. A trigger that dies or turns
			// creative or spectator mid-ambush resolves to null, and the ambush fizzles.
			Entity e = sl.m_8791_(this.triggerId);
			if (e instanceof Player p && p.m_6084_() && !p.m_7500_() && !p.m_5833_())
				return p;
			return null;
		}
		return null;
	}

	private boolean isAstral(Entity e) {
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	// ── Lifecycle ─────────────────────────────────────────────────────────

	private void emerge(Player p) {
		// This must be set before m_6210_ below, because the server-side size reads this flag.
		this.emerged = true;
		this.stateTick = 0;
		// The UUID is stored rather than the Player, so it can be saved and re-resolved after a
		// reload.
		this.triggerId = p.m_20148_();
		this.groundRecheck = 0; // take a terrain reading immediately on the next tick
		this.setAnimation("emerge");
		this.m_6210_(); // refresh the hitbox to the full-size emerged dimensions
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11862_, SoundSource.HOSTILE, 1.0F, 0.6F);
	}

	/**
	 * After the walk, the Ambusher fires its beam only if its trigger is still
	 * alive and within 16 blocks; otherwise it fizzles. Either way it vanishes.
	 */
	private void fireOrFizzle() {
		Player target = resolveTrigger();
		if (target != null && this.m_20270_(target) <= BEAM_RANGE)
			fireBeam(target);
		// Drops its loot either way.
		dropAmbusherLoot();
		this.m_146870_(); // vanish regardless
	}

	private void fireBeam(Player target) {
		if (this.m_9236_() instanceof ServerLevel sl) {
			// The beam starts 1.2 blocks above the Ambusher's feet and ends at the target's
			// mid-height.
			double sx = this.m_20185_(), sy = this.m_20186_() + 1.2, sz = this.m_20189_();
			double tx = target.m_20185_(), ty = target.m_20186_() + target.m_20206_() * 0.5, tz = target.m_20189_();
			// That is 13 points at t = 0, 1/12, …, 1 with both ends included, 2 particles each (26
			// in all), plus a 12-particle burst at the target.
			for (int i = 0; i <= 12; i++) {
				double t = i / 12.0;
				sl.m_8767_(ParticleTypes.f_123799_, sx + (tx - sx) * t, sy + (ty - sy) * t, sz + (tz - sz) * t, 2, 0.1, 0.1, 0.1, 0.01);
			}
			sl.m_8767_(ParticleTypes.f_123799_, tx, ty, tz, 12, 0.4, 0.4, 0.4, 0.05);
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11862_, SoundSource.HOSTILE, 1.5F, 1.0F);
		}
		// The effect amplifier is the level minus one: 2 gives III, 3 gives IV, and 0 gives I.
		target.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), ASTRALOSIS_TICKS, 2, false, true, true)); // Astralosis III
		// Direct beam damage, amount taken from the config.
		target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) ((double) AstralConfig.AMBUSHER_BEAM_DAMAGE.get()));
		target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, 3, false, false, true));  // Slowness IV
		target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, WEAKNESS_TICKS, 0, false, false, true)); // Weakness I
	}

	/**
	 * Drops 3 Astral Energy, an Astral Heart and an Astral Beam Gland.
	 */
	private void dropAmbusherLoot() {
		// fixed guaranteed count, no Looting dependence
		this.m_19983_(new ItemStack(AstralModItems.ASTRAL_ENERGY.get(), 3));
		this.m_19983_(new ItemStack(AstralModItems.ASTRAL_HEART.get()));
		this.m_19983_(new ItemStack(AstralModItems.ASTRAL_BEAM_GLAND.get()));
	}

	// ── Persistence & death ───────────────────────────────────────────────

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128379_("Emerged", this.emerged);
		// hoverAnchorY and groundRecheck are recomputed after loading, not stored.
		compound.m_128405_("StateTick", this.stateTick);
		// TriggerId is written only when set. Loading checks for the key before reading it.
		if (this.triggerId != null)
			compound.m_128362_("TriggerId", this.triggerId);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		this.emerged = compound.m_128471_("Emerged");
		this.stateTick = compound.m_128451_("StateTick");
		if (compound.m_128403_("TriggerId"))
			this.triggerId = compound.m_128342_("TriggerId");
		// A buried Ambusher keeps the "hiding" name set in m_8097_.
		if (this.emerged)
			this.setAnimation(this.stateTick >= EMERGE_TICKS ? "walk" : "emerge");
	}

	protected void m_6153_() {
		this.f_20919_++;
		// Removal happens on the twentieth call, with reason KILLED.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.0);
		builder = builder.m_22268_(Attributes.f_22280_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 60.0);
		builder = builder.m_22268_(Attributes.f_22284_, 5.0);
		builder = builder.m_22268_(Attributes.f_22285_, 0.0);
		builder = builder.m_22268_(Attributes.f_22281_, 1.0);
		builder = builder.m_22268_(Attributes.f_22277_, 16.0);
		return builder;
	}

	private PlayState statePredicate(AnimationState event) {
		String raw = this.getSyncedAnimation();
		// An "undefined" or empty name stops the controller without changing lastAnim.
		if (raw.equals("undefined") || raw.isEmpty())
			return PlayState.STOP;
		// The reset and m_6210_ run only when the name changes. Running them every frame would
		// restart the animation.
		if (!raw.equals(this.lastAnim)) {
			this.lastAnim = raw;
			// On the client this is what applies the synced-name branch of m_6972_ to the hitbox.
			this.m_6210_();
			event.getController().forceAnimationReset();
			// Only the hiding and walk animations loop; every other state plays once.
			if (raw.equals("hiding") || raw.equals("walk")) {
				event.getController().setAnimation(RawAnimation.begin().thenLoop(raw));
			} else {
				event.getController().setAnimation(RawAnimation.begin().thenPlay(raw));
			}
		}
		return PlayState.CONTINUE;
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A 2-tick transition is used between animations.
		data.add(new AnimationController<>(this, "state", 2, this::statePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
