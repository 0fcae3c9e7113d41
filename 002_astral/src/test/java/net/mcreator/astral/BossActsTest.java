/*
 * Each test starts its own ServerHarness and closes it through try-with-resources. It builds a
 * scene with command strings such as setblock, summon, join and tick, then reads the result
 * through MobScene and the harness. hurts gives a victim's damage records as "type amount by
 * source" strings, amp gives an effect's amplifier, and block gives a block id. The tests treat a
 * positive tickUntil result as the condition having been met within the tick limit. The
 * asteroidian tests cover ramming, block smashing, speed tiers and leaping onto ledges; the
 * colossus tests cover its beam, close strikes, teleporting and ground infection.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AsteroidianEntity;
import net.mcreator.astral.entity.AstralColossusEntity;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.MobScene;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

/** The asteroidian's and the colossus's own acts, from the start. */
class BossActsTest {
    @Test
    void asteroidianSmashesThroughAndRamsItsTarget() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // its path steps up onto the stone; smashed, the step leaves that path point in the air, which the stuck check gives up on
            h.run("setblock 4 64 0 minecraft:stone", "setblock 4 64 1 minecraft:stone", "join Steve 8 64 0", "summon astral:asteroidian 0 64 0", "tick 20");
            // more stone put in its way once it is on its way
            h.run("setblock 4 65 0 minecraft:stone", "setblock 4 65 1 minecraft:stone");
            ServerPlayer steve = s.player("Steve");
            // Waits up to 400 ticks for the first ram, seen as Steve's m_21223_ value dropping
            // below 20.
            assertTrue(h.tickUntil(400, () -> steve.m_21223_() < 20.0F) > 0);
            // One block is from the first step and one was placed after it set off, so smashing
            // has to happen both before and during the charge.
            assertEquals(List.of("minecraft:air", "minecraft:air"), List.of(h.block(4, 64, 0), h.block(4, 65, 1)));
            // speed attribute 0.175 x 20, Astralosis III for 3000 ticks
            assertEquals(List.of("astral_aligned 3.5"), s.hurts(steve));
            // The amplifier is zero-based, so 2 here is the Astralosis III from the comment above.
            assertEquals(2, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
            // at most one ram in 21 ticks
            h.run("tick 20");
            // After 20 more ticks there is still a single hurt record, so no second ram has
            // landed.
            assertEquals(1, s.hurts(steve).size());
        }
    }

    @Test
    void asteroidianSpeedTierRisesWithDistanceAndNeverFalls() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Steve starts 30 blocks away, and Astralosis keeps him the boss's target.
            h.run("summon astral:asteroidian 0 64 0", "join Steve 30 64 0", "effect give Steve astral:astralosis 600 0");
            AsteroidianEntity boss = h.one(AsteroidianEntity.class);
            assertTrue(h.tickUntil(200, () -> boss.m_5448_() != null) > 0);
            h.run("tick 1");
            // The tier is read as the boss's own f_19596_ amplifier, one tick after it picks Steve
            // as its target.
            assertEquals(1, s.amp(boss, MobEffects.f_19596_));
            h.run("tp Steve 18 64 0", "tick 5");
            // Moving Steve in to 18 blocks leaves the amplifier at 1, so the tier does not drop.
            assertEquals(1, s.amp(boss, MobEffects.f_19596_));
        }
    }

    @Test
    void asteroidianLeapsOntoALedgeAndKeepsBlocksWhenBreakingIsOff() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Rewrites the config line so block breaking is off before anything is summoned.
            h.config("blockBreaking = true", "blockBreaking = false");
            h.run("setblock 5 64 0 minecraft:dirt", "setblock 5 65 0 minecraft:dirt", "setblock 5 66 0 minecraft:dirt", "setblock 5 67 0 minecraft:dirt",
                    "summon astral:asteroidian 0 64 0", "join Steve 5.5 68 0.5");
            AsteroidianEntity boss = h.one(AsteroidianEntity.class);
            // The dirt pillar tops out at y 67, so a height above 68 means the boss is standing on
            // the ledge by Steve.
            assertTrue(h.tickUntil(100, () -> boss.m_20186_() > 68.0) > 0);
            h.run("tick 100");
            // After 100 more ticks the pillar's bottom and top blocks are both still dirt.
            assertEquals(List.of("minecraft:dirt", "minecraft:dirt"), List.of(h.block(5, 64, 0), h.block(5, 67, 0)));
        }
    }

    @Test
    void colossusBeamBreaksSoftBlocksHurtsAndGivesZeroGAtTheImpact() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // The two dirt blocks stand at z 5, between the colossus and Steve at z 9, and the
            // rotation starts it facing away from him.
            h.run("setblock 0 65 5 minecraft:dirt", "setblock 0 66 5 minecraft:dirt", "summon astral:astral_collosus 0 64 0 {Rotation:[180f,0f]}",
                    "join Steve 0.5 64 9");
            ServerPlayer steve = s.player("Steve");
            // it first turns round to face the target (35 degrees either side)
            assertTrue(h.tickUntil(40, () -> steve.m_21223_() < 20.0F) > 1);
            assertEquals(List.of("astral_assimilation 6.0 by astral:astral_collosus"), s.hurts(steve));
            // The lower dirt block is gone, so the soft block did not stop the beam.
            assertEquals("minecraft:air", h.block(0, 65, 5));
            assertEquals(1, s.amp(steve, AstralModMobEffects.ZERO_G.get()));
            assertEquals(1, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
        }
    }

    @Test
    void colossusBeamIsAbsorbedByHardBlocks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("setblock 0 65 5 minecraft:stone", "setblock 0 66 5 minecraft:stone", "summon astral:astral_collosus 0 64 0",
                    "join Steve 0.5 64 9", "tick 30");
            ServerPlayer steve = s.player("Steve");
            assertEquals(List.of(), s.hurts(steve));
            // An amp of -1 means Steve has no Zero-G at all, because the stone took the beam.
            assertEquals(-1, s.amp(steve, AstralModMobEffects.ZERO_G.get()));
            assertEquals("minecraft:stone", h.block(0, 65, 5));
        }
    }

    @Test
    void colossusStrikesCloseTargetsAndTeleportsTowardFarOnes() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Resistance V keeps Steve alive through the blasts (the hurts are seen before it)
            h.run("summon astral:astral_collosus 0 64 0", "join Steve 2.5 64 0.5", "effect give Steve minecraft:resistance 600 4");
            ServerPlayer steve = s.player("Steve");
            // Steve stands 2.5 blocks away, close enough for the strike instead of the beam.
            assertTrue(h.tickUntil(40, () -> !s.hurts(steve).isEmpty()) > 0, "struck");
            assertEquals("astral_assimilation 7.0 by astral:astral_collosus", s.hurts(steve).get(0));
            // Amplifier 0 means the strike applies Astral Radiation at its lowest level.
            assertEquals(0, s.amp(steve, AstralModMobEffects.ASTRAL_RADIATION.get()));
            assertTrue(steve.m_20184_().f_82480_ > 1.0, "launched up");

            AstralColossusEntity colossus = h.one(AstralColossusEntity.class);
            // Astralosis keeps Steve targeted after he is moved 40 blocks away.
            h.run("tp Steve 40 64 0.5", "effect give Steve astral:astralosis 600 0");
            // Passing x 30 within 200 ticks can only happen by teleporting; the message reports
            // where the colossus stood if it did not.
            assertTrue(h.tickUntil(200, () -> colossus.m_20185_() > 30.0) > 0, "teleported from " + colossus.m_20182_());
            assertTrue(colossus.m_20270_(steve) < 8.0F, "lands 5 blocks short of the target (its landing blast pushes Steve a little)");
        }
    }

    @Test
    void colossusInfectsTheGroundUnderIt() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // NoAI keeps the colossus in place, so the ground spread is checked without any
            // movement.
            h.run("summon astral:astral_collosus 0 64 0 {NoAI:1b}", "tick 100");
            // Walks the 3x3x3 cube under it: x = i%3-1, z = i/3%3-1, y = 61+i/9, so for example
            // i=13 gives (0, 62, 0).
            long infected = java.util.stream.IntStream.range(0, 27)
                    .mapToObj(i -> h.block(i % 3 - 1, 61 + i / 9, i / 3 % 3 - 1)).filter(b -> b.startsWith("astral:")).count();
            // Exactly 13 of the 27 blocks have become astral blocks after 100 ticks.
            assertEquals(13, infected);
        }
    }
}
