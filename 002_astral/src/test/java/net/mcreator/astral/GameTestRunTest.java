package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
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
            Matcher m = Pattern.compile("(?m)^astralcolossusplaytests\\.(\\w+) (passed|failed: .+) \\(plot ").matcher(out);
            List<String> ran = new ArrayList<>();
            int passed = 0;
            while (m.find()) {
                ran.add(m.group(1));
                if (m.group(2).equals("passed")) passed++;
            }
            ran.sort(null);
            assertEquals(List.of("beamabsorbedbyhardblocks", "beamdestroysbreakableblocks", "colossushascorrecthitbox", "colossusspawnscorrectly",
                    "irradiatesmashapplieseffect", "walkinfectionconvertsblocks", "zerogsmashapplieseffect"), ran, out);
            assertTrue(out.contains("7 tests ran: " + passed + " passed, " + (7 - passed) + " failed"), out);

            assertTrue(h.run("test run AstralColossusPlaytests.colossusHasCorrectHitbox").contains("1 test ran: "));
        }
    }
}
