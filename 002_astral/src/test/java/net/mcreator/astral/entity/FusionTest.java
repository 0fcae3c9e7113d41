/*
 * Checks that groups of same-kind astral mobs standing together merge into one stronger mob. Each
 * test starts a fresh ServerHarness world, summons mobs (and stone cages from Mobs.shell) through
 * console lines, and ticks until the merged mob appears or the sources are gone. It then reads the
 * survivors back through the parsed `entities` output in Mobs, and checks the beacons' persistent
 * data. The three tests cover the cow-to-bovachima case at the group's centre, every other family
 * with its own group size, and the full-count, nearest-member and lunatian time rules.
 */
package net.mcreator.astral.entity;

import static net.mcreator.astral.entity.Mobs.lines;
import static net.mcreator.astral.entity.Mobs.of;
import static net.mcreator.astral.entity.Mobs.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.Mobs.Mob;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.EntityType;

/** Enough astral mobs of one kind standing together merge into one stronger mob. */
class FusionTest {
    @Test
    void eightCowsBecomeABovachimaAtTheirCentreAndTheNearestBeaconCountsIt() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run(lines(summon(8, "astral:astral_cow", 0, 0), "summon astral:astral_beacon_phase_1 20 64 20",
                    "summon astral:astral_beacon_phase_1 -100 64 -100"));
            // This list is a snapshot of Java objects taken before fusion, so it still holds all
            // eight cows after they leave the world.
            List<AstralCowEntity> cows = h.all(AstralCowEntity.class);
            double[] centre = new double[2];
            // each cow tries once per 100-tick scan, and only the one nearest the centre fuses, so it may take a few scans
            int t = h.tickUntil(1000, () -> {
                if (!h.all(AstralBovachimaEntity.class).isEmpty()) return true;
                // The centre is recomputed on every tick until a bovachima exists, so it ends as
                // the cows' mean position on the tick that fused them; its two values are compared
                // with the bovachima's x and z through dist.
                centre[0] = cows.stream().mapToDouble(AstralCowEntity::m_20185_).average().orElseThrow();
                centre[1] = cows.stream().mapToDouble(AstralCowEntity::m_20189_).average().orElseThrow();
                return false;
            });
            // A timeout returns -1, which also fails here, as does fusing within the first 100
            // ticks.
            assertTrue(t > 100, "fused after " + t + " ticks (100 of them packed together)");
            Mob bovachima = Mobs.one(h, "astral:astral_bovachima");
            assertEquals(8, cows.size());
            assertTrue(bovachima.dist(centre[0], centre[1]) < 1.0, bovachima + " vs centre " + centre[0] + ", " + centre[1]);
            assertEquals(List.of(), of(h, "astral:astral_cow"));
            for (Mob beacon : of(h, "astral:astral_beacon_phase_1")) {
                int count = Mobs.read(h, beacon.id(), e -> e.getPersistentData().m_128451_("FusionCount"));
                // The beacons stand at (20, 20) and (-100, -100) while the cows start near the
                // origin, so only the beacon with positive x, the nearer one, should count one
                // fusion.
                assertEquals(beacon.x() > 0 ? 1 : 0, count, beacon.toString());
            }
        }
    }

    @Test
    void everyOtherFamilyFuses() throws Exception {
        Map<String, String> families = Map.of("astral_zombie", "astral_mutant", "astral_pig", "astral_bipedosus", "astral_chicken",
                "astral_tetrapter", "astral_horse", "astral_dicephal", "astral_spider", "astral_hexadecapod", "astral_creeper",
                "volatile_astral_creeper", "astral_skeleton", "astral_ossifier", "astral_villager", "astral_mage", "lunatian", "astral_sac",
                "cometer", "lunarer");
        // Families not named here need the default group of eight through getOrDefault.
        Map<String, Integer> counts = Map.of("astral_zombie", 6, "astral_spider", 6, "astral_creeper", 6, "astral_skeleton", 6);
        List<String> input = new ArrayList<>();
        // Each family gets its own spot 24 blocks apart in sorted TreeMap order, so the spots run
        // from -120 to 96 for the ten families.
        int x = -120;
        for (String source : new TreeMap<>(families).keySet()) {
            // cometers hover and drift apart in the open; a cage keeps the eight together
            if (source.equals("cometer")) input.addAll(List.of(Mobs.shell(x - 3, 63, -3, x + 3, 73, 3, "minecraft:stone")));
            if (source.equals("lunatian") || source.equals("astral_villager")) {
                // these take only members within 4 of the group's centre; in a 3x3 cage none is farther
                input.addAll(List.of(Mobs.shell(x - 2, 63, -2, x + 2, 69, 2, "minecraft:stone")));
                int n = source.equals("lunatian") ? 10 : 8;
                // Columns x-0.5, x+0.5 and x+1.5 and rows -0.5, 0.5 and 1.5 fill the 3x3 interior;
                // for the tenth lunatian, i=9 wraps to the first cell.
                for (int i = 0; i < n; i++) input.add("summon astral:" + source + " " + (x - 0.5 + i % 3) + " 64 " + (i % 9 / 3 - 0.5));
            } else input.addAll(List.of(summon(counts.getOrDefault(source, 8), "astral:" + source, x - 1, -1)));
            x += 24;
        }
        Set<String> sources = families.keySet().stream().map(k -> "astral:" + k).collect(Collectors.toSet());
        try (ServerHarness h = ServerHarness.start()) {
            h.run(input.toArray(String[]::new));
            // Stops as soon as no entity of any source type is left in the level.
            h.tickUntil(2000, () -> h.level().allEntities().stream().noneMatch(e -> sources.contains(EntityType.m_20613_(e.m_6095_()).toString())));
            for (var e : families.entrySet()) {
                assertEquals(List.of(), of(h, "astral:" + e.getKey()), e.getKey() + " left");
                assertEquals(1, of(h, "astral:" + e.getValue()).size(), e.getValue());
            }
        }
    }

    @Test
    void fusionNeedsTheFullCountTakesTheClosestAndWaitsForLunatians() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Seven cows at the origin are one short of a group; ten at x=60 leave two over after
            // one fusion.
            h.run(lines(summon(7, "astral:astral_cow", 0, 0), summon(10, "astral:astral_cow", 60, 0)));
            assertTrue(h.tickUntil(1000, () -> h.one(AstralBovachimaEntity.class) != null) > 0);
            // The extra 300 ticks give the leftover cows time to fuse again, which must not
            // happen.
            h.run("tick 300");
            assertEquals(2, of(h, "astral:astral_cow").stream().filter(c -> c.x() > 30).count());
            Mob bovachima = Mobs.one(h, "astral:astral_bovachima");
            assertTrue(bovachima.x() > 30, bovachima.toString());
            assertEquals(9, of(h, "astral:astral_cow").size(), "seven alone stay, two of ten are left over");

            // six cometians merge into a lunatian, but not in a world's first 12000 ticks
            long now = h.call(() -> h.level().m_46467_());
            // in a 3x3 cage all six stand within 4 of their centre, which the lunatian takes
            h.run(lines("tick " + (11700 - now), Mobs.shell(-2, 63, 58, 2, 69, 62, "minecraft:stone")));
            // Two rows of three at x = -0.5, 0.5 and 1.5, at z 59.5 and 60.5, inside the cage.
            for (int i = 0; i < 6; i++) h.run("summon astral:cometian " + (i % 3 - 0.5) + " 64 " + (59.5 + i / 3));
            // Time now stands at about 11990 ticks, still under 12000, so all six cometians must
            // still be there.
            h.run("tick 290");
            assertEquals(6, of(h, "astral:cometian").size());
            assertEquals(List.of(), of(h, "astral:lunatian"));
            assertTrue(h.tickUntil(1000, () -> h.one(LunatianEntity.class) != null) > 0);
            assertEquals(List.of(), of(h, "astral:cometian"));
            assertEquals(1, of(h, "astral:lunatian").size());
        }
    }
}
