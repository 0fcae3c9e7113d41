/*
 * Defines a hostile astral creeper that is 1 block wide and 3.4 blocks tall, and whose abilities
 * run on the server each tick based on its current target. It teleports toward targets that are
 * far away, fires a particle beam at targets in mid range that deals damage and applies astral
 * effects, and every fourth tick breaks soft blocks between itself and the target. When its melee
 * attack connects it sets off a blast that does not break blocks and damages itself. When it dies
 * it sets off a blast that can affect blocks and spawns two astral creepers. Entities accepted by
 * isAstral are dropped as targets and spared by the beam and the contact blast. Synced data holds
 * a texture name, which is saved to NBT, and an animation name, and two GeckoLib controllers
 * switch between looping idle/walk animations and one-shot procedure animations.
 */
package net.mcreator.astral.entity;

import java.util.List;

import net.mcreator.astral.entity.ai.AstralTargetGoal;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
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

public class VolatileAstralCreeperEntity extends Monster implements GeoEntity {
    /**
     * Registered with a default of false in the synched-data setup below; no other line in this
     * class reads or writes it.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(VolatileAstralCreeperEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Starts as "undefined"; the server writes "empty" to it once the procedure controller
     * finishes a clip.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(VolatileAstralCreeperEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Defaults to "astral_creeper" and is saved and restored under the "Texture" NBT key.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(VolatileAstralCreeperEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * "empty" means no one-shot clip is queued; any other value is played once by
     * procedurePredicate and then reset to "empty".
     */
    public String animationprocedure = "empty";
    public String prevAnim = "empty";
    /**
     * Both cooldowns count ticks and fall by one per server tick, and 0 means ready; the phase
     * shift sets its cooldown to 140 and the beam sets its own to 120.
     */
    private int phaseCooldown = 0;
    private int beamCooldown = 0;

    /**
     * Client-side constructor that is built from the spawn message and delegates to the registered
     * entity type.
     */
    public VolatileAstralCreeperEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.VOLATILE_ASTRAL_CREEPER.get(), world);
    }

    public VolatileAstralCreeperEntity(EntityType<VolatileAstralCreeperEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 10;
        this.m_21557_(false);
        this.m_274367_(0.6f);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults for the three synced values; super runs first so the base entity's data is
        // defined before these.
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "astral_creeper");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can build the entity from a spawn message, which
        // fits the PlayMessages constructor above.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so fleeing at priority 0 can pre-empt the melee chase at
        // priority 1.
        this.f_21345_.m_25352_(0, new FleeToTankGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
            protected double m_6639_(LivingEntity entity) {
                // Reach is compared with squared distance: width squared plus the target's width,
                // so with this mob's width of 1.0 and a 0.6-wide target the reach is 1.0 + 0.6 =
                // 1.6.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }

            @Override
            public boolean m_8036_() {
                if (!super.m_8036_())
                    return false;
                // Melee refuses to start against an astral target, which backs up the target
                // clearing in the tick method.
                return !VolatileAstralCreeperEntity.this.isAstral(this.f_25540_.m_5448_());
            }
        });
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        // Retaliation against attackers comes first, then AstralTargetGoal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AstralTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        // The steps run in a fixed order: astral targets are cleared, the cooldowns tick down,
        // blocks are broken on every fourth tick, and then the two abilities are tried.
        super.m_8119_();
        if (m_9236_().m_5776_()) return;

        if (this.m_5448_() != null && this.isAstral(this.m_5448_()))
            this.m_6710_(null);

        if (this.phaseCooldown > 0) this.phaseCooldown--;
        if (this.beamCooldown > 0) this.beamCooldown--;

        // Runs when the tick count is a multiple of 4 (ticks 0, 4, 8 and so on), which is five
        // times per second.
        if (this.f_19797_ % 4 == 0) this.tickBlockDestruction();

        LivingEntity target = this.m_5448_();
        if (target != null) {
            // This is a 3D distance and is measured before any hop, so the beam check below uses
            // the distance from before the hop. doPhaseShift re-measures only horizontally, so a
            // target 9 blocks away that is mostly above or below passes here but does not hop.
            double dist = this.m_20270_(target);

            // Phase: if far away, teleport toward the target
            if (this.phaseCooldown == 0 && dist > 8.0) {
                this.doPhaseShift(target);
            }

            // Alien Beam: mid-range preference
            if (this.beamCooldown == 0 && dist >= 6.0 && dist <= 20.0 && this.m_142582_(target)) {
                this.fireBeam(target);
            }
        }
    }

    // ── Phase shift: teleport up to 12 blocks toward target ──
    private void doPhaseShift(LivingEntity target) {
        // The Y component is zeroed so that the hop direction and distance are horizontal only.
        Vec3 toTarget = new Vec3(
                target.m_20185_() - this.m_20185_(),
                0.0,
                target.m_20189_() - this.m_20189_()
        );
        double dist = toTarget.m_82553_();
        if (dist <= 8.0) return;
        // Only hops when the target is beyond 8 blocks horizontally, so the hop is 7 to 12 blocks
        // and stops one block short of the target; at a distance of 10 it moves 9, and at 20 it is
        // capped at 12.
        double moveDist = Math.min(12.0, dist - 1.0);
        Vec3 dir = toTarget.m_82541_();
        Vec3 newPos = this.m_20182_().m_82549_(dir.m_82490_(moveDist));

        // Find safe ground position
        BlockPos targetPos = BlockPos.m_274446_(newPos);
        Level level = this.m_9236_();
        // Scans 12 positions, from 3 blocks above down to 8 below, for the first non-solid block
        // that rests on a solid one. If none qualifies the mob does not teleport and the cooldown
        // stays at 0, so the hop is tried again on the next tick.
        for (int dy = 3; dy >= -8; dy--) {
            BlockPos checkPos = targetPos.m_7918_(0, dy, 0);
            if (!level.m_8055_(checkPos).m_280296_() && level.m_8055_(checkPos.m_7495_()).m_280296_()) {
                // VFX at origin
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123771_,
                            this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                            30, 1.0, 1.0, 1.0, 0.0);
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
                }
                // Perform teleport
                this.m_6027_(checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5);
                // VFX at destination
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123771_,
                            checkPos.m_123341_() + 0.5, checkPos.m_123342_() + 0.5, checkPos.m_123343_() + 0.5,
                            30, 1.0, 1.0, 1.0, 0.0);
                    sl.m_6263_(null,
                            checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5,
                            AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
                }
                // The cooldown is only set when a teleport actually happens.
                this.phaseCooldown = 140; // 7 seconds
                break;
            }
        }
    }

    // ── Alien Beam: particle beam toward the target, infect hit entities ──
    private void fireBeam(LivingEntity target) {
        // The cooldown is set before any effect, so a beam fires at most once every 120 ticks.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        this.beamCooldown = 120; // 6 seconds

        // The beam starts 3.0625 above the feet, near the top of the 3.4-tall box, and ends at the
        // target's mid-height.
        Vec3 start = this.m_20182_().m_82520_(0.0, 3.0625, 0.0);
        Vec3 end = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        Vec3 dir = end.m_82546_(start).m_82541_();
        double range = start.m_82554_(end);

        // Particle beam
        int steps = (int) (range * 5);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 p = start.m_82549_(dir.m_82490_(t * range));
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.0f, 0.5f, 1.0f), 2.0f),
                    p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.1, 0.1, 0.1, 0.0);
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.3f, 0.8f, 1.0f), 1.0f),
                    p.f_82479_, p.f_82480_, p.f_82481_, 6, 0.2, 0.2, 0.2, 0.01);
        }
        // Impact burst
        sl.m_8767_(new DustParticleOptions(new Vector3f(0.0f, 0.5f, 1.0f), 3.0f),
                end.f_82479_, end.f_82480_, end.f_82481_, 30, 0.5, 0.5, 0.5, 0.0);
        // Power 1.5 with interaction NONE makes a visual and damaging blast at the impact point
        // without breaking blocks.
        sl.m_254849_(this, end.f_82479_, end.f_82480_, end.f_82481_, 1.5f, Level.ExplosionInteraction.NONE);

        // Infect all non-astral entities along the beam
        List<LivingEntity> hits = AstralInfectionUtils.getBeamHitEntities(
                this.m_9236_(), start, end, 0.35,
                e -> e != this && !this.isAstral(e)
        );
        for (LivingEntity hit : hits) {
            // Each entity hit takes 5 damage and gets ASTRAL_RADIATION for 120 ticks, and has a
            // 50% chance of ASTRALOSIS for 140 ticks, all at amplifier 0.
            hit.m_6469_(this.m_9236_().m_269111_().m_269425_(), 5.0f);
            hit.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 120, 0, false, true, true));
            if (this.f_19796_.m_188501_() < 0.5f) {
                hit.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 140, 0, false, true, true));
            }
        }
    }

    // ── Explode on contact: deal 9 damage + chance of ASTRALOSIS to nearby, no griefing ──
    @Override
    public boolean m_7327_(Entity target) {
        // On the server every melee hit triggers the contact blast. The method returns true on
        // both sides, and no normal attack damage is applied here.
        if (!this.m_9236_().m_5776_()) {
            // Dramatic explosion on impact
            this.doCreeperExplosion();
        }
        return true;
    }

    private void doCreeperExplosion() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        sl.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                2.5f, Level.ExplosionInteraction.NONE);
        // Affected entities are those inside the mob's box grown by 3 blocks on every side; they
        // must be alive and not astral.
        AABB box = this.m_20191_().m_82400_(3.0);
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != this && e.m_6084_() && !this.isAstral(e))) {
            // 9 damage attributed to this mob, plus an 80% chance of ASTRALOSIS for 240 ticks.
            entity.m_6469_(this.m_9236_().m_269111_().m_269036_(this, this), 9.0f);
            if (this.f_19796_.m_188501_() < 0.8f) {
                entity.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 240, 0, false, true, true));
            }
            // Knockback pushes away from the mob horizontally with strength 1.5 and always lifts
            // by a fixed 0.4.
            Vec3 kb = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5);
            entity.m_5997_(kb.f_82479_, 0.4, kb.f_82481_);
        }
        // Self-damage
        this.m_6469_(this.m_9236_().m_269111_().m_269036_(this, this), 3.0f);
    }

    // ── Death: explode and spawn 2 Astral Creepers ──
    @Override
    public void m_6667_(DamageSource source) {
        // super runs first so the normal death handling happens before the blast and the spawns.
        super.m_6667_(source);
        if (!this.m_9236_().m_5776_()) {
            this.doDeathExplosion();
        }
    }

    private void doDeathExplosion() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Unlike the contact blast, this one uses MOB interaction, so it can affect blocks.
        sl.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                2.5f, Level.ExplosionInteraction.MOB);
        for (int i = 0; i < 2; i++) {
            AstralCreeperEntity creeper = new AstralCreeperEntity(
                    AstralModEntities.ASTRAL_CREEPER.get(),
                    this.m_9236_());
            // Each spawned creeper lands within ±1 block on X and Z at the same height.
            creeper.m_6034_(
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
                    this.m_20186_(),
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0
            );
            this.m_9236_().m_7967_(creeper);
        }
    }

    // ── Dimensions ──
    @Override
    public void m_6075_() {
        super.m_6075_();
        // Dimensions are refreshed every tick so the size below is kept applied.
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Every pose uses the same 1.0 × 3.4 box.
        return EntityDimensions.m_20398_(1.0f, 3.4f);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Never despawns because of distance from players.
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        return null;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        // Looked up by registry name on each call, so it gives null if that sound is not
        // registered.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of this one type is rejected before any other handling; all other damage goes
        // through the normal path.
        if (source.m_276093_(DamageTypes.f_268671_)) return false;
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
        // Without the key the texture keeps its default.
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
    }

    // ── Block destruction (terrain AI) ──
    private void tickBlockDestruction() {
        LivingEntity tgt = this.m_5448_();
        if (tgt == null) return;
        double dx = tgt.m_20185_() - this.m_20185_();
        double dy = tgt.m_20186_() - this.m_20186_();
        double dz = tgt.m_20189_() - this.m_20189_();
        double hDist = Math.sqrt(dx * dx + dz * dz);
        // When the target is almost straight above or below there is no horizontal direction, so
        // the method returns instead of dividing by zero.
        if (hDist < 0.001) return;
        double nx = dx / hDist, nz = dz / hDist;
        AABB body = this.m_20191_();
        // Stretches the body box 1 block toward the target; for a target due east (nx = 1, nz = 0)
        // it grows 1 block east.
        AABB swept = body.m_82363_(nx * 1.0, 0.0, nz * 1.0);
        if (dy > 4.0) swept = swept.m_82363_(0.0, 4.0, 0.0);
        // Since dy is already below -4, Math.max makes the downward stretch exactly 4 blocks, the
        // same as the upward case.
        if (dy < -4.0) swept = swept.m_82363_(0.0, Math.max(dy, -4.0), 0.0);
        // Raises the box floor by 0.05, so feet at 63.98 round down to block 64, the block the mob
        // stands in, rather than 63, the block under it.
        swept = new AABB(swept.f_82288_, swept.f_82289_ + 0.05, swept.f_82290_,
                swept.f_82291_, swept.f_82292_, swept.f_82293_);
        int x0 = (int) Math.floor(swept.f_82288_), y0 = (int) Math.floor(swept.f_82289_);
        int z0 = (int) Math.floor(swept.f_82290_), x1 = (int) Math.floor(swept.f_82291_);
        int y1 = (int) Math.floor(swept.f_82292_), z1 = (int) Math.floor(swept.f_82293_);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    // Air and non-solid blocks are left alone.
                    if (state.m_60795_() || !state.m_280296_()) continue;
                    float hardness = state.m_60800_(this.m_9236_(), pos);
                    // Negative hardness means unbreakable and anything above 2 counts as too hard;
                    // both are skipped.
                    if (hardness < 0.0f || hardness > 2.0f) continue;
                    // Only 0.25% of broken blocks drop items.
                    boolean drop = this.m_217043_().m_188501_() < 0.0025f;
                    this.m_9236_().m_46953_(pos, drop, this);
                }
    }

    // ── Astral filter ──
    private boolean isAstral(Entity e) {
        // Matches a fixed list of astral classes first; any other entity counts as astral when its
        // registered type lies in the "astral" namespace, and an unregistered type counts as not
        // astral.
        if (!(e instanceof AstralDevourerEntity) && !(e instanceof AsteroidianEntity)
                && !(e instanceof CometianEntity) && !(e instanceof CometaceanEntity)
                && !(e instanceof AstralRadarEntity) && !(e instanceof AstralZombieEntity)
                && !(e instanceof AstralSkeletonEntity) && !(e instanceof AstralCowEntity)
                && !(e instanceof AstralPigEntity) && !(e instanceof AstralVillagerEntity) && !(e instanceof AstralColossusEntity)
                && !(e instanceof AstralCreeperEntity)) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            return key != null && "astral".equals(key.m_135827_());
        }
        return true;
    }

    private boolean isNonAggressiveTarget(Entity e) {
        // Compares the entity's type by identity against seven EntityType constants.
        EntityType<?> type = e.m_6095_();
        return type == EntityType.f_20490_ || type == EntityType.f_20556_ || type == EntityType.f_20519_
                || type == EntityType.f_20516_ || type == EntityType.f_20489_ || type == EntityType.f_20480_
                || type == EntityType.f_147034_;
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.23);
        builder = builder.m_22268_(Attributes.f_22276_, 60.0);
        builder = builder.m_22268_(Attributes.f_22284_, 8.0);
        builder = builder.m_22268_(Attributes.f_22285_, 2.5);
        builder = builder.m_22268_(Attributes.f_22281_, 3.0);
        builder = builder.m_22268_(Attributes.f_22277_, 32.0);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // Plays only while no procedure clip is queued: "idle" when the mob is not moving and limb
        // swing is within ±0.08, otherwise "walk". It stops during a procedure so the other
        // controller takes over.
        if (this.animationprocedure.equals("empty")) {
            if (!event.isMoving() && event.getLimbSwingAmount() > -0.08F && event.getLimbSwingAmount() < 0.08F) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        if (!this.animationprocedure.equals("empty")) {
            // prevAnim records the clip already started, so the controller is reset once per new
            // name rather than on every frame.
            if (!this.animationprocedure.equals(this.prevAnim)) {
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
                this.prevAnim = this.animationprocedure;
            }
            // When the clip has stopped both fields go back to "empty", and the server also syncs
            // "empty" to ANIMATION. The client reads the local field, not the synced one.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                this.prevAnim = "empty";
                if (!this.m_9236_().m_5776_())
                    this.f_19804_.m_135381_(ANIMATION, "empty");
            }
            return PlayState.CONTINUE;
        }
        this.prevAnim = "empty";
        return PlayState.STOP;
    }

    protected void m_6153_() {
        // The entity is removed after exactly 20 death ticks; the equality check means this
        // happens only once.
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
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition, and the "empty" check makes them take turns.
        data.add(new AnimationController[]{new AnimationController(this, "movement", 4, this::movementPredicate)});
        data.add(new AnimationController[]{new AnimationController(this, "procedure", 4, this::procedurePredicate)});
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
