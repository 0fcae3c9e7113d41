/*
 * Boots servers through ServerHarness and checks three things: the mod's registry contents and
 * commands, the start script run as a child bash process fed a scripted session on stdin, and a
 * world directory reopened after a stop. Each test holds its harness in try-with-resources, so the
 * server closes even when an assertion fails. The restart test needs the first harness on the
 * directory to close before the second opens it, so the second one reads what the first saved.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.tree.CommandNode;

import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

/** The start loads the mod as FML does, runs the README's session, and brings a stopped world back. */
class StartTest {
    /**
     * Counts only the keys whose m_135827_() is "astral", so vanilla entries never change the
     * totals; each registry count in the map below comes from this.
     */
    private static long astral(MappedRegistry<?> registry) {
        return registry.keySet().stream().filter(id -> id.m_135827_().equals("astral")).count();
    }

    @Test
    void loadsTheModOnTheServer() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // All counts go into one map and are compared as a whole, so a mismatch shows every
            // category at once. "attributes" counts only astral entity types that
            // DefaultAttributes has a supplier for: 49 of the 51 entity types are expected to have
            // one.
            Map<String, Long> counts = Map.of("blocks", astral(BuiltInRegistries.BLOCK), "block entities", astral(BuiltInRegistries.BLOCK_ENTITY_TYPE),
                    "items", astral(BuiltInRegistries.ITEM), "entity types", astral(BuiltInRegistries.ENTITY_TYPE),
                    "effects", astral(BuiltInRegistries.MOB_EFFECT), "sounds", astral(BuiltInRegistries.SOUND_EVENT),
                    "particles", astral(BuiltInRegistries.PARTICLE_TYPE),
                    "attributes", BuiltInRegistries.ENTITY_TYPE.entrySet().stream()
                            .filter(e -> e.getKey().m_135827_().equals("astral") && DefaultAttributes.hasSupplier(e.getValue())).count());
            // Exact totals: any added or removed registration in one of these registries fails
            // here until the expected map is updated.
            assertEquals(Map.of("blocks", 23L, "block entities", 10L, "items", 88L, "entity types", 51L, "effects", 3L, "sounds", 6L,
                    "particles", 1L, "attributes", 49L), counts);

            // Walks the brigadier dispatcher from its root, so each command must be a direct child
            // there; astral_storm must hang under the vanilla weather node.
            CommandNode<CommandSourceStack> root = h.server().m_129892_().m_82094_().getRoot();
            for (String command : new String[] { "asteroid", "recallnode", "ambushtest", "astralosis" }) assertNotNull(root.getChild(command), command);
            assertNotNull(root.getChild("weather").getChild("astral_storm"));
            // An unknown command comes back as text from h.run rather than as an exception, so the
            // test checks the output string.
            assertTrue(h.run("nosuchcommand").contains("Unknown or incomplete command"));
        }
    }

    @Test
    void readmeSessionRunsThroughTheStartScript() throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("astral-start");
        // The script path is relative to the test's working directory, one level below it. Merging
        // stderr into stdout lets log lines from either stream reach the checks below.
        Process p = new ProcessBuilder("bash", Path.of("..", "start").toString(), "--gameDir", dir.toString(), "--noclock")
                .redirectErrorStream(true).start();
        // The trailing empty string gives "stop" its final newline, so the last command is read as
        // a complete line.
        p.getOutputStream().write(String.join("\n", "join Steve 0 64 0", "op Steve", "as Steve asteroid", "tick 40", "entities",
                "weather astral_storm 200", "tick 200", "stop", "").getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the input, so the process gets no further commands after "stop".
        p.getOutputStream().close();
        // readAllBytes blocks until the process closes its output, so the log is drained before
        // waitFor; the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(2, TimeUnit.MINUTES));
        // The whole log is the failure message, so a non-zero exit shows what the server printed.
        assertEquals(0, p.exitValue(), out);
        for (String expected : new String[] { "Loading mod astral", "Steve joined the game", "Made Steve a server operator",
                "astral:astral_asteroid at", "Cosmic Dust Storm started in minecraft:overworld",
                "Cosmic Dust Storm ended in minecraft:overworld", "Stopping server" }) {
            assertTrue(out.contains(expected), expected + " missing in:\n" + out);
        }
        // Both files must exist in the temp game directory after the stop: the config is written
        // on start and the storm's saved data by the stop.
        assertTrue(Files.exists(dir.resolve("config/astral-common.toml")));
        assertTrue(Files.exists(dir.resolve("world/data/astral_storm.dat")));
    }

    @Test
    void aStoppedWorldComesBackWithItsBeaconMobVivariumAndInfectedGround() throws Exception {
        Path dir = Files.createTempDirectory("astral-restart");
        CompoundTag beaconData;
        try (ServerHarness h = ServerHarness.start(dir)) {
            // PhaseStartTick -3450 puts the beacon 3450 ticks into its phase at game time 0, so it
            // reaches 3600 at game time 150.
            h.run("join Steve 3 64 0", "summon astral:astral_beacon_phase_1 40 64 0 {ForgeData:{Alignment:450.0d,FusionCount:1,InfectedCount:10,PhaseStartTick:-3450L}}",
                    "summon astral:astral_zombie -5 64 5 {Texture:\"astralzombie_glow\"}", "give Steve astral:astral_vivarium", "use Steve 0 63 0",
                    "give Steve astral:astral_heart 5", "use Steve 0 64 0", "menu Steve 81", "setblock 5 63 5 astral:astral_grass", "tick 100");
            // The copy is taken inside h.call and kept after the first server closes, to compare
            // with the reloaded beacon.
            beaconData = h.call(() -> h.one(AstralBeaconPhase1Entity.class).getPersistentData().m_6426_());
        }
        try (ServerHarness h = ServerHarness.start(dir)) {
            // Equal compounds show that the whole persistent data survived the save and load, not
            // just the fields checked next.
            assertEquals(beaconData, h.call(() -> h.one(AstralBeaconPhase1Entity.class).getPersistentData().m_6426_()));
            assertEquals(-3450L, beaconData.m_128454_("PhaseStartTick"));
            assertEquals("astralzombie_glow", h.one(AstralZombieEntity.class).getTexture());
            assertEquals("astral:astral_grass", h.block(5, 63, 5));
            // Reopening the vivarium after the restart must list the 5 hearts in slot 0 of its 90
            // slots.
            assertTrue(h.run("join Steve 3 64 0", "use Steve 0 64 0", "menu Steve").contains("Steve's menu (90 slots): 0: 5 astral:astral_heart\n"));
            // game time and the phase start came back: the beacon turns phase 2 at 3600 ticks into its phase, game time 150
            h.tickUntil(100, () -> !h.all(AstralBeaconPhase2Entity.class).isEmpty());
            // 150 + 3450 = 3600, so the switch must come exactly at game time 150, which also
            // shows the game time resumed from the save.
            assertEquals(150, h.level().m_46467_());
        }
    }
}
