/*
 * Scales three effects on entities under ZERO_G by multiplier = 1 + 0.3 × level, where level is
 * the effect's m_19564_ value. The vertical speed of a jump and knockback strength are multiplied
 * by 3 × multiplier. Damage of type f_268671_ is divided by that same factor. For example, level 1
 * gives a multiplier of 1.3 and a factor of 3.9, so damage of 10 becomes about 2.56. Each handler
 * checks m_21023_ before fetching the instance with m_21124_.
 */
package net.mcreator.astral.event;

import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ZeroGEventSubscriber {

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity ent = event.getEntity();

        if (ent.m_21023_(AstralModMobEffects.ZERO_G.get())) {
            int level = ent.m_21124_(AstralModMobEffects.ZERO_G.get()).m_19564_();
            double multiplier = 1.0 + (0.30 * (double) level);

            // Only the y component is scaled; x and z are multiplied by 1 and stay unchanged.
            ent.m_20256_(ent.m_20184_().m_82542_(1, 3 * multiplier, 1));
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        if (event.getEntity().m_21023_(AstralModMobEffects.ZERO_G.get())) {
            int level = event.getEntity().m_21124_(AstralModMobEffects.ZERO_G.get()).m_19564_();
            float multiplier = 1.0f + 0.30f * level;

            event.setStrength(event.getStrength() * 3f * multiplier);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
            if (event.getEntity().m_21023_(AstralModMobEffects.ZERO_G.get())) {
                int level = event.getEntity().m_21124_(AstralModMobEffects.ZERO_G.get()).m_19564_();
                double multiplier = 1.0 + (0.30 * (double) level);

                event.setAmount(event.getAmount() / (3f * (float) multiplier));
            }
        }
    }
}
