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
 * AstraltargetingprocedureProcedure — тикающий хелпер выбора цели
 * для Астральных мобов.
 *
 * Логика приоритета (1 = высший):
 *   1 — Игрок под эффектом Астралоза в радиусе ауры (48 + 16*lvl)
 *   2 — Любая другая сущность/моб под эффектом Астралоза в радиусе ауры
 *   3 — Моб жёсткого типа в радиусе 32 блоков
 *   99 — Остальное
 *
 * Лучшая найденная цель выставляется мобу через setTarget;
 * неактуальная текущая цель сбрасывается.
 */
public class AstraltargetingprocedureProcedure {

    /** Интервал пересчёта в тиках. */
    static final int SCAN_INTERVAL = 40;

    /** Базовый радиус ауры Астралоза (блоки). */
    static final double AURA_BASE_RANGE = 48.0;
    /** Бонус радиуса ауры за уровень Астралоза. */
    static final double AURA_PER_LEVEL = 16.0;

    /** Радиус, в котором замечаются мобы жёсткого типа. */
    static final double HARD_TYPE_RANGE = 32.0;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof Level _lvl) || _lvl.m_5776_()) return;
        if (!(entity instanceof Mob mob)) return;

        // This is not world time but tick count plus entity id, so mobs scan on different ticks,
        // once every 40.
        long staggeredTick = mob.f_19797_ + mob.m_19879_();
        if (staggeredTick % SCAN_INTERVAL != 0) return;

        LivingEntity current = mob.m_5448_();

        // Сканируем окружение
        double maxRange = AURA_BASE_RANGE + AURA_PER_LEVEL * 4;
        AABB box = new AABB(
                x - maxRange, y - maxRange, z - maxRange,
                x + maxRange, y + maxRange, z + maxRange
        );
        // Excludes the mob itself and dead entities.
        List<LivingEntity> candidates = world.m_6443_(LivingEntity.class, box,
                e -> e != entity && e.m_6084_());

        // Подбираем лучшую цель по приоритету + дистанции
        LivingEntity bestTarget = null;
        int bestPriority = 99;
        double bestDistSq = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            int priority = getCurrentTargetPriority(mob, e);
            // Priority 99 means "not a target", so those candidates are skipped.
            if (priority < 99) {
                double distSq = mob.m_20280_(e);
                if (priority < bestPriority) {
                    bestPriority = priority;
                    bestTarget = e;
                    bestDistSq = distSq;
                } else if (priority == bestPriority && distSq < bestDistSq) {
                    bestTarget = e;
                    bestDistSq = distSq;
                }
            }
        }

        if (bestTarget != null) {
            // Меняем цель, если новый приоритет выше текущего
            // (или равен, но новая цель ближе), либо текущая цель отсутствует/мертва
            if (current == null
                    || !current.m_6084_()
                    || bestPriority < getCurrentTargetPriority(mob, current)
                    || (bestPriority == getCurrentTargetPriority(mob, current)
                        && bestDistSq < mob.m_20280_(current))) {
                mob.m_6710_(bestTarget);
            }
        } else if (current != null) {
            // Nothing qualifies. A current target that still earns a priority below 99 is kept.
            if (getCurrentTargetPriority(mob, current) == 99) {
                // Текущая цель неактуальна (не под Астралозом и не жёсткий тип)
                mob.m_6710_(null);
            }
        }
    }

    /**
     * Вернёт приоритет цели e для моба mob.
     * Меньшее число = важнее.
     */
    private static int getCurrentTargetPriority(Mob mob, LivingEntity e) {
        if (e == null || !e.m_6084_()) return 99;
        MobEffectInstance fx = e.m_21124_(AstralModMobEffects.ASTRALOSIS.get());
        double distSq = mob.m_20280_(e);

        // Приоритет 1: Игрок под эффектом Астралоза в радиусе
        if (fx != null) {
            // Amplifier 0 gives 48 blocks and amplifier 2 gives 80. The comparison below uses
            // squared distances.
            double range = AURA_BASE_RANGE + fx.m_19564_() * AURA_PER_LEVEL;
            if (distSq <= range * range) {
                // An infected entity outside its aura range falls through to the hard-type check.
                if (e instanceof Player) return 1;
                // Приоритет 2: Любая другая сущность под Астралозом в радиусе
                return 2;
            }
        }

        // Приоритет 3: Мобы жёсткого типа в радиусе хард-рейнджа
        if (isHardType(e) && distSq <= HARD_TYPE_RANGE * HARD_TYPE_RANGE) {
            return 3;
        }

        return 99;
    }

    /** Список "жёстких" типов мобов. */
    private static boolean isHardType(LivingEntity e) {
        return e instanceof Zombie
                || e instanceof Skeleton
                || e instanceof Creeper
                || e instanceof Villager
                || e instanceof Drowned;
    }
}
