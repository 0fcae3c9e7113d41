/*
 * Checks the infected mobs' own actions and the mod's projectiles on a live server. Each test
 * summons its mobs and any target players, advances ticks through h.run or h.tickUntil, and reads
 * the results through MobScene hurt strings, effect amplifiers, block ids or entity positions.
 * Where several cases share one test, they are placed hundreds of blocks apart so that no mob
 * reaches another case's target. Where a mob must find its target from afar, the target carries
 * astralosis.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralChickenEntity;
import net.mcreator.astral.entity.AstralCowEntity;
import net.mcreator.astral.entity.AstralCreeperEntity;
import net.mcreator.astral.entity.AstralHorseEntity;
import net.mcreator.astral.entity.AstralSkeletonEntity;
import net.mcreator.astral.entity.AstralSpiderEntity;
import net.mcreator.astral.entity.AstralVillagerEntity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.MobScene;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

/** The infected mobs' own acts beyond the shared hunt (shooters, beams, blinks, leaps, buffs, glides) and the mod's projectiles. */
class InfectedMobActsTest {
    @Test
    void cometerShootsTumorsAndLunarerBeamsFromAbove() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // Each shooter has its own player, 10 and 8 blocks away, and the two pairs are 100
            // blocks apart.
            h.run("summon astral:cometer 0 64 0", "join Steve 10 64 0.5", "summon astral:lunarer 100 64 0", "join Alex 108 64 0.5");
            ServerPlayer steve = s.player("Steve"), alex = s.player("Alex");
            // The cometer's tumor hit is recorded without a "by" part, unlike the lunarer's beam
            // below.
            assertTrue(h.tickUntil(400, () -> s.hurts(steve).contains("astral_assimilation 4.0")) > 0, s.hurts(steve).toString());
            // The tumor leaves astralosis at amplifier 1.
            assertEquals(1, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
            assertTrue(h.tickUntil(400, () -> s.hurts(alex).contains("astral_aligned 5.0 by astral:lunarer")) > 0, s.hurts(alex).toString());
            // The lunarer's beam adds astral radiation at amplifier 0.
            assertEquals(0, s.amp(alex, AstralModMobEffects.ASTRAL_RADIATION.get()));
        }
    }

    @Test
    void biomassAndTumorProjectilesFlyHitAndInfect() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // The biomass starts six blocks in front of Steve, moving along +z with a slight
            // upward kick.
            h.run("join Steve 0.5 64 6", "summon astral:astral_biomass 0.5 65 0.5 {Motion:[0.0,0.1,1.0]}", "tick 10");
            ServerPlayer steve = s.player("Steve");
            assertEquals(List.of("astral_aligned 4.0"), s.hurts(steve));
            assertEquals(1, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));

            h.run("summon astral:astral_biomass 20.5 66 0.5 {Motion:[0.0,-0.2,0.0]}", "tick 20");
            // Dropped straight down at x 20.5, the biomass turns a surface block astral while the
            // block beneath it stays dirt.
            assertEquals(List.of(true, "minecraft:dirt"), List.of(h.block(21, 63, 1).startsWith("astral:astral_"), h.block(20, 62, 0)));

            h.run("effect clear Steve", "summon astral:astral_tumor_projectile 0.5 65 0.5 {Motion:[0.0,0.1,1.0]}", "tick 30");
            // Index 1 is Steve's second hurt entry, which comes after the biomass hit.
            assertEquals("astral_assimilation 4.0", s.hurts(steve).get(1));
            assertEquals(1, s.amp(steve, AstralModMobEffects.ASTRALOSIS.get()));
        }
    }

    @Test
    void astralCreeperBlinksTowardFarTargetsBlastsOnContactAndBurstsOnDeath() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // The creeper is killed one tick after it spawns, so only its death burst shapes the
            // ground.
            h.run("summon astral:astral_creeper -40 64 0", "tick 1", "kill @e[type=astral:astral_creeper]");
            // i % 3 and i / 3 walk the 3×3 grid of surface blocks centred under the creeper, and
            // the air blocks among them are counted.
            long crater = java.util.stream.IntStream.range(0, 9).mapToObj(i -> h.block(-41 + i % 3, 63, -1 + i / 3)).filter("minecraft:air"::equals).count();
            assertTrue(crater >= 5, crater + " blown away");

            h.run("tick 20", "summon astral:astral_creeper 0 64 0", "join Steve 16 64 0.5", "effect give Steve astral:astralosis 600 0");
            AstralCreeperEntity creeper = h.one(AstralCreeperEntity.class);
            ServerPlayer steve = s.player("Steve");
            // a walker covers at most a third of a block a tick: the blink is a jump of several
            double[] last = { creeper.m_20185_() };
            // The assignment inside the condition saves the x position on every tick without a
            // jump, and the > 1000 clause only exists to make that happen; a gain of over three
            // blocks in one tick counts as a blink.
            assertTrue(h.tickUntil(100, () -> creeper.m_20185_() - last[0] > 3.0 || (last[0] = creeper.m_20185_()) > 1000) > 0, "blinks");
            // Contact leads to a 6-point explosion that is attributed to the creeper.
            assertTrue(h.tickUntil(200, () -> s.hurts(steve).contains("playerExplosion 6.0 by astral:astral_creeper")) > 0, s.hurts(steve).toString());
        }
    }

    @Test
    void beaconsBuffTheInfectedAroundThem() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            h.run("summon astral:astral_beacon_phase_1 0 64 0", "summon astral:astral_zombie 5 64 0", "summon astral:astral_cow 5 64 3",
                    "summon astral:astral_villager 5 64 -3", "summon astral:astral_zombie 40 64 0", "tick 41");
            List<AstralZombieEntity> zombies = h.all(AstralZombieEntity.class);
            // Mapped in summon order: the zombie 5 blocks away has the buff at amplifier 0, and
            // the one 40 blocks away has none (-1).
            assertEquals(List.of(0, -1), zombies.stream().map(z -> s.amp(z, MobEffects.f_19606_)).toList());
            assertEquals(0, s.amp(h.one(AstralCowEntity.class), MobEffects.f_19600_));
            assertEquals(0, s.amp(h.one(AstralVillagerEntity.class), MobEffects.f_19600_));
        }
    }

    @Test
    void leapersJumpAtTheirTargets() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // each with its own survival player, 200 blocks apart, carrying Astralosis so that it is sensed from afar
            h.run("summon astral:astral_spider 0 64 0", "join A 16 64 0.5", "summon astral:lunatian 200 64 0", "join B 216 64 0.5",
                    "summon astral:astral_cow 400 64 0", "join C 411 64 0.5", "summon astral:astral_skeleton 600 64 0", "join D 616 64 0.5",
                    "effect give @a astral:astralosis 600 0");
            List<String> names = List.of("spider", "lunatian", "cow", "skeleton");
            List<Mob> leapers = List.of(h.one(AstralSpiderEntity.class), h.one(LunatianEntity.class), h.one(AstralCowEntity.class),
                    h.one(AstralSkeletonEntity.class));
            // a leap carries each as far in a tick as the mod's push sets (0.8, 0.6, 0.4, 0.8), a walk and a plain jump far less
            double[] push = { 0.8, 0.6, 0.4, 0.8 }, carry = new double[4];
            h.tickUntil(120, () -> {
                // Compares the current position with the previous-tick fields, so each value is
                // the distance moved in one tick.
                for (int i = 0; i < 4; i++) carry[i] = Math.max(carry[i], Math.hypot(leapers.get(i).m_20185_() - leapers.get(i).f_19854_,
                        leapers.get(i).m_20189_() - leapers.get(i).f_19856_));
                // Returning false makes tickUntil run its full 120 ticks while the maxima are
                // sampled.
                return false;
            });
            // Each leaper must reach 85% of its push in one tick, which a walk or a plain jump
            // does not.
            for (int i = 0; i < 4; i++) assertTrue(carry[i] > 0.85 * push[i], names.get(i) + " leaps " + carry[i]);
        }
    }

    @Test
    void horseRagesAfterTwoHundredTicksOfChaseAndCalmsWhenTheChaseStops() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            MobScene s = new MobScene(h);
            // a carrier that runs faster than the horse (1.5 blocks a tick to its 1.1), sensed from afar by its Astralosis;
            // a creative onlooker keeps the far end of the run ticking
            h.run("summon minecraft:zombie 0.5 64 -122 {NoAI:1b}", "effect give @e[type=minecraft:zombie] astral:astralosis 1000 6",
                    "summon astral:astral_horse 0.5 64 -130", "join Steve 0.5 64 200", "gamemode creative Steve");
            AstralHorseEntity horse = h.one(AstralHorseEntity.class);
            double base = h.call(AstralConfig.MOB_ASTRAL_HORSE_ATTACK_DAMAGE::get);
            int rageAt = -1;
            // Every 2 ticks the zombie is moved 3 blocks further along z, and the first tick at
            // which the horse's attack damage exceeds the config base is recorded.
            for (int t = 2; t <= 300 && rageAt < 0; t += 2) {
                h.run("tick 2", "tp @e[type=minecraft:zombie] 0.5 64 " + (1.5 * t - 122));
                if (damage(h, horse) > base) rageAt = t;
            }
            // Rage must not begin within the first 200 ticks of the chase.
            assertTrue(rageAt > 200, "rage after " + rageAt + " ticks");
            // While raging, the damage is four thirds of the base and the horse carries an effect
            // at amplifier 0.
            assertEquals(List.of(base * 4 / 3, 0), List.of(damage(h, horse), s.amp(horse, MobEffects.f_19596_)));
            h.run("tick 200");
            // With the zombie no longer moved, 200 ticks later the damage is back at base and the
            // effect is gone.
            assertEquals(List.of(base, -1), List.of(damage(h, horse), s.amp(horse, MobEffects.f_19596_)), "calm once it caught up");
        }
    }

    /**
     * Reads the horse's attack damage attribute value on the server thread.
     */
    private static double damage(ServerHarness h, AstralHorseEntity horse) { return h.call(() -> horse.m_21133_(Attributes.f_22281_)); }

    @Test
    void chickenGlidesDown() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:astral_chicken 0 90 0", "summon minecraft:zombie 3 90 0", "tick 15");
            // Both start at y 90; after 15 ticks the chicken must be more than two blocks above
            // the zombie, which falls freely.
            assertTrue(h.one(AstralChickenEntity.class).m_20186_() > h.one(Zombie.class).m_20186_() + 2.0);
        }
    }

    @Test
    void cometaceanSwimsToItsTarget() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // a flooded tunnel: a roof keeps the bobbing swimmer from leaping out of the water
            for (int x = -3; x <= 9; x++) for (int z = -1; z <= 2; z++) h.run("setblock " + x + " 61 " + z + " minecraft:water",
                    "setblock " + x + " 62 " + z + " minecraft:water", "setblock " + x + " 63 " + z + " minecraft:water",
                    "setblock " + x + " 64 " + z + " minecraft:stone");
            h.run("summon astral:cometacean 0.5 62 0.5", "summon minecraft:zombie 8.5 62 0.5 {NoAI:1b}");
            net.mcreator.astral.entity.CometaceanEntity fish = h.one(net.mcreator.astral.entity.CometaceanEntity.class);
            // The swimmer must get past x 6 toward the frozen zombie at x 8.5, and the failure
            // message prints its position.
            assertTrue(h.tickUntil(200, () -> fish.m_20185_() > 6.0) > 0, "at " + fish.m_20182_());
            // The swimmer must still be in water when it arrives.
            assertTrue(fish.m_20069_());
        }
    }
}
