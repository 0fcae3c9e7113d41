/*
 * Tests the fused astral mobs and their kin by scripting console scenes on a fresh ServerHarness
 * and reading them through Mobs snapshots, block queries and direct entity reads via h.call and
 * Mobs.read. Many tests poll in small tick steps until a condition shows or a budget runs out,
 * then assert on the final state with the scene as the message. h.config flips a config line
 * mid-test to compare behaviour before and after. Two helpers build a dirt wall and scan a block
 * volume for astral blocks.
 */
package net.mcreator.astral.entity;

import static net.mcreator.astral.entity.Mobs.lines;
import static net.mcreator.astral.entity.Mobs.of;
import static net.mcreator.astral.entity.Mobs.one;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.Mobs.Mob;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

/** What the fused forms and their kin do: calls, rage, spit, shifts, remains, hatching, merging, kills. */
class FusedFormsTest {
    @Test
    void fusedMeleeFormsHitTheirTargets() throws Exception {
        // Form i stands at x = 30i with a NoAI zombie at 30i + 3, so the bovachima's victim is at
        // x 33 and the ossifier's at x 63, as checked below.
        String[] forms = { "astral_bipedosus", "astral_bovachima", "astral_ossifier", "astral_mutant", "astral_mage" };
        List<String> input = new ArrayList<>();
        for (int i = 0; i < forms.length; i++) input.addAll(List.of("summon astral:" + forms[i] + " " + (i * 30) + " 64 0",
                "summon minecraft:zombie " + (i * 30 + 3) + " 64 0 {NoAI:1b}"));
        try (ServerHarness h = ServerHarness.start()) {
            h.run(input.toArray(String[]::new));
            List<Mob> hurt = new ArrayList<>();
            // Stops once all five victims are hurt, or after 300 ticks.
            for (int t = 0; t < 300 && hurt.size() < forms.length; t += 2) {
                h.run("tick 2");
                for (Mob z : of(h, "minecraft:zombie")) {
                    // Victims are kept by id, since zombies are read again every round.
                    if (z.health() < 20 && hurt.stream().noneMatch(o -> o.id() == z.id())) hurt.add(z);
                }
            }
            assertEquals(forms.length, hurt.size(), hurt.toString());
            for (Mob z : hurt) {
                if (Math.abs(z.x() - 33) < 5) assertTrue(z.has("astral:astralosis"), "bovachima infects: " + z);
                if (Math.abs(z.x() - 63) < 5) assertTrue(z.has("minecraft:slowness"), "ossifier slows: " + z);
            }
        }
    }

    @Test
    void mutantMageAndBrokenSkeletonHitsCarryAstralosisAsTheirSourcesDo() throws Exception {
        // each form and the Astralosis level its hits give: the zombie's, the villager's, the skeleton's
        Map<String, String> forms = Map.of("astral_mutant", "0 1", "astral_mage", "1 3", "broken_astral_skeleton", "0 1");
        try (ServerHarness h = ServerHarness.start()) {
            for (var form : forms.entrySet()) {
                h.run("summon astral:" + form.getKey() + " 0 64 0",
                        "summon minecraft:zombie 3 64 0 {NoAI:1b,Attributes:[{Name:\"minecraft:generic.max_health\",Base:500d}],Health:500f}");
                for (int t = 0; t < 600 && !of(h, "minecraft:zombie").get(0).has("astral:astralosis"); t += 5) h.run("tick 5");
                assertTrue(of(h, "minecraft:zombie").get(0).effects().matches("astral:astralosis " + form.getValue() + "\\d\\dt"),
                        form.getKey() + ": " + of(h, "minecraft:zombie"));
                // Both mobs are killed and 25 ticks pass before the next form is summoned at the
                // same spot.
                h.run("kill @e[type=astral:" + form.getKey() + "]", "kill @e[type=minecraft:zombie]", "tick 25");
            }
        }
    }

    @Test
    void mageSmashesAWallInItsWayUnlessBlockBreakingIsOff() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run(lines("summon astral:astral_mage 0.5 64 0.5", "summon minecraft:zombie 8.5 64 0.5 {NoAI:1b}", wall(4, 0), "tick 40"));
            // The wall block in the mage's path at x 4, z 0 must be air after 40 ticks.
            assertEquals("minecraft:air", h.block(4, 64, 0));

            // With block breaking off, a second scene at z 40 gets the same wall.
            h.config("blockBreaking = true", "blockBreaking = false");
            h.run(lines("summon astral:astral_mage 0.5 64 40.5", "summon minecraft:zombie 8.5 64 40.5 {NoAI:1b}", wall(4, 40)));
            // The victim is found by z above 20, which leaves out the first scene's zombie.
            Zombie victim = h.all(Zombie.class).stream().filter(z -> z.m_20189_() > 20).findFirst().orElseThrow();
            assertTrue(h.tickUntil(300, () -> victim.m_21223_() < 20) > 0, "over the wall to its target");
            // The mage must reach its target while all six wall blocks, z 38 to 43, stay dirt.
            for (int z = 38; z <= 43; z++) assertEquals("minecraft:dirt", h.block(4, 64, z));
        }
    }

    /** A 1-high dirt wall across x, 6 wide around z. */
    private static String[] wall(int x, int z) {
        // rangeClosed(z - 2, z + 3) gives six blocks: wall(4, 0) fills z -2 to 3.
        return java.util.stream.IntStream.rangeClosed(z - 2, z + 3).mapToObj(i -> "setblock " + x + " 64 " + i + " minecraft:dirt").toArray(String[]::new);
    }

    @Test
    void tetrapterCallsIdleChickensToItsTargetAndBuffsThem() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run(lines("summon astral:astral_tetrapter 0 64 0", "summon minecraft:zombie 6 64 0 {NoAI:1b}",
                    Mobs.summon(3, "astral:astral_chicken", 60, 0), "tick 120"));
            // Three chickens summoned 60 blocks off, all still alive after 120 ticks.
            assertEquals(3, of(h, "astral:astral_chicken").size());
            for (Mob c : of(h, "astral:astral_chicken")) {
                // Each chicken must end within 8 blocks of the zombie at 6.5, 0.5 and have both
                // speed and strength.
                assertTrue(c.dist(6.5, 0.5) < 8 && c.has("minecraft:speed") && c.has("minecraft:strength"), c.toString());
            }
        }
    }

    @Test
    void dicephalRagesInALongChase() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon minecraft:zombie 0 64 30 {NoAI:1b}", "effect give @e[type=minecraft:zombie] astral:astralosis 100",
                    "summon astral:astral_dicephal 0 64 0");
            int dicephal = one(h, "astral:astral_dicephal").id();
            // The configured base damage is read on the server thread, to compare with the largest
            // attribute value seen.
            double base = h.call(() -> AstralConfig.MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE.get());
            double most = 0;
            for (int t = 0; t < 300; t += 5) {
                h.run("tick 5");
                most = Math.max(most, Mobs.read(h, dicephal, e -> ((LivingEntity) e).m_21133_(Attributes.f_22281_)));
            }
            // The peak must be exactly base × 4 / 3: a base of 6 rages to 8.
            assertEquals(base * 4 / 3, most, 1e-9);
        }
    }

    @Test
    void hexadecapodSpitSlows() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:astral_hexadecapod 0 64 0", "join Steve 0.5 64 6.5");
            Mob steve = Mobs.player(h, "Steve");
            for (int t = 0; t < 150 && !steve.has("slowness"); t += 2) {
                h.run("tick 2");
                steve = Mobs.player(h, "Steve");
            }
            // a spit slows for 100 ticks; the bite, which comes later, for 200
            assertTrue(steve.effects().matches("minecraft:slowness 0 (100|\\d\\d)t"), steve.toString());
        }
    }

    @Test
    void volatileCreeperShiftsFiresAndBurstsIntoTwoCreepers() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:volatile_astral_creeper 0 64 0", "join Steve 9.5 64 0.5");
            // Waits up to 40 ticks for a target, then 4 more for the shift and beam.
            for (int t = 0; t < 40 && one(h, "astral:volatile_astral_creeper").target() == -1; t++) h.run("tick 1");
            h.run("tick 4");
            Mob creeper = one(h, "astral:volatile_astral_creeper"), steve = Mobs.player(h, "Steve");
            assertTrue(creeper.dist(steve.x(), steve.z()) < 4, "shifted next to its target: " + creeper);
            assertTrue(steve.has("astral:astral_radiation"), "hit by the beam: " + steve);
            h.run("kill @e[type=astral:volatile_astral_creeper]", "tick 25");
            assertEquals(List.of(), of(h, "astral:volatile_astral_creeper"));
            // Killing the volatile creeper leaves none of it and exactly two astral creepers after
            // 25 ticks.
            assertEquals(2, of(h, "astral:astral_creeper").size());
        }
    }

    @Test
    void ossifierAndSkeletonLeaveTheirRemains() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // One tick after the kill, a skeleton must stand within 1 block of the ossifier's
            // spot; its own kill leaves a broken skeleton there in turn.
            h.run("summon astral:astral_ossifier 0 64 0", "kill @e[type=astral:astral_ossifier]", "tick 1");
            assertEquals(List.of(), of(h, "astral:astral_ossifier"));
            assertTrue(one(h, "astral:astral_skeleton").dist(0.5, 0.5) < 1);
            h.run("kill @e[type=astral:astral_skeleton]", "tick 1");
            assertEquals(List.of(), of(h, "astral:astral_skeleton"));
            assertTrue(one(h, "astral:broken_astral_skeleton").dist(0.5, 0.5) < 1);
        }
    }

    @Test
    void sacHatchesAfter3600Ticks() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Still one sac at tick 3590; gone by 3610.
            h.run("summon astral:astral_sac 0 64 0", "tick 3590");
            assertEquals(1, of(h, "astral:astral_sac").size());
            h.run("tick 20");
            assertEquals(List.of(), of(h, "astral:astral_sac"));
            boolean hatched = !of(h, "astral:asteroidian").isEmpty();
            // Either hatching result passes: an asteroidian, or astral blocks near the spot.
            assertTrue(hatched || astralBlocksAround(h, 0, 64, 0), "an asteroidian or infection");
        }
    }

    @Test
    void fleshBlobsMergeAndBurstWhenLarge() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon astral:astral_flesh 0 64 0", "summon astral:astral_flesh 5 64 0",
                    "summon astral:astral_flesh 0 64 60 {FleshSize:3.5f}", "summon astral:astral_flesh 3 64 60", "tick 300");
            Mob merged = one(h, "astral:astral_flesh");
            assertTrue(merged.z() < 30, merged.toString());
            // A merged max health of 20 is read as size 1.5.
            assertEquals(20.0, Mobs.read(h, merged.id(), e -> (double) ((LivingEntity) e).m_21233_()), "size 1.5");
            long born = Mobs.all(h).stream().filter(m -> m.z() > 30 && (m.type().equals("astral:cometian") || m.type().equals("astral:cometer"))).count();
            // The burst near z 60 must leave exactly two cometians or cometers in total.
            assertEquals(2, born, Mobs.all(h).toString());
        }
    }

    @Test
    void cometianThirdKillInfectsTheGroundAndEndsIt() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Kills:1 starts the count at one, so the first zombie killed is the cometian's second
            // kill.
            h.run("summon astral:cometian 0 64 0 {ForgeData:{Kills:1}}", "summon minecraft:zombie 2 64 0 {Health:1.0f}", "tick 100");
            Mob cometian = one(h, "astral:cometian");
            assertEquals(List.of(), of(h, "minecraft:zombie"));
            assertFalse(astralBlocksAround(h, (int) Math.floor(cometian.x()), 64, (int) Math.floor(cometian.z())), "second kill: nothing yet");
            // The second victim is summoned 2 blocks from where the cometian stands after its
            // second kill.
            h.run("summon minecraft:zombie " + (cometian.x() + 2) + " 64 " + cometian.z() + " {Health:1.0f}", "tick 100");
            assertEquals(List.of(), of(h, "minecraft:zombie"));
            assertEquals(List.of(), of(h, "astral:cometian"), "third kill: the cometian is gone");
            assertTrue(astralBlocksAround(h, (int) Math.floor(cometian.x()), 64, (int) Math.floor(cometian.z())));
        }
    }

    /** Whether any block of the 7x7x5 around a spot turned astral. */
    private static boolean astralBlocksAround(ServerHarness h, int x, int y, int z) {
        List<String> lines = new ArrayList<>();
        // dx and dz run -3 to 3 and dy -3 to 1, so 7 × 5 × 7 = 245 block queries.
        for (int dx = -3; dx <= 3; dx++) for (int dy = -3; dy <= 1; dy++) for (int dz = -3; dz <= 3; dz++) lines.add("block " + (x + dx) + " " + (y + dy) + " " + (z + dz));
        String out = h.run(lines.toArray(String[]::new));
        // Empty output fails the test, so an empty reply cannot pass for no astral blocks.
        assertFalse(out.isEmpty());
        // Any "astral:" id in the replies counts as infected ground.
        return out.contains("astral:");
    }
}
