package net.mcreator.astral.entity;

import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class AstralBiomassEntity extends ThrowableProjectile {

    /**
     * The packet is not read; the entity is built from the registered ASTRAL_BIOMASS type and the
     * given level.
     */
    public AstralBiomassEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_BIOMASS.get(), world);
    }

    public AstralBiomassEntity(EntityType<AstralBiomassEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8097_() {
        // Projectile defines no mob-specific synched data.
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // When m_5776_ is true only the superclass handling runs, so no effect, damage, block
        // change or m_146870_ happens on that side.
        if (m_9236_().m_5776_())
            return;

        // Direct impact - apply astralosis + light damage to the struck entity.
        if (result instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living) {
            // Targets that isAstral reports are skipped entirely. Others get ASTRALOSIS at
            // amplifier 1 for 200 ticks, then 4 damage.
            if (!AstralInfectionUtils.isAstral(living)) {
                living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 1));
                living.m_6469_(AstralModDamageSources.astralAligned(m_9236_()), 4f);
            }
        }

        // Splash effect: convert nearby evolvable blocks into tumor variants.
        // We hit the 3x3x3 cube around the impact point (use current position
        // which approximates the nearest-surface position the projectile
        // struck at).
        BlockPos center = m_20183_();
        // Offsets -1..1 on each axis give 27 positions, the centre block included.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos targetPos = center.m_7918_(dx, dy, dz);
                    // Only blocks that are keys of INFECTION_MAP are handed to infectWithTumor;
                    // every other block is left untouched.
                    if (AstralInfectionUtils.INFECTION_MAP.containsKey(m_9236_().m_8055_(targetPos).m_60734_())) {
                        AstralInfectionUtils.infectWithTumor(m_9236_(), targetPos, 0.0);
                    }
                }
            }
        }
        // This runs after both the direct hit and the splash loop, so one impact applies both
        // before the entity goes.
        m_146870_();
    }

    /** Called once per tick; check the total lifetime and discard if expired. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check is strictly greater than 200, so removal comes on the first tick the counter
        // reaches 201.
        if (this.f_19797_ > 200)
            this.m_146870_();
    }

    public static void init() {
    }

}
