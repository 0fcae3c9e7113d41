/*
 * Runs a GeckoLib-animated hostile mob that moves only by leaping. While on the ground it jumps
 * every 20 ticks toward the nearest valid living entity, or hops at random if none is found. While
 * airborne it breaks soft blocks around it. On landing it hurts entities nearby: those beneath it
 * get heavy effects and damage, and those within a 6-block ring get lighter effects, damage and
 * knockback. The fields wasOnGround, landCooldown, ascending and descending carry state from one
 * m_8119_ pass to the next. A synced texture string is saved to and read from the "Texture" tag.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModDamageSources;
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
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AstralSlammerEntity extends Monster implements GeoEntity {
	/**
	 * Synced string with a default of "slammer" set in m_8097_, and persisted by m_7380_ and
	 * m_7378_ under the "Texture" key.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralSlammerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Horizontal half-size of the target search box, also passed as an attribute value in
	 * createAttributes; horizontal jump travel is capped at JUMP_RANGE - 6, which is 18.
	 */
	private static final double JUMP_RANGE = 24.0;
	private static final double MAX_JUMP_SPEED = 1.15;
	private static final double LAND_RADIUS = 6.0;
	private static final int RING_ASTRALOSIS_TICKS = 280;
	private static final int CRUSH_EFFECT_TICKS = 400;
	/**
	 * Starts true, so a mob created while standing does not trigger onLand on its first pass.
	 */
	private boolean wasOnGround = true;
	/**
	 * Set to 20 by onLand and decremented once per server pass; a new jump can only start once it
	 * reaches 0.
	 */
	private int landCooldown = 0;
	/**
	 * Set by tickJump from the height difference to the target and cleared in onLand; crushBlocks
	 * reads these flags to decide which blocks to break.
	 */
	private boolean ascending = false;
	private boolean descending = false;
	private double jumpApexY = 0.0;

	public AstralSlammerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_SLAMMER.get(), world);
	}

	public AstralSlammerEntity(EntityType<AstralSlammerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 12;
		m_21557_(false);
		m_274367_(1.0F);
		m_21530_();
		// Movement only comes from jumps, so the regular move control does nothing
		f_21342_ = new MoveControl(this) {
			@Override
			public void m_8126_() {
			}
		};
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "slammer");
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
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is this mob's m_20205_ squared plus the target's m_20205_; for widths of
				// 2.0 and 0.6 that gives 4.6.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}

			@Override
			public boolean m_8036_() {
				// The goal refuses to start against a target whose type is registered under the
				// "astral" namespace, even if the base checks pass.
				if (!super.m_8036_())
					return false;
				return !isAstral(this.f_25540_.m_5448_());
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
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
	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// These four sources are rejected outright, returning false without reaching
		// super.m_6469_.
		if (source.m_7640_() instanceof ThrownPotion)
			return false;
		if (source.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// All jump, crush and landing logic below runs only when m_5776_ is false.
		if (this.m_9236_().m_5776_())
			return;
		// Clears any astral-namespace target that a target goal may have chosen.
		if (this.m_5448_() != null && isAstral(this.m_5448_())) {
			this.m_6710_(null);
		}
		if (landCooldown > 0)
			landCooldown--;
		// While m_20069_ holds, horizontal speed is scaled by 0.98 and 0.05 is taken from vertical
		// speed on every pass.
		if (this.m_20069_()) {
			Vec3 wm = this.m_20184_();
			this.m_20334_(wm.f_82479_ * 0.98, wm.f_82480_ - 0.05, wm.f_82481_ * 0.98);
		}
		boolean grounded = this.m_20096_();
		if (grounded) {
			jumpApexY = this.m_20186_();
			// onLand fires once, on the first grounded pass after being airborne.
			if (!wasOnGround)
				onLand();
		} else {
			if (this.m_20186_() > jumpApexY)
				jumpApexY = this.m_20186_();
		}
		// Updated after the onLand check, so the next grounded pass does not land again.
		wasOnGround = grounded;
		// In the air, blocks are crushed on every pass and jump logic is skipped.
		if (!grounded) {
			crushBlocks();
			return;
		}
		// A jump needs f_19797_ to be a multiple of 20 and the cooldown to be spent, so after a
		// landing the jump waits for the next multiple of 20 once 20 passes have elapsed.
		if (this.f_19797_ % 20 == 0 && landCooldown <= 0) {
			tickJump();
		}
	}

	/**
	 * Returns the candidate with the smallest squared distance, or null if there is none. The
	 * strict < keeps the first one found on a tie. Candidates are alive, non-astral, not this mob,
	 * and not players for whom m_7500_ or m_5833_ is true.
	 */
	private LivingEntity findJumpTarget() {
		AABB box = this.m_20191_().m_82377_(JUMP_RANGE, 8.0, JUMP_RANGE);
		LivingEntity best = null;
		double bestSq = Double.MAX_VALUE;
		for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, box, candidate -> candidate != this && candidate.m_6084_() && !isAstral(candidate) && !(candidate instanceof Player p && (p.m_7500_() || p.m_5833_())))) {
			double d = this.m_20280_(e);
			if (d < bestSq) {
				bestSq = d;
				best = e;
			}
		}
		return best;
	}

	private void tickJump() {
		LivingEntity target = findJumpTarget();
		if (target == null) {
			// With no target, it hops 0.5 up and 0.25 sideways in a random direction.
			double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
			this.m_20334_(Math.cos(angle) * 0.25, 0.5, Math.sin(angle) * 0.25);
			this.f_19864_ = true;
			return;
		}
		double dx = target.m_20185_() - this.m_20185_();
		double dz = target.m_20189_() - this.m_20189_();
		double dist = Math.sqrt(dx * dx + dz * dz);
		// A target within 0.5 blocks horizontally means no jump at all, and ascending and
		// descending keep their old values.
		if (dist < 0.5)
			return;
		double capped = Math.min(dist, JUMP_RANGE - 6.0);
		double dy = target.m_20186_() - this.m_20186_();
		ascending = dy > 1.5;
		descending = dy < -1.5;
		// Base lift grows with distance: 10 blocks gives 0.6 + 0.2 = 0.8, and 30 blocks is capped
		// to 18 and gives 0.96.
		double vy = 0.6 + capped * 0.02;
		if (ascending) {
			// A target 4 blocks higher needs sqrt(0.64) + 0.3 = 1.1, which replaces the smaller
			// base value.
			vy = Math.max(vy, Math.sqrt(2.0 * 0.08 * dy) + 0.3);
		}
		if (vy > 2.0)
			vy = 2.0;
		// Aim at where the target will be when the jump lands
		double airtime = 25.0 * vy;
		// Airtime is taken as 25 ticks per unit of vy, so vy 0.8 gives 20 ticks. The target's
		// current velocity is projected over 90% of that time.
		Vec3 tv = target.m_20184_();
		double px = target.m_20185_() + tv.f_82479_ * airtime * 0.9;
		double pz = target.m_20189_() + tv.f_82481_ * airtime * 0.9;
		double pdx = px - this.m_20185_();
		double pdz = pz - this.m_20189_();
		double pdist = Math.sqrt(pdx * pdx + pdz * pdz);
		// Horizontal speed is the capped travel spread over airtime; a predicted point 10 blocks
		// away with 20 ticks of airtime gives 0.5 per tick toward it.
		double travel = Math.min(pdist, JUMP_RANGE - 6.0);
		double vx = 0.0;
		double vz = 0.0;
		// Guards the division when the predicted point is almost exactly at this mob's position,
		// leaving a straight-up jump.
		if (pdist > 0.01) {
			vx = (pdx / pdist) * travel / airtime;
			vz = (pdz / pdist) * travel / airtime;
		}
		this.m_20334_(vx, vy, vz);
		this.f_19864_ = true;
		// Facing uses the target's current position, not the predicted landing point.
		float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		this.m_146922_(yaw);
		this.f_20883_ = yaw;
		this.f_20885_ = yaw;
	}

	private void crushBlocks() {
		if (!AstralConfig.MOB_BLOCK_BREAKING.get())
			return;
		// Every block position touched by the hitbox grown by 0.4 on each side is a candidate.
		AABB box = this.m_20191_().m_82400_(0.4);
		int feetY = this.m_20183_().m_123342_();
		for (BlockPos p : BlockPos.m_121976_(
				(int) Math.floor(box.f_82288_),
				(int) Math.floor(box.f_82289_),
				(int) Math.floor(box.f_82290_),
				(int) Math.floor(box.f_82291_),
				(int) Math.floor(box.f_82292_),
				(int) Math.floor(box.f_82293_))) {
			// While ascending, only blocks at or above the feet level are broken.
			if (ascending && p.m_123342_() < feetY)
				continue;
			breakSoft(p);
		}
		if (descending) {
			// While descending, it also clears up to three blocks straight down. It checks a
			// second column offset by half a block, but only when that column floors to a
			// different block.
			for (int i = 1; i <= 3; i++) {
				BlockPos p = new BlockPos(
						(int) Math.floor(this.m_20185_()),
						feetY - i,
						(int) Math.floor(this.m_20189_()));
				breakSoft(p);
				BlockPos p2 = new BlockPos(
						(int) Math.floor(this.m_20185_() + 0.5),
						feetY - i,
						(int) Math.floor(this.m_20189_() + 0.5));
				if (!p2.equals(p))
					breakSoft(p2);
			}
		}
	}

	private void breakSoft(BlockPos p) {
		BlockState state = this.m_9236_().m_8055_(p);
		if (state.m_60795_())
			return;
		float hardness = state.m_60800_(this.m_9236_(), p);
		// Negative hardness and hardness of 2.5 or more are left intact.
		if (hardness < 0 || hardness >= 2.5f)
			return;
		this.m_9236_().m_46953_(p, false, this);
	}

	private void onLand() {
		// The cooldown and flags are reset before any victims are processed.
		landCooldown = 20;
		ascending = false;
		descending = false;
		// Particles and sound are only sent when the level is a ServerLevel.
		if (this.m_9236_() instanceof ServerLevel sl) {
			Vec3 p = this.m_20182_();
			sl.m_8767_(ParticleTypes.f_123813_, p.f_82479_, p.f_82480_ + 1.0, p.f_82481_, 10, 1.5, 1.5, 1.5, 0.02);
			sl.m_8767_(ParticleTypes.f_123759_, p.f_82479_, p.f_82480_ + 1.0, p.f_82481_, 20, 1.5, 1.5, 1.5, 0.05);
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0f, 1.0f);
		}
		AABB box = this.m_20191_().m_82400_(LAND_RADIUS);
		// This uses the same candidate filter as findJumpTarget. Entities underneath are crushed;
		// any others inside the box corners but beyond 6 blocks by m_20270_ are skipped.
		for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, box, candidate -> candidate != this && candidate.m_6084_() && !isAstral(candidate) && !(candidate instanceof Player pl && (pl.m_7500_() || pl.m_5833_())))) {
			if (isUnderneath(e)) {
				crushVictim(e);
			} else if (this.m_20270_(e) <= LAND_RADIUS) {
				ringVictim(e);
			}
		}
	}

	private boolean isUnderneath(LivingEntity victim) {
		// The horizontal tolerance is half this mob's m_20205_ plus 0.3 on each axis (1.3 for a
		// width of 2.0). The victim's vertical span must overlap the range from one block below
		// this mob's Y up to its top.
		double hw = this.m_20205_() / 2.0 + 0.3;
		if (Math.abs(victim.m_20185_() - this.m_20185_()) > hw)
			return false;
		if (Math.abs(victim.m_20189_() - this.m_20189_()) > hw)
			return false;
		double top = this.m_20186_() + this.m_20206_();
		double vBottom = victim.m_20186_();
		double vTop = victim.m_20186_() + victim.m_20206_();
		return vBottom < top && vTop > this.m_20186_() - 1.0;
	}

	private void crushVictim(LivingEntity victim) {
		// All four effects last 400 ticks; astralosis uses amplifier 1 and the others use
		// amplifier 0.
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, CRUSH_EFFECT_TICKS, 0, false, true, true));
		victim.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), CRUSH_EFFECT_TICKS, 1, false, true, true));
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, CRUSH_EFFECT_TICKS, 0, false, true, true));
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, CRUSH_EFFECT_TICKS, 0, false, true, true));
		// One of the two custom damage sources is picked at random for each victim.
		DamageSource src = this.f_19796_.m_188499_() ? AstralModDamageSources.slammerCrush(this.m_9236_(), this) : AstralModDamageSources.slammerObliterate(this.m_9236_(), this);
		victim.m_6469_(src, (float) AstralConfig.SLAMMER_CRUSH_DAMAGE.get().doubleValue());
		// Mob victims are made to target this slammer.
		if (victim instanceof Mob mob)
			mob.m_6710_(this);
	}

	private void ringVictim(LivingEntity victim) {
		victim.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), RING_ASTRALOSIS_TICKS, 1, false, true, true));
		victim.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) AstralConfig.SLAMMER_RING_DAMAGE.get().doubleValue());
		// Knockback applies only if the victim survives the damage: one unit outward and 0.9 up. A
		// victim at the exact center is pushed along +z.
		if (victim.m_6084_()) {
			double dx = victim.m_20185_() - this.m_20185_();
			double dz = victim.m_20189_() - this.m_20189_();
			double len = Math.sqrt(dx * dx + dz * dz);
			if (len < 0.01) {
				dx = 0;
				dz = 1;
				len = 1;
			}
			victim.m_20334_(dx / len * 1.0, 0.9, dz / len * 1.0);
			victim.f_19864_ = true;
		}
		if (victim instanceof Mob mob)
			mob.m_6710_(this);
	}

	private boolean isAstral(Entity e) {
		// Returns false when the type has no registry key, and true only for the "astral"
		// namespace.
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		return key != null && "astral".equals(key.m_135827_());
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// A missing tag keeps the current texture, which is the synced default when nothing was
		// set.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	protected void m_6153_() {
		// Removal happens exactly when the counter reaches 20, after which m_21226_ is called.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// The first attribute is set to 0, which matches the empty move control: all travel comes
		// from the velocity set in tickJump.
		builder = builder.m_22268_(Attributes.f_22279_, 0.0);
		builder = builder.m_22268_(Attributes.f_22276_, 150.0);
		builder = builder.m_22268_(Attributes.f_22284_, 10.0);
		builder = builder.m_22268_(Attributes.f_22285_, 4.0);
		builder = builder.m_22268_(Attributes.f_22278_, 0.9);
		builder = builder.m_22268_(Attributes.f_22281_, 1.0);
		builder = builder.m_22268_(Attributes.f_22277_, JUMP_RANGE);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// The only animation is a looping "idle", regardless of state; its controller is
		// registered with a transition value of 2.
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 2, this::movementPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
