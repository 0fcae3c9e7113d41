/*
 * Handles right-click use of a staff that fires an instant beam. A use is refused while the item
 * is cooling down or fully worn. Otherwise it starts a 30-tick cooldown, and on the server it
 * plays a sound, pushes the user backward and draws a particle line. It then finds the first
 * non-air block within 16 blocks and damages every living entity along the segment up to that
 * point, also slowing the astral ones. Durability is spent on both sides unless the checked
 * ability flag is set.
 */
package net.mcreator.astral.item;

import java.util.List;

import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModSounds;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class AstralStaffItem extends Item {

    /**
     * Passed to the item properties as the stack's maximum damage, so the staff gets 170
     * successful uses before the check below refuses it.
     */
    private static final int DURABILITY = 170;
    private static final double RANGE = 16.0;
    private static final float DAMAGE = 5.0F;
    private static final int COOLDOWN_TICKS = 30;

    public AstralStaffItem() {
        super(new Item.Properties().m_41503_(DURABILITY));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // These early returns come before the cooldown is set below, so a refused use starts
        // no cooldown.
        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19098_(stack);
        // Once the stack's damage value reaches its maximum, the staff stays in hand but does
        // nothing.
        if (stack.m_41773_() >= stack.m_41776_())
            return InteractionResultHolder.m_19098_(stack);

        // At the usual 20 ticks per second, 30 ticks is 1.5 seconds between shots.
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    AstralModSounds.ASTRAL_STAFF_SHOOT.get(), SoundSource.PLAYERS, 0.4f, 1.0f);
            // Knockback - pushes player backwards
            player.m_5997_(-dir.f_82479_ * 1.2, 0, -dir.f_82481_ * 1.2);
            // The push uses only the negated horizontal look components scaled by 1.2, with zero
            // vertical change, so it never lifts the player. Setting this flag lets the
            // server-side velocity change reach the client.
            player.f_19864_ = true;
            // Continuous particle beam (80 samples covering full range)
            int steps = 80;
            for (int i = 0; i <= steps; i++) {
                // With 80 steps, i runs 0..80 and gives 81 samples spaced 16/80 = 0.2 blocks
                // apart; for example, i = 40 is 8 blocks out.
                double t = (double) i / steps;
                Vec3 p = start.m_82549_(dir.m_82490_(t * RANGE));
                // Core bright beam
                sl.m_8767_(new DustParticleOptions(new Vector3f(0.0f, 1.0f, 1.0f), 2.0f),
                        p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.1, 0.1, 0.1, 0.0);
                // Outer halo
                sl.m_8767_(new DustParticleOptions(new Vector3f(0.3f, 1.0f, 1.0f), 1.0f),
                        p.f_82479_, p.f_82480_, p.f_82481_, 6, 0.2, 0.2, 0.2, 0.01);
            }
            // Step along the beam to find where it terminates (block hit)
            double beamEndDist = RANGE;
            // Probes 17 points at whole-block distances 0..16. If the first non-air block is found
            // at d = 5, the beam ends 5 blocks out; if none is found it stays at 16.
            for (double d = 0; d <= RANGE; d += 1.0) {
                Vec3 p = start.m_82549_(dir.m_82490_(d));
                BlockPos pos = BlockPos.m_274446_(p);
                BlockState bs = level.m_8055_(pos);
                if (!bs.m_60795_()) {
                    beamEndDist = d;
                    break;
                }
            }
            // Single beam damage pass over every living entity the beam touches
            Vec3 beamEnd = start.m_82549_(dir.m_82490_(Math.min(beamEndDist, RANGE)));
            // Entities within 0.35 blocks of the segment count as touched; the filter skips the
            // user and any entity that is not alive.
            List<LivingEntity> hits = AstralInfectionUtils.getBeamHitEntities(level, start, beamEnd, 0.35,
                    e -> e != player && e.m_6084_());
            for (LivingEntity hit : hits) {
                // Direct hit
                hit.m_6469_(AstralModDamageSources.astralAssimilation(level, player), DAMAGE);
                // Slowness when the target is astral
                if (AstralInfectionUtils.isAstral(hit)) {
                    // Lasts 80 ticks (4 s) at amplifier 0, not ambient, with no particles but with
                    // the icon shown.
                    hit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                }
            }
        }
        // Durability
        if (!player.m_150110_().f_35937_)
            stack.m_41622_(1, player, e -> e.m_21190_(hand));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

}
