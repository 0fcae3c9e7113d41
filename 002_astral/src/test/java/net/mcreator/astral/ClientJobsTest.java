/*
 * Checks the client side through ClientHarness, which returns a ServerHarness that also runs a
 * client. The `client` verb prints what was drawn this frame, along with fog, overlay, camera and
 * sounds, and `client renderers` prints the registered renderers. The static helper lines(out,
 * prefix) keeps the output lines with a prefix, and numbers(out, prefix) reads the numbers on such
 * a line; for the camera, index 0 is yaw, 1 is pitch and 2 is roll. The tests summon entities, set
 * blocks or start weather, tick, and then match the printed text. The private helper until polls
 * the `client` output in steps of 5 ticks until a check passes.
 */
package net.mcreator.astral;

import static net.mcreator.astral.testing.ClientHarness.lines;
import static net.mcreator.astral.testing.ClientHarness.numbers;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.testing.ClientHarness;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The client half in the integrated client start: each job shown by the `client` verb. */
class ClientJobsTest {
    /**
     * Keeps only ids in the "astral" namespace, as sorted strings, so each test places them in the
     * same order every run.
     */
    private static List<String> astral(Set<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.m_135827_().equals("astral")).map(ResourceLocation::toString).sorted().toList();
    }

    /**
     * The mod's client handler keeps its asteroid tracking in static fields, so an asteroid that an
     * earlier test's client saw (gone with its world) lands in this client's first scan: its shake
     * (80 ticks after a scan every 10) ends before a test reads the camera.
     */
    private static final String DRAIN = "tick 90";

    @Test
    void everyEntityTypeIsDrawnByItsRendererWithModelTextureAndGlow() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            List<String> input = new ArrayList<>(List.of("tick 1"));
            List<String> types = astral(BuiltInRegistries.ENTITY_TYPE.keySet());
            // Lays the types out on a grid spaced 2 apart: x = i%10*2-9 and z = i/10*2+2, so i=13
            // goes to (-3, 66, 4). NoAI and NoGravity keep each one where it was put.
            for (int i = 0; i < types.size(); i++) input.add("summon " + types.get(i) + " " + (i % 10 * 2 - 9) + " 66 " + (i / 10 * 2 + 2) + " {NoAI:1b,NoGravity:1b}");
            h.run(input.toArray(String[]::new));
            String out = h.run("tick 1", "client");
            Set<String> drawn = new TreeSet<>();
            Set<String> glowing = new TreeSet<>();
            for (String line : lines(out, "Drawn #")) {
                // The third space-separated token is the type id with a colon after it; for
                // example "Drawn #3 astral:astral_brute: ..." yields "astral:astral_brute".
                String type = line.split(" ")[2].replaceAll(":$", "");
                assertTrue(line.matches("Drawn #\\d+ astral:\\w+: \\w+Renderer, .*"), line);
                // These two types are exempt from the geo model and texture check; the tumor
                // projectile is checked separately below.
                if (!type.equals("astral:astral_biomass") && !type.equals("astral:astral_tumor_projectile")) {
                    assertTrue(line.contains(", model astral:geo/") && line.contains(", texture astral:textures/entities/"), line);
                }
                drawn.add(type);
                // A type counts as glowing when its line lists an "eyes" draw with an entity
                // texture.
                if (line.contains("eyes astral:textures/entities/")) glowing.add(type);
            }
            // Every registered astral entity type must appear among the drawn lines.
            assertEquals(new TreeSet<>(types), drawn);
            assertEquals(new TreeSet<>(List.of("astral:astral_ambusher", "astral:astral_brute", "astral:astral_chicken", "astral:astral_creeper",
                    "astral:astral_dicephal", "astral:astral_eye", "astral:astral_hexadecapod", "astral:astral_horse", "astral:astral_mauler",
                    "astral:astral_medic", "astral:astral_slammer", "astral:astral_spider", "astral:astral_sporebell", "astral:astral_tetrapter",
                    "astral:volatile_astral_creeper")), glowing);
            // the tumor projectile is drawn as the tumor item, by that item's own renderer
            assertTrue(out.contains("astral:astral_tumor_projectile: AstralTumorProjectileRenderer, texture minecraft:textures/atlas/blocks.png, "
                    + "draws [entity_translucent astral:textures/block/astraltumor.png]"), out);
        }
    }

    @Test
    void blockEntitiesDisplayItemsLauncherAndStardustHaveTheirRenderers() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            List<String> input = new ArrayList<>(List.of("tick 1", "give Steve astral:torpedo_launcher"));
            List<String> blockEntities = astral(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet());
            // Places the block entities two apart along x, starting at -10, on row z 6.
            for (int i = 0; i < blockEntities.size(); i++) input.add("setblock " + (i * 2 - 10) + " 64 6 " + blockEntities.get(i));
            h.run(input.toArray(String[]::new));
            String out = h.run("tick 1", "client", "client renderers");
            List<String> tiles = lines(out, "Drawn block entity");
            // Each block entity type gives exactly one drawn line.
            assertEquals(blockEntities.size(), tiles.size(), out);
            for (String line : tiles) assertTrue(line.matches(".*: \\w+TileRenderer, model astral:geo/\\w+\\.geo\\.json, texture astral:textures/block/.*controller=idle"), line);
            assertTrue(out.contains("Drawn main hand astral:torpedo_launcher: TorpedoLauncherRenderer, model astral:geo/torpedo_launcher.geo.json, "
                    + "texture astral:textures/item/torpedolauncher.png, layers TorpedoLauncherGlowLayer, draws [entity_cutout_no_cull astral:textures/item/torpedolauncher.png, "
                    + "eyes astral:textures/item/torpedolauncherglowing.png], animations fire_controller=-"), out);
            // Exactly 11 item renderers are registered.
            assertTrue(out.contains("Item renderers: 11\n"), out);
            // Each block entity id needs its own indented DisplayItemRenderer line; (?s) lets the
            // dots match across newlines.
            for (String be : blockEntities) assertTrue(out.matches("(?s).*\n  " + be + " \\w+DisplayItemRenderer\n.*"), be);
            assertTrue(out.contains("Block render layer: astral:stardust cutout"), out);
        }
    }

    @Test
    void controllersPlayIdleWalkAndTheClipHandedOverFromTheServer() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            String out = h.run("effect give Steve astral:astralosis 100", "summon astral:astral_zombie -4 64 0 {NoAI:1b}", "summon astral:astral_creeper 0 64 14",
                    "tick 1", "client");
            // The NoAI zombie plays only its idle movement clip, with no attack or procedure clip.
            assertTrue(out.contains("astral:astral_zombie: AstralZombieRenderer") && out.contains("animations movement=idle attacking=- procedure=-"), out);
            boolean handedOver = false;
            boolean walked = false;
            // Polls every 5 ticks for up to 400 ticks. walked is only set after handedOver, so the
            // explode clip from the server must come first and the walk clip after it.
            for (int t = 0; t < 400 && !walked; t += 5) {
                String creeper = lines(h.run("tick 5", "client"), "Drawn #").stream().filter(l -> l.contains("astral_creeper")).findFirst().orElseThrow();
                handedOver |= creeper.endsWith("animations movement=- procedure=explode");
                walked = handedOver && creeper.endsWith("animations movement=walk procedure=-");
            }
            assertTrue(handedOver && walked);
        }
    }

    @Test
    void aZombieThatHitsThePlayerPlaysItsAttackClip() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            h.run("summon astral:astral_zombie 2 64 0");
            // Waits until the first player in the level's player list has been hurt.
            assertTrue(h.tickUntil(200, () -> h.level().m_6907_().get(0).m_21223_() < 20.0F) > 0, "no hit");
            String out = h.run("tick 3", "client");
            assertTrue(out.contains("astral:astral_zombie: AstralZombieRenderer") && out.contains("attacking=attack"), out);
        }
    }

    @Test
    void stormClosesTheFogTintsSwaysAndLoopsItsSoundThenFadesOut() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            h.run(DRAIN);
            // The storm lasts 60 ticks, and the reading is taken 30 ticks into it.
            String out = h.run("time set noon", "tick 1", "weather astral_storm 60", "tick 30", "client");
            assertTrue(out.contains("Fog: near 0.0, far 32.0, colour 0.552 0.474 0.750"), out);
            assertTrue(out.contains("Overlay: 4 vertices (QUADS), colour 0.349 0.098 0.498 alpha 0.047"), out);
            assertTrue(out.contains("Sound playing: astral:astralstormloop (ambient) volume 0.500 pitch 1.00, relative, looping, no attenuation"), out);
            // Reads the local player's f_19797_ on the client. The roll must match
            // sin(age*0.2)*0.6; for example, age 40 gives about 0.594.
            int age = h.call(() -> Minecraft.m_91087_().f_91074_.f_19797_);
            assertEquals(Math.sin(age * 0.2) * 0.6, numbers(out, "Camera:")[2], 0.01);

            // 110 ticks after the storm began, the 60-tick storm is over and the loop is fading
            // down from 0.5, while the fog stays closed and the camera is level.
            out = h.run("tick 80", "client");
            double volume = numbers(out, "Sound playing: astral:astralstormloop")[0];
            assertTrue(volume > 0.1 && volume < 0.4, out);
            assertTrue(out.contains("Fog: near 0.0, far 32.0") && out.contains("Camera: yaw 0.00, pitch 0.00, roll 0.00"), out);

            // 60 ticks later the fog is back to its open values, and both the sound and the
            // overlay are gone.
            out = h.run("tick 60", "client");
            assertTrue(out.contains("Fog: near 172.8, far 192.0, colour 0.753 0.847 1.000"), out);
            assertFalse(out.contains("Sound playing") || out.contains("Overlay"), out);
        }
    }

    @Test
    void staffSlammerAndAsteroidShakeTheCamera() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            h.run(DRAIN);
            // Using the staff gives a nonzero roll within 3 ticks.
            String out = h.run("tick 1", "give Steve astral:astral_staff", "use Steve", "tick 3", "client");
            assertTrue(numbers(out, "Camera:")[2] != 0, out);
            // 20 ticks later the roll is back to zero.
            assertEquals(0, numbers(h.run("tick 20", "client"), "Camera:")[2]);

            h.run("gamemode creative Steve", "summon astral:astral_slammer 8 80 0");
            assertTrue(until(h, 100, o -> numbers(o, "Camera:")[2] != 0) != null, "slammer landing shake");
            // The 40 ticks let the slammer's shake end before the asteroid is summoned.
            h.run("tick 40");

            h.run("summon astral:astral_asteroid 10 110 10");
            // While the asteroid falls, the camera pitches without rolling.
            assertTrue(until(h, 100, o -> numbers(o, "Camera:")[1] != 0 && numbers(o, "Camera:")[2] == 0) != null, "asteroid lean");
            // The landing is the first print with roll again.
            String landing = until(h, 100, o -> numbers(o, "Camera:")[2] != 0);
            // The accumulated output is searched because the sound start can appear in the same
            // poll as the roll.
            assertTrue(landing != null && landing.contains("Sound started: astral:astralasteroid.land (hostile) volume 4.000 pitch 0.30"), landing);
        }
    }

    @Test
    void dustTrailProviderIsRegistered() throws Exception {
        try (ServerHarness h = ClientHarness.start()) {
            assertTrue(h.run("tick 1", "client renderers").contains("Particle provider: astral:astral_dust_trail AstralDustTrailParticle$Provider"));
        }
    }

    /** Ticks 5 at a time (at most max ticks) until a `client` print passes the check; all printed till then, or null. */
    private static String until(ServerHarness h, int max, java.util.function.Predicate<String> check) {
        StringBuilder all = new StringBuilder();
        for (int t = 0; t < max; t += 5) {
            String out = h.run("tick 5", "client");
            all.append(out);
            // Returns everything printed up to and including the passing poll, so callers can find
            // lines from earlier polls; with max 100 that is at most 20 polls.
            if (check.test(out)) return all.toString();
        }
        return null;
    }
}
