/*
 * Turns nearby terrain into Astral blocks every third time execute is called for an entity, then
 * removes that entity. A static table, built once when the class initialises, maps each
 * convertible vanilla block to its Astral replacement, and its key set serves as the membership
 * test during the scan. execute keeps a per-entity counter in the entity's persistent data. On the
 * third call it resets the counter, scans a cube around the entity for convertible blocks,
 * converts a random sample of them and removes the entity with reason KILLED. Nothing happens when
 * the entity is null or its level reports m_5776_.
 */
package net.mcreator.astral.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.astral.init.AstralModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CometianThisEntityKillsAnotherOneProcedure {

    /**
     * Maps a vanilla block to the Astral block that replaces it. Many keys share one value: every
     * log variant goes to ASTRAL_LOG and a long list goes to ASTRAL_BIOMASS. A key put twice keeps
     * only its last value, and blocks with no key are never touched.
     */
    private static final Map<Block, Block> INFECTION_MAP = new HashMap<>();
    /**
     * Key set of INFECTION_MAP, read only by the contains test in the scan, so it always agrees
     * with the map.
     */
    private static final Set<Block> INFECTABLE_BLOCKS;

    static {
        // Each replacement is fetched by get() once, during class initialisation, so the map holds
        // whatever AstralModBlocks returned at that moment.
        INFECTION_MAP.put(Blocks.f_50493_, AstralModBlocks.ASTRAL_DIRT.get());
        INFECTION_MAP.put(Blocks.f_50440_, AstralModBlocks.ASTRAL_GRASS.get());
        INFECTION_MAP.put(Blocks.f_50069_, AstralModBlocks.ASTRAL_STONE.get());
        INFECTION_MAP.put(Blocks.f_49999_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50001_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50000_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50002_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50003_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50004_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_220832_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_271170_, AstralModBlocks.ASTRAL_LOG.get());
        INFECTION_MAP.put(Blocks.f_50050_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_50052_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_50051_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_50053_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_50054_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_50055_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_220838_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_271115_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_152470_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_152471_, AstralModBlocks.ASTRAL_LEAVES.get());
        INFECTION_MAP.put(Blocks.f_49992_, AstralModBlocks.ASTRAL_SAND.get());
        INFECTION_MAP.put(Blocks.f_50062_, AstralModBlocks.ASTRAL_STONE.get());
        INFECTION_MAP.put(Blocks.f_50652_, AstralModBlocks.ASTRAL_STONE.get());
        INFECTION_MAP.put(Blocks.f_50079_, AstralModBlocks.ASTRAL_STONE.get());
        INFECTION_MAP.put(Blocks.f_50705_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50086_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50398_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50132_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50192_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50154_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50216_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50167_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50251_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50095_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50158_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_244319_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_244093_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50044_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50010_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50011_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50087_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50325_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50618_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50078_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_244299_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50091_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50715_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50335_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50716_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50718_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50717_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_256831_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_256740_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50041_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50042_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50096_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50097_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50098_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50099_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50100_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50101_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50102_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50103_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50104_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50105_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50106_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50107_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50108_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50109_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50182_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50180_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50181_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50451_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50692_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50133_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50143_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50144_, AstralModBlocks.ASTRAL_BIOMASS.get());
        INFECTION_MAP.put(Blocks.f_50186_, AstralModBlocks.ASTRAL_BIOMASS.get());

        // keySet returns a view backed by the map rather than a copy, so taking it here after all
        // the puts still gives the full set.
        INFECTABLE_BLOCKS = INFECTION_MAP.keySet();
    }

    /**
     * Counts calls per entity and acts only on every third one. The count lives under the "Kills"
     * key of this entity's persistent data, so each entity has its own count and entities never
     * share one.
     */
    public static void execute(Entity sourceentity) {
        if (sourceentity == null) return;
        Level world = sourceentity.m_9236_();
        // When m_5776_ is true the call returns before touching the counter, so it neither counts
        // nor converts anything.
        if (world.m_5776_()) return;

        CompoundTag persistentData = sourceentity.getPersistentData();
        // Trace of the counter: a stored 0 becomes 1 and is saved, 1 becomes 2 and is saved, and 2
        // becomes 3, which passes the check below.
        int kills = persistentData.m_128451_("Kills") + 1;

        // Every third kill triggers the infection burst
        if (kills < 3) {
            persistentData.m_128405_("Kills", kills);
            return;
        }

        // Reset before converting, so the next cycle starts from zero even when no convertible
        // blocks are found nearby.
        persistentData.m_128405_("Kills", 0);

        double entityX = sourceentity.m_20185_();
        double entityY = sourceentity.m_20186_();
        double entityZ = sourceentity.m_20189_();
        // The integer coordinates are the centre of the scan. Each loop runs from centre-2 to
        // centre+2, five values per axis, so 125 positions are checked.
        int entityXInt = sourceentity.m_146903_();
        int entityYInt = sourceentity.m_146904_();
        int entityZInt = sourceentity.m_146907_();

        List<BlockPos> candidates = new ArrayList<>();

        // Collect infectable blocks in a 5x5x5 cube around the entity
        for (int ix = entityXInt - 2; ix <= entityXInt + 2; ix++) {
            for (int iy = entityYInt - 2; iy <= entityYInt + 2; iy++) {
                for (int iz = entityZInt - 2; iz <= entityZInt + 2; iz++) {
                    BlockPos pos = new BlockPos(ix, iy, iz);
                    // A position is kept only if its block is a key of the map; air and every
                    // unmapped block are skipped.
                    if (INFECTABLE_BLOCKS.contains(world.m_8055_(pos).m_60734_())) {
                        candidates.add(pos);
                    }
                }
            }
        }

        // Convert up to 10 random candidates
        Collections.shuffle(candidates);
        // Caps the conversion at ten. With 4 candidates all 4 are converted; with 40, a random 10
        // are, because the list was shuffled first. With no candidates the loop below does not
        // run, but the entity is still removed.
        int toInfect = Math.min(10, candidates.size());

        for (int i = 0; i < toInfect; i++) {
            BlockPos pos = candidates.get(i);
            // The state is read again at conversion time, and the null check below skips any
            // position whose current block has no mapping.
            BlockState oldState = world.m_8055_(pos);
            Block oldBlock = oldState.m_60734_();
            Block infectedBlock = INFECTION_MAP.get(oldBlock);

            if (infectedBlock != null) {
                // The replacement starts from its default state, and only the property handled
                // next is carried over from the old block.
                BlockState newState = infectedBlock.m_49966_();

                // Keep the log axis orientation
                if (oldState.m_61138_(BlockStateProperties.f_61365_)) {
                    newState = newState.m_61124_(BlockStateProperties.f_61365_, oldState.m_61143_(BlockStateProperties.f_61365_));
                }

                world.m_7731_(pos, newState, 3);
            }
        }

        // Reached on every third call whether or not any block changed, and removes the source
        // entity with reason KILLED.
        sourceentity.m_142687_(Entity.RemovalReason.KILLED);
    }
}
