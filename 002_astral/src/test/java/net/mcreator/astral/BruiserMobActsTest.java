/*
 * Covers six of the mod's ordinary mobs, each in its own ServerHarness closed by
 * try-with-resources. Each test builds a scene from command strings, ticks until a hurt or move
 * shows up, then checks the damage records from MobScene.hurts, effect amplifiers from amp,
 * blocks, health and dropped items. Some tests rewrite a config line through h.config first, such
 * as the maul damage or block breaking, so that an outcome can be told apart or the terrain stays
 * unchanged. Victims are the player Steve or Alex, or NoAI zombies that stay in place.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralExcavatorEntity;
import net.mcreator.astral.entity.AstralSingularityEntity;
import net.mcreator.astral.entity.AstralSporebellEntity;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.MobScene;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;

/** The brute, mauler, slammer, sporebell, singularity and excavator, from the start. */
class BruiserMobActsTest {
    @Test
    void bruteSlamsWhatIsClose() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_brute 0 64 0", "join Steve 2.5 64 0.5");
            ServerPlayer steve = s.player("Steve");
            assertTrue(h.tickUntil(40, () -> !s.hurts(steve).isEmpty()) > 0);
            // The first record is the slam itself, a 5.0 mob attack.
            assertEquals("mobAttack 5.0 by astral:astral_brute", s.hurts(steve).get(0));
            assertTrue(steve.m_20184_().f_82480_ > 0.5, "thrown up");
            // The amplifiers are Astralosis 0, f_19604_ 0 and f_19597_ 1.
            assertEquals(List.of(0, 0, 1), List.of(s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()), s.amp(steve, MobEffects.f_19604_),
                    s.amp(steve, MobEffects.f_19597_)));
        }
    }

    @Test
    void maulerChargesThenMaulsInBursts() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Raising the maul damage to 3.0 lets a "rend 3.0" record mark the maul apart from the
            // charge's own hit.
            h.config("maulerMaulDamage = 1.0", "maulerMaulDamage = 3.0");
            // a victim that stands its ground (pushes do not move it)
            h.run("summon astral:astral_mauler 0 64 0", "summon minecraft:zombie 6 64 0.5 {NoAI:1b}");
            Zombie victim = h.one(Zombie.class);
            // The failure message prints every record the zombie has taken.
            assertTrue(h.tickUntil(200, () -> s.hurts(victim).contains("rend 3.0")) > 0, s.hurts(victim).toString());
            assertEquals(1, s.amp(victim, MobEffects.f_19597_));
            // a hit caused by an entity that is not living (an arrow) lands like any other
            h.run("summon minecraft:arrow 0.5 70 30");
            // The damage command's output is checked to confirm an arrow-sourced hit was applied
            // in full.
            assertTrue(h.run("damage @e[type=astral:astral_mauler,limit=1] 1 minecraft:arrow by @e[type=minecraft:arrow,limit=1]").contains("Applied 1.0 damage"));
        }
    }

    @Test
    void slammerLeapsAndLandsWithRingAndCrush() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_slammer 0 64 0", "join Steve 8 64 0.5");
            ServerPlayer steve = s.player("Steve");
            assertTrue(h.tickUntil(100, () -> !s.hurts(steve).isEmpty()) > 0);
            assertEquals("mobAttack 4.0 by astral:astral_slammer", s.hurts(steve).get(0));
            assertEquals(1, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
            assertTrue(steve.m_20184_().f_82480_ > 0.5, "knocked up");

            // dropped onto Alex from above (with block breaking off, so it does not dig in)
            h.config("blockBreaking = true", "blockBreaking = false");
            // The second scene sits 60 blocks away from the first, with the slammer 3 blocks above
            // Alex so it lands straight on him.
            h.run("join Alex 60.5 64 0.5", "summon astral:astral_slammer 60.5 67 0.5");
            ServerPlayer alex = s.player("Alex");
            assertTrue(h.tickUntil(20, () -> !s.hurts(alex).isEmpty()) > 0);
            // Either crush or obliterate may land, but both deal 12.0.
            assertTrue(s.hurts(alex).get(0).matches("slammer_(crush|obliterate) 12\\.0 by astral:astral_slammer"), s.hurts(alex).toString());
            // The amplifiers are f_19604_ 0, Astralosis 1, f_19597_ 0 and f_19613_ 0.
            assertEquals(List.of(0, 1, 0, 0), List.of(s.amp(alex, MobEffects.f_19604_), s.amp(alex, AstralModMobEffects.ASTRALOSIS.get()),
                    s.amp(alex, MobEffects.f_19597_), s.amp(alex, MobEffects.f_19613_)));
        }
    }

    @Test
    void sporebellInfectsAroundWhenHitRegrowsAndLeavesATumor() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_sporebell 0 64 0", "join Steve 0.5 64 6", "gamemode creative Steve",
                    "damage @e[type=astral:astral_sporebell] 10 minecraft:player_attack by Steve");
            ServerPlayer steve = s.player("Steve");
            AstralSporebellEntity bell = h.one(AstralSporebellEntity.class);
            // Steve is 6 blocks away and takes Astralosis III from the hit.
            assertEquals(2, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
            // Scans a 4x4x4 cube around the bell with x = i%4-2, z = i/4%4-2 and y = 62+i/16, so
            // i=63 gives (1, 65, 1).
            long infected = java.util.stream.IntStream.range(0, 64).mapToObj(i -> h.block(i % 4 - 2, 62 + i / 16, i / 4 % 4 - 2))
                    .filter(b -> b.startsWith("astral:")).count();
            assertTrue(infected >= 1, infected + " infected");
            // After taking 10 damage the bell reads 65.
            assertEquals(65.0F, s.health(bell));
            h.run("tick 200");
            // No regrowth happens within the first 200 ticks after the hit.
            assertEquals(65.0F, s.health(bell));
            // Within the next 25 ticks its m_21223_ value rises above 65, so regrowth starts after
            // more than 200 and no more than 225 ticks.
            assertTrue(h.tickUntil(25, () -> bell.m_21223_() > 65.0F) > 0);

            // The position has to be read before the kill, since the entity is gone afterwards.
            net.minecraft.core.BlockPos at = bell.m_20183_();
            h.run("kill @e[type=astral:astral_sporebell]");
            // The tumor may be at the bell's own block or up to two blocks below it.
            assertTrue(java.util.stream.IntStream.range(0, 3).anyMatch(dy -> h.block(at.m_123341_(), at.m_123342_() - dy, at.m_123343_()).equals("astral:astral_tumor")));
        }
    }

    @Test
    void singularityDragsLivingThingsInAndHurtsOnContact() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_singularity 0 66 0", "summon minecraft:zombie 6 64 0");
            AstralSingularityEntity singularity = h.one(AstralSingularityEntity.class);
            Zombie zombie = h.one(Zombie.class);
            // 2 a touch (less when it comes within the victim's hurt cooldown after a radiation tick)
            assertTrue(h.tickUntil(200, () -> s.hurts(zombie).stream().anyMatch(hurt -> hurt.matches("mobAttack [12]\\.\\d by astral:astral_singularity"))) > 0,
                    s.hurts(zombie).toString());
            // The zombie started about 6 blocks away and has been drawn to within 2.
            assertTrue(zombie.m_20270_(singularity) < 2.0F);
            assertEquals(0, s.amp(zombie, AstralModMobEffects.ASTRALOSIS.get()));
        }
    }

    @Test
    void excavatorDashesThroughAWallAndDropsAnIrradiatedTumor() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // a pen split by the wall at x=4: the excavator cannot stroll round it to Steve
            for (int y = 64; y <= 67; y++) for (int x = -4; x <= 12; x++) for (int z = -3; z <= 4; z++) {
                if (x == -4 || x == 4 || x == 12 || z == -3 || z == 4) h.run("setblock " + x + " " + y + " " + z + " minecraft:dirt");
            }
            // Astralosis keeps Steve its target while it cannot reach him
            h.run("summon astral:astral_excavator 0 64 0", "join Steve 8 64 0.5", "effect give Steve astral:astralosis 600 0");
            AstralExcavatorEntity excavator = h.one(AstralExcavatorEntity.class);
            int through = h.tickUntil(600, () -> excavator.m_20185_() > 6.0);
            // Getting through is expected to take more than 100 ticks, so it reaches the east pen
            // by the dash and not straight away.
            assertTrue(through > 100, "through after " + through);
            // Scans the wall's inner cells at x 4: y = 64+i/6 (64..67) and z = i%6-2 (-2..3).
            assertTrue(java.util.stream.IntStream.range(0, 24).anyMatch(i -> h.block(4, 64 + i / 6, i % 6 - 2).equals("minecraft:air")), "a hole in the wall");
            h.run("kill @e[type=astral:astral_excavator]");
            // The only item left in the world after the kill is a single irradiated tumor.
            assertEquals(List.of("1 astral:irradiated_tumor"), s.items());
        }
    }
}
