/*
 * Tests the AI shared by astral mobs by running console scenes and reading them back through Mobs
 * helpers. These give per-mob values with an id, type, health, position, an effect string and a
 * target id that is -1 for none. Some cases reach into live entities through h.call, to force a
 * target or to query FleeToTankGoal, and stone shells from Mobs.shell wall mobs in for the
 * reachability cases. Targets are compared by entity id.
 */
package net.mcreator.astral.entity;

import static net.mcreator.astral.entity.Mobs.lines;
import static net.mcreator.astral.entity.Mobs.of;
import static net.mcreator.astral.entity.Mobs.one;
import static net.mcreator.astral.entity.Mobs.shell;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.Mobs.Mob;
import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.LivingEntity;

/** What most astral mobs share: hunting, infecting, retaliation, immunities, forgetting, fleeing. */
class AstralMobAiTest {
    @Test
    void huntsHitsAndInfectsAVanillaMobThatFightsBack() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:astral_zombie 0 64 0", "summon minecraft:zombie 6 64 0");
            Mob prey = one(h, "minecraft:zombie");
            // Polls in 5-tick steps until the zombie loses health or 300 ticks pass, reading the
            // zombie again each round.
            for (int t = 0; t < 300 && prey.health() == 20; t += 5) {
                h.run("tick 5");
                prey = one(h, "minecraft:zombie");
            }
            Mob astral = one(h, "astral:astral_zombie");
            assertEquals(prey.id(), astral.target());
            assertTrue(prey.health() < 20 && prey.has("astral:astralosis"), prey.toString());
            // The vanilla zombie's target must be the astral zombie that hurt it.
            assertEquals(astral.id(), prey.target(), "the hurt mob retaliates");
        }
    }

    @Test
    void targetsPlayersFirstCarriersFromAfarAndNeverCreativeOrAstral() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Near z 0: an astral zombie, a NoAI zombie 3 blocks off, an astral cow, survival
            // Steve 7 away and creative Alex. Near z 80: an astral zombie, a plain zombie 4 away
            // and an astralosis carrier 45 away.
            h.run("summon minecraft:zombie 45 64 80 {NoAI:1b}", "effect give @e[type=minecraft:zombie] astral:astralosis 100",
                    "summon astral:astral_zombie 0 64 0", "summon minecraft:zombie 3 64 0 {NoAI:1b}", "summon astral:astral_cow -2 64 0",
                    "join Steve 7 64 0", "join Alex 1 64 3", "gamemode creative Alex",
                    "summon astral:astral_zombie 0 64 80", "summon minecraft:zombie 4 64 80 {NoAI:1b}", "tick 100");
            int steve = Mobs.player(h, "Steve").id();
            int carrier = of(h, "minecraft:zombie").stream().filter(m -> m.has("astral:astralosis")).findFirst().orElseThrow().id();
            // Below z 40 the hunter picks Steve over the nearer zombie; at z 80 it picks the
            // carrier 45 blocks off over the zombie 4 blocks away.
            for (Mob z : of(h, "astral:astral_zombie")) assertEquals(z.z() < 40 ? steve : carrier, z.target(), z.toString());
            for (Mob m : Mobs.all(h)) {
                if (m.type().startsWith("astral:") && m.target() != -1) {
                    Mob t = Mobs.all(h).stream().filter(o -> o.id() == m.target()).findFirst().orElseThrow();
                    // No astral mob may target an astral mob or any player but Steve.
                    assertFalse(t.type().startsWith("astral:") || t.type().equals("minecraft:player") && t.id() != steve, m + " -> " + t);
                }
            }
            // an astral target that comes about anyway is dropped at once
            int cow = one(h, "astral:astral_cow").id();
            int hunter = of(h, "astral:astral_zombie").get(0).id();
            // The target is set on the server thread inside h.call; null is returned only to fit
            // the call's value.
            h.call(() -> {
                net.minecraft.world.entity.Mob z = (net.minecraft.world.entity.Mob) h.level().m_6815_(hunter);
                z.m_6710_((LivingEntity) h.level().m_6815_(cow));
                return null;
            });
            h.run("tick 2");
            // Two ticks later the hunter's target must no longer be the cow.
            assertNotEquals(cow, Mobs.all(h).stream().filter(m -> m.id() == hunter).findFirst().orElseThrow().target());
        }
    }

    @Test
    void ignoresExplosionsAndItsOwnEffectsAndNeverHurtsCreativePlayers() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            String out = h.run("summon astral:astral_zombie 0 64 20", "effect give @e[type=astral:astral_zombie] astral:astralosis 30",
                    "effect give @e[type=astral:astral_zombie] astral:zero_g 30", "tick 1");
            // split with -1 keeps trailing empty pieces, so length - 1 is the count of rejections:
            // both effect gives must fail.
            assertEquals(2, out.split("Unable to apply this effect", -1).length - 1, out);
            // An empty effect string means the zombie has no effects at all.
            assertEquals("", one(h, "astral:astral_zombie").effects());

            // the creeper's contact blasts hurt itself with explosion damage, which astral mobs ignore
            h.run("summon astral:astral_creeper 0 64 0", "join Steve 3 64 0", "join Alex 3 64 1", "gamemode creative Alex", "tick 60");
            // The creeper still has its full 20 health after 60 ticks of blasts.
            assertEquals(20.0f, one(h, "astral:astral_creeper").health());
            assertTrue(Mobs.player(h, "Steve").health() < 20.0f);
            assertEquals(20.0f, Mobs.player(h, "Alex").health(), "creative player untouched");
        }
    }

    @Test
    void forgetsANonPlayerTargetItCannotReachFor1200Ticks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Four stone shells: the hunter and its prey walled in apart near z 0, and the same
            // near z 40 with Steve as the prey.
            h.run(lines(shell(-3, 63, -3, 3, 67, 3, "minecraft:stone"), shell(5, 63, -1, 7, 66, 1, "minecraft:stone"),
                    shell(-3, 63, 37, 3, 67, 43, "minecraft:stone"), shell(5, 63, 39, 7, 66, 41, "minecraft:stone"),
                    "summon astral:astral_zombie 0 64 0", "summon minecraft:zombie 6 64 0",
                    "summon astral:astral_zombie 0 64 40", "join Steve 6.5 64 40.5", "tick 1000"));
            int zombie = one(h, "minecraft:zombie").id(), steve = Mobs.player(h, "Steve").id();
            // At tick 1000 both hunters still hold their unreachable targets.
            assertEquals(zombie, hunterNear(h, 0).target());
            assertEquals(steve, hunterNear(h, 40).target());
            h.run("tick 400");
            // By tick 1400 the walled-in zombie is dropped.
            assertEquals(-1, hunterNear(h, 0).target(), "forgotten after 1200 ticks unreachable");
            assertEquals(steve, hunterNear(h, 40).target(), "players are never forgotten");
            h.run("tick 800");
            assertEquals(-1, hunterNear(h, 0).target(), "still forgotten for 1200 ticks");
            h.run("tick 600");
            // At tick 2800 the zombie is picked again; at 2200 it was still forgotten.
            assertEquals(zombie, hunterNear(h, 0).target(), "picked again afterwards");
        }
    }

    /**
     * Picks the astral zombie within 10 blocks on z of the given row.
     */
    private static Mob hunterNear(ServerHarness h, double z) {
        return of(h, "astral:astral_zombie").stream().filter(m -> Math.abs(m.z() - z) < 10).findFirst().orElseThrow();
    }

    @Test
    void woundedMobsRunToATank() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // summoned wounded, a cow starts fleeing in the air: it must keep its tank all the same
            h.run(lines("summon astral:astral_bovachima 20 64 0 {NoAI:1b}", Mobs.summon(2, "astral:astral_cow", 0, 0, "{Health:3.0f}"),
                    "summon astral:astral_cow 0 64 3", "tick 300"));
            for (Mob cow : of(h, "astral:astral_cow")) {
                // Health below 5 marks the wounded cows: they must end within 5 blocks of the
                // tank, and the healthy one more than 10 away.
                if (cow.health() < 5) assertTrue(cow.dist(20.5, 0.5) < 5, "wounded cow ran to the tank: " + cow);
                else assertTrue(cow.dist(20.5, 0.5) > 10, "a healthy cow stays: " + cow);
            }
        }
    }

    @Test
    void aWoundedFlyerGivesUpATankItCannotReach() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run(lines(shell(18, 63, -2, 22, 67, 2, "minecraft:stone"), "summon astral:astral_bovachima 20.5 64 0.5 {NoAI:1b}",
                    "summon astral:lunarer 10.5 66 0.5 {Health:3.0f}", "tick 40"));
            LunarerEntity lunarer = h.one(LunarerEntity.class);
            // The lunarer must still be fleeing while holding no tank, because the shell blocks
            // the only one.
            assertTrue(h.call(() -> FleeToTankGoal.isFleeing(lunarer) && FleeToTankGoal.getFleeGoal(lunarer).getTank() == null), "walled-in tank given up");
        }
    }

    @Test
    void fleeingMobsReportTheChaseToTheHive() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // A phase-3 beacon, a tank 60 blocks away, four wounded cows at x 40 and Steve beside
            // them; the log must show the ambusher placement at the beacon.
            String out = h.run(lines("summon astral:astral_beacon_phase_3 0 64 0 {ForgeData:{Alignment:100.0d}}",
                    "summon astral:astral_bovachima 60 64 0 {NoAI:1b}", Mobs.summon(4, "astral:astral_cow", 40, 0, "{Health:3.0f}"),
                    "join Steve 36 64 1", "tick 100"));
            assertTrue(out.contains("[Ambusher] Chase-response placement at beacon"), out);
        }
    }
}
