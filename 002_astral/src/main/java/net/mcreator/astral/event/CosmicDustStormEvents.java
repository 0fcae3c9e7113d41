/*
 * Changes how entities behave during a storm in their dimension, for entities that
 * AstralInfectionUtils.isAstral does not flag. Most changes also require STORM_GAMEPLAY_EFFECTS.
 * The effect-removal and damage handlers return early when the level's m_5776_ holds. The jump and
 * tick handlers adjust motion without that check. The tick handler checks it only before its final
 * m_6060_ and m_20095_ step, which ignores the config flag.
 */
package net.mcreator.astral.event;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CosmicDustStormEvents {

    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (!AstralMod.isStormActive(entity.m_9236_().m_46472_())) return;
        if (!AstralConfig.STORM_GAMEPLAY_EFFECTS.get()) return;
        if (AstralInfectionUtils.isAstral(entity)) return;
        MobEffectInstance effect = event.getEffectInstance();
        // Blocks removal of the MobEffects.f_19597_ effect only; removal of any other effect goes
        // ahead.
        if (effect != null && effect.m_19544_() == MobEffects.f_19597_) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!event.getSource().m_276093_(DamageTypes.f_268671_)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (!AstralMod.isStormActive(entity.m_9236_().m_46472_())) return;
        if (!AstralConfig.STORM_GAMEPLAY_EFFECTS.get()) return;
        if (AstralInfectionUtils.isAstral(entity)) return;
        // Adds 1 and then scales by 1.5. For example, 4 becomes 7.5, and even 0 becomes 1.5.
        event.setAmount((event.getAmount() + 1.0f) * 1.5f);
    }

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (!AstralMod.isStormActive(entity.m_9236_().m_46472_())) return;
        if (!AstralConfig.STORM_GAMEPLAY_EFFECTS.get()) return;
        if (AstralInfectionUtils.isAstral(entity)) return;
        Vec3 motion = entity.m_20184_();
        // Cuts the vertical speed at the start of a jump to 60%.
        entity.m_20334_(motion.f_82479_, motion.f_82480_ * 0.6, motion.f_82481_);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!AstralMod.isStormActive(entity.m_9236_().m_46472_())) return;
        if (AstralInfectionUtils.isAstral(entity)) return;

        // The WasFalling flag is kept in the entity's persistent data and is cleared while
        // m_20096_ holds. The fall boost therefore applies once per fall, not on every tick.
        if (AstralConfig.STORM_GAMEPLAY_EFFECTS.get()) {
            Vec3 motion = entity.m_20184_();
            CompoundTag tag = entity.getPersistentData();
            if (entity.m_20096_()) {
                tag.m_128379_("AstralStormWasFalling", false);
            }
            // Damp upward motion; boost the start of each fall once until landing
            if (motion.f_82480_ > 0) {
                entity.m_20334_(motion.f_82479_, motion.f_82480_ * 0.6, motion.f_82481_);
            } else if (motion.f_82480_ < 0 && !entity.m_20096_()) {
                if (!tag.m_128471_("AstralStormWasFalling")) {
                    entity.m_20334_(motion.f_82479_, motion.f_82480_ * 1.3, motion.f_82481_);
                    tag.m_128379_("AstralStormWasFalling", true);
                }
            }
            // Horizontal speed is cut to 60% on every tick, using the pre-change values. The
            // vertical speed is read again so the damping or boost above is kept.
            entity.m_20334_(motion.f_82479_ * 0.6, entity.m_20184_().f_82480_, motion.f_82481_ * 0.6);
        }

        // Only this step is skipped when m_5776_ holds. It also runs when gameplay effects are
        // turned off in the config.
        if (entity.m_9236_().m_5776_()) return;
        if (entity.m_6060_()) entity.m_20095_();
    }
}
