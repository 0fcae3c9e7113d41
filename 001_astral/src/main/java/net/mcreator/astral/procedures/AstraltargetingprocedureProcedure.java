package net.mcreator.astral.procedures;

import java.util.List;

import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/**
 * Decides which target an Astral mob re-acquires each scan cycle.
 * Scans every 40 ticks (2 s) to find the best reachable target.
 *
 * <p>Priority order:
 * <ol>
 *   <li>Players with Astralosis within the Astralosis aura radius</li>
 *   <li>Other entities with Astralosis within the Astralosis aura radius</li>
 *   <li>Zombies, skeletons, creepers, villagers and drowned within 32 blocks</li>
 * </ol>
 * Anything else is ignored; a current target with no priority is dropped.
 * </p>
 */
public class AstraltargetingprocedureProcedure {

    /**
     * The scan throttles on the mob's tick count. Mobs whose counts differ mod 40 scan on
     * different ticks.
     */
    static final int    SCAN_INTERVAL   = 40;    // ticks between re-evaluations
    static final double AURA_BASE_RANGE = 48.0;  // radius at Astralosis lv 0
    static final double AURA_PER_LEVEL  = 16.0;  // extra radius per Astralosis level
    static final double HARD_TYPE_RANGE = 32.0;  // max range to acquire hard-type mobs without Astralosis

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof Level level)) return;
        if (level.m_5776_()) return;
        if (!(entity instanceof Mob mob)) return;

        // Throttle — only re-evaluate every SCAN_INTERVAL ticks
        if (mob.f_19797_ % SCAN_INTERVAL != 0)
            return;

        LivingEntity currentTarget = mob.m_5448_();

        // Search box around the mob
        double distWideArea = 112.0;
        AABB box = new AABB(x - distWideArea, y - distWideArea, z - distWideArea, x + distWideArea, y + distWideArea, z + distWideArea);

        // Get ALL living entities in the box for the tiered logic
        List<LivingEntity> entitiesInBox = level.m_6443_(LivingEntity.class, box, 
            (e) -> e != mob && e.m_6084_());

        LivingEntity bestTarget = null;
        // 99 is the "no priority" sentinel that getCurrentTargetPriority returns for anything out
        // of range or irrelevant.
        int bestPriority = 99; // higher number = lower priority (1 is best player, 2 is best other priority mob, 3 is best other mob)
        double bestDistSq = Double.MAX_VALUE;

        for (LivingEntity e : entitiesInBox) {
            int currentPriority = getCurrentTargetPriority(mob, e);
            if (currentPriority < 99) { // Only consider targets within their priority range
                double distSq = mob.m_20280_(e);
                if (currentPriority < bestPriority) {
                    bestPriority = currentPriority;
                    bestTarget = e;
                    bestDistSq = distSq;
                } else if (currentPriority == bestPriority && distSq < bestDistSq) {
                    bestTarget = e;
                    bestDistSq = distSq;
                }
            }
        }

        if (bestTarget != null) {
            // Re-target if no current target, or if the new target has lower priority level, or closer on same priority
            if (currentTarget == null || !currentTarget.m_6084_() ||
                bestPriority < getCurrentTargetPriority(mob, currentTarget) ||
                (bestPriority == getCurrentTargetPriority(mob, currentTarget) && bestDistSq < mob.m_20280_(currentTarget))) {
                mob.m_6710_(bestTarget);
            }
        } else {
            // No suitable target — drop any lingering target so the mob drifts idle
            if (currentTarget != null && getCurrentTargetPriority(mob, currentTarget) == 99) {
                mob.m_6710_(null);
            }
        }
    }

    /**
     * Priority depends on distance as well as type. The same entity can drop to 99 simply by
     * moving away, and that lets the mob drop it.
     */
    private static int getCurrentTargetPriority(Mob mob, LivingEntity e) {
        if (e == null || !e.m_6084_()) return 99;

        MobEffectInstance fx = e.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
        double distSq = mob.m_20280_(e);

        if (fx != null) {
            // The amplifier widens the aura. For example, amplifier 1 gives 48 + 16 = 64 blocks,
            // compared against distSq ≤ 4096.
            double radius = AURA_BASE_RANGE + (fx.m_19564_() * AURA_PER_LEVEL);
            if (distSq <= (radius * radius)) {
                return (e instanceof Player) ? 1 : 2;
            }
        }

        // Listed mob types only count within 32 blocks (distSq ≤ 1024) when they have no
        // Astralosis aura in range.
        if (isHardType(e) && distSq <= (HARD_TYPE_RANGE * HARD_TYPE_RANGE)) return 3;
        return 99; // Far or irrelevant
    }

    private static boolean isHardType(LivingEntity e) {
        return e instanceof Zombie
            || e instanceof Skeleton
            || e instanceof Creeper
            || e instanceof Villager
            || e instanceof Drowned;
    }
}
