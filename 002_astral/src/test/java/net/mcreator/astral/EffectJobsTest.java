/*
 * Drives the astral mob effects on a live server and checks how they change targeting, health,
 * movement and damage. Each test summons mobs or joins a player through harness commands, advances
 * ticks, and then reads entity state through h.call, which returns a value computed on the server.
 * Entities are fetched by type and index from h.all, so each test relies on the order in which it
 * summoned them. Direct effect calls are made inside h.call as well, and each lambda returns null
 * because h.call needs a value.
 */
package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** The astral effects as they tick on entities, and the events they change: astralosis, radiation, zero-G. */
class EffectJobsTest {
    /**
     * Picks the index-th entity of a type from the harness list; the cast assumes that type is
     * living.
     */
    private static LivingEntity mob(ServerHarness h, String type, int index) { return (LivingEntity) h.all(type).get(index); }

    @Test
    void astralosisTurnsAstralMobsInItsRangeOnTheNearestInfectedPreferringPlayers() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            // Range 128 at amplifier 0, 160 at amplifier 1: the mob 150 away from the first carrier answers only when it grows stronger.
            h.run("summon minecraft:zombie -129.5 64 0.5", "summon astral:astral_zombie 20.5 64 0.5", "summon minecraft:zombie 0.5 64 130.5",
                    "summon astral:astral_zombie 110.5 64 130.5", "effect give @e[type=minecraft:zombie] astral:astralosis 60 0", "tick 40");
            // Index 0 is the astral zombie at x 20.5, which is 150 blocks from the first carrier
            // and about 131.5 from the second; index 1 is 110 blocks from the second carrier.
            Mob far = (Mob) mob(h, "astral:astral_zombie", 0), near = (Mob) mob(h, "astral:astral_zombie", 1);
            LivingEntity first = mob(h, "minecraft:zombie", 0), second = mob(h, "minecraft:zombie", 1);
            assertNull(h.call(far::m_5448_));
            assertSame(second, h.call(near::m_5448_));
            // The first carrier is registered as a pinging carrier even though no mob has taken it
            // as a target yet.
            assertTrue(h.call(() -> AstralMod.getCarrierPings().stream().anyMatch(p -> p.uuid.equals(first.m_20148_()))));

            h.run("effect give @e[type=minecraft:zombie,limit=1,sort=nearest] astral:astralosis 60 1", "tick 40");
            // Once a carrier reaches amplifier 1, the far zombie takes the second carrier at about
            // 131.5 blocks over the first at 150.
            assertSame(second, h.call(far::m_5448_), "turned on the nearest infected");

            // An infected player wins over the nearer infected zombie.
            h.run("join Steve 90.5 64 -60.5", "effect give Steve astral:astralosis 60 0", "tick 40");
            // Steve stands about 192 blocks from the near zombie, while the infected zombie is 110
            // away, and Steve is still chosen.
            assertSame(mob(h, "minecraft:player", 0), h.call(near::m_5448_));
        }
    }

    @Test
    void onlyAFreshInfectionMayDropARecallNode() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon minecraft:zombie 0.5 64 0.5");
            LivingEntity zombie = mob(h, "minecraft:zombie", 0);
            h.call(() -> {
                zombie.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 600));
                // Each call adds astralosis while the zombie already has it, only stretching the
                // duration, so none of these counts as a new infection.
                for (int i = 0; i < 600; i++) {
                    zombie.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 600 + i));
                }
                return null;
            });
            // Six hundred refreshes leave at most the one node that the first fresh infection may
            // have dropped.
            assertTrue(h.all("astral:land_recall_node").size() <= 1);
            h.call(() -> {
                for (int i = 0; i < 600; i++) {
                    // Removing the effect first makes each re-add a fresh infection, so 600
                    // chances should produce at least two nodes.
                    zombie.m_21195_(AstralModMobEffects.ASTRALOSIS.get());
                    zombie.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 600));
                }
                return null;
            });
            assertTrue(h.all("astral:land_recall_node").size() >= 2);
        }
    }

    @Test
    void radiationHurtsOtherMobsEveryTenTicksAndHealsAstralOnesEveryTwenty() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("summon minecraft:zombie 0.5 64 0.5", "summon astral:astral_zombie 80.5 64 0.5 {Health:10.0f}",
                    "effect give @e[type=minecraft:zombie] astral:astral_radiation 5 0", "effect give @e[type=astral:astral_zombie] astral:astral_radiation 5 2",
                    "tick 100");
            // 100 ticks give ten hurt ticks; losing 5 health leaves 15, which is 0.5 per hit.
            assertEquals(15.0F, h.call(mob(h, "minecraft:zombie", 0)::m_21223_), 1e-4);
            // 100 ticks give five heal ticks of 0.9 each at amplifier 2, taking the summoned 10
            // health up to 14.5.
            assertEquals(10.0F + 5 * 0.9F, h.call(mob(h, "astral:astral_zombie", 0)::m_21223_), 1e-4);
        }
    }

    @Test
    void zeroGStopsFallsAndScalesJumpsKnockbackAndFallDamageByThreeAndMoreWithTheAmplifier() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("join Steve 0.5 64 0.5", "gamemode creative Steve", "tick 2");
            double normal = h.jump("Steve");
            h.run("effect give Steve astral:zero_g 60 0");
            double zeroG = h.jump("Steve");
            h.run("effect give Steve astral:zero_g 60 1");
            double stronger = h.jump("Steve");
            // Zero-G at amplifier 0 must more than double the creative jump, and amplifier 1 must
            // beat amplifier 0.
            assertTrue(zeroG > 2 * normal && stronger > zeroG, normal + " " + zeroG + " " + stronger);

            // A fall of 16 blocks: the floating zombie lands later and unhurt.
            h.run("summon minecraft:zombie 20.5 80 0.5", "summon minecraft:zombie 30.5 80 0.5", "effect give @e[type=minecraft:zombie,limit=1,sort=nearest] astral:zero_g 60 0",
                    "tick 30");
            LivingEntity floating = mob(h, "minecraft:zombie", 0), falling = mob(h, "minecraft:zombie", 1);
            // After 30 ticks the normal zombie has already landed on the ground at 64, while the
            // zero-G one is still more than two blocks up.
            assertTrue(h.call(floating::m_20186_) > 66 && h.call(falling::m_20186_) < 64.01);
            // A 16-block fall costs the unaffected zombie 13 health under vanilla fall damage,
            // leaving 7.
            assertEquals(7.0F, h.call(falling::m_21223_), 1e-4);
            h.run("tick 200");
            assertEquals(20.0F, h.call(floating::m_21223_));
            // Given 200 more ticks, the floating zombie reaches the ground at full health.
            assertTrue(h.call(floating::m_20096_));

            // Knockback from the staff's hit: three times as strong; fall damage divided by three.
            h.run("kill @e[type=minecraft:zombie]", "tick 20", "tp Steve 0.5 64 0.5", "look Steve 0 0", "give Steve astral:astral_staff",
                    "summon minecraft:zombie 0.5 64 4.5", "summon minecraft:zombie 0.5 64 8.5", "effect give @e[type=minecraft:zombie,limit=1,sort=nearest] astral:zero_g 60 0",
                    "use Steve");
            LivingEntity floater = mob(h, "minecraft:zombie", 0), zombie = mob(h, "minecraft:zombie", 1);
            // Steve looks at yaw 0, so the beam runs along +z, and the z velocity of each zombie
            // measures its knockback.
            double pushed = h.call(() -> floater.m_20184_().f_82481_), plain = h.call(() -> zombie.m_20184_().f_82481_);
            assertEquals(3.0, pushed / plain, 0.05);
            h.call(() -> {
                zombie.m_7292_(new MobEffectInstance(AstralModMobEffects.ZERO_G.get(), 100, 1));
                zombie.f_19802_ = 0;
                return zombie.m_6469_(zombie.m_269291_().m_268989_(), 7.8F);
            });
            // The plain zombie was left at 15 by the staff's 5-point beam; 7.8 damage under zero-G
            // amplifier 1 costs only 2, a divisor of 3.9.
            assertEquals(13.0F, h.call(zombie::m_21223_), 1e-4);
        }
    }
}
