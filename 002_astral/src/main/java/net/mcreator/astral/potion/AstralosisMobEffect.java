package net.mcreator.astral.potion;

import java.util.List;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.CometaceanEntity;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.event.AstralAggroEventSubscriber;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AstralosisMobEffect extends MobEffect {
    private static final double BASE_RANGE = 128.0;
    private static final double RANGE_PER_LEVEL = 32.0;
    private static final double MAX_RANGE = 256.0;
    private static final double STORM_MULTIPLIER = 1.5;

    public AstralosisMobEffect() {
        super(MobEffectCategory.HARMFUL, -13434778);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // tick every game tick from MobEffect system
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Throttle work: do nothing on most ticks (every 40 ticks ~ 2s)
        if (((entity.f_19797_ + entity.m_19879_()) % 40) != 0) return;

        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Players in creative/spectator are immune to tracking signals.
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) return;

        // Send carrier ping for this infected entity.
        AstralMod.pingCarrier(level, entity, amplifier);

        // Calculate search range based on level
        double range = Math.min(BASE_RANGE + (amplifier * RANGE_PER_LEVEL), MAX_RANGE);

        // Storms extend the search range
        if (AstralMod.isStormActive(level.m_46472_())) {
            range *= STORM_MULTIPLIER;
        }

        AABB searchBox = entity.m_20191_().m_82400_(range);
        List<Mob> astralMobs = level.m_6443_(Mob.class, searchBox, 
            (e) -> AstralInfectionUtils.isAstral(e) && e.m_6084_());

        // Special restriction: Water creatures can only be influenced by Cometaceans
        boolean isWaterCreature = AstralInfectionUtils.isWaterCreature(entity);
        if (isWaterCreature) {
            astralMobs = astralMobs.stream()
                .filter(e -> e instanceof CometaceanEntity)
                .toList();
        }

        if (astralMobs.isEmpty()) return;

        // Global searching for Astralosis targets
        AABB globalBox = entity.m_20191_().m_82400_(MAX_RANGE);
        // Targets are searched within MAX_RANGE, whatever the mob range is. The infected entity
        // itself matches this filter.
        List<LivingEntity> astralosisTargets = level.m_6443_(LivingEntity.class, globalBox,
                (e) -> e.m_21023_(AstralModMobEffects.ASTRALOSIS.get()) && e.m_6084_()
                        && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())));

        // Split targets into Players and Others
        List<LivingEntity> playerTargets = astralosisTargets.stream()
                .filter(e -> e instanceof Player)
                .toList();
        List<LivingEntity> otherTargets = astralosisTargets.stream()
                .filter(e -> !(e instanceof Player))
                .toList();

        if (playerTargets.isEmpty() && otherTargets.isEmpty()) return;

        // Any player target is preferred over a nearer non-player. A non-player is chosen only
        // when there is no player or the mob has forgotten the nearest player.
        for (Mob astralMob : astralMobs) {
            // Respect active flee-to-tank state.
            if (FleeToTankGoal.isFleeing(astralMob)) continue;

            // 1) Try the nearest player target first, unless this mob has forgotten it.
            LivingEntity target = nearest(astralMob, playerTargets);
            if (target != null && AstralAggroEventSubscriber.isForgottenBy(astralMob, target)) {
                target = null; // forgotten, try fallback
            }

            // 2) If no player target, try the nearest other target.
            if (target == null) {
                target = nearest(astralMob, otherTargets);
                if (target != null && AstralAggroEventSubscriber.isForgottenBy(astralMob, target)) {
                    target = null;
                }
            }

            // 3) If still no target, skip this mob.
            if (target == null) continue;

            // Only set the target.
            astralMob.m_6710_(target);
        }
    }

    /**
     * Returns null for an empty list. On equal distance, the earlier entry wins because the
     * comparison is strict.
     */
    private static LivingEntity nearest(Mob source, List<LivingEntity> options) {
        if (options.isEmpty()) return null;
        LivingEntity bestTarget = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity opt : options) {
            double dist = source.m_20280_(opt);
            if (dist < bestDist) {
                bestDist = dist;
                bestTarget = opt;
            }
        }
        return bestTarget;
    }
}
