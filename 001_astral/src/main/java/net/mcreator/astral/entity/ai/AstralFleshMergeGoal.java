/*
 * Drives an AstralFleshEntity to find the nearest free flesh within 16 blocks and walk both toward
 * each other. Within 1.5 blocks it links them and plays a 10-tick "merge" animation, then absorbs
 * the partner by adding its size. The target field is chosen in m_8036_ and used by m_8037_, which
 * calls beginMerge when close and completeMerge when the tick count reaches MERGE_DURATION. Merge
 * state lives on the entities through setMerging and setMergeTicks, so both partners see the link.
 * A merged size of 4.0 or more spawns two mobs, infects nearby blocks and removes the flesh.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AstralFleshMergeGoal extends Goal {
    private final AstralFleshEntity flesh;
    /**
     * Partner picked by findMergeTarget inside m_8036_; m_8037_ clears it when the partner turns
     * out to be merging already, and completeMerge falls back to it only when the entity's
     * recorded merge target is unusable.
     */
    private AstralFleshEntity target;

    private static final double SEARCH_RADIUS = 16.0;
    private static final double MERGE_DISTANCE_SQ = 2.25; // 1.5 blocks
    /**
     * Ticks counted by m_8037_ before completeMerge runs; the count restarts at 0 in beginMerge.
     */
    private static final int MERGE_DURATION = 10;

    /**
     * Lowered by one per m_8036_ call, and no search runs while it is positive; after m_8056_ sets
     * it to 20, the next 20 calls return false without searching.
     */
    private int scanCooldown;

    public AstralFleshMergeGoal(AstralFleshEntity flesh) {
        this.flesh = flesh;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // A flesh already linked in a merge never looks for a new partner.
        if (flesh.isMerging()) return false;

        if (scanCooldown > 0) {
            scanCooldown--;
            return false;
        }

        // Find another AstralFlesh to merge with
        target = findMergeTarget();
        if (target == null) {
            return false;
        }

        // Size gating: only merge into equal or smaller
        if (target.getFleshSize() > flesh.getFleshSize()) {
            return false;
        }

        // Tie-breaking: only merge into higher entity ID (prevents double merge)
        if (target.getFleshSize() == flesh.getFleshSize() && target.m_19879_() < flesh.m_19879_()) {
            return false;
        }

        // Target must not already be merging
        if (target.isMerging()) {
            return false;
        }

        // Target must not be merging with me
        if (target.getMergeTarget() != null && target.getMergeTarget().m_19879_() == flesh.m_19879_()) {
            return false;
        }

        if (!target.m_6084_()) return false;

        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!flesh.m_6084_()) return false;
        if (flesh.isMerging()) return true;
        // 256 is 16 squared, matching SEARCH_RADIUS; while merging, the partner is not checked at
        // all, so the animation can run to its end.
        return target != null && target.m_6084_() && flesh.m_20280_(target) < 256.0;
    }

    @Override
    public void m_8056_() {
        scanCooldown = 20;
    }

    @Override
    public void m_8037_() {
        if (flesh.isMerging()) {
            // In merge animation
            int mergeTicks = flesh.getMergeTicks() + 1;
            flesh.setMergeTicks(mergeTicks);
            if (flesh.getMergeTicks() >= MERGE_DURATION) {
                completeMerge();
            }
            return;
        }

        if (target == null || !target.m_6084_()) return;

        double distSq = flesh.m_20280_(target);
        // Until the squared distance is within 2.25 (1.5 blocks), both flesh path and look toward
        // each other; a partner already merging is left alone so its own merge is not disturbed.
        if (distSq > MERGE_DISTANCE_SQ) {
            // Move toward target
            flesh.m_21573_().m_5624_(target, 1.0);
            flesh.m_21563_().m_24960_(target, 30.0f, 30.0f);

            // Pull the target toward us as well
            if (!target.isMerging()) {
                target.m_21573_().m_5624_(flesh, 1.0);
                target.m_21563_().m_24960_(flesh, 30.0f, 30.0f);
            }
        } else {
            // In range: stop pathing, then either link both, or drop a partner that has already
            // linked with some other flesh.
            flesh.m_21573_().m_26573_();
            // Start merge
            if (!target.isMerging()) {
                beginMerge();
            } else {
                target = null;
            }
        }
    }

    /**
     * Marks both entities as merging with each other and zeroes both tick counts, so the partner
     * also sees the link and is excluded by findMergeTarget's filter in other searches.
     */
    private void beginMerge() {
        if (target == null || !target.m_6084_()) return;
        if (target.isMerging()) {
            target = null;
            return;
        }

        // Set animation on both
        flesh.setAnimation("merge");
        target.setAnimation("merge");

        // Link the two
        flesh.setMerging(true, target);
        target.setMerging(true, flesh);
        flesh.setMergeTicks(0);
        target.setMergeTicks(0);
    }

    /**
     * Runs on the initiating flesh once its ticks reach MERGE_DURATION. Sizes add, so 2.0
     * absorbing 2.0 gives 4.0, which reaches the spawn threshold below.
     */
    private void completeMerge() {
        if (flesh.m_9236_().m_5776_()) return;
        if (!flesh.m_6084_()) return;

        // Prefer the recorded merge partner, then fall back to the field
        AstralFleshEntity absorbed = null;
        Entity syncedTarget = flesh.getMergeTarget();
        if (syncedTarget instanceof AstralFleshEntity t && t.m_6084_() && t != flesh) {
            absorbed = t;
        } else if (target != null && target.m_6084_() && target != flesh) {
            absorbed = target;
        }

        // Calculate merged size
        float newSize = flesh.getFleshSize();
        if (absorbed != null && absorbed.m_6084_()) {
            newSize = newSize + absorbed.getFleshSize();
        }

        // Remove absorbed entity
        if (absorbed != null && absorbed.m_6084_()) {
            absorbed.setMerging(false, null);
            absorbed.setMergeTicks(0);
            // Move this flesh to midpoint
            double mx = (flesh.m_20185_() + absorbed.m_20185_()) / 2.0;
            flesh.m_6034_(mx, flesh.m_20186_(), (flesh.m_20189_() + absorbed.m_20189_()) / 2.0);
            absorbed.m_142687_(Entity.RemovalReason.DISCARDED);
        }

        // Apply new size
        flesh.setFleshSize(newSize);
        flesh.setMerging(false, null);
        flesh.setMergeTicks(0);
        flesh.setAnimation("empty");

        // Reset its own lifetime — the merged blob is fresh
        flesh.resetLifetime();

        // Big blob threshold: >= 4.0 triggers spawning
        if (flesh.getFleshSize() >= 4.0f && flesh.m_6084_()) {
            Level level = flesh.m_9236_();
            spawnCometians(level, flesh.m_20183_(), 2);
            // also spread a small infection around
            infectBlocks(level, flesh.m_20183_(), 2, 0.5);

            // Self-destruct after spawning
            flesh.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    private void spawnCometians(Level level, BlockPos center, int count) {
        for (int i = 0; i < count; i++) {
            // A random boolean picks Cometer or Cometian separately for each of the count mobs.
            boolean isCometer = level.f_46441_.m_188499_();
            Mob mob = isCometer ? new CometerEntity((EntityType) AstralModEntities.COMETER.get(), level)
                    : new CometianEntity((EntityType) AstralModEntities.COMETIAN.get(), level);
            // Each random factor is scaled by 2 and shifted by -1 on x and z, so a factor of 0.25
            // places the mob 0.5 blocks below the block coordinate.
            mob.m_6034_(center.m_123341_() + level.f_46441_.m_188500_() * 2.0 - 1.0,
                       center.m_123342_(), center.m_123343_() + level.f_46441_.m_188500_() * 2.0 - 1.0);
            level.m_7967_(mob);
        }
    }

    private void infectBlocks(Level level, BlockPos center, int radius, double chance) {
        // With radius 2 the loops cover a 5 by 5 by 5 cube of 125 positions, and each one is
        // passed to infectSkip only when its random roll is below chance.
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -radius; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++) {
                    if (level.f_46441_.m_188500_() < chance) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        AstralInfectionUtils.infectSkip(level, pos, 6);
                    }
                }
    }

    private AstralFleshEntity findMergeTarget() {
        // The bounding box grows by 16 in every direction; the filter drops this flesh, entities
        // failing m_6084_ and ones already merging.
        AABB searchBox = flesh.m_20191_().m_82400_(SEARCH_RADIUS);
        List<AstralFleshEntity> nearby = flesh.m_9236_().m_6443_(
                AstralFleshEntity.class, searchBox,
                e -> e != flesh && e.m_6084_() && !e.isMerging()
        );

        if (nearby.isEmpty()) return null;

        // Find closest
        AstralFleshEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        // Strict less-than keeps the first of equally close entities in list order; an empty list
        // has already returned null above.
        for (AstralFleshEntity e : nearby) {
            double d = flesh.m_20280_(e);
            if (d < closestDist) {
                closestDist = d;
                closest = e;
            }
        }
        return closest;
    }

    @Override
    public void m_8041_() {
        // If goal stopped while merging, reset state
        if (!flesh.m_6084_()) return;
        flesh.setMerging(false, null);
        flesh.setMergeTicks(0);
        flesh.setAnimation("empty");
    }
}
