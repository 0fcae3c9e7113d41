/*
 * Each test starts a fresh ServerHarness, builds a scene with console commands, then ticks and
 * reads the outcome through MobScene helpers for hurts, effect amplifiers, dropped items and
 * players. h.tickUntil returns a positive count when its condition held within the tick budget, so
 * "> 0" asserts that something happened in time. The cases compare survival players with creative
 * players and astral mobs, change a config value through h.config, and time repeating or delayed
 * actions by tick counts.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.AstralEyeEntity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.MobScene;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

/** The ambusher, the eye, the land recall node and the beacons' turret, radar and irradiator, from the start. */
class WatcherMobActsTest {
    /**
     * Stacks as s.items() lists them, "count id". Both ambusher tests expect the same drop,
     * whether it dies after firing or from an arrow.
     */
    private static final List<String> LOOT = List.of("1 astral:astral_beam_gland", "1 astral:astral_heart", "3 astral:astral_energy");

    @Test
    void ambusherRisesBeamsItsTriggerAndLeavesItsLoot() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Steve joins only after 20 ticks, so the ambusher is still at 64.0 when a target
            // first appears.
            h.run("summon astral:astral_ambusher 0 64 0", "tick 20", "join Steve 3 64 0.5");
            AstralAmbusherEntity ambusher = h.one(AstralAmbusherEntity.class);
            ServerPlayer steve = s.player("Steve");
            // Rising is detected as m_20186_ going above 64.0 within 20 ticks of Steve's join.
            assertTrue(h.tickUntil(20, () -> ambusher.m_20186_() > 64.0) > 0);
            // fired is the tick count until m_213877_ turns true; at least 38 means the beam comes
            // after a wind-up, not at once.
            int fired = h.tickUntil(60, ambusher::m_213877_);
            assertTrue(fired >= 38, "fired after " + fired);
            // Exactly one hurt of 14.0, the value the config line at 219 replaces.
            assertEquals(List.of("mobAttack 14.0 by astral:astral_ambusher"), s.hurts(steve));
            // s.amp gives -1 for an absent effect, so 2, 3 and 0 are amplifiers of effects Steve
            // has.
            assertEquals(List.of(2, 3, 0), List.of(s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()), s.amp(steve, MobEffects.f_19597_),
                    s.amp(steve, MobEffects.f_19613_)));
            assertEquals(LOOT, s.items());
        }
    }

    @Test
    void ambusherIgnoresCreativePlayersEndsOnAnArrowAndBeamsAsConfigured() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // With only a creative player near for 40 ticks, the ambusher must stay at 64.0.
            h.run("summon astral:astral_ambusher 0 64 0", "join Alex 2 64 0.5", "gamemode creative Alex", "tick 40");
            AstralAmbusherEntity buried = h.one(AstralAmbusherEntity.class);
            assertEquals(64.0, buried.m_20186_());
            // The arrow starts 4 blocks away on z and moves 1.5 per tick along +z, so it reaches
            // the ambusher well within the 10 ticks.
            h.run("summon minecraft:arrow 0.5 64.1 -4 {Motion:[0.0,0.1,1.5]}", "tick 10");
            assertTrue(buried.m_213877_());
            assertEquals(LOOT, s.items());

            // The second ambusher is 100 blocks from the first scene, so only the new damage value
            // applies to Steve.
            h.config("ambusherBeamDamage = 14.0", "ambusherBeamDamage = 3.0");
            h.run("summon astral:astral_ambusher 100 64 0", "join Steve 102 64 0.5", "tick 60");
            assertEquals(List.of("mobAttack 3.0 by astral:astral_ambusher"), s.hurts(s.player("Steve")));
        }
    }

    @Test
    void eyeBlindsAndInfectsWhatItWatchesAndBlinksAwayWhenHit() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // facing +Z: Steve is straight ahead, Alex behind it
            h.run("summon astral:astral_eye 0 64 0 {Rotation:[0f,0f]}", "join Steve 0.5 64 12", "join Alex 0.5 64 -12");
            ServerPlayer steve = s.player("Steve"), alex = s.player("Alex");
            // Blindness must land on Steve within 20 ticks, with both astral effects at amplifier
            // 0.
            assertTrue(h.tickUntil(20, () -> steve.m_21023_(MobEffects.f_19610_)) > 0);
            assertEquals(List.of(0, 0), List.of(s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()), s.amp(steve, AstralModMobEffects.ASTRAL_RADIATION.get())));
            h.run("effect clear Steve", "tick 20");
            // After the clear, Blindness is back within 20 ticks.
            assertTrue(steve.m_21023_(MobEffects.f_19610_), "again every second");
            // Alex, behind the eye, must have no effects at all.
            assertTrue(alex.m_21220_().isEmpty());

            AstralEyeEntity eye = h.one(AstralEyeEntity.class);
            h.run("summon minecraft:arrow 3.5 65 0.5 {Motion:[-1.5,0.1,0.0]}", "tick 5");
            // Horizontal distance from the summon centre 0.5, 0.5; between 2 and 6 blocks counts
            // as a blink, together with lost health.
            double moved = Math.hypot(eye.m_20185_() - 0.5, eye.m_20189_() - 0.5);
            assertTrue(eye.m_21223_() < 40.0F && moved >= 2.0 && moved <= 6.0, "blinked " + moved);
        }
    }

    @Test
    void turretShootsASurvivalPlayerInItsFollowRangeEvery61Ticks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Steve is the only survival player, 20 blocks off. Bob is creative 3 blocks away and
            // the zombie is an astral mob 3.5 blocks away, so neither may be shot.
            h.run("summon astral:astral_turret 0 64 0", "join Steve 20.5 64 0.5", "join Bob 0.5 64 3.5", "gamemode creative Bob",
                    "summon astral:astral_zombie 0.5 64 -3.5 {NoAI:1b}");
            ServerPlayer steve = s.player("Steve");
            // First hit within 60 ticks, no second one over the next 50, and a second one within
            // 30 more: a gap over 50 and at most 80 ticks, consistent with 61.
            assertTrue(h.tickUntil(60, () -> !s.hurts(steve).isEmpty()) > 0);
            assertEquals(List.of("astral_assimilation 4.0"), s.hurts(steve));
            h.run("tick 50");
            assertEquals(1, s.hurts(steve).size());
            assertTrue(h.tickUntil(30, () -> s.hurts(steve).size() == 2) > 0);
            assertEquals(List.of(List.of(), List.of()), List.of(s.hurts(s.player("Bob")), s.hurts(h.one(AstralZombieEntity.class))));
        }
    }

    @Test
    void radarReportsSurvivalPlayersNearItSoAstralMobsComeFromAfar() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Two scenes 100 blocks apart: a survival player near radar one, a creative player
            // near radar two, each with an astral zombie beyond them.
            h.run("summon astral:astral_radar 0 64 0", "join Steve 10.5 64 0.5", "summon astral:astral_zombie 50.5 64 0.5",
                    "summon astral:astral_radar 0 64 100", "join Bob 10.5 64 100.5", "gamemode creative Bob", "summon astral:astral_zombie 40.5 64 100.5");
            List<AstralZombieEntity> zombies = h.all(AstralZombieEntity.class);
            ServerPlayer steve = s.player("Steve");
            // zombies.get(0) is taken as the zombie summoned at x 50.5; it must come closer than x
            // 30 within 300 ticks.
            assertTrue(h.tickUntil(300, () -> zombies.get(0).m_20185_() < 30.0) > 0, "drawn");
            assertEquals(steve, zombies.get(0).m_5448_());
            // The zombie near creative Bob's radar gets no target.
            assertEquals(null, zombies.get(1).m_5448_());
        }
    }

    @Test
    void irradiatorIrradiatesTheLivingNearItButNotAstralMobsOrCreativePlayers() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Within reach: survival Steve at 3, creative Bob at 3 and the astral zombie at 3;
            // survival Alex is 10 away.
            h.run("summon astral:astral_irradiator 0 64 0", "join Steve 3.5 64 0.5", "join Bob -2.5 64 0.5", "gamemode creative Bob",
                    "join Alex 0.5 64 10.5", "summon astral:astral_zombie 0.5 64 -2.5 {NoAI:1b}", "tick 20");
            var radiation = AstralModMobEffects.ASTRAL_RADIATION.get();
            assertEquals(List.of(0, -1, -1, -1), List.of(s.amp(s.player("Steve"), radiation), s.amp(s.player("Bob"), radiation),
                    s.amp(s.player("Alex"), radiation), s.amp(h.one(AstralZombieEntity.class), radiation)));
            // 260 ticks, given again every 20
            assertEquals(259, h.effect(s.player("Steve"), "astral:astral_radiation").m_19557_());
            h.run("tick 20");
            assertEquals(259, h.effect(s.player("Steve"), "astral:astral_radiation").m_19557_());
        }
    }

    @Test
    void recallNodePullsAstralMobsAndMarksItsKiller() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:land_recall_node 0 64 0");
            // 17 astral zombies, from x 300 to x 332, two blocks apart.
            for (int i = 0; i < 17; i++) h.run("summon astral:astral_zombie " + (300 + i * 2) + " 64 0");
            assertTrue(h.run("join Steve 3 64 3", "op Steve", "as Steve recallnode land").contains("Recalled astral mobs"));
            h.run("tick 15");
            long near = h.all(AstralZombieEntity.class).stream().filter(z -> Math.abs(z.m_20185_()) < 3 && Math.abs(z.m_20189_()) < 3).count();
            // 15 of the 17 must end within 3 blocks of the node on both x and z.
            assertEquals(15, near);

            // A player-attack damage credited to Steve kills the node, and its killer gets
            // astralosis at amplifier 2.
            h.run("damage @e[type=astral:land_recall_node] 100 minecraft:player_attack by Steve");
            assertEquals(2, s.amp(s.player("Steve"), AstralModMobEffects.ASTRALOSIS.get()));
        }
    }

    @Test
    void recallNodeRecallsByItselfAfter3600Ticks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // At tick 3590 the cometian 200 blocks off has not moved below x 100; by 3620 it must
            // be within 2 blocks, so the recall fires between the two.
            h.run("summon astral:land_recall_node 0 64 0", "summon astral:cometian 200 64 0", "tick 3590");
            CometianEntity far = h.one(CometianEntity.class);
            assertTrue(far.m_20185_() > 100);
            h.run("tick 30");
            assertTrue(Math.abs(far.m_20185_()) < 2);
        }
    }
}
