/*
 * Drives a live server through ServerHarness to check ambushes near awakened beacons. A player who
 * hurts or kills astral mobs near such a beacon gets portals opened behind them, paid from the
 * beacon's Alignment and gated by its AmbushCooldownUntil, and the portals release minions tagged
 * AmbushMinion. Every helper reads or writes state inside h.call, so each check runs within the
 * harness.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** event/AstralAmbushEvents: portals behind players who fight the hive near awakened beacons. */
class AmbushEventsTest {
    /**
     * Scans the box from offsets -17,-9,-17 to 17,3,17 around the entity's m_20183_ position, 35 ×
     * 13 × 35 = 15925 positions, and collects every astral portal block found.
     */
    private static List<BlockPos> portalsNear(ServerHarness h, Entity e) {
        return h.call(() -> {
            ServerLevel level = h.level();
            List<BlockPos> out = new ArrayList<>();
            for (BlockPos p : BlockPos.m_121940_(e.m_20183_().m_7918_(-17, -9, -17), e.m_20183_().m_7918_(17, 3, 17))) {
                if (level.m_8055_(p).m_60713_(AstralModBlocks.ASTRAL_PORTAL.get())) out.add(p.m_7949_());
            }
            return out;
        });
    }

    /** Ticks one at a time (at most 200: players are checked every 200 ticks) until a portal stands near the player. */
    private static List<BlockPos> awaitPortal(ServerHarness h, Entity e) {
        h.tickUntil(200, () -> !portalsNear(h, e).isEmpty());
        // The box is scanned again after tickUntil returns, so the caller gets the positions
        // themselves rather than the condition's boolean.
        return portalsNear(h, e);
    }

    private static double data(ServerHarness h, Entity e, String key) { return h.call(() -> e.getPersistentData().m_128459_(key)); }

    private static void set(ServerHarness h, Entity e, String key, double value) {
        // h.call takes a value-returning lambda, so null is returned only to satisfy it.
        h.call(() -> { e.getPersistentData().m_128347_(key, value); return null; });
    }

    private static final String HIT = "damage @e[type=astral:cometian,limit=1,sort=nearest] 1 minecraft:player_attack by Steve";

    @Test
    void aPlayerWhoHurtTheHiveNearAnAwakenedBeaconGetsAPortalBehind() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Resistance at amplifier 4 keeps Steve and the beacon from taking damage through the
            // long waits, and the first 200 ticks let one player check pass before the hive is
            // touched.
            h.run("join Steve 0 64 0", "look Steve 0 0", "effect give Steve minecraft:resistance 100000 4",
                    "summon astral:awakened_astral_beacon_phase_1 50 64 0 {ForgeData:{Alignment:25.0d}}",
                    "effect give @e[type=astral:awakened_astral_beacon_phase_1] minecraft:resistance 100000 4", "tick 200");
            Player steve = h.all(Player.class).get(0);
            Entity beacon = h.all(AwakenedAstralBeaconPhase1Entity.class).get(0);
            assertTrue(portalsNear(h, steve).isEmpty());

            h.run("summon astral:cometian 2 64 2", HIT);
            // The hit stamps Steve's LastAstralAttack with the current game time, which the ambush
            // check later looks for.
            assertEquals((double) h.level().m_46467_(), data(h, steve, "LastAstralAttack"));
            h.run("kill @e[type=astral:cometian]");
            assertEquals(1, awaitPortal(h, steve).size());
            long at = h.call(() -> beacon.getPersistentData().m_128454_("AmbushCooldownUntil"));
            // 25 − 5 = 20 is the price of one portal, the same 20 per portal used in the second
            // test.
            assertEquals(5.0, data(h, beacon, "Alignment"));
            // The cooldown must end more than 5800 ticks after the current game time.
            assertTrue(at > h.level().m_46467_() + 5800, "cooldown " + at);
            h.run("tick 100");
            assertTrue(h.all(CometianEntity.class).stream().filter(c -> c.getPersistentData().m_128471_("AmbushMinion")).count() >= 2);
            h.run("kill @e[type=astral:cometian]", "tick 5");
            assertTrue(portalsNear(h, steve).isEmpty());

            // Enough alignment but the beacon's cooldown runs: nothing; cooldown over: a portal again, for the cost.
            set(h, beacon, "Alignment", 100);
            // Alignment 100 covers the price, yet while the cooldown runs a full 200-tick check
            // opens nothing.
            h.run("summon astral:cometian 2 64 2", HIT, "kill @e[type=astral:cometian]", "tick 200");
            assertTrue(portalsNear(h, steve).isEmpty());
            // Writing 0 puts AmbushCooldownUntil behind the current game time, which ends the
            // cooldown at once.
            h.call(() -> { beacon.getPersistentData().m_128356_("AmbushCooldownUntil", 0); return null; });
            assertEquals(1, awaitPortal(h, steve).size());
            // 100 − 20 = 80, the same one-portal price as before.
            assertEquals(80.0, data(h, beacon, "Alignment"));

            // A phase-2 awakened beacon sends lunatians.
            h.run("tick 110", "kill @e[type=astral:cometian]", "kill @e[type=astral:awakened_astral_beacon_phase_1]",
                    "summon astral:awakened_astral_beacon_phase_2 40 64 0 {ForgeData:{Alignment:25.0d}}");
            assertEquals(1, awaitPortal(h, steve).size());
            h.run("tick 20");
            assertTrue(h.all(LunatianEntity.class).stream().anyMatch(l -> l.getPersistentData().m_128471_("AmbushMinion")));
            // 25 − 20 = 5 again, so phase 2 charges the same price as phase 1.
            assertEquals(5.0, data(h, h.all(AwakenedAstralBeaconPhase2Entity.class).get(0), "Alignment"));
        }
    }

    @Test
    void aThirdAstralKillNearAnAwakenedBeaconOpensTwoPortals() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("join Steve 0 64 0", "look Steve 0 0", "summon astral:awakened_astral_beacon_phase_1 20 64 0 {ForgeData:{Alignment:30.0d}}");
            Player steve = h.all(Player.class).get(0);
            Entity beacon = h.all(AwakenedAstralBeaconPhase1Entity.class).get(0);
            String kill = "damage @e[type=astral:cometian,limit=1,sort=nearest] 100 minecraft:player_attack by Steve";
            // No tick runs after any of these kills, so the portal decision happens during the
            // kill itself.
            for (int i = 0; i < 3; i++) h.run("summon astral:cometian 2 64 " + i, kill);
            assertTrue(portalsNear(h, steve).isEmpty()); // 30 < 2 portals × 20: nothing, the kills are kept

            set(h, beacon, "Alignment", 40);
            h.run("summon astral:cometian 2 64 5", kill);
            // The fourth kill, with 40 alignment, opens both portals with no tick in between.
            assertEquals(2, portalsNear(h, steve).size());
            assertEquals(0.0, data(h, beacon, "Alignment"));
            // 40 − 2 × 20 = 0, and once the portals are paid for, the stored kill times are
            // removed from the player.
            assertTrue(h.call(() -> !steve.getPersistentData().m_128441_("AstralKillTimes")));
        }
    }
}
