/*
 * Tests the beacon chain against one shared server that h starts once and closes after all tests.
 * Tests drive the world with harness commands (setblock, summon, tick, join), then read blocks,
 * entities and persistent-data counters inside h.call. near and reach scan an area for entities or
 * blocks by registry id, and watch adds a spectator so that area keeps ticking. Every test uses
 * its own x range, because blocks and entities left by earlier tests stay in the shared world.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.ServerHarness;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The beacon chain on the flat world: infection of terrain, each phase's procedures, the phase-up
 * gates on the counters, and the two joins (InfectedCount from fresh Astralosis, BeaconReturnGoal).
 * One server for the class; every test works in its own area along x.
 */
class BeaconChainTest {
    /**
     * Set in boot and closed in stop, so all tests share one world and must keep their summons and
     * blocks apart.
     */
    private static ServerHarness h;

    @BeforeAll static void boot() throws Exception { h = ServerHarness.start(); }

    @AfterAll static void stop() throws Exception { h.close(); }

    private static ServerLevel level() { return h.level(); }

    /**
     * Gives "namespace:path", so near's ":" + type suffix match finds both astral and minecraft
     * types.
     */
    private static String id(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()).toString(); }

    private static String blockAt(BlockPos p) { return BuiltInRegistries.BLOCK.getKey(level().m_8055_(p).m_60734_()).toString(); }

    /** Live entities of a type (by id suffix) within a horizontal square of half side r around (x, z). */
    private static List<Entity> near(String type, double x, double z, double r) {
        return h.call(() -> {
            List<Entity> out = new ArrayList<>();
            for (Entity e : level().m_142646_().m_142273_())
                if (!e.m_213877_() && id(e).endsWith(":" + type) && Math.abs(e.m_20185_() - x) <= r && Math.abs(e.m_20189_() - z) <= r) out.add(e);
            return out;
        });
    }

    private static Entity only(String type, double x, double z) {
        // Tests look at the block centre, x + 0.5, where they expect a summoned entity; a second
        // entity within 2 blocks fails the count as surely as none.
        List<Entity> found = near(type, x, z, 2);
        assertEquals(1, found.size(), type + " at " + x + "," + z);
        return found.get(0);
    }

    /**
     * Tests read counters such as CometianSpawns, BeamCount and InfectedCount from this tag.
     */
    private static CompoundTag data(Entity e) { return h.call(() -> e.getPersistentData().m_6426_()); }

    /**
     * Horizontal distance only; height is ignored.
     */
    private static double dist(Entity e, double x, double z) { return Math.hypot(e.m_20185_() - x, e.m_20189_() - z); }

    /** The farthest (Chebyshev, horizontal) block whose id matches, in the cube of half side r around (x, 64, z); 0 if none. */
    private static int reach(int x, int z, int r, Predicate<String> ids) {
        return h.call(() -> {
            int far = 0;
            // Only y 55 to 72 is scanned. A match at (x + 3, 60, z - 4) gives max(3, 4) = 4, and a
            // match only on the centre column gives 0, the same as no match.
            for (BlockPos p : BlockPos.m_121976_(x - r, 55, z - r, x + r, 72, z + r))
                if (ids.test(blockAt(p))) far = Math.max(far, Math.max(Math.abs(p.m_123341_() - x), Math.abs(p.m_123343_() - z)));
            return far;
        });
    }

    /**
     * Logs, leaves and sand are left out, so reach against this set measures how far the ground
     * spread.
     */
    private static final Set<String> INFECTED = Set.of( // what infect makes of ground blocks
            "astral:astral_grass", "astral:astral_purple_grass", "astral:astral_dirt", "astral:astral_stone");

    @Test
    void infectTurnsEachKindIntoItsAstralBlockAndDecorNeedsSupport() {
        // Each row holds the block to place and a regex alternation of what it may become; bedrock
        // must stay as it is and make infect return false.
        String[][] kinds = { { "grass_block", "astral_grass|astral_purple_grass" }, { "mycelium", "astral_grass|astral_purple_grass" },
                { "dirt", "astral_dirt" }, { "gravel", "astral_dirt" }, { "clay", "astral_dirt" }, { "coarse_dirt", "astral_dirt" },
                { "podzol", "astral_dirt" }, { "stone", "astral_stone" }, { "deepslate", "astral_stone" }, { "cobblestone", "astral_stone" },
                { "andesite", "astral_stone" }, { "granite", "astral_stone" }, { "diorite", "astral_stone" }, { "stone_bricks", "astral_stone" },
                { "mossy_stone_bricks", "astral_stone" }, { "oak_log", "astral_log" }, { "oak_leaves", "astral_leaves" },
                { "sand", "astral_sand" }, { "bedrock", "minecraft:bedrock" } };
        for (int i = 0; i < kinds.length; i++) {
            // Samples sit 2 blocks apart along x from 2000, so each infect works on its own block.
            int x = 2000 + 2 * i;
            h.run("setblock " + x + " 64 0 minecraft:" + kinds[i][0]);
            boolean changed = h.call(() -> AstralInfectionUtils.infect(level(), new BlockPos(x, 64, 0)));
            assertEquals(!kinds[i][0].equals("bedrock"), changed, kinds[i][0]);
            // The optional "astral:" prefix lets the bedrock row match "minecraft:bedrock" through
            // its full id while other rows match short astral names.
            assertTrue(h.block(x, 64, 0).matches("(astral:)?(" + kinds[i][1] + ")"), kinds[i][0] + " -> " + h.block(x, 64, 0));
        }
        // about 15% of grass turns purple (300 conversions)
        long purple = h.call(() -> IntStream.range(2100, 2400).filter(x -> AstralInfectionUtils.infect(level(), new BlockPos(x, 63, 0))
                && blockAt(new BlockPos(x, 63, 0)).equals("astral:astral_purple_grass")).count());
        assertTrue(purple >= 20 && purple <= 75, "purple " + purple + " of 300");
        // a sure tumor roll places one of the tumor family above; a decor block over air is removed
        h.call(() -> AstralInfectionUtils.infectWithTumor(level(), new BlockPos(2500, 63, 0), 1.0, true));
        assertTrue(h.block(2500, 64, 0).matches("astral:(astral_tumor|repulsive_tumor|singularity_tumor|astral_growth|irradiated_tumor|astral_biomass)"),
                h.block(2500, 64, 0));
        // Placed at y 70 with air below, so checkSupport has nothing holding it up and must remove
        // it.
        h.run("setblock 2502 70 0 astral:astral_tumor");
        h.call(() -> { AstralInfectionUtils.checkSupport(level(), new BlockPos(2502, 70, 0)); return null; });
        assertEquals("minecraft:air", h.block(2502, 70, 0));
    }

    /** Entities tick only near a player or a ticket: a spectator (untouched by the mod) watches from 100 blocks off. */
    private static void watch(int x, int z) {
        // The name is built from the coordinates, so each watched area gets its own spectator,
        // placed 100 blocks off along z.
        String name = "w" + x + "_" + z;
        h.run("join " + name + " " + x + " 64 " + (z + 100), "gamemode spectator " + name);
    }

    /**
     * Casts to LivingEntity, so it may only be given living mobs.
     */
    private static boolean has(Entity e, net.minecraft.world.effect.MobEffect effect) { return h.call(() -> ((LivingEntity) e).m_21023_(effect)); }

    /** Tear blocks that hold a block entity within 10 of (x, 64, z). */
    private static long tears(int x, int z) {
        return h.call(() -> {
            long n = 0;
            // Counts a tear only where a block entity is present, across y 54 to 74 within 10
            // blocks of the centre.
            for (BlockPos p : BlockPos.m_121976_(x - 10, 54, z - 10, x + 10, 74, z + 10))
                if (level().m_7702_(p) != null && blockAt(p).equals("astral:astral_tear")) n++;
            return n;
        });
    }

    private static boolean decor(String id) { return id.equals("astral:astral_roots") || id.equals("astral:stardust"); }

    @Test
    void phaseOneInfectsDecoratesKeepsTearsAndSpawnsItsGuards() {
        // no cometians here: spawned on its column, they would push the beacon off it
        h.run("summon astral:astral_beacon_phase_1 0 64 0 {ForgeData:{CometianSpawns:3}}", "summon minecraft:zombie 16 64 16", "tick 40");
        assertTrue(has(near("zombie", 0.5, 0.5, 24).get(0), AstralModMobEffects.ASTRALOSIS.get()));
        // With the earlier 40 ticks, the beacon has run 1200 ticks before infection reach, decor
        // ring, tears and guards are checked.
        h.run("tick 1160");
        assertEquals(4, reach(0, 0, 20, INFECTED::contains));
        int ring = reach(0, 0, 20, BeaconChainTest::decor);
        assertTrue(ring >= 6 && ring <= 14, "ring decoration reaches " + ring);
        assertEquals(3, tears(0, 0));
        List<Entity> irradiators = near("astral_irradiator", 0.5, 0.5, 48);
        assertEquals(1, irradiators.size());
        assertTrue(dist(irradiators.get(0), 0.5, 0.5) >= 6 && dist(irradiators.get(0), 0.5, 0.5) <= 32);
        assertEquals(1, near("land_recall_node", 0.5, 0.5, 24).size());
    }

    @Test
    void cometianSpawnsStopAtTheLifetimeCapWhichPhase2BoostRaises() {
        watch(12000, 0);
        watch(13000, 0);
        // The plain beacon starts at 0 and the boosted one at 3 with Phase2Boosted set. At 300
        // rolls of 5%, about 15 successes are expected, so both should reach their caps, 3 and 5.
        h.run("summon astral:astral_beacon_phase_1 12000 64 0", "summon astral:astral_beacon_phase_1 13000 64 0 {ForgeData:{CometianSpawns:3,Phase2Boosted:1b}}");
        Entity plain = only("astral_beacon_phase_1", 12000.5, 0.5), boosted = only("astral_beacon_phase_1", 13000.5, 0.5);
        h.run("tick 6000"); // 300 rolls of 5%
        assertEquals(3, data(plain).m_128451_("CometianSpawns"));
        assertEquals(5, data(boosted).m_128451_("CometianSpawns"));
    }

    @Test
    void phaseTwoBeamsInfectWhereTheyLandAndOneTurretGuards() {
        watch(3000, 0);
        // One tick lets the beacon store BeamCount and each beam's landing block under Beam_<i>_X,
        // _Y and _Z.
        h.run("summon astral:astral_beacon_phase_2 3000 64 0", "tick 1");
        CompoundTag beams = data(only("astral_beacon_phase_2", 3000.5, 0.5));
        assertEquals(3, beams.m_128451_("BeamCount"));
        h.run("tick 10");
        for (int i = 0; i < 3; i++) {
            BlockPos landing = new BlockPos(beams.m_128451_("Beam_" + i + "_X"), beams.m_128451_("Beam_" + i + "_Y"), beams.m_128451_("Beam_" + i + "_Z"));
            assertTrue(INFECTED.contains(h.call(() -> blockAt(landing))), "beam landing " + landing + " in " + beams);
        }
        // After 411 ticks in all, phase-two infection must reach exactly 7 blocks, and the single
        // turret must stand 22 to 32 blocks off.
        h.run("tick 400");
        assertEquals(7, reach(3000, 0, 20, INFECTED::contains));
        List<Entity> turrets = near("astral_turret", 3000.5, 0.5, 40);
        assertEquals(1, turrets.size());
        assertTrue(dist(turrets.get(0), 3000.5, 0.5) >= 22 && dist(turrets.get(0), 3000.5, 0.5) <= 32);
    }

    @Test
    void phaseThreeInfectsToSixteenBuffsCometiansAndRaisesRadarTurretIrradiators() {
        watch(4000, 0);
        h.run("summon astral:astral_beacon_phase_3 4000 64 0", "summon astral:cometian 4005 64 5");
        Entity cometian = only("cometian", 4005.5, 5.5);
        h.run("tick 20");
        // Twenty ticks in range must give the cometian both vanilla effects and set
        // SilentAstralosis in its data.
        assertTrue(has(cometian, net.minecraft.world.effect.MobEffects.f_19596_) && has(cometian, net.minecraft.world.effect.MobEffects.f_19600_));
        assertTrue(data(cometian).m_128471_("SilentAstralosis"));
        // The beacon infects around the block it stands on, and a passing mob may push it: the reach
        // from where it was summoned may exceed 16 by as far as it was pushed.
        Entity beacon = only("astral_beacon_phase_3", 4000.5, 0.5);
        // A one-slot array, because the lambda cannot assign a local variable.
        int[] pushed = { 0 };
        // Returning false means the predicate never ends the wait itself; it serves to sample,
        // tick by tick, how far the beacon's block x and z have moved from (4000, 0).
        h.tickUntil(980, () -> {
            pushed[0] = Math.max(pushed[0], Math.max(Math.abs(beacon.m_146903_() - 4000), Math.abs(beacon.m_146907_())));
            return false;
        });
        int reach = reach(4000, 0, 24, INFECTED::contains);
        // The lower bound, above 7, is phase two's reach, so phase three must spread farther than
        // phase two did.
        assertTrue(reach > 7 && reach <= 16 + pushed[0], "infection reaches " + reach + ", the beacon pushed " + pushed[0]);
        assertEquals(2, near("astral_irradiator", 4000.5, 0.5, 48).size());
        List<Entity> radars = near("astral_radar", 4000.5, 0.5, 64), turrets = near("astral_turret", 4000.5, 0.5, 64);
        assertEquals(1, radars.size());
        assertTrue(dist(radars.get(0), 4000.5, 0.5) >= 6 && dist(radars.get(0), 4000.5, 0.5) <= 32);
        assertEquals(1, turrets.size());
        assertTrue(dist(turrets.get(0), 4000.5, 0.5) >= 30 && dist(turrets.get(0), 4000.5, 0.5) <= 48);
    }

    @Test
    void awakenedPhasesInfectWideAwakenedOneRaisesTwoRadarsAndATurretAwakenedTwoNone() {
        watch(5000, 0);
        watch(6000, 0);
        h.run("summon astral:awakened_astral_beacon_phase_1 5000 64 0", "summon astral:awakened_astral_beacon_phase_2 6000 64 0", "tick 600");
        int reach1 = reach(5000, 0, 48, INFECTED::contains);
        int reach2 = reach(6000, 0, 48, INFECTED::contains);
        // Awakened phase one must reach beyond 16 but not past 32, and awakened phase two beyond
        // 32 but not past 40.
        assertTrue(reach1 > 16 && reach1 <= 32 && reach2 > 32 && reach2 <= 40, reach1 + " " + reach2);
        assertEquals(2, near("astral_radar", 5000.5, 0.5, 64).size());
        assertEquals(1, near("astral_turret", 5000.5, 0.5, 64).size());
        assertTrue(near("astral_irradiator", 5000.5, 0.5, 48).size() >= 1);
        assertEquals(0, near("astral_radar", 6000.5, 0.5, 64).size() + near("astral_turret", 6000.5, 0.5, 64).size());
    }

    @Test
    void phaseUpPutsTheNextBeaconOnTheColumnSurfaceWithTheCountersAndReinforcements() {
        watch(7000, 0);
        // The counters meet the phase-one gate, and PhaseStartTick -3600 puts the phase time as
        // already served. Summoning at y 70 checks that the next beacon lands on the ground
        // surface, at y 64.
        h.run("summon astral:astral_beacon_phase_1 7000 70 0 {ForgeData:{Alignment:450.5d,FusionCount:1,InfectedCount:10,PhaseStartTick:-3600L}}", "tick 1");
        assertEquals(0, near("astral_beacon_phase_1", 7000.5, 0.5, 2).size());
        Entity next = only("astral_beacon_phase_2", 7000.5, 0.5);
        assertEquals(64.0, next.m_20186_(), 0.01);
        CompoundTag d = data(next);
        assertEquals(450.5, d.m_128459_("Alignment"));
        assertEquals(1, d.m_128451_("FusionCount"));
        assertEquals(10, d.m_128451_("InfectedCount"));
        long now = h.call(() -> level().m_46467_());
        // Allows for the one tick between the phase-up and this read.
        assertTrue(d.m_128454_("PhaseStartTick") > now - 2, "phase clock restarted");
        assertEquals(1, near("astral_brute", 7000.5, 0.5, 33).size());
        List<Entity> torpedoes = near("astral_torpedo", 7000.5, 0.5, 15);
        assertEquals(1, torpedoes.size());
        assertTrue(dist(torpedoes.get(0), 7000.5, 0.5) >= 3);
    }

    private static String beaconAt(double x, double z) {
        // Types are tried in this order and the first one found is reported with its count; the
        // 8-block square fits inside the 20-block row spacing, so neighbouring rows are never
        // counted.
        for (String type : new String[] { "astral_beacon_phase_1", "astral_beacon_phase_2", "astral_beacon_phase_3", "awakened_astral_beacon_phase_1",
                "awakened_astral_beacon_phase_2" }) {
            List<Entity> found = near(type, x, z, 8);
            if (!found.isEmpty()) return found.size() + "x" + type;
        }
        return "none";
    }

    @Test
    void eachGateNeedsAllItsCountersAndPhaseTime() {
        // Going by the cases: phase one needs Alignment 450, FusionCount 1 and InfectedCount 10
        // together; phase two also moves at 750 with low counts; phase three needs 1250; awakened
        // phase one needs 2500 with InfectedCount 25; awakened phase two does not move up.
        String[][] cases = { // summoned type, its counters, expected beacon after 2 ticks
                { "astral_beacon_phase_1", "Alignment:449.9d,FusionCount:1,InfectedCount:10", "1xastral_beacon_phase_1" },
                { "astral_beacon_phase_1", "Alignment:450d,FusionCount:0,InfectedCount:10", "1xastral_beacon_phase_1" },
                { "astral_beacon_phase_1", "Alignment:450d,FusionCount:1,InfectedCount:9", "1xastral_beacon_phase_1" },
                { "astral_beacon_phase_2", "Alignment:749.9d,FusionCount:2,InfectedCount:18", "1xastral_beacon_phase_2" },
                { "astral_beacon_phase_2", "Alignment:750d,FusionCount:1,InfectedCount:3", "1xastral_beacon_phase_3" },
                { "astral_beacon_phase_2", "Alignment:750d,FusionCount:2,InfectedCount:18", "1xastral_beacon_phase_3" },
                { "astral_beacon_phase_3", "Alignment:1249.9d,FusionCount:3,InfectedCount:25", "1xastral_beacon_phase_3" },
                { "astral_beacon_phase_3", "Alignment:1250d,FusionCount:3,InfectedCount:25", "1xawakened_astral_beacon_phase_1" },
                { "awakened_astral_beacon_phase_1", "Alignment:2500d,FusionCount:3,InfectedCount:24", "1xawakened_astral_beacon_phase_1" },
                { "awakened_astral_beacon_phase_1", "Alignment:2500d,FusionCount:3,InfectedCount:25", "1xawakened_astral_beacon_phase_2" },
                { "awakened_astral_beacon_phase_2", "Alignment:6500d,FusionCount:4", "1xawakened_astral_beacon_phase_2" },
                { "awakened_astral_beacon_phase_2", "Alignment:6500d,FusionCount:5", "1xawakened_astral_beacon_phase_2" } };
        // One spectator near the middle rows keeps every row ticking.
        h.run("join gates 9000 64 130", "gamemode spectator gates");
        for (int i = 0; i < cases.length; i++)
            h.run("summon astral:" + cases[i][0] + " 9000 64 " + 20 * i + " {ForgeData:{" + cases[i][1] + ",PhaseStartTick:-3600L}}");
        // This extra beacon, at z = 20 * 12 = 240, has no PhaseStartTick, so its phase time starts
        // when it first ticks.
        h.run("summon astral:astral_beacon_phase_1 9000 64 " + 20 * cases.length + " {ForgeData:{Alignment:450d,FusionCount:1,InfectedCount:10}}",
                "tick 2");
        for (int i = 0; i < cases.length; i++) assertEquals(cases[i][2], beaconAt(9000.5, 20 * i + 0.5), cases[i][0] + " {" + cases[i][1] + "}");
        // the plain 750 gate carries only Alignment; the full one all counters
        assertEquals(0, data(near("astral_beacon_phase_3", 9000.5, 80.5, 3).get(0)).m_128451_("FusionCount"));
        assertEquals(18, data(near("astral_beacon_phase_3", 9000.5, 100.5, 3).get(0)).m_128451_("InfectedCount"));
        assertFalse(data(near("awakened_astral_beacon_phase_2", 9000.5, 200.5, 3).get(0)).m_128471_("MaxAlignment"));
        assertTrue(data(near("awakened_astral_beacon_phase_2", 9000.5, 220.5, 3).get(0)).m_128471_("MaxAlignment"));
        // the 3600-tick phase time counts from the beacon's first tick (stamped then: a stored 0 is unset)
        double z = 20 * cases.length + 0.5;
        // The stamp is taken on the beacon's first tick. After 2 + 3598 ticks only 3599 have
        // passed since then, so it must still be phase one; one more tick makes 3600 and moves it
        // up.
        h.run("tick 3598");
        assertEquals("1xastral_beacon_phase_1", beaconAt(9000.5, z));
        h.run("tick 1");
        assertEquals("1xastral_beacon_phase_2", beaconAt(9000.5, z));
    }

    @Test
    void freshAstralosisOfNonAstralMobsCountsOnTheNearestBeaconAndLiftsItOutOfPhaseOne() {
        watch(10000, 0);
        // InfectedCount is left out, so it starts unset while the other counters already meet the
        // gate.
        h.run("summon astral:astral_beacon_phase_1 10000 64 0 {ForgeData:{Alignment:450d,FusionCount:1,PhaseStartTick:-3600L}}");
        // Ten zombies, the exact InfectedCount the phase-one gate needs, so the beacon can move up
        // only if each fresh infection counts once.
        for (int i = 0; i < 10; i++) h.run("summon minecraft:zombie " + (10003 + i) + " 64 8");
        h.run("tick 22");
        assertEquals(10, data(only("astral_beacon_phase_2", 10000.5, 0.5)).m_128451_("InfectedCount"));
        // Astralosis is applied again every 20 ticks, but only a fresh infection adds to the
        // count, so it must stay at 10.
        h.run("tick 100"); // re-applied every 20 ticks, but not fresh
        assertEquals(10, data(only("astral_beacon_phase_2", 10000.5, 0.5)).m_128451_("InfectedCount"));
    }

    @Test
    void astralMobsHandedTheirBeaconWalkBackToIt() {
        watch(11000, 0);
        // The cometian starts 60 blocks away, well beyond its follow range of 16, so it must walk
        // back in steps across several re-paths.
        h.run("summon astral:astral_beacon_phase_1 11000 64 0 {ForgeData:{BeaconTimer:5999d}}", "summon astral:cometian 11060 64 0");
        Entity cometian = only("cometian", 11060.5, 0.5);
        h.run("tick 1200"); // paths reach the follow range (16) at a time, re-pathed every 60-99 ticks
        // After 1200 ticks it must be within 10 blocks of the beacon column.
        assertTrue(dist(cometian, 11000.5, 0.5) < 10, "cometian still " + dist(cometian, 11000.5, 0.5) + " away");
    }
}
