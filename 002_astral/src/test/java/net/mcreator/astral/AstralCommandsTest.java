/*
 * Runs the mod's commands against a harnessed server, both from the console and as joined players,
 * checking reply text, refusals and world effects. It covers asteroid placement and its fallbacks,
 * astral_storm lengths and storm survival across restarts in the same directory, the recall-node
 * range check, ambush portals with their timed minions, and astralosis reports. Assertions pass
 * the server output as the failure message.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.testing.ServerHarness;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The mod's commands from the console and as players: replies, error paths and what they make in the world. */
class AstralCommandsTest {
    @Test
    void asteroidGoesToAPlayerWithoutBeaconElseFallsAtTheSender() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // From the console the command spawns no asteroid and prints nothing mentioning one.
            assertFalse(h.run("asteroid").contains("asteroid"));
            assertTrue(h.all(AstralAsteroidEntity.class).isEmpty());
            // Alex is not an operator and gets the unknown-command reply, unlike the opped Steve
            // below.
            assertTrue(h.run("join Alex 0 64 5", "as Alex asteroid").contains("Unknown or incomplete command"));

            String out = h.run("join Steve 0 64 0", "op Steve", "as Steve asteroid");
            assertTrue(out.contains("Spawned asteroid near a player without beacon."), out);
            AstralAsteroidEntity a = h.all(AstralAsteroidEntity.class).get(0);
            double d = Math.hypot(a.m_20185_(), a.m_20189_());
            // The asteroid must appear at 1280, and d, computed with hypot from the other two
            // coordinates, must be 64 to 128 from the origin where the players stand.
            assertTrue(a.m_20186_() == 1280.0 && d >= 64 && d <= 128, a.m_20182_().toString());
            // Removed so that the next get(0) finds the fallback asteroid.
            h.call(() -> { a.m_146870_(); return null; });

            // Every player is creative or near a beacon: the fallback lands at the sender, taking a quarter of the nearest beacon's alignment.
            out = h.run("gamemode creative Alex", "summon astral:astral_beacon_phase_1 200 64 0 {ForgeData:{Alignment:40.0d}}", "as Steve asteroid");
            assertTrue(out.contains("Player Steve has nearby beacon") && out.contains("No player without beacon found, spawned at your position."), out);
            AstralAsteroidEntity b = h.all(AstralAsteroidEntity.class).get(0);
            // The fallback spawns at Steve's column 0, 0 at 1280 and carries 40 / 4 = 10
            // alignment, a quarter of the beacon's 40.
            assertEquals(List.of(0.0, 1280.0, 0.0, 10.0), List.of(b.m_20185_(), b.m_20186_(), b.m_20189_(), b.getPersistentData().m_128459_("CarriedAlignment")));
            // The beacon the asteroid drew its alignment from no longer exists afterwards.
            assertTrue(h.run("entities").lines().noneMatch(l -> l.contains("beacon")));
            h.call(() -> { b.m_146870_(); return null; });

            // Water everywhere within 48 (and at the sender's column): no dry spot in 12 tries.
            h.call(() -> {
                ServerLevel level = h.level();
                // Replaces the layer at y 63 for x and z from −50 to 50, a margin past the
                // 48-block search, so no try can land on dry ground.
                for (int x = -50; x <= 50; x++) for (int z = -50; z <= 50; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_49990_.m_49966_(), 2);
                return null;
            });
            // With Steve also creative, no player qualifies, so only the sender-position fallback
            // is left, and it fails on water.
            out = h.run("gamemode creative Steve", "as Steve asteroid");
            assertTrue(out.contains("No dry land nearby, asteroid skipped."), out);
            assertTrue(h.all(AstralAsteroidEntity.class).isEmpty());
        }
    }

    @Test
    void astralStormRunsItsCourseAndSurvivesARestart() throws Exception {
        // One temporary directory is reused by three server starts, so storm state saved by one
        // start is read by the next.
        Path dir = Files.createTempDirectory("astral-storm");
        try (ServerHarness h = ServerHarness.start(dir)) {
            String out = h.run("weather thunder", "weather astral_storm 200", "tick 1");
            assertTrue(out.contains("Started Cosmic Dust Storm (200 ticks)") && out.contains("Cosmic Dust Storm started in minecraft:overworld"), out);
            assertEquals(List.of(true, false, false), h.call(() -> List.of(AstralMod.isStormActive(Level.f_46428_),
                    h.level().m_46471_(), h.level().m_46470_())));
            assertFalse(h.run("tick 198").contains("ended"));
            // The storm started one tick earlier, so 1 + 198 ticks keep it running and the 200th
            // tick ends it.
            assertTrue(h.run("tick 1").contains("Cosmic Dust Storm ended in minecraft:overworld"));
            assertFalse(AstralMod.isStormActive(Level.f_46428_));

            assertTrue(h.run("weather astral_storm").contains("Started Cosmic Dust Storm (2 min)"));
            // With no length given, the storm runs exactly 7200 ticks: it is still active after
            // 7199 ticks and ends on the next one.
            assertTrue(h.run("tick 7199").contains("Ticked") && AstralMod.isStormActive(Level.f_46428_));
            assertTrue(h.run("tick 1").contains("ended"));

            // A length of 0 never ends on its own; after 3000 ticks it is still active, so
            // stopStorm has to end it.
            assertTrue(h.run("weather astral_storm 0", "tick 3000").contains("(0 ticks)") && AstralMod.isStormActive(Level.f_46428_));
            h.call(() -> { AstralMod.stopStorm(h.level()); return null; });

            // Left running at shutdown after 350 of its 1000 ticks, so the next start must restore
            // it with 1000 − 350 = 650 ticks left.
            h.run("weather astral_storm 1000", "tick 350");
        }
        try (ServerHarness h = ServerHarness.start(dir)) {
            assertTrue(h.bootOutput().contains("Restored Cosmic Dust Storm in minecraft:overworld (650 ticks remaining)"), h.bootOutput());
            assertTrue(AstralMod.isStormActive(Level.f_46428_));
            // The restored countdown is exact: still active after 649 ticks, ended at 650.
            assertTrue(h.run("tick 649").contains("Ticked") && AstralMod.isStormActive(Level.f_46428_));
            assertTrue(h.run("tick 1").contains("ended"));
        }
        try (ServerHarness h = ServerHarness.start(dir)) {
            // The storm ended before the second shutdown, so the third start restores nothing.
            assertFalse(h.bootOutput().contains("Restored Cosmic Dust Storm"));
        }
    }

    @Test
    void recallNodeNeedsANodeWithin512Blocks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // The node is 600 blocks from the origin, beyond the 512-block limit.
            assertTrue(h.run("summon astral:land_recall_node 600 64 0", "recallnode land").contains("No Land Recall Node within 512 blocks"));
        }
    }

    @Test
    void ambushTestOpensAPortalBehindThePlayer() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            assertTrue(h.run("ambushtest").contains("Only players can use this command"));
            // Standing at y 200, the command finds no spot for a portal and says so.
            assertTrue(h.run("join Steve 0 200 0", "op Steve", "as Steve ambushtest").contains("No valid ambush spot behind you"));

            String out = h.run("tp Steve 0 64 0", "look Steve 0 0", "as Steve ambushtest");
            assertTrue(out.contains("Ambush portal opened behind you (cometians)"), out);
            // Facing yaw 0 from 0 64 0, the portal opens six blocks behind Steve, at 0 64 −6.
            assertEquals("astral:astral_portal", h.block(0, 64, -6));
            // The first minion needs 20 ticks: there is none after 19 ticks and one after the
            // 20th.
            h.run("gamemode creative Steve", "tick 19");
            assertTrue(h.all(CometianEntity.class).isEmpty());
            h.run("tick 1");
            List<CometianEntity> first = h.all(CometianEntity.class);
            assertEquals(1, first.size());
            // The minion carries the AmbushMinion tag, and its m_5448_ value is a ServerPlayer.
            assertTrue(first.get(0).getPersistentData().m_128471_("AmbushMinion") && first.get(0).m_5448_() instanceof net.minecraft.server.level.ServerPlayer);
            h.run("tick 40");
            // Minions arrive 40 ticks apart: the second at tick 60 and the third at tick 100.
            assertEquals(2, h.all(CometianEntity.class).size());
            h.run("tick 40");
            assertEquals(3, h.all(CometianEntity.class).size());
            assertEquals("astral:astral_portal", h.block(0, 64, -6));
            h.run("tick 5");
            // The portal outlasts the third minion and is gone 5 ticks later, at tick 105.
            assertEquals("minecraft:air", h.block(0, 64, -6));

            // The first minion expires 2400 ticks after it came (checked every 20 ticks), infecting the ground under it.
            h.run("tick 2280");
            assertTrue(h.all(CometianEntity.class).contains(first.get(0)));
            BlockPos[] last = new BlockPos[1];
            // Steps one tick at a time for at most 40 ticks, reaching tick 2425, which passes the
            // 2420 expiry and leaves room for the 20-tick check.
            for (int i = 0; i < 40 && h.all(CometianEntity.class).contains(first.get(0)); i++) {
                // The position is saved before each tick, so once the minion vanishes last[0]
                // holds the position from its final tick.
                last[0] = first.get(0).m_20183_().m_7495_();
                h.run("tick 1");
            }
            assertFalse(h.all(CometianEntity.class).contains(first.get(0)));
            assertTrue(h.block(last[0].m_123341_(), last[0].m_123342_(), last[0].m_123343_()).startsWith("astral:"));

            // Turning to yaw 180 aims the portal the other way, and the lunatian argument changes
            // the kind of minion, which again arrives after 20 ticks.
            assertTrue(h.run("look Steve 180 0", "as Steve ambushtest lunatian").contains("Ambush portal opened behind you (lunatians)"));
            h.run("tick 20");
            assertEquals(1, h.all(LunatianEntity.class).size());
        }
    }

    @Test
    void astralosisReportsAlignmentAndMakesAstralMobsGlow() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            assertTrue(h.run("astralosis alignment").contains("Only players can use this command"));
            assertTrue(h.run("join Steve 0 64 0", "as Steve astralosis alignment").contains("No beacon within 512 blocks"));
            String out = h.run("summon astral:astral_beacon_phase_1 30 64 0 {ForgeData:{Alignment:9.7d}}",
                    "summon astral:astral_beacon_phase_3 90 64 0 {ForgeData:{Alignment:50.0d}}", "as Steve astralosis alignment");
            // Only the phase-1 beacon at 30 blocks is reported, not the phase-3 beacon at 90, and
            // its 9.7 alignment is shown as 9.
            assertTrue(out.contains("entity.astral.astral_beacon_phase_1 alignment: 9"), out);

            // The glowing argument is rejected when a player runs the command, yet the console run
            // below accepts it.
            assertTrue(h.run("as Steve astralosis glowing").contains("Incorrect argument for command"));
            out = h.run("summon minecraft:zombie 5 64 5", "summon astral:astral_zombie 5 64 -5", "astralosis glowing");
            List<LivingEntity> living = h.all(LivingEntity.class);
            // The expected count comes from the same isAstral predicate, so the message is checked
            // against whatever that predicate counts.
            long astral = living.stream().filter(AstralInfectionUtils::isAstral).count();
            assertTrue(out.contains("Glowing applied to " + astral + " astral mobs"), out);
            for (LivingEntity e : living) {
                // Each astral mob must have MobEffects.f_19619_ with 6000 ticks left, and no other
                // mob may have it; the plain zombie is the negative case.
                assertEquals(AstralInfectionUtils.isAstral(e), e.m_21124_(MobEffects.f_19619_) != null && e.m_21124_(MobEffects.f_19619_).m_19557_() == 6000, e.toString());
            }
        }
    }
}
