/*
 * Cuts a player's jump launch to 84% of its vertical speed while a TORPEDO_LAUNCHER is held in the
 * m_21205_ or m_21206_ hand slot; for example, 0.42 becomes about 0.353. Non-player entities are
 * left unchanged. isHoldingLauncher is public, so other code can reuse the same check of both
 * hands.
 */
package net.mcreator.astral.event;

import net.mcreator.astral.init.AstralModItems;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TorpedoLauncherEvents {

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        if (!isHoldingLauncher(player)) return;

        Vec3 motion = entity.m_20184_();
        entity.m_20334_(motion.f_82479_, motion.f_82480_ * 0.84, motion.f_82481_);
    }

    public static boolean isHoldingLauncher(Player player) {
        return player.m_21205_().m_150930_(AstralModItems.TORPEDO_LAUNCHER.get())
                || player.m_21206_().m_150930_(AstralModItems.TORPEDO_LAUNCHER.get());
    }
}
