/*
 * Lets an AstralFleshEntity find the nearest other flesh that is not merging, bring both together,
 * link them as merge partners and, after MERGE_DURATION ticks, absorb the partner into one larger
 * flesh. m_8036_ scans under a cooldown that m_8056_ resets and decides which of the pair may
 * start the merge. m_8037_ steers both fleshes, calls beginMerge once they are close, and then
 * counts ticks toward completeMerge. The merging flag, partner and tick count are stored on the
 * entities themselves, so the goals of both fleshes see the same merge state.
 */
package net.mcreator.astral.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.astral.entity.AstralFleshEntity;
import net.mcreator.astral.entity.CometerEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AstralFleshMergeGoal extends Goal {

    private final AstralFleshEntity flesh;
    /**
     * Nearest candidate from the latest scan; set to null when it turns out to be merging with
     * someone else.
     */
    private AstralFleshEntity target;

    private static final double SEARCH_RADIUS = 16.0;
    /**
     * Kept squared so it can be compared straight against m_20280_ without a square root: 1.5 *
     * 1.5 = 2.25.
     */
    private static final double MERGE_DISTANCE_SQ = 1.5D * 1.5D;
    private static final int MERGE_DURATION = 10;

    /**
     * Counted down only inside m_8036_: after m_8056_ sets it to 20, the next 20 calls return
     * false before any scan runs.
     */
    private int scanCooldown;

    public AstralFleshMergeGoal(AstralFleshEntity flesh) {
        this.flesh = flesh;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (flesh.isMerging()) return false;
        if (scanCooldown > 0) {
            scanCooldown--;
            return false;
        }

        target = findMergeTarget();
        if (target == null) return false;

        // Only the larger flesh, or the one with the smaller id at equal size, can initiate a merge.
        // This avoids both flesh entities trying to merge into each other at once.
        if (target.getFleshSize() > flesh.getFleshSize()) return false;
        if (target.getFleshSize() == flesh.getFleshSize() && target.m_19879_() < flesh.m_19879_()) return false;

        if (target.isMerging()) return false;
        // Skips a target that already names this flesh as its merge partner.
        if (target.getMergeTarget() != null && target.getMergeTarget().m_19879_() == flesh.m_19879_()) return false;
        if (!target.m_6084_()) return false;

        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!flesh.m_6084_()) return false;
        // Once merging, the goal is kept whatever the target does, so the tick count can reach
        // MERGE_DURATION.
        if (flesh.isMerging()) return true;
        if (target == null || !target.m_6084_()) return false;
        // The pair may drift up to 16 blocks apart (squared 256) before the goal gives up.
        return flesh.m_20280_(target) < SEARCH_RADIUS * SEARCH_RADIUS;
    }

    @Override
    public void m_8056_() {
        scanCooldown = 20;
    }

    @Override
    public void m_8037_() {
        if (flesh.isMerging()) {
            // Count ticks until merge completes
            flesh.setMergeTicks(flesh.getMergeTicks() + 1);
            if (flesh.getMergeTicks() >= MERGE_DURATION) {
                completeMerge();
            }
            return;
        }

        if (target == null || !target.m_6084_()) return;

        double distSq = flesh.m_20280_(target);
        if (distSq > MERGE_DISTANCE_SQ) {
            flesh.m_21573_().m_5624_(target, 1.0D);
            flesh.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // A partner already merging is left alone so its own merge is not pulled off course.
            if (!target.isMerging()) {
                target.m_21573_().m_5624_(flesh, 1.0D);
                target.m_21563_().m_24960_(flesh, 30.0F, 30.0F);
            }
            return;
        }

        flesh.m_21573_().m_26573_();

        if (!target.isMerging()) {
            beginMerge();
        } else {
            // The target got linked elsewhere first; dropping it makes m_8045_ end the goal on its
            // next check.
            target = null;
        }
    }

    // Links both fleshes to each other and starts the merge animation on both.
    private void beginMerge() {
        if (target == null || !target.m_6084_()) return;
        if (target.isMerging()) {
            target = null;
            return;
        }

        flesh.setAnimation("merge");
        target.setAnimation("merge");
        // Each side records the other, so completeMerge can find the partner through
        // getMergeTarget even if the local target field has changed.
        flesh.setMerging(true, target);
        target.setMerging(true, flesh);
        flesh.setMergeTicks(0);
        target.setMergeTicks(0);
    }

    // Runs once the merge ticks reach MERGE_DURATION.
    private void completeMerge() {
        // Absorbing, spawning and infecting happen only when m_5776_ on the level is false.
        if (flesh.m_9236_().m_5776_()) return;
        if (!flesh.m_6084_()) return;

        // Prefer the synced merge partner; fall back to the local target field.
        AstralFleshEntity absorbed = null;
        var syncedTarget = flesh.getMergeTarget();
        if (syncedTarget instanceof AstralFleshEntity t && t.m_6084_() && t != flesh) {
            absorbed = t;
        } else if (target != null && target.m_6084_() && target != flesh) {
            absorbed = target;
        }

        // Collapse mass: the larger size is kept, the smaller one contributes half.
        float newSize = flesh.getFleshSize();
        if (absorbed != null && absorbed.m_6084_()) {
            float a = flesh.getFleshSize();
            float b = absorbed.getFleshSize();
            // Example: sizes 2 and 1.5 give 2 + 0.75 = 2.75; two fleshes of size 2 give 3.
            newSize = Math.max(a, b) + Math.min(a, b) * 0.5F;
        }

        // Despawn absorbed entity, clearing its merge state first.
        if (absorbed != null && absorbed.m_6084_()) {
            absorbed.setMerging(false, null);
            absorbed.setMergeTicks(0);
            // Move flesh to the midpoint before removing the absorbed one.
            double mx = (flesh.m_20185_() + absorbed.m_20185_()) / 2.0;
            // Only x and z are averaged; the surviving flesh keeps its own height.
            flesh.m_6034_(mx, flesh.m_20186_(), (flesh.m_20189_() + absorbed.m_20189_()) / 2.0);
            absorbed.m_142687_(Entity.RemovalReason.DISCARDED);
        }

        // Apply new size, then reset merge state.
        flesh.setFleshSize(newSize);

        flesh.setMerging(false, null);
        flesh.setMergeTicks(0);
        flesh.setAnimation("empty");
        flesh.resetLifetime();

        // At size 4 or more the flesh bursts: spawn Cometians, infect the area and remove the flesh.
        if (flesh.getFleshSize() >= 4.0f && flesh.m_6084_()) {
            Level lvl = flesh.m_9236_();
            spawnCometians(lvl, flesh.m_20183_(), 2);
            infectBlocks(lvl, flesh.m_20183_(), 2, 0.5);
            flesh.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    private void spawnCometians(Level level, BlockPos center, int count) {
        for (int i = 0; i < count; i++) {
            // Each spawned mob is picked by a separate coin flip between Cometer and Cometian.
            boolean isCometer = level.f_46441_.m_188499_();
            Mob mob = isCometer
                    ? new CometerEntity(AstralModEntities.COMETER.get(), level)
                    : new CometianEntity(AstralModEntities.COMETIAN.get(), level);
            // Each horizontal coordinate is offset by a random value in [-1, 1) from the block
            // corner, at the centre block's height.
            mob.m_6034_(
                    center.m_123341_() + level.f_46441_.m_188500_() * 2.0 - 1.0,
                    center.m_123342_(),
                    center.m_123343_() + level.f_46441_.m_188500_() * 2.0 - 1.0
            );
            level.m_7967_(mob);
        }
    }

    private void infectBlocks(Level level, BlockPos center, int radius, double chance) {
        // Radius 2 covers a 5x5x5 cube of 125 positions; at chance 0.5 about 62 of them are passed
        // to infectSkip.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (level.f_46441_.m_188500_() < chance) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        AstralInfectionUtils.infectSkip(level, pos, 6);
                    }
                }
            }
        }
    }

    private AstralFleshEntity findMergeTarget() {
        AABB searchBox = flesh.m_20191_().m_82400_(SEARCH_RADIUS);

        List<AstralFleshEntity> nearby = flesh.m_9236_().m_6443_(
                AstralFleshEntity.class,
                searchBox,
                e -> e != flesh && e.m_6084_() && !e.isMerging()
        );

        if (nearby.isEmpty()) return null;

        AstralFleshEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        // Strict less-than keeps the first entity found when distances tie; no limit beyond the
        // search box applies.
        for (AstralFleshEntity e : nearby) {
            double d = flesh.m_20280_(e);
            if (d < closestDist) {
                closestDist = d;
                closest = e;
            }
        }

        return closest;
    }

    // Reset our own merge state when the goal stops, unless the flesh is already dead.
    @Override
    public void m_8041_() {
        // A flesh that fails m_6084_ is left with whatever merge state it had.
        if (!flesh.m_6084_()) return;
        flesh.setMerging(false, null);
        flesh.setMergeTicks(0);
        flesh.setAnimation("empty");
    }
}
