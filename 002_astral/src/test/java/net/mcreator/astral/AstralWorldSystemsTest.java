/*
 * Checks the mod's server-wide systems on a harnessed server, driving time with tick and time
 * commands and reading the log text each run returns, together with entity persistent data and
 * chunk tickets. The helpers read and set a beacon's Alignment double and remove entities, all
 * inside h.call. The tests cover the nightfall asteroid and what its impact leaves, storms rolled
 * near higher-phase beacons, alignment from damage and kills, beacon chunk tickets, torpedo,
 * escort and eye upkeep, and ambusher triggers. Random rolls are retried in capped loops whose
 * miss chances the comments give.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralBruteEntity;
import net.mcreator.astral.entity.AstralEyeEntity;
import net.mcreator.astral.entity.AstralMaulerEntity;
import net.mcreator.astral.entity.AstralMedicEntity;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** AstralMod's server-wide systems: nightly asteroid and its impact, storms, alignment, beacon upkeep and ambusher triggers. */
class AstralWorldSystemsTest {
    /**
     * Reads the Alignment double from the beacon's persistent data inside h.call.
     */
    private static double alignment(ServerHarness h, Entity beacon) { return h.call(() -> beacon.getPersistentData().m_128459_("Alignment")); }

    private static void setAlignment(ServerHarness h, Entity beacon, double value) {
        h.call(() -> { beacon.getPersistentData().m_128347_("Alignment", value); return null; });
    }

    private static void discard(ServerHarness h, List<? extends Entity> entities) {
        // The removal runs inside h.call, so callers can pass a list they just got from h.all.
        h.call(() -> { entities.forEach(Entity::m_146870_); return null; });
    }

    @Test
    void nightfallSendsAnAsteroidWhoseImpactLeavesABeacon() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Time 16990 plus 10 ticks reaches 17000: the run of 9 ticks must not log the
            // transition, and the tenth tick must.
            h.run("join Steve 0 64 0", "summon astral:astral_beacon_phase_1 300 64 0 {ForgeData:{Alignment:400.0d}}", "tick 1", "time set 16990");
            assertFalse(h.run("tick 9").contains("Night transition"));
            String out = h.run("tick 1");
            // The asteroid carries a quarter of the only beacon's 400 alignment, 100, and that
            // beacon is removed.
            assertTrue(out.contains("Night transition detected") && out.contains("near player Steve at dim minecraft:overworld, carrying 100 alignment"), out);
            assertTrue(h.all(AstralBeaconPhase1Entity.class).isEmpty());
            AstralAsteroidEntity asteroid = h.all(AstralAsteroidEntity.class).get(0);
            // Jumping to 20000 must not log a second transition.
            assertFalse(h.run("time set 20000", "tick 1").contains("Night transition"));

            // Falls 1.2 a tick; on landing the blast digs a crater and spares the zombies beside it (even one at 1 health), pushing them away.
            double x = asteroid.m_20185_(), z = asteroid.m_20189_();
            h.run("tick 1000");
            // 1000 ticks at 1.2 a tick take the asteroid from 1280 down to 80.
            assertEquals(1280 - 1000 * 1.2, asteroid.m_20186_(), 0.01);
            // Locale.ROOT keeps a dot as the decimal separator, so the summon command parses
            // whatever the default locale is.
            h.run(String.format(Locale.ROOT, "summon minecraft:zombie %.2f 64 %.2f", x + 5, z));
            Zombie zombie = h.all(Zombie.class).get(0);
            h.run(String.format(Locale.ROOT, "summon minecraft:zombie %.2f 64 %.2f {Health:1.0f}", x - 5, z));
            Zombie frail = h.all(Zombie.class).stream().filter(e -> e != zombie).findFirst().orElseThrow();
            // From 80, the asteroid falls the last 16 blocks to ground near 64 in about 14 ticks,
            // well inside the 40 allowed.
            h.tickUntil(40, asteroid::m_213877_);
            assertTrue(asteroid.m_213877_());
            long impact = h.level().m_46467_();
            // The crater removes the block at y 63 under the impact column.
            assertEquals("minecraft:air", h.block((int) Math.floor(x), 63, (int) Math.floor(z)));
            // The zombie keeps its full 20 health and takes no hurt time, but the first component
            // of m_20184_ must exceed 0.1, matching its place 5 blocks on the +x side.
            assertEquals(20.0F, zombie.m_21223_());
            assertTrue(zombie.f_20916_ == 0 && zombie.m_20184_().f_82479_ > 0.1, zombie.m_20184_().toString());
            assertTrue(frail.m_6084_() && frail.m_21223_() == 1.0F, "frail zombie " + frail.m_21223_());

            AstralBeaconPhase1Entity beacon = h.all(AstralBeaconPhase1Entity.class).get(0);
            // The beacon left by the impact inherits the carried 100 alignment and records the
            // impact tick as PhaseStartTick.
            assertEquals(100.0, alignment(h, beacon));
            assertEquals(impact, h.call(() -> beacon.getPersistentData().m_128454_("PhaseStartTick")));
            // The beacon is centred on the impact block, at floor(x) + 0.5.
            assertEquals(Math.floor(x) + 0.5, beacon.m_20185_(), 0.01);
            assertEquals(1, h.all(AstralTorpedoEntity.class).size());
            // One torpedo and three cometians come with the new beacon.
            assertEquals(3, h.all(CometianEntity.class).size());
        }
    }

    @Test
    void stormsStartByThemselvesOnlyNearPhaseTwoAndHigherBeacons() throws Exception {
        Path dir = Files.createTempDirectory("astral-storms");
        Files.createDirectories(dir.resolve("config"));
        // The config file is written before the server starts, so the multiplier of 4 is already
        // in place when it boots.
        Files.writeString(dir.resolve("config/astral-common.toml"), "[storm]\nchanceMultiplier = 4.0\n");
        try (ServerHarness h = ServerHarness.start(dir)) {
            // A phase-1 beacon alone starts no storm in 20000 ticks.
            assertFalse(h.run("summon astral:astral_beacon_phase_1 0 64 0", "tick 20000").contains("Cosmic Dust Storm started"));
            // Resistance keeps the phase-2 beacon alive through up to 150000 ticks of waiting.
            h.run("summon astral:astral_beacon_phase_2 0 64 30", "effect give @e[type=astral:astral_beacon_phase_2] minecraft:resistance 100000 4");
            long started = 0;
            // a 2% roll every 250 ticks: 600 rolls miss with a chance of about 1e-5
            for (int i = 0; i < 600 && started == 0; i++) if (h.run("tick 250").contains("Cosmic Dust Storm started")) started = h.level().m_46467_();
            assertTrue(started > 0 && AstralMod.isStormActive(Level.f_46428_));
            long ended = 0;
            // The end is checked in 50-tick steps; the start is only known to within 250 ticks and
            // the end to within 50, so the bounds allow a storm length of 1800 to 3000.
            for (int i = 0; i < 3100 && ended == 0; i += 50) if (h.run("tick 50").contains("Cosmic Dust Storm ended")) ended = h.level().m_46467_();
            assertTrue(ended - started >= 1800 - 250 && ended - started <= 3000 + 50, started + " " + ended);
        }
    }

    @Test
    void astralDamageAndPlayerKillsFeedTheNearestBeacon() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // The players stand 3 blocks apart near the phase-1 beacon at 20, and the phase-3
            // beacon starts 400 away, so the phase-1 beacon is the nearest one for every hit.
            h.run("join Steve 0 64 0", "join Alex 0 64 3", "join Bob 0 64 6", "join Carl 0 64 9", "join Dave 0 64 12",
                    "summon astral:astral_beacon_phase_1 20 64 0", "summon astral:astral_beacon_phase_3 400 64 0",
                    "summon astral:cometian 5 64 -5", "summon minecraft:zombie 5 64 5", "summon astral:astral_zombie -5 64 5");
            Entity near = h.all(AstralBeaconPhase1Entity.class).get(0);
            String by = " minecraft:mob_attack by @e[type=astral:cometian,limit=1]";
            h.run("damage Steve 2.5" + by);
            // The cometian's 2.5 hit on Steve brings the beacon to 9.
            assertEquals(9.0, alignment(h, near));
            h.run("damage @e[type=minecraft:zombie] 2.5" + by, "damage @e[type=astral:astral_zombie] 4" + by, "damage Carl 4 minecraft:mob_attack by @e[type=minecraft:zombie]");
            // The three further hits together add only 3, taking 9 to 12.
            assertEquals(12.0, alignment(h, near));
            h.run("weather astral_storm 100", "damage Alex 1.2" + by);
            // While the storm runs, a 1.2 hit on Alex adds 2 × 3 × 2 = 12.
            assertEquals(12.0 + 2 * 3 * 2, alignment(h, near));
            h.run("damage Bob 30" + by);
            // Bob's 30 hit during the storm adds 180 + 50 = 230, reaching 254.
            assertEquals(24.0 + 180 + 50, alignment(h, near));
            h.call(() -> { AstralMod.stopStorm(h.level()); return null; });

            discard(h, List.of(near));
            h.run("tp @e[type=astral:astral_beacon_phase_3] 20 64 0", "damage Dave 30" + by);
            // With the phase-1 beacon gone and the phase-3 beacon moved to 20 64 0, the same 30
            // hit on Dave, with no storm, gives it 90 + 100 = 190.
            assertEquals(90.0 + 100, alignment(h, h.all(AstralBeaconPhase3Entity.class).get(0)));
        }
    }

    @Test
    void beaconChunksKeepTickingWhileTheBeaconIsThere() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // The beacon sits at x 1000, away from every player, and 199 ticks pass before the
            // first checks.
            h.run("summon astral:astral_beacon_phase_1 1000 64 0", "summon minecraft:zombie 1000 64 48", "tick 199");
            Mob beacon = h.all(AstralBeaconPhase1Entity.class).get(0);
            Zombie zombie = h.all(Zombie.class).get(0);
            // Block x 1000 lies in chunk 62, since 1000 / 16 = 62.5 rounds down.
            ChunkPos chunk = new ChunkPos(62, 0);
            String ticket = "astral_beacon " + chunk + " 3";
            // The beacon's f_19797_ counter is still 0, and it holds no ticket yet.
            assertEquals(0, beacon.f_19797_);
            assertFalse(tickets(h).contains(ticket));
            h.run("tick 1");
            // The ticket appears on the 200th tick.
            assertTrue(tickets(h).contains(ticket), tickets(h).toString());
            h.run("tick 10");
            // Ten ticks later the beacon's counter reads 10, while the zombie at z 48, in chunk
            // row 3, has not ticked at all.
            assertEquals(List.of(10, 0), List.of(beacon.f_19797_, zombie.f_19797_));

            discard(h, List.of(beacon));
            h.run("tick 200");
            // Once the beacon is removed, the ticket is gone within 200 ticks.
            assertFalse(tickets(h).contains(ticket));
        }
    }

    private static List<String> tickets(ServerHarness h) {
        // Formats each ticket as type, position and distance, the same shape as the expected
        // string.
        return h.call(() -> h.level().m_7726_().tickets().stream().map(t -> t.type() + " " + t.pos() + " " + t.distance()).toList());
    }

    @Test
    void beaconsGetTorpedoesEscortsAndEyes() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // At game time 6000 a beacon with no torpedo within 64 gets one; one with a torpedo beside it does not.
            h.run("tick 5990", "summon astral:astral_beacon_phase_1 -60 64 0", "summon astral:astral_beacon_phase_1 60 64 0", "summon astral:astral_torpedo 70 66 0", "tick 9");
            assertEquals(1, h.all(AstralTorpedoEntity.class).size());
            String out = h.run("tick 1");
            assertTrue(out.contains("[Torpedo] Upkeep spawned torpedo at [-60, 64, 0]") && !out.contains("[Torpedo] Upkeep spawned torpedo at [60"), out);
            assertEquals(2, h.all(AstralTorpedoEntity.class).size());
            discard(h, h.all(AstralBeaconPhase1Entity.class));

            // A phase-3 beacon: each 3600-tick roll may add a brute, a medic (-40) and a mauler (-20), and tops up 2 eyes, one a roll.
            // (Resistance keeps it alive should its own decor grow over its eyes; NoAI keeps the escorts crowding round it from
            // pushing it, and the 64-block box it counts its eyes in, about.)
            h.run("summon astral:astral_beacon_phase_3 60 64 0 {NoAI:1b,ForgeData:{Alignment:100.0d}}", "effect give @e[type=astral:astral_beacon_phase_3] minecraft:resistance 100000 4");
            Mob beacon = h.all(AstralBeaconPhase3Entity.class).get(0);
            int rolls = 0;
            // each escort comes on a 20% roll: 50 rolls miss one of the three with a chance of about 4e-5
            while (rolls < 50 && (h.all(AstralBruteEntity.class).isEmpty() || h.all(AstralMedicEntity.class).isEmpty() || h.all(AstralMaulerEntity.class).isEmpty())) {
                double before = alignment(h, beacon);
                String roll = h.run("tick 3600");
                boolean medic = roll.contains("[Medic] Periodic"), mauler = roll.contains("[Mauler] Periodic");
                // Each cost is read from the roll's log lines: 40 for a medic, 20 for a mauler, 60
                // for both.
                double cost = medic && mauler ? 60 : medic ? 40 : mauler ? 20 : 0, change = alignment(h, beacon) - before;
                assertTrue(change >= -cost && change < -cost + 10, roll + change); // infection adds a little now and then
                // Eyes grow by one per roll until they reach two: one after the first roll, two
                // from then on.
                assertEquals(Math.min(++rolls, 2), h.all(AstralEyeEntity.class).size());
            }
            assertTrue(rolls < 50);
            for (AstralEyeEntity eye : h.all(AstralEyeEntity.class)) {
                double d = Math.hypot(eye.m_20185_() - 60.5, eye.m_20189_() - 0.5);
                // Each eye sits 15 to 66 blocks from the beacon's centre at 60.5, 0.5.
                assertTrue(d >= 15 && d <= 66, eye.m_20182_().toString());
            }
        }
    }

    @Test
    void ambushersAnswerSpottedStillKillsAndChasesNearPhaseThreeBeacons() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:astral_beacon_phase_3 0 64 0", "effect give @e[type=astral:astral_beacon_phase_3] minecraft:resistance 100000 4", "summon astral:astral_ambusher 0 64 10", "summon astral:astral_ambusher 10 64 0",
                    "summon astral:astral_ambusher -10 64 0", "join Steve 20 64 0", "look Steve -90 0", "effect give Steve minecraft:resistance 1000 4");
            Mob beacon = h.all(AstralBeaconPhase3Entity.class).get(0);
            // While the three summoned ambushers stand around the beacon, no placement is logged
            // in 100 ticks.
            assertFalse(h.run("tick 100").contains("[Ambusher]"));
            discard(h, h.all(AstralAmbusherEntity.class));

            assertTrue(h.run("tick 100").contains("[Ambusher] Spotted-player placement ahead of Steve"));
            Vec3 at = h.all(AstralAmbusherEntity.class).get(0).m_20182_();
            // Steve stands at x 20 facing yaw −90, toward +x, and the ambusher lands ahead of him
            // at x 52 to 55 on his line at z 0.
            assertTrue(at.f_82479_ >= 52 && at.f_82479_ <= 55 && Math.abs(at.f_82481_) < 0.01, at.toString());
            discard(h, h.all(AstralAmbusherEntity.class));
            // Steve has not moved, so the next pass places an ambusher through the stillness
            // trigger.
            assertTrue(h.run("tick 100").contains("[Ambusher] Stillness placement ahead of Steve"));
            discard(h, h.all(AstralAmbusherEntity.class));

            // Alignment alone, for a pass: no kill response, and none held back. Then six astral kills near the beacon
            // (recordAstralKill from a player's kill): a kill response for 100.
            // (Steve is creative around the passes so that no astral hit on him adds alignment.)
            setAlignment(h, beacon, 150);
            assertFalse(h.run("gamemode creative Steve", "tick 100").contains("[Ambusher] Kill-response"));
            h.run("gamemode survival Steve");
            // Six cometians are killed near the beacon by Steve's 100-damage hits, and each is
            // recorded as an astral kill.
            for (int i = 0; i < 6; i++) h.run("summon astral:cometian 10 64 " + (i - 3), "damage @e[type=astral:cometian,limit=1,sort=nearest] 100 minecraft:player_attack by Steve");
            // The kills also feed the beacon, so alignment is set to 150 again before the response
            // pass.
            setAlignment(h, beacon, 150);
            assertTrue(h.run("gamemode creative Steve", "tick 100").contains("[Ambusher] Kill-response placement at beacon"));
            // The kill response costs 100: 150 becomes 50.
            assertEquals(50.0, alignment(h, beacon));
            discard(h, h.all(AstralAmbusherEntity.class));

            h.run("summon astral:cometian 22 64 0");
            // Picks the new cometian by its squared distance of less than 1 from 22.5, 64, 0.5,
            // apart from any cometians left over.
            CometianEntity chased = h.all(CometianEntity.class).stream().filter(c -> c.m_20275_(22.5, 64, 0.5) < 1).findFirst().orElseThrow();
            h.run("gamemode survival Steve");
            h.call(() -> {
                // Four chase records on this cometian, made while Steve is in survival, are enough
                // for a chase response.
                for (int i = 0; i < 4; i++) AstralMod.recordChase(h.level(), chased);
                return null;
            });
            h.run("gamemode creative Steve");
            setAlignment(h, beacon, 150);
            assertTrue(h.run("tick 100").contains("[Ambusher] Chase-response placement at beacon"));
            // The chase response also costs 100: 150 becomes 50.
            assertEquals(50.0, alignment(h, beacon));
        }
    }
}
