package net.mcreator.astral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** A cosmic dust storm: burning mobs go out and astralosis reaches further; with storm.gameplayEffects it also locks slowness and weighs on moves and falls. */
class StormGameplayTest {
    private static LivingEntity last(ServerHarness h, String type) {
        List<Entity> found = h.all(type);
        return (LivingEntity) found.get(found.size() - 1);
    }

    /** How far the staff's push-back carries Steve in 5 ticks. */
    private static double pushBack(ServerHarness h) {
        h.run("tp Steve 0.5 64 0.5", "look Steve 0 0", "tick 40", "use Steve", "tick 5");
        LivingEntity steve = last(h, "minecraft:player");
        return 0.5 - h.call(steve::m_20189_);
    }

    @Test
    void stormPutsOutFiresAndWidensAstralosisAndOnlyWithItsGameplayEffectsLocksSlownessAndWeighsOnMovesAndFalls() throws Exception {
        try (ServerHarness h = ServerHarness.start()) {
            h.run("join Steve 0.5 64 0.5", "gamemode creative Steve", "give Steve astral:astral_staff", "tick 2",
                    "summon minecraft:zombie 10.5 64 0.5 {Fire:200}", "summon astral:astral_zombie 10.5 64 10.5 {Fire:200}", "tick 1");
            LivingEntity burning = last(h, "minecraft:zombie"), astralBurning = last(h, "astral:astral_zombie");
            assertTrue(h.call(burning::m_6060_));
            double jump = h.jump("Steve"), push = pushBack(h);

            // The storm, its gameplay effects off: the mob's fire goes out (not the astral one's); an astral
            // mob 150 away hears an amplifier-0 carrier (range 128 x 1.5).
            h.run("weather astral_storm 4000", "summon minecraft:zombie -129.5 64 60.5", "summon astral:astral_zombie 20.5 64 60.5",
                    "effect give @e[type=minecraft:zombie,limit=1,sort=furthest] astral:astralosis 60 0", "tick 40");
            assertFalse(h.call(burning::m_6060_));
            assertTrue(h.call(astralBurning::m_6060_));
            Mob hearing = (Mob) last(h, "astral:astral_zombie");
            assertSame(last(h, "minecraft:zombie"), h.call(hearing::m_5448_));
            h.run("effect give @e[type=minecraft:zombie,limit=1,sort=nearest] minecraft:slowness 60 0", "effect clear @e[type=minecraft:zombie,limit=1,sort=nearest] minecraft:slowness",
                    "summon minecraft:zombie 40.5 74 0.5", "tick 30");
            assertNull(h.call(() -> burning.m_21124_(MobEffects.f_19597_)));
            assertEquals(13.0F, h.call(last(h, "minecraft:zombie")::m_21223_), 1e-4);
            assertEquals(jump, h.jump("Steve"), 1e-6);
            assertEquals(push, pushBack(h), 1e-6);

            // Gameplay effects on: slowness stays on a mob (not on an astral one), falls hurt (d + 1) x 1.5, jumps and pushes shrink.
            h.config("gameplayEffects = false", "gameplayEffects = true");
            h.run("effect give @e[type=minecraft:zombie,limit=1,sort=nearest] minecraft:slowness 60 0", "effect give @e[type=astral:astral_zombie] minecraft:slowness 60 0",
                    "effect clear @e[type=minecraft:zombie,limit=1,sort=nearest] minecraft:slowness", "effect clear @e[type=astral:astral_zombie] minecraft:slowness",
                    "summon minecraft:zombie 50.5 74 0.5", "tick 30");
            assertNotNull(h.call(() -> burning.m_21124_(MobEffects.f_19597_)));
            assertNull(h.call(() -> astralBurning.m_21124_(MobEffects.f_19597_)));
            assertEquals(8.0F, h.call(last(h, "minecraft:zombie")::m_21223_), 1e-4);
            assertTrue(h.jump("Steve") < 0.5 * jump);
            assertTrue(pushBack(h) < 0.6 * push);
        }
    }
}
