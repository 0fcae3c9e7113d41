/*
 * Checks the common TOML config end to end through a running server harness. The first test reads
 * the file the game wrote, edits it on disk while the server runs, and then checks both a live
 * entity attribute and the file as the game rewrote it. The second test writes a partial file into
 * a fresh game directory before start. Each test opens its own harness in try-with-resources, so
 * no server or game directory is shared between them.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** config/astral-common.toml: written with the defaults, read at start, reloaded while running, corrected when invalid (clamped when out of range). */
class ConfigFileTest {
    @Test
    void writtenWithDefaultsAndReloadedWhileRunning() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            Path file = h.gameDir().resolve("config/astral-common.toml");
            String toml = Files.readString(file);
            // The range comment under the zombie section shows that defaults were written along
            // with their bounds; the message argument dumps the whole file when the check fails.
            assertTrue(toml.contains("[mobs.astral_zombie]") && toml.contains("#Range: 1.0 ~ 5000.0"), toml);
            // Section order is compared by where each header first appears in the text.
            assertTrue(toml.indexOf("[storm]") < toml.indexOf("[asteroid]") && toml.indexOf("[asteroid]") < toml.indexOf("[mobs]"));

            // The zombie is summoned before the edit, so the reload has to change a mob that
            // already exists, which starts at the default 20 health.
            assertTrue(h.run("summon astral:astral_zombie 0 64 0", "entities").contains("astral:astral_zombie at 0.50, 64.00, 0.50 health 20.0/20.0"));
            int zombie = toml.indexOf("[mobs.astral_zombie]");
            // Only the text from the zombie header on is searched, so a key with the same name in
            // an earlier section is left alone; 0.0 sits below the 1.0 minimum, and 500.0 lies
            // above the armor bound of 100 that is checked below.
            String edited = toml.substring(0, zombie) + toml.substring(zombie).replaceFirst("maxHealth = 20.0", "maxHealth = 0.0").replaceFirst("armor = 4.0", "armor = 500.0");
            // A string where a number belongs exercises the wrong-type path, separately from the
            // out-of-range path.
            Files.writeString(file, edited.replace("chanceMultiplier = 0.5", "chanceMultiplier = \"lots\""), StandardCharsets.UTF_8);

            // out of range: the nearest bound; of the wrong type: the default
            assertTrue(h.run("tick 20", "entities").contains("astral:astral_zombie at 0.50, 64.00, 0.50 health 1.0/1.0"));
            // The armor attribute is read inside h.call on the live zombie: the edited 500 comes
            // back clamped to 100.
            assertEquals(100.0, h.call(() -> h.one(AstralZombieEntity.class).m_21051_(Attributes.f_22284_).m_22115_()));
            assertEquals(0.5, AstralConfig.STORM_CHANCE_MULTIPLIER.get());
            String now = Files.readString(file);
            // The slice runs from the zombie header to the next mob section, so maxHealth and
            // armor are matched only inside the zombie's own block.
            String section = now.substring(now.indexOf("[mobs.astral_zombie]"), now.indexOf("[mobs.awakened_astral_beacon_phase_1]"));
            assertTrue(now.contains("chanceMultiplier = 0.5") && section.contains("maxHealth = 1.0") && section.contains("armor = 100.0"), section);
        }
    }

    @Test
    void valuesAreReadAtStartAndInvalidOnesCorrected() throws Exception {
        Path dir = Files.createTempDirectory("astral-config");
        Files.createDirectories(dir.resolve("config"));
        // The file holds just the asteroid section: one value of the wrong type and one edge value
        // that is still in range.
        Files.writeString(dir.resolve("config/astral-common.toml"), "[asteroid]\nimpactPower = \"often\"\nnightlyChance = 0.0\n");
        try (ServerHarness h = ServerHarness.start(dir)) {
            assertEquals(6.0, AstralConfig.ASTEROID_IMPACT_POWER.get());
            String toml = Files.readString(dir.resolve("config/astral-common.toml"));
            // The bad value is replaced by its default, the valid 0.0 survives, and the missing
            // sections are filled in on start.
            assertTrue(toml.contains("impactPower = 6.0") && toml.contains("nightlyChance = 0.0") && toml.contains("[mobs.astral_zombie]"), toml);

            // nightlyChance 0: nightfall comes with a player online, and no asteroid falls.
            String out = h.run("join Steve 0 64 0", "time set 16990", "tick 30", "entities");
            // The log line proves the nightfall check ran, so the missing asteroid is owed to the
            // zero chance and not to a skipped check.
            assertTrue(out.contains("[Asteroid] Night transition detected") && !out.contains("astral:astral_asteroid"), out);
        }
    }
}
