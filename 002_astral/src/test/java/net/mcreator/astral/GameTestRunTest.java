package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.testing.ServerHarness;

/** `test runall` runs the mod's registered game tests (AstralColossusPlaytests), each on its own plot, and reports them. */
class GameTestRunTest {
    @Test
    void runallReportsEachColossusTestAndATotal() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            String out = h.run("test runall");
            Matcher m = Pattern.compile("(?m)^astralcolossusplaytests\\.(\\w+) (passed|failed: timed out|failed)").matcher(out);
            Map<String, String> ran = new TreeMap<>();
            while (m.find()) ran.put(m.group(1), m.group(2));
            // as the README states: the smoke tests and the Irradiate smash pass, the stone is broken, the rest time out
            assertEquals(Map.of("beamabsorbedbyhardblocks", "failed", "beamdestroysbreakableblocks", "failed: timed out",
                    "colossushascorrecthitbox", "passed", "colossusspawnscorrectly", "passed", "irradiatesmashapplieseffect", "passed",
                    "walkinfectionconvertsblocks", "failed: timed out", "zerogsmashapplieseffect", "failed: timed out"), ran, out);
            assertTrue(out.contains("7 tests ran: 3 passed, 4 failed"), out);

            assertTrue(h.run("test run AstralColossusPlaytests.colossusHasCorrectHitbox").contains("1 test ran: 1 passed"));
        }
    }
}
