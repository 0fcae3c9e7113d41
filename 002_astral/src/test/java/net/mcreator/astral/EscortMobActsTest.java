/*
 * Checks the escort mobs' behaviour from a cold start: the medic that swallows and heals wounded
 * mobs, the devourer that bites and guards a beacon, and the torpedo that circles a beacon or
 * flies from a player's launcher. Each test starts its own harness and wraps it in a MobScene,
 * which reads health, hurt records and effect amplifiers. h.config edits a config value while the
 * server runs, and it must be called before the mobs it should affect act. h.tickUntil advances
 * ticks up to a limit and returns a positive count once the condition holds.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralBruteEntity;
import net.mcreator.astral.entity.AstralDevourerEntity;
import net.mcreator.astral.entity.AstralMedicEntity;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.MobScene;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;

/** The medic, the devourer and the torpedo, from the start. */
class EscortMobActsTest {
    @Test
    void medicSwallowsAWoundedMobHealsItAndLetsItOutWhole() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // A 15-point heal lets one round close the whole 15-point wound of a zombie summoned
            // at 5 health.
            h.config("healAmount = 2.0", "healAmount = 15.0");
            h.run("summon astral:astral_medic 0 64 0", "summon astral:astral_zombie 6 64 0 {Health:5f}");
            // A swallowed patient leaves the world's entity list, so an empty list means the medic
            // has taken it.
            assertTrue(h.tickUntil(600, () -> h.all(AstralZombieEntity.class).isEmpty()) > 0, "swallowed");
            // 15 missing, 15 a second
            assertTrue(h.tickUntil(40, () -> !h.all(AstralZombieEntity.class).isEmpty()) > 0, "let out");
            assertEquals(20.0F, s.health(h.one(AstralZombieEntity.class)));
        }
    }

    @Test
    void medicKeepsAwayFromThreatsAndEjectsItsPatientsWhenKilled() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // With healing at zero the patient never recovers, so it stays inside the medic for
            // the rest of the test.
            h.config("healAmount = 2.0", "healAmount = 0.0");
            h.run("summon astral:astral_medic 0 64 0", "summon astral:astral_zombie 6 64 0 {Health:5f}");
            assertTrue(h.tickUntil(600, () -> h.all(AstralZombieEntity.class).isEmpty()) > 0, "swallowed");
            AstralMedicEntity medic = h.one(AstralMedicEntity.class);
            // Steve joins six blocks from the medic on the x axis, inside the distance the medic
            // must open up.
            h.run("join Steve " + (medic.m_20185_() + 6) + " 64 " + medic.m_20189_());
            ServerPlayer steve = s.player("Steve");
            // Success needs the medic to move more than 12 blocks away from Steve.
            assertTrue(h.tickUntil(200, () -> medic.m_20270_(steve) > 12.0F) > 0, "keeps away");

            // The medic is killed as a player attack by Steve, so the released patient has an
            // attacker to turn on.
            h.run("damage @e[type=astral:astral_medic] 1000 minecraft:player_attack by Steve");
            AstralZombieEntity patient = h.one(AstralZombieEntity.class);
            assertEquals(15.0F, s.health(patient));
            assertEquals(steve, patient.m_5448_());
        }
    }

    @Test
    void devourerBitesWithAstralosisAndStaysNearTheBeaconItFinds() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_devourer 0 64 0", "join Steve 3 64 0.5");
            ServerPlayer steve = s.player("Steve");
            assertTrue(h.tickUntil(100, () -> steve.m_21223_() < 20.0F) > 0);
            // The hurt list must hold exactly one entry: a single 6-point bite from the devourer.
            assertEquals(List.of("mobAttack 6.0 by astral:astral_devourer"), s.hurts(steve));
            // An amplifier of 0 means the bite gave astralosis at its lowest level, whereas -1
            // would mean it is absent.
            assertEquals(0, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));

            h.run("gamemode creative Steve", "summon astral:astral_beacon_phase_1 -100 64 0", "summon astral:astral_devourer -140 64 0");
            // The second devourer is told apart from the first by its spawn x, which is 40 blocks
            // west of the beacon.
            AstralDevourerEntity devourer = h.all(AstralDevourerEntity.class).stream().filter(d -> d.m_20185_() < -100).findFirst().orElseThrow();
            double farthest = 0, start = devourer.m_20185_();
            for (int i = 0; i < 60; i++) {
                h.run("tick 50");
                // Records the greatest horizontal distance from the beacon centre at (-99.5, 0.5),
                // sampled every 50 ticks for 3000 ticks.
                farthest = Math.max(farthest, Math.hypot(devourer.m_20185_() + 99.5, devourer.m_20189_() - 0.5));
            }
            // The devourer must have moved, yet never strayed more than 49 blocks from the beacon
            // it found.
            assertTrue(devourer.m_20185_() != start && farthest < 49.0, "farthest " + farthest);
        }
    }

    @Test
    void beaconTorpedoCirclesItsBeaconAndHuntsAstralosisCarriers() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.config("torpedoContactDamage = 2.0", "torpedoContactDamage = 3.0");
            h.run("summon astral:astral_beacon_phase_1 0 64 0", "summon astral:astral_torpedo 10 66 0", "tick 400");
            AstralTorpedoEntity torpedo = h.one(AstralTorpedoEntity.class);
            for (int i = 0; i < 10; i++) {
                double d = Math.hypot(torpedo.m_20185_() - 0.5, torpedo.m_20189_() - 0.5);
                // Ten samples 20 ticks apart must each fall in a 22 to 42 block ring around the
                // beacon, which rules out both sitting still and flying off.
                assertTrue(d > 22.0 && d < 42.0, "orbit " + d);
                h.run("tick 20");
            }
            // a tough carrier: the beacon's cometians go for it too
            h.run("summon minecraft:zombie 20 64 20 {Attributes:[{Name:\"minecraft:generic.max_health\",Base:500d}],Health:500f}",
                    "effect give @e[type=minecraft:zombie] astral:astralosis 600 0");
            Zombie carrier = h.one(Zombie.class);
            assertTrue(h.tickUntil(800, () -> torpedoHits(s, carrier).size() > 0) > 0);
            // The first torpedo hit deals the configured 3.0 contact damage.
            assertEquals(List.of("mobAttack 3.0 by astral:astral_torpedo"), torpedoHits(s, carrier));
            h.run("tick 19");
            // Nineteen more ticks bring no second torpedo hit.
            assertEquals(1, torpedoHits(s, carrier).size());
        }
    }

    /**
     * Keeps only the hurt entries whose attacker is a torpedo, leaving out the cometians' hits on
     * the same carrier.
     */
    private static List<String> torpedoHits(MobScene s, Zombie carrier) {
        return s.hurts(carrier).stream().filter(hurt -> hurt.endsWith("astral_torpedo")).toList();
    }

    @Test
    void playerFiredTorpedoesHitTheirLockedTarget() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.config("torpedoPlayerImpact = 8.0", "torpedoPlayerImpact = 11.0");
            h.run("join Steve 0.5 64 0.5", "summon astral:astral_brute 0.5 64 20 {NoAI:1b}", "give Steve astral:torpedo_launcher", "look Steve 0 0",
                    "use Steve");
            AstralBruteEntity brute = h.one(AstralBruteEntity.class);
            assertTrue(h.tickUntil(200, () -> !s.hurts(brute).isEmpty()) > 0);
            // The first recorded hit on the frozen brute carries the configured player-impact
            // damage of 11.0.
            assertEquals("mobAttack 11.0 by astral:astral_torpedo", s.hurts(brute).get(0));
        }
    }
}
