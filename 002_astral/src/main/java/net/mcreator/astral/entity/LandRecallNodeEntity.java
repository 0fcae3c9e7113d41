/*
 * Defines a stationary, persistent hostile node that periodically pulls the mod's mobile "astral"
 * mobs to itself. Server-side ticking counts down a recall timer, and when the timer runs out a
 * short warmup starts. When the warmup ends, doRecall clears a small area around the node and
 * teleports a random subset of qualifying mobs into it. Dying forces a larger recall request and
 * gives the killer a status effect, while ping shortens the wait. The animation name is stored in
 * synced entity data, so the server-side setAnimation call drives the GeckoLib "procedure"
 * controller on clients.
 */
package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.init.AstralModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.monster.Monster;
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

public class LandRecallNodeEntity extends Monster implements GeoEntity {

    /**
     * Synced string holding the one-shot animation to play; "undefined" means nothing is queued.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(LandRecallNodeEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Local mirror of the last meaningful animation; "empty" lets the idle loop run.
     */
    public String animationprocedure = "empty";

    // recall settings
    private int recallTimer = 3600;  // start 3 min
    /**
     * Ticks left before a started recall executes; zero means no recall is pending.
     */
    private int recallWarmup = 0;

    /**
     * Guards startRecall so a second request during warmup is ignored rather than restarting it or
     * replacing the count.
     */
    private boolean recalling = false;
    /**
     * Number of mobs requested for the pending recall; tick resets it to 15 after each recall.
     */
    private int pendingRecallCount = 15;
    /**
     * Half-width of the cleared square, so spots span a 3x3 footprint around the node.
     */
    private static final int CLEAR_RADIUS = 1;

    public LandRecallNodeEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.LAND_RECALL_NODE.get(), world);
    }

    /**
     * Sets no experience reward, disables AI and marks the entity persistent, so the node stays in
     * place.
     */
    public LandRecallNodeEntity(EntityType<LandRecallNodeEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        this.m_21557_(true);
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "undefined");
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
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
    @Nullable
    public SoundEvent m_7975_(DamageSource ds) {
        return null;
    }

    @Override
    @Nullable
    public SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects this one damage type outright; every other source goes through normal damage
        // handling.
        if (source.m_276093_(DamageTypes.f_268671_))
            return false;
        return super.m_6469_(source, amount);
    }

    // tick
    @Override
    public void m_6075_() {
        super.m_6075_();
        // All recall logic is server-only; clients only see the results through synced data and
        // teleported entities.
        if (this.m_9236_().m_5776_()) return;

        // Warmup has priority, so the main timer is frozen while a recall is pending. Example: the
        // timer hits 0, resets to 3600 and arms a 10-tick warmup; the recall fires 10 ticks later
        // and the next countdown starts after that.
        if (recallWarmup > 0) {
            recallWarmup--;
            if (recallWarmup <= 0) {
                doRecall(pendingRecallCount);
                pendingRecallCount = 15;
            }
        } else if (recallTimer > 0) {
            recallTimer--;
        } else {
            this.recallTimer = 3600;
            startRecall(15);
        }

        this.m_6210_();
    }


    /**
     * Only lowers the timer and never raises it, so repeated pings cannot postpone a recall that
     * is already closer than 200 ticks.
     */
    public void ping() {
        // interrupt and reset timer to 10 seconds
        if (this.recallTimer > 200) {
            this.recallTimer = 200;
        }
    }

    /**
     * No-op if a recall is already pending or the entity is removed, so the first caller's count
     * wins.
     */
    public void startRecall(int count) {
        if (recalling || this.m_213877_())
            return;
        recalling = true;
        this.setAnimation("recall");
        recallWarmup = 10;
        pendingRecallCount = count;
    }

    /**
     * Clears the flag and animation first, so even an early return leaves the node ready for the
     * next cycle.
     */
    private void doRecall(int count) {
        recalling = false;
        setAnimation("undefined");
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        serverLevel.m_5594_(null, this.m_20183_(), AstralModSounds.ASTRALBEACON_AMBIENT.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        // clear space around core + find safe teleport spots
        BlockPos center = this.m_20183_();
        List<BlockPos> validSpots = new ArrayList<>();

        // Considers 27 destinations (dx and dz in -1..1, dy in 0..2). Each one checks four blocks
        // upward, so blocks up to five above the node can be broken.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz++) {
                    BlockPos dest = center.m_7918_(dx, dy, dz);
                    boolean usable = true;
                    for (int up = 0; up <= 3; up++) {
                        BlockPos checkPos = dest.m_7918_(0, up, 0);
                        BlockState state = serverLevel.m_8055_(checkPos);
                        // Air is left alone. Blocks with hardness from 0 up to but not including
                        // 3.5 are broken without drops. Negative hardness (unbreakable) and harder
                        // blocks mark the spot unusable, although blocks below them in that column
                        // may already be gone.
                        if (!state.m_60795_()) {
                            float hardness = state.m_60800_(serverLevel, checkPos);
                            if (hardness >= 0 && hardness < 3.5f) {
                                serverLevel.m_46961_(checkPos, false);
                            } else {
                                // block too hard, skip this spot
                                usable = false;
                                break;
                            }
                        }
                    }
                    if (usable) {
                        validSpots.add(dest);
                    }
                }
            }
        }

        // find recallable mobs
        List<Mob> candidates = new ArrayList<>();
        // Searches 512 blocks each way horizontally and the full build height, giving a 1024 by
        // 1024 column.
        AABB searchBox = new AABB(
                this.m_20185_() - 512, this.m_9236_().m_141937_(), this.m_20189_() - 512,
                this.m_20185_() + 512, this.m_9236_().m_151558_(), this.m_20189_() + 512
        );
        for (Entity e : serverLevel.m_45976_(Mob.class, searchBox)) {
            // Excludes the node itself and removed entities.
            if (e.m_7306_(this) || e.m_213877_() || !(e instanceof LivingEntity living))
                continue;

            double moveSpeed = living.m_21133_(Attributes.f_22279_);
            // Zero-speed mobs, such as other nodes built with these attributes, are stationary
            // structures and are never moved.
            if (moveSpeed <= 0.0)
                continue;

            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            // Only entity types registered under the "astral" namespace qualify.
            if (key == null || !"astral".equals(key.m_135827_()))
                continue;

            String path = key.m_135815_();
            // blacklist non-minions
            if (path.contains("beacon") || path.contains("recall") || path.contains("turret") ||
                    path.contains("sac") || path.contains("asteroid") ||
                    path.contains("biomass") || path.contains("tumor") ||
                    path.contains("cometacean") || path.contains("irradiator") ||
                    path.contains("radar") || path.contains("fissure") ||
                    path.contains("growth") || path.contains("hatchery") ||
                    path.contains("vine") || path.contains("seed")) {
                continue;
            }
            candidates.add((Mob) e);
        }

        // Caps the request by the number of available candidates and then by 15. Example: a
        // death-triggered request for 25 with 40 candidates gives toRecall 25 and recallCount 15;
        // with 3 candidates only 3 mobs move.
        int toRecall = Math.min(count, candidates.size());
        if (toRecall <= 0) return;

        int recallCount = Math.min(toRecall, 15);

        for (int i = 0; i < recallCount; i++) {
            // If every spot was blocked by hard blocks, no mob is moved, but sound and particles
            // still play.
            if (candidates.isEmpty() || validSpots.isEmpty())
                break;

            // Candidates are removed as they are picked, so no mob moves twice. Spots are picked
            // with replacement, so several mobs can land on the same block.
            Mob target = candidates.remove(serverLevel.f_46441_.m_188503_(candidates.size()));
            BlockPos spot = validSpots.get(serverLevel.f_46441_.m_188503_(validSpots.size()));

            // Centres the mob on the block and gives a small upward push to ease settling onto the
            // cleared space.
            target.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
            target.m_20334_(0, 0.2, 0);
        }

        // teleportation visual fx
        for (int i = 0; i < 100; i++) {
            // Spawns 100 bursts of 5 particles within ±4 blocks horizontally and 0 to 4 blocks
            // above the node.
            double px = this.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5) * 8;
            double py = this.m_20186_() + serverLevel.f_46441_.m_188500_() * 4;
            double pz = this.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5) * 8;
            serverLevel.m_8767_(ParticleTypes.f_123799_, px, py, pz, 5, 0.5, 0.5, 0.5, 0.05);
        }
    }


    @Override
    public void m_6667_(DamageSource source) {
        // The 10-tick warmup is shorter than the 20-tick death delay in the death-tick override,
        // so the forced recall completes before the body is removed.
        if (!this.m_9236_().m_5776_()) {
            // forced recall
            startRecall(25);

            if (source.m_7639_() instanceof LivingEntity attacker) {
                // Lasts 500 ticks at amplifier 2 and is applied only when the damage source entity
                // is a living entity.
                attacker.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 500, 2, false, true, true));
            }
        }

        super.m_6667_(source);
    }


    // size
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Fixed size of 0.5 wide by 2 tall for every pose.
        return EntityDimensions.m_20395_(0.5f, 2f);
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0 keeps the node stationary and also excludes it and similar nodes from
        // the recall filter.
        AttributeSupplier.Builder builder = Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22278_, 1000.0);

        return builder;
    }

    // geckolib anims
    private PlayState idlePredicate(AnimationState event) {
        // Loops idle only while no one-shot animation is recorded locally.
        if (animationprocedure.equals("empty")) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        String anim = this.getSyncedAnimation();
        // Starts the synced animation only when the controller is stopped, so an animation already
        // playing is not restarted each frame. If it stops immediately, the synced value is reset
        // to "undefined".
        if (!anim.equals("undefined") && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));

            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.setAnimation("undefined");
                event.getController().forceAnimationReset();
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_6153_() {
        // Counts death ticks and removes the entity on the 20th, also triggering the death
        // particle effect.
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
        // Both sentinel names collapse to "empty", which re-enables the idle loop.
        if (!animation.equals("undefined") && !animation.equals("empty")) {
            this.animationprocedure = animation;
        } else {
            this.animationprocedure = "empty";
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition. The idle controller loops while no one-shot
        // animation is recorded, and the procedure controller plays the synced one-shot animation.
        data.add(new AnimationController<>(this, "idle", 4, this::idlePredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
