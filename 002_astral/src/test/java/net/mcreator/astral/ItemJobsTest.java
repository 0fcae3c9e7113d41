/*
 * Runs the astral items through a joined player on a live server: the staff beam and its cooldown,
 * the torpedo launcher's lock-on and its carry limit, eating a tendril, and the creative tab and
 * spawn egg registrations. Item use goes through "use" commands, whose output reports the
 * interaction result, and state is read through h.call, h.effect and the built-in registries. The
 * tab check walks every creative tab and compares the astral entries with the item registry, and
 * only then uses each spawn egg found at its own spot in the world.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;

/** The astral items in a player's hands: staff, torpedo launcher, a tendril, creative tabs and spawn eggs. */
class ItemJobsTest {
    /**
     * Returns the first entity of the given type, relying on each test summoning only one of that
     * type or wanting the earliest one summoned.
     */
    private static LivingEntity mob(ServerHarness h, String type) { return (LivingEntity) h.all(type).get(0); }

    @Test
    void staffBeamHurtsWhatItCrossesSlowsAstralTargetsWearsAndWaitsOutItsCooldown() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Steve faces +z, with a vanilla zombie 5 blocks ahead and an astral zombie 9 blocks
            // ahead on the same line.
            h.run("join Steve 0.5 64 0.5", "look Steve 0 0", "give Steve astral:astral_staff", "summon minecraft:zombie 0.5 64 5.5",
                    "summon astral:astral_zombie 0.5 64 9.5", "tick 2");
            Player steve = (Player) mob(h, "minecraft:player");
            LivingEntity zombie = mob(h, "minecraft:zombie"), astral = mob(h, "astral:astral_zombie");
            assertTrue(h.run("use Steve").contains("Steve used 1 astral:astral_staff: CONSUME"));
            // The beam costs both mobs in its path 5 health, vanilla and astral alike.
            assertEquals(15.0F, h.call(zombie::m_21223_));
            assertEquals(15.0F, h.call(astral::m_21223_));
            assertNull(h.effect(zombie, "minecraft:slowness"));
            // Slowness for 80 ticks lands only on the astral target.
            assertEquals(80, h.effect(astral, "minecraft:slowness").m_19557_());
            // One use wears the staff by one point of damage.
            assertEquals(1, h.call(() -> steve.m_21205_().m_41773_()));
            // The recoil pushes Steve backward along -z at more than 1.1.
            assertTrue(h.call(() -> steve.m_20184_().f_82481_) < -1.1, "push-back");

            // A second use straight away returns PASS and does no damage and no wear.
            assertTrue(h.run("use Steve").contains("Steve used 1 astral:astral_staff: PASS"));
            assertEquals(15.0F, h.call(zombie::m_21223_));
            assertEquals(1, h.call(() -> steve.m_21205_().m_41773_()));
            h.run("tick 29");
            // Still on cooldown 29 ticks after the first use.
            assertTrue(h.run("use Steve").contains(": PASS"));
            // One more tick ends the cooldown, and the tp undoes the earlier push-back so the beam
            // follows the same line again.
            h.run("tick 1", "tp Steve 0.5 64 0.5");
            assertTrue(h.run("use Steve").contains(": CONSUME"));
            // The second beam wears the staff to 2.
            assertEquals(2, h.call(() -> steve.m_21205_().m_41773_()));
        }
    }

    @Test
    void launcherFiresThreeTorpedoesLockedOnAstralMobsOnceAtATimeSlowsItsHolderAndOnlyOneIsCarried() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("tick 101", "join Steve 0.5 64 0.5", "gamemode creative Steve", "tick 2");
            double free = h.jump("Steve");
            String out = h.run("give Steve astral:torpedo_launcher", "give Steve astral:torpedo_launcher", "tick 1");
            // The second launcher is refused, and the refusal appears in Steve's action bar.
            assertTrue(out.contains("[to Steve, action bar] Only one Torpedo Launcher can be carried"), out);
            Player steve = (Player) mob(h, "minecraft:player");
            // Counts the non-empty stacks in the main inventory list: one launcher.
            assertEquals(1, h.call(() -> steve.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).count()));
            assertEquals(0, h.effect(steve, "minecraft:slowness").m_19564_());
            // Holding the launcher must cut the creative jump below 80% of the earlier free jump.
            assertTrue(h.jump("Steve") < free * 0.8, "the launcher weighs the jump down");

            // The distances from Steve are 20, about 36.06, about 36.06 and 90 blocks, so the
            // first three summoned are the three nearest.
            h.run("summon astral:astral_zombie 0.5 64 20.5", "summon astral:astral_zombie 20.5 64 30.5", "summon astral:astral_zombie -20.5 64 30.5",
                    "summon astral:astral_zombie 0.5 64 90.5", "tp Steve 0.5 64 0.5", "look Steve 0 0");
            assertTrue(h.run("use Steve").contains("Steve used 1 astral:torpedo_launcher: CONSUME"));
            List<Entity> torpedoes = h.all("astral:astral_torpedo");
            assertEquals(3, torpedoes.size());
            CompoundTag tag = h.call(() -> steve.m_21205_().m_41783_());
            Set<UUID> locks = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                Entity t = torpedoes.get(i);
                // The launcher stack's tag stores each torpedo's UUID under Torpedo0 to Torpedo2,
                // in the order the harness lists them.
                assertEquals(t.m_20148_(), tag.m_128342_("Torpedo" + i));
                // Each torpedo is saved into a fresh tag to read back the UUID of its locked
                // target.
                locks.add(h.call(() -> t.m_20240_(new CompoundTag()).m_128342_("LockedTargetUUID")));
            }
            Set<UUID> near = new HashSet<>();
            for (Entity z : h.all("astral:astral_zombie").subList(0, 3)) near.add(z.m_20148_());
            // The locked targets must be exactly the three nearest zombies; the one at 90 blocks
            // is left out.
            assertEquals(near, locks);

            // While its three torpedoes are out, the launcher fails and fires nothing more.
            assertTrue(h.run("use Steve").contains("Steve used 1 astral:torpedo_launcher: FAIL"));
            assertEquals(3, h.all("astral:astral_torpedo").size());
        }
    }

    @Test
    void tendrilEatenGivesAstralosisAndHunger() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            String out = h.run("join Steve 0 64 0", "give Steve astral:astral_tendril", "use Steve");
            // Eating takes 32 ticks and uses up the single tendril.
            assertTrue(out.contains("Steve finished using it after 32 ticks, now holds 0 minecraft:air"), out);
            LivingEntity player = h.call(() -> h.server().getPlayer("Steve"));
            MobEffectInstance astralosis = h.effect(player, "astral:astralosis"), hunger = h.effect(player, "minecraft:hunger");
            assertEquals(1, astralosis.m_19564_());
            // Astralosis at amplifier 1 for 560 ticks and hunger at amplifier 0 for 250 ticks, as
            // read right after eating.
            assertEquals(560, astralosis.m_19557_());
            assertEquals(0, hunger.m_19564_());
            assertEquals(250, hunger.m_19557_());
        }
    }

    @Test
    void everyItemIsInOneVanillaTabAndEachSpawnEggSpawnsItsMob() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            Map<String, Integer> perTab = new TreeMap<>();
            List<Item> listed = new ArrayList<>();
            List<ForgeSpawnEggItem> eggs = new ArrayList<>();
            for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
                for (ItemStack stack : tab.getValue().getContents()) {
                    // Entries from other namespaces are skipped, so only astral items are counted
                    // per tab.
                    if (!BuiltInRegistries.ITEM.getKey(stack.m_41720_()).m_135827_().equals("astral")) continue;
                    perTab.merge(tab.getKey().m_135815_(), 1, Integer::sum);
                    listed.add(stack.m_41720_());
                    if (stack.m_41720_() instanceof ForgeSpawnEggItem egg) eggs.add(egg);
                }
            }
            // Astral items appear only in these four vanilla tabs, in these counts.
            assertEquals(Map.of("combat", 2, "ingredients", 14, "natural_blocks", 23, "spawn_eggs", 49), perTab);
            Set<Item> astral = new HashSet<>();
            for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) if (id.m_135827_().equals("astral")) astral.add(BuiltInRegistries.ITEM.get(id));
            assertEquals(astral.size(), listed.size());
            // Equal sizes together with equal sets mean that every astral item is listed exactly
            // once, across all tabs.
            assertEquals(astral, new HashSet<>(listed));
            assertEquals(49, eggs.size());

            h.run("join Steve 0 64 0");
            for (int i = 0; i < eggs.size(); i++) {
                String egg = BuiltInRegistries.ITEM.getKey(eggs.get(i)).toString();
                // Egg i is used on the grass top at x 8·i, z 40, so each spawn has its own spot 8
                // blocks from the next.
                String out = h.run("give Steve " + egg, "use Steve " + (8 * i) + " 63 40");
                assertTrue(out.contains("Steve used 1 " + egg + " on minecraft:grass_block at " + (8 * i) + ", 63, 40 (up): CONSUME"), out);
                int x = 8 * i;
                List<Entity> spawned = h.call(() -> h.level().allEntities().stream()
                        .filter(e -> Math.abs(e.m_20185_() - x - 0.5) < 1e-6 && Math.abs(e.m_20189_() - 40.5) < 1e-6).toList());
                assertEquals(1, spawned.size(), egg);
                // The one entity found there must have the type that the egg reports.
                assertEquals(eggs.get(i).m_43228_(null), spawned.get(0).m_6095_(), egg);
            }
        }
    }
}
