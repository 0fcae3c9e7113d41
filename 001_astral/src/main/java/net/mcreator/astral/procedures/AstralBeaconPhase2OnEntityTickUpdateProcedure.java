/*
 * An alternate phase-two tick that calls AstralInfectionUtils.tickBeamVolley instead of
 * tickBeaconInfection and spawns no turrets. Otherwise it counts AgeTicks to 10800 for the
 * AstralBeaconPhase3Entity handover and runs the tear, support-area and BeaconTimer steps as
 * AstralBeaconPhase2InfectProcedure does, with the same persistent-data keys.
 */
package net.mcreator.astral.procedures;

import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.ai.BeaconReturnGoal;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class AstralBeaconPhase2OnEntityTickUpdateProcedure {

    /**
     * These values are only forwarded to tickBeamVolley, so their effect depends entirely on that
     * method.
     */
    private static final int PARTICLES_PER_TICK = 3;
    private static final int BEAM_INTERVAL = 1;
    private static final int INFECTION_RADIUS = 7;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (!(world instanceof Level level) || level.m_5776_()) return;

        int entityX = entity.m_146903_();
        int entityY = entity.m_146904_();
        int entityZ = entity.m_146907_();

        double age = entity.getPersistentData().m_128459_("AgeTicks") + 1;
        entity.getPersistentData().m_128347_("AgeTicks", age);

        // Reaching 10800 calls m_146870_, adds the phase-three entity at the block centre, plays
        // the conversion sound at volume 1.2 and pitch 0.8, and returns before the volley.
        if (age >= 10800) {
            entity.m_146870_();
            AstralBeaconPhase3Entity nextPhase = new AstralBeaconPhase3Entity(
                    AstralModEntities.ASTRAL_BEACON_PHASE_3.get(), level);
            nextPhase.m_6034_(entityX + 0.5, entityY, entityZ + 0.5);
            level.m_7967_(nextPhase);
            level.m_6263_(null, entityX, entityY, entityZ,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.zombie_villager.converted")),
                    SoundSource.NEUTRAL, 1.2F, 0.8F);
            return;
        }

        // The volley is centred on the floored entity coordinates, the same block the phase-three
        // entity is later placed on.
        AstralInfectionUtils.tickBeamVolley(level, new BlockPos(entityX, entityY, entityZ),
                entity, PARTICLES_PER_TICK, BEAM_INTERVAL, INFECTION_RADIUS);

        AstralInfectionUtils.ensureTearNearby(level, entity.m_20183_());
        AstralInfectionUtils.checkSupportArea(level, entity.m_20183_(), 8);

        // BeaconTimer resets at 6000 and, through BeaconReturnGoal, recalls isAstral mobs within
        // the 256-inflated box to this position.
        double bTimer = entity.getPersistentData().m_128459_("BeaconTimer") + 1;
        if (bTimer >= 6000) {
            entity.getPersistentData().m_128347_("BeaconTimer", 0.0);
            AABB range = new AABB(entity.m_20183_()).m_82400_(256.0);
            for (Mob mob : level.m_6443_(Mob.class, range, e -> AstralInfectionUtils.isAstral(e))) {
                BeaconReturnGoal.setTarget(mob, entity.m_20183_());
            }
        } else {
            entity.getPersistentData().m_128347_("BeaconTimer", bTimer);
        }
    }
}
