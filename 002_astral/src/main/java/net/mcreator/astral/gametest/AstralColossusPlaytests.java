/*
 * Spawns the Astral colossus in an empty test structure and checks it three ways: its stats and
 * hitbox right after spawning, the status effects it leaves on a nearby entity, and how its beam
 * and movement change the blocks around it. Each mechanics test spawns a colossus and an
 * EntityType.f_20501_ target at fixed structure-relative positions, hands the target to the
 * colossus through m_6710_, places any blocks, and then asserts on the target or the blocks. No
 * test shares state with another; each builds its own layout.
 */
package net.mcreator.astral.gametest;

import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

public class AstralColossusPlaytests {

    // ── Tier 0 — Smoke ──────────────────────────────────────────

    @GameTest(m_177046_ = "empty")
    public void colossusSpawnsCorrectly(GameTestHelper helper) {
        var pos = new BlockPos(4, 3, 4);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), pos);

        // The checks use exact ==, so the colossus must report precisely 450, 1.0, 32.0, 7.0 and
        // 0.15; a stat changed elsewhere must be changed here too, and each failure text names the
        // stat that differed.
        helper.m_246336_(colossus.m_21233_() == 450f, "HP mismatch: " + colossus.m_21233_());
        helper.m_246336_(colossus.m_21133_(Attributes.f_22278_) == 1.0, "KB resist mismatch");
        helper.m_246336_(colossus.m_21133_(Attributes.f_22277_) == 32.0, "Follow range mismatch");
        helper.m_246336_(colossus.m_21133_(Attributes.f_22281_) == 7.0, "Attack damage mismatch");
        helper.m_246336_(colossus.m_21133_(Attributes.f_22279_) == 0.15, "Speed mismatch");

        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public void colossusHasCorrectHitbox(GameTestHelper helper) {
        var pos = new BlockPos(4, 3, 4);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), pos);

        // 1.5 and 4.375 (4 + 3/8) are exact in binary floating point, so these float ==
        // comparisons are not thrown off by rounding; a new size should also be a value whose
        // float form equals its literal.
        helper.m_246336_(colossus.m_20205_() == 1.5f, "Width mismatch: " + colossus.m_20205_());
        helper.m_246336_(colossus.m_20206_() == 4.375f, "Height mismatch: " + colossus.m_20206_());

        helper.m_177412_();
    }

    // ── Tier 1 — Mechanics ──────────────────────────────────────

    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public void zeroGSmashAppliesEffect(GameTestHelper helper) {
        var colossusPos = new BlockPos(4, 3, 4);
        var targetPos = new BlockPos(5, 3, 4);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), colossusPos);
        var target = helper.m_177176_(EntityType.f_20501_, targetPos);

        colossus.m_6710_(target);

        // Passes once an attack has applied the effect to the target
        helper.m_177361_(() -> {
            helper.m_246336_(target.m_21023_(AstralModMobEffects.ZERO_G.get()),
                    "Zero-G effect not applied yet");
        });
    }

    /**
     * Uses the same layout as zeroGSmashAppliesEffect, with the target one block away along x;
     * only the awaited effect differs, ASTRAL_RADIATION instead of ZERO_G.
     */
    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public void irradiateSmashAppliesEffect(GameTestHelper helper) {
        var colossusPos = new BlockPos(4, 3, 4);
        var targetPos = new BlockPos(5, 3, 4);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), colossusPos);
        var target = helper.m_177176_(EntityType.f_20501_, targetPos);

        colossus.m_6710_(target);

        // Passes once an attack has applied the effect to the target
        helper.m_177361_(() -> {
            helper.m_246336_(target.m_21023_(AstralModMobEffects.ASTRAL_RADIATION.get()),
                    "Astral Radiation effect not applied yet");
        });
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 300)
    public void beamDestroysBreakableBlocks(GameTestHelper helper) {
        var colossusPos = new BlockPos(3, 3, 8);
        // Colossus and target sit six blocks apart on the line y = 3, z = 8, which leaves room for
        // blocks between them.
        var targetPos = new BlockPos(9, 3, 8);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), colossusPos);
        var target = helper.m_177176_(EntityType.f_20501_, targetPos);

        colossus.m_6710_(target);

        // Place dirt blocks in the beam path
        var dirt1 = new BlockPos(8, 2, 7);
        // dirt2 lies on that line one block short of the target; dirt1 shares its x but sits one
        // lower and one toward smaller z, dirt3 is one below and one beside the target, and dirt4
        // is one block past it.
        var dirt2 = new BlockPos(8, 3, 8);
        var dirt3 = new BlockPos(9, 2, 9);
        var dirt4 = new BlockPos(10, 3, 8);
        helper.m_177245_(dirt1, Blocks.f_50493_);
        helper.m_177245_(dirt2, Blocks.f_50493_);
        helper.m_177245_(dirt3, Blocks.f_50493_);
        helper.m_177245_(dirt4, Blocks.f_50493_);

        // Only dirt1 and dirt2 are required to be destroyed
        helper.m_177361_(() -> {
            // Both assertions sit in the same lambda, so they must hold together in one
            // evaluation; dirt3 and dirt4 may still be standing when the test passes.
            helper.m_246336_(helper.m_177232_(dirt1).m_60795_(),
                    "dirt1 not destroyed");
            helper.m_246336_(helper.m_177232_(dirt2).m_60795_(),
                    "dirt2 not destroyed");
        });
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 300)
    public void beamAbsorbedByHardBlocks(GameTestHelper helper) {
        var colossusPos = new BlockPos(3, 3, 8);
        var targetPos = new BlockPos(9, 3, 8);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), colossusPos);
        var target = helper.m_177176_(EntityType.f_20501_, targetPos);

        colossus.m_6710_(target);

        // Place stone in beam path
        var stone = new BlockPos(6, 3, 8);
        helper.m_177245_(stone, Blocks.f_50069_);

        // Wait for beam fire
        helper.m_177306_(120, () -> {
            // Unlike the other mechanics tests, this check runs once, in the callback given to
            // m_177306_ with 120, on the stone at x = 6 halfway along the line; m_177412_ follows
            // the assertion, so it is reached only when the stone check holds.
            helper.m_246336_(helper.m_177232_(stone).m_60713_(Blocks.f_50069_),
                    "Stone was destroyed but should have absorbed the beam!");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public void walkInfectionConvertsBlocks(GameTestHelper helper) {
        var colossusPos = new BlockPos(3, 3, 3);
        // Colossus and target stand nine blocks apart along x at z = 3, and the grass at x = 4 to
        // 6 sits one level below them, between the two.
        var targetPos = new BlockPos(12, 3, 3);
        var colossus = helper.m_177176_(AstralModEntities.ASTRAL_COLLOSUS.get(), colossusPos);
        var target = helper.m_177176_(EntityType.f_20501_, targetPos);

        colossus.m_6710_(target);

        // Place grass blocks in walking path
        var grass1 = new BlockPos(4, 2, 3);
        // Only grass2, the middle block at x = 5, is checked below, and any block other than grass
        // there counts as converted, whatever it turned into.
        var grass2 = new BlockPos(5, 2, 3);
        var grass3 = new BlockPos(6, 2, 3);
        helper.m_177245_(grass1, Blocks.f_50440_);
        helper.m_177245_(grass2, Blocks.f_50440_);
        helper.m_177245_(grass3, Blocks.f_50440_);

        // Wait for walking phase + infection
        helper.m_177361_(() -> {
            // The middle grass block is checked for conversion
            boolean anyConverted = helper.m_177232_(grass2).m_60734_()
                    != Blocks.f_50440_; // not grass = infected
            helper.m_246336_(anyConverted, "Grass not converted yet");
        });
    }
}
