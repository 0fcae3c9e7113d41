/*
 * Chooses an attack target for a mob. Every interval ticks, m_8036_ collects living entities
 * nearby that pass the filters and have not been forgotten by this mob, then ranks them by
 * getPriority tier and then by distance. Entities reported by recent carrier pings within
 * senseRange compete in the same ranking. m_8045_ keeps the current target while it stays within
 * range, or within the wider astralosis or ping range, and m_8041_ clears the target.
 */
package net.mcreator.astral.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.event.AstralAggroEventSubscriber;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AstralTargetGoal extends Goal {

    private static final double DEFAULT_RANGE = 10.0D;
    private static final int DEFAULT_INTERVAL = 10;

    private final Mob mob;
    private final double range;
    private final int interval;
    private final boolean checkAstralosis;
    /**
     * Applied both to entities in the search box and to entities found through pings.
     */
    private final Predicate<LivingEntity> extraFilter;

    /**
     * Absolute tick value of mob.f_19797_ before which m_8036_ does no scanning.
     */
    private int nextScanTick;

    public AstralTargetGoal(Mob mob) {
        this(mob, DEFAULT_RANGE, DEFAULT_INTERVAL, true, e -> true);
    }

    public AstralTargetGoal(Mob mob, boolean checkAstralosis) {
        this(mob, DEFAULT_RANGE, DEFAULT_INTERVAL, checkAstralosis, e -> true);
    }

    public AstralTargetGoal(Mob mob, Predicate<LivingEntity> extraFilter) {
        this(mob, DEFAULT_RANGE, DEFAULT_INTERVAL, true, extraFilter);
    }

    public AstralTargetGoal(Mob mob, double range, int interval, boolean checkAstralosis, Predicate<LivingEntity> extraFilter) {
        this.mob = mob;
        this.range = range;
        this.interval = interval;
        this.checkAstralosis = checkAstralosis;
        this.extraFilter = extraFilter;
        // A random first delay below interval keeps mobs created in the same tick from all
        // scanning together.
        this.nextScanTick = mob.f_19797_ + mob.m_217043_().m_188503_(interval);
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (FleeToTankGoal.isFleeing(mob)) return false;
        if (mob.f_19797_ < nextScanTick) return false;
        // The next scan is scheduled before searching, so a scan that finds nothing still waits a
        // full interval.
        nextScanTick = mob.f_19797_ + interval;
        // The box reaches range horizontally but only 4 blocks vertically; the distance check in
        // the loop below then trims corners to a sphere of radius range.
        AABB aabb = mob.m_20191_().m_82377_(range, 4.0D, range);
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(
            LivingEntity.class,
            aabb,
            e -> e != mob
            && e.m_6084_()
            && !AstralInfectionUtils.isAstral(e)
            && !isCreativeOrSpectator(e)
            && extraFilter.test(e)
        );
        // Pick best candidate by priority tier, then by distance
        LivingEntity best = null;
        int bestPriority = Integer.MAX_VALUE;
        double bestDistSq = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            // Respect per-mob aggro blacklist
            if (AstralAggroEventSubscriber.isForgottenBy(mob, e)) continue;
            if (mob.m_20280_(e) > range * range) continue;
            int priority = getPriority(e);
            // Integer.MAX_VALUE marks an entity that is never to be targeted.
            if (priority == Integer.MAX_VALUE) continue;
            // A lower tier always wins, and distance only breaks ties: with checkAstralosis, a
            // non-player with astralosis 9 blocks away (tier 2) beats a plain player 2 blocks away
            // (tier 3).
            if (priority < bestPriority || (priority == bestPriority && mob.m_20280_(e) < bestDistSq)) {
                bestPriority = priority;
                bestDistSq = mob.m_20280_(e);
                best = e;
            }
        }
        // Recent carrier pings let the mob sense targets beyond its normal range
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            boolean storm = AstralMod.isStormActive(serverLevel.m_46472_());
            // The ping list is iterated over a copy.
            for (AstralMod.CarrierPing ping : new ArrayList<>(AstralMod.getCarrierPings())) {
                if (!ping.dim.equals(serverLevel.m_46472_())) continue;
                // 20 * 60 * 2 = 2400 ticks; older pings are ignored.
                if (serverLevel.m_46467_() - ping.time > 20L * 60 * 2) continue;
                double allowed = senseRange(ping.amplifier, storm);
                double dx = ping.x - mob.m_20185_();
                double dy = ping.y - mob.m_20186_();
                double dz = ping.z - mob.m_20189_();
                // The range is measured to the position stored in the ping, not to where the
                // entity stands now.
                if (dx * dx + dy * dy + dz * dz > allowed * allowed) continue;

                // Pings whose uuid does not resolve to a LivingEntity in this level are skipped.
                if (!(serverLevel.m_8791_(ping.uuid) instanceof LivingEntity e)) continue;

                if (e != mob && e.m_6084_() && !AstralInfectionUtils.isAstral(e) && !isCreativeOrSpectator(e) && extraFilter.test(e)) {
                    if (AstralAggroEventSubscriber.isForgottenBy(mob, e)) continue;
                    int priority = getPriority(e);
                    if (priority == Integer.MAX_VALUE) continue;
                    double distSq = mob.m_20280_(e);
                    // A target sensed through a ping can be farther than range and still win if
                    // its tier is better.
                    if (priority < bestPriority || (priority == bestPriority && distSq < bestDistSq)) {
                        bestPriority = priority;
                        bestDistSq = distSq;
                        best = e;
                    }
                }
            }
        }
        if (best == null) return false;
        mob.m_6710_(best);
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (AstralInfectionUtils.isAstral(target)) return false;
        if (isCreativeOrSpectator(target)) return false;

        double allowed = range;
        MobEffectInstance astralosis = target.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
        if (astralosis != null) {
            // Astralosis on the target widens the keep-range according to its amplifier.
            allowed = senseRange(astralosis.m_19564_(), AstralMod.isStormActive(mob.m_9236_().m_46472_()));
        }
        // A target sensed through a recent ping (a radar's report, a carrier's lapsed effect) is
        // kept up to the range it was sensed from, as m_8036_ took it.
        for (AstralMod.CarrierPing ping : AstralMod.getCarrierPings()) {
            if (ping.uuid.equals(target.m_20148_()) && mob.m_9236_().m_46467_() - ping.time <= 20L * 60 * 2)
                allowed = Math.max(allowed, senseRange(ping.amplifier, AstralMod.isStormActive(mob.m_9236_().m_46472_())));
        }

        if (mob.m_20280_(target) > allowed * allowed) return false;

        return true;
    }

    public static double senseRange(int amplifier, boolean storm) {
        // Example: amplifier 0 gives 64, amplifier 2 gives 96, and amplifier 6 or more is capped
        // at 160; a storm multiplies the result by 1.5, up to 240.
        double r = Math.min(160.0D, 64.0D + 16.0D * amplifier);
        return storm ? r * 1.5 : r;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }

    private int getPriority(LivingEntity e) {
        boolean isPlayer = e instanceof Player;
        // Tiers run from 1 to 4: players with astralosis, other entities with astralosis, players
        // without it, then other entities without it.
        if (checkAstralosis) {
            boolean hasAstralosis = e.m_21023_(AstralModMobEffects.ASTRALOSIS.get());
            if (hasAstralosis && isPlayer) return 1;
            if (hasAstralosis && !isPlayer) return 2;
            if (!hasAstralosis && isPlayer) return 3;
            // Entities of the types in isNonAggressiveTarget are never targeted unless they carry
            // astralosis.
            if (!hasAstralosis && !isPlayer && !isNonAggressiveTarget(e)) return 4;
        } else {
            // Without the astralosis check, players rank 1 and every other entity not in the
            // excluded types ranks 2.
            if (isPlayer) return 1;
            if (!isNonAggressiveTarget(e)) return 2;
        }
        return Integer.MAX_VALUE;
    }

    private static boolean isCreativeOrSpectator(Entity e) {
        return e instanceof Player player
            && (player.m_7500_() || player.m_5833_());
    }

    private static boolean isNonAggressiveTarget(Entity e) {
        EntityType<?> type = e.m_6095_();
        // Matches seven specific entity types.
        return type == EntityType.f_20490_
            || type == EntityType.f_20556_
            || type == EntityType.f_20519_
            || type == EntityType.f_20516_
            || type == EntityType.f_20489_
            || type == EntityType.f_20480_
            || type == EntityType.f_147034_;
    }
}
