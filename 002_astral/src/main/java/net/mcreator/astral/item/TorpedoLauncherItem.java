/*
 * Fires a three-torpedo volley, locking each torpedo onto a different astral entity where one
 * exists. A new volley is refused while any torpedo of the previous one is still alive. Use runs
 * on the server: a cooldown check, a live-torpedo check against UUIDs stored in the stack's tag, a
 * beam lock for the centre torpedo and nearest-other locks for the two side ones. It then spawns
 * the torpedoes, links each to its volley mates and stores the new UUIDs. Each inventory tick
 * slows the holder and deletes extra launchers. On the client it supplies a custom renderer and a
 * GeckoLib fire animation that the use call triggers.
 */
package net.mcreator.astral.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.mcreator.astral.client.renderer.TorpedoLauncherRenderer;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TorpedoLauncherItem extends Item implements GeoItem {

    /**
     * Per-item animation cache that GeoItem requires; getAnimatableInstanceCache returns this same
     * instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Combined with an index to form the keys Torpedo0, Torpedo1 and Torpedo2, each holding one
     * torpedo UUID.
     */
    private static final String TAG_VOLLEY = "Torpedo";
    /**
     * Serves both as the length of the aiming beam and as the search radius for the side-torpedo
     * targets.
     */
    private static final double TARGET_LOCK_RANGE = 64;

    public TorpedoLauncherItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * The query box is a cube reaching range in every direction, so its corners lie beyond range.
     * Starting bestSq at range² with a strict comparison drops those. Returns null when no living,
     * non-torpedo astral entity outside exclude qualifies.
     */
    private static LivingEntity nearestAstralExcluding(ServerLevel sl, Vec3 from, Set<UUID> exclude, double range) {
        LivingEntity best = null;
        double bestSq = range * range;
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(from, from).m_82400_(range),
                candidate -> candidate.m_6084_()
                        && AstralInfectionUtils.isAstral(candidate)
                        && !(candidate instanceof AstralTorpedoEntity)
                        && !exclude.contains(candidate.m_20148_()))) {
            double d = e.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_);
            if (d < bestSq) {
                bestSq = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19100_(stack);
        // The client reports success and spawns nothing; all spawning and locking happens on the
        // server.
        if (level.m_5776_())
            return InteractionResultHolder.m_19092_(stack, false);
        ServerLevel sl = (ServerLevel) level;
        // Block firing if any torpedo from this launcher's last volley is still alive
        if (hasLiveTorpedo(sl, stack))
            return InteractionResultHolder.m_19100_(stack);
        // Spawn headings: forward, and 30° to either side
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The cross product of the look vector with straight up gives a horizontal perpendicular;
        // for example, look (0,0,1) gives (-1,0,0). Looking straight up or down makes it nearly
        // zero, so +X is used instead before normalising.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 0.001)
            right = new Vec3(1, 0, 0);
        right = right.m_82541_();
        // Primary lock: trace the look beam up to the first solid block
        double beamEndDist = TARGET_LOCK_RANGE;
        // Uses the same whole-block probing as a hitscan beam: up to 65 points from 0 to 64
        // blocks, stopping at the first non-air block.
        for (double d = 0; d <= TARGET_LOCK_RANGE; d += 1.0) {
            Vec3 p = eye.m_82549_(look.m_82490_(d));
            if (!level.m_8055_(BlockPos.m_274446_(p)).m_60795_()) {
                beamEndDist = d;
                break;
            }
        }
        Vec3 beamEnd = eye.m_82549_(look.m_82490_(beamEndDist));
        LivingEntity locked = null;
        // Among astral entities touched by the beam, the one nearest the player by squared
        // distance becomes the primary lock. It stays null if there are none.
        double bestSq = Double.MAX_VALUE;
        // Nearest astral entity touched by the beam
        List<LivingEntity> hits = AstralInfectionUtils.getBeamHitEntities(sl, eye, beamEnd, 0.35,
                e -> e != player && e.m_6084_() && AstralInfectionUtils.isAstral(e));
        for (LivingEntity hit : hits) {
            double distSq = hit.m_20280_(player);
            if (distSq < bestSq) {
                bestSq = distSq;
                locked = hit;
            }
        }
        // Index 0 flies straight from the centre, while 1 and 2 turn ±30° and start 0.5 blocks to
        // either side. For example, look (0,0,1) rotated by 30 gives heading (-0.5, 0, 0.866).
        Vec3[] headings = { look, rotateYaw(look, 30), rotateYaw(look, -30) };
        Vec3[] offsets = { Vec3.f_82478_, right.m_82490_(0.5), right.m_82490_(-0.5) };
        // Wherever the player looked became the primary target. The two outer torpedoes fan out to the
        // two nearest other infected entities so the volley covers the surrounding swarm
        Set<UUID> assigned = new HashSet<>();
        if (locked != null) assigned.add(locked.m_20148_());
        // The side locks are the nearest astral entities to the eye that have not been assigned
        // yet, so the three targets are distinct. If there is no primary lock, slots 1 and 2 still
        // take the two nearest. Any slot may stay null, and that torpedo then flies unlocked.
        LivingEntity[] locks = new LivingEntity[3];
        locks[0] = locked;
        for (int i = 1; i < 3; i++) {
            LivingEntity next = nearestAstralExcluding(sl, eye, assigned, TARGET_LOCK_RANGE);
            locks[i] = next;
            if (next != null) assigned.add(next.m_20148_());
        }
        List<UUID> volley = new ArrayList<>();
        List<AstralTorpedoEntity> spawned = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Vec3 h = headings[i];
            AstralTorpedoEntity torpedo = new AstralTorpedoEntity(AstralModEntities.ASTRAL_TORPEDO.get(), sl);
            // Spawns 0.8 blocks ahead of the eye along the look vector, 0.1 lower, plus the side
            // offset.
            torpedo.m_6034_(
                    eye.f_82479_ + look.f_82479_ * 0.8 + offsets[i].f_82479_,
                    eye.f_82480_ + look.f_82480_ * 0.8 - 0.1 + offsets[i].f_82480_,
                    eye.f_82481_ + look.f_82481_ * 0.8 + offsets[i].f_82481_);
            torpedo.setHeading(h);
            // Yaw is atan2(-x, z) in degrees: heading (0,0,1) gives 0° and (-0.5,0,0.866) gives
            // 30°. Body and head yaw are set to match. The pitch input is clamped to [-1,1]
            // because asin returns NaN outside that range.
            float yaw = (float) Math.toDegrees(Math.atan2(-h.f_82479_, h.f_82481_));
            torpedo.m_146922_(yaw);
            torpedo.f_20883_ = yaw;
            torpedo.f_20885_ = yaw;
            torpedo.m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, h.f_82480_)))));
            torpedo.setPlayerFired(true);
            torpedo.setShooterUUID(player.m_20148_());
            if (locks[i] != null) torpedo.setLockedTarget(locks[i]);
            sl.m_7967_(torpedo);
            volley.add(torpedo.m_20148_());
            spawned.add(torpedo);
        }
        // Linking waits until all three torpedoes exist, so each one receives the UUIDs of exactly
        // the other two.
        for (AstralTorpedoEntity torpedo : spawned)
            for (UUID id : volley)
                if (!id.equals(torpedo.m_20148_()))
                    torpedo.addVolleyMate(id);
        // Overwrites the previous volley's keys; hasLiveTorpedo reads these three entries on the
        // next use.
        for (int i = 0; i < 3; i++)
            stack.m_41784_().m_128362_(TAG_VOLLEY + i, volley.get(i));
        // The controller and animation names must match those registered in registerControllers.
        this.triggerAnim(player, GeoItem.getOrAssignId(stack, sl), "fire_controller", "fire");
        return InteractionResultHolder.m_19092_(stack, false);
    }

    private boolean hasLiveTorpedo(ServerLevel sl, ItemStack stack) {
        // A stack with no tag has never fired, so nothing blocks it. Lookups search only this
        // level by UUID, so a torpedo in another level is not found.
        if (!stack.m_41782_())
            return false;
        for (int i = 0; i < 3; i++) {
            String key = TAG_VOLLEY + i;
            if (stack.m_41783_().m_128403_(key)) {
                Entity e = sl.m_8791_(stack.m_41783_().m_128342_(key));
                if (e instanceof AstralTorpedoEntity && e.m_6084_())
                    return true;
            }
        }
        return false;
    }

    /**
     * Rotates about the vertical axis and leaves y unchanged, so the length and pitch of the
     * heading are kept.
     */
    private static Vec3 rotateYaw(Vec3 v, double degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        return new Vec3(
                v.f_82479_ * cos - v.f_82481_ * sin,
                v.f_82480_,
                v.f_82481_ * cos + v.f_82479_ * sin);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (level.m_5776_())
            return;
        // The slowness lasts 15 ticks and is renewed on every tick the launcher is held, so it
        // lapses about 0.75 s after the launcher is put away. Being held is checked by reference
        // to this exact stack.
        if (entity instanceof Player player) {
            // Slow the player while the launcher is held in either hand
            if (player.m_21205_() == stack || player.m_21206_() == stack)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 0, false, false, true));
            // Allow only one launcher per inventory: keep the first found, delete duplicates
            Inventory inv = player.m_150109_();
            // Slots are scanned in index order: the first launcher stack is kept, and every later
            // one is shrunk by its full count, emptying it.
            boolean kept = false;
            boolean removed = false;
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_41720_() != this) continue;
                if (!kept) { kept = true; continue; }
                s.m_41774_(s.m_41613_());
                removed = true;
            }
            // Throttle the chat notice to once per 5s per player
            if (removed) {
                // This compares game-time ticks, where 100 ticks is 5 seconds. A missing key reads
                // as 0, so after a notice at tick 1000 the next one can appear only after tick
                // 1100.
                long now = level.m_46467_();
                long last = player.getPersistentData().m_128454_("LauncherWarnTime");
                if (now - last > 100) {
                    player.getPersistentData().m_128356_("LauncherWarnTime", now);
                    player.m_5661_(Component.m_237113_("Only one Torpedo Launcher can be carried"), true);
                }
            }
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // Created once per extension object and returned on every render request.
            private final BlockEntityWithoutLevelRenderer renderer = new TorpedoLauncherRenderer();

            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Uses a transition length of 0 ticks. firePredicate always stops, so only the triggerable
        // fire animation plays.
        data.add(new AnimationController(this, "fire_controller", 0, this::firePredicate)
                .triggerableAnim("fire", RawAnimation.begin().thenPlay("fire")));
    }

    /**
     * Returning STOP means nothing plays on its own. The "fire" animation runs only when triggered
     * on a launch.
     */
    private PlayState firePredicate(AnimationState event) {
        // The controller only plays the triggered fire animation
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the cache built when the item was constructed.
        return this.cache;
    }
}
