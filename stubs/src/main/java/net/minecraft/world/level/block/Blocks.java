// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The vanilla blocks the mod names (and bedrock, for the flat terrain), each registered under its
 * vanilla id with plain properties: hardness and blast resistance, sound, collision, air, liquid.
 * Shapes are the plain default-state outlines; wood blocks keep no facing or open state.
 */
public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(p().m_60910_().air().m_280170_()));
    /** ACACIA_LEAVES */
    public static final Block f_50054_ = register("acacia_leaves", leaves());
    /** ACACIA_LOG */
    public static final Block f_50003_ = register("acacia_log", log());
    /** ANDESITE */
    public static final Block f_50334_ = register("andesite", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** AZALEA_LEAVES (inferred from use) */
    public static final Block f_152470_ = register("azalea_leaves", leaves());
    /** BAMBOO_BLOCK (inferred from use) */
    public static final Block f_256831_ = register("bamboo_block", log());
    /** BARREL */
    public static final Block f_50618_ = register("barrel", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(2.5F)));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(-1.0F, 3600000.0F)));
    /** BEE_NEST */
    public static final Block f_50717_ = register("bee_nest", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.3F)));
    /** BEEHIVE */
    public static final Block f_50718_ = register("beehive", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.6F)));
    /** BIRCH_LEAVES */
    public static final Block f_50052_ = register("birch_leaves", leaves());
    /** BIRCH_LOG */
    public static final Block f_50001_ = register("birch_log", log());
    /** BLACK_STAINED_GLASS */
    public static final Block f_50215_ = register("black_stained_glass", glass());
    /** BLACK_STAINED_GLASS_PANE */
    public static final Block f_50371_ = register("black_stained_glass_pane", pane());
    /** BLACK_WOOL */
    public static final Block f_50109_ = register("black_wool", wool());
    /** BLUE_STAINED_GLASS */
    public static final Block f_50211_ = register("blue_stained_glass", glass());
    /** BLUE_STAINED_GLASS_PANE */
    public static final Block f_50367_ = register("blue_stained_glass_pane", pane());
    /** BLUE_WOOL */
    public static final Block f_50105_ = register("blue_wool", wool());
    /** BOOKSHELF */
    public static final Block f_50078_ = register("bookshelf", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.5F)));
    /** BROWN_MUSHROOM_BLOCK */
    public static final Block f_50180_ = register("brown_mushroom_block", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.2F)));
    /** BROWN_STAINED_GLASS */
    public static final Block f_50212_ = register("brown_stained_glass", glass());
    /** BROWN_STAINED_GLASS_PANE */
    public static final Block f_50368_ = register("brown_stained_glass_pane", pane());
    /** BROWN_WOOL */
    public static final Block f_50106_ = register("brown_wool", wool());
    /** BUBBLE_COLUMN */
    public static final Block f_50628_ = register("bubble_column", bubbleColumn(p().m_60910_().m_280170_().liquid()));
    /** CARVED_PUMPKIN */
    public static final Block f_50143_ = register("carved_pumpkin", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F)));
    /** CAVE_AIR */
    public static final Block f_50627_ = register("cave_air", new AirBlock(p().m_60910_().air().m_280170_()));
    /** CHERRY_LEAVES (inferred from use) */
    public static final Block f_271115_ = register("cherry_leaves", leaves());
    /** CHERRY_LOG (inferred from use) */
    public static final Block f_271170_ = register("cherry_log", log());
    /** CHEST */
    public static final Block f_50087_ = register("chest", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(2.5F), 1, 0, 1, 15, 14, 15));
    /** CHISELED_BOOKSHELF (inferred from use) */
    public static final Block f_244299_ = register("chiseled_bookshelf", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.5F)));
    /** CLAY */
    public static final Block f_50129_ = register("clay", new Block(p().m_60918_(SoundType.f_56739_).m_60978_(0.6F)));
    /** COARSE_DIRT */
    public static final Block f_50546_ = register("coarse_dirt", new Block(p().m_60918_(SoundType.f_56739_).m_60978_(0.5F)));
    /** COBBLED_DEEPSLATE (inferred from use) */
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(3.5F, 6.0F).m_60999_()));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(2.0F, 6.0F).m_60999_()));
    /** COMPOSTER */
    public static final Block f_50715_ = register("composter", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.6F)));
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = register("crafting_table", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(2.5F)));
    /** CYAN_STAINED_GLASS */
    public static final Block f_50209_ = register("cyan_stained_glass", glass());
    /** CYAN_STAINED_GLASS_PANE */
    public static final Block f_50365_ = register("cyan_stained_glass_pane", pane());
    /** CYAN_WOOL */
    public static final Block f_50103_ = register("cyan_wool", wool());
    /** DARK_OAK_LEAVES */
    public static final Block f_50055_ = register("dark_oak_leaves", leaves());
    /** DARK_OAK_LOG */
    public static final Block f_50004_ = register("dark_oak_log", log());
    /** DEEPSLATE (inferred from use) */
    public static final Block f_152550_ = register("deepslate", new RotatedPillarBlock(p().m_60918_(SoundType.f_56742_).m_60913_(3.0F, 6.0F).m_60999_()));
    /** DIORITE */
    public static final Block f_50228_ = register("diorite", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(p().m_60918_(SoundType.f_56739_).m_60978_(0.5F)));
    /** DIRT_PATH (inferred from use) */
    public static final Block f_152481_ = register("dirt_path", shaped(p().m_60918_(SoundType.f_56740_).m_60978_(0.65F), 0, 0, 0, 16, 15, 16));
    /** FLOWERING_AZALEA_LEAVES (inferred from use) */
    public static final Block f_152471_ = register("flowering_azalea_leaves", leaves());
    /** GLASS */
    public static final Block f_50058_ = register("glass", glass());
    /** GLASS_PANE */
    public static final Block f_50185_ = register("glass_pane", pane());
    /** GRANITE */
    public static final Block f_50122_ = register("granite", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(p().m_60918_(SoundType.f_56740_).m_60978_(0.6F).m_60977_()));
    /** GRAVEL */
    public static final Block f_49994_ = register("gravel", new FallingBlock(p().m_60918_(SoundType.f_56739_).m_60978_(0.6F)));
    /** GRAY_STAINED_GLASS */
    public static final Block f_50207_ = register("gray_stained_glass", glass());
    /** GRAY_STAINED_GLASS_PANE */
    public static final Block f_50363_ = register("gray_stained_glass_pane", pane());
    /** GRAY_WOOL */
    public static final Block f_50101_ = register("gray_wool", wool());
    /** GREEN_STAINED_GLASS */
    public static final Block f_50213_ = register("green_stained_glass", glass());
    /** GREEN_STAINED_GLASS_PANE */
    public static final Block f_50369_ = register("green_stained_glass_pane", pane());
    /** GREEN_WOOL */
    public static final Block f_50107_ = register("green_wool", wool());
    /** HAY_BLOCK */
    public static final Block f_50335_ = register("hay_block", new RotatedPillarBlock(p().m_60918_(SoundType.f_56740_).m_60978_(0.5F)));
    /** JACK_O_LANTERN */
    public static final Block f_50144_ = register("jack_o_lantern", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F).m_60953_(s -> 15)));
    /** JUNGLE_LEAVES */
    public static final Block f_50053_ = register("jungle_leaves", leaves());
    /** JUNGLE_LOG */
    public static final Block f_50002_ = register("jungle_log", log());
    /** LIGHT_BLUE_STAINED_GLASS */
    public static final Block f_50203_ = register("light_blue_stained_glass", glass());
    /** LIGHT_BLUE_STAINED_GLASS_PANE */
    public static final Block f_50306_ = register("light_blue_stained_glass_pane", pane());
    /** LIGHT_BLUE_WOOL */
    public static final Block f_50097_ = register("light_blue_wool", wool());
    /** LIGHT_GRAY_STAINED_GLASS */
    public static final Block f_50208_ = register("light_gray_stained_glass", glass());
    /** LIGHT_GRAY_STAINED_GLASS_PANE */
    public static final Block f_50364_ = register("light_gray_stained_glass_pane", pane());
    /** LIGHT_GRAY_WOOL */
    public static final Block f_50102_ = register("light_gray_wool", wool());
    /** LIME_STAINED_GLASS */
    public static final Block f_50205_ = register("lime_stained_glass", glass());
    /** LIME_STAINED_GLASS_PANE */
    public static final Block f_50361_ = register("lime_stained_glass_pane", pane());
    /** LIME_WOOL */
    public static final Block f_50099_ = register("lime_wool", wool());
    /** MAGENTA_STAINED_GLASS */
    public static final Block f_50202_ = register("magenta_stained_glass", glass());
    /** MAGENTA_STAINED_GLASS_PANE */
    public static final Block f_50305_ = register("magenta_stained_glass_pane", pane());
    /** MAGENTA_WOOL */
    public static final Block f_50096_ = register("magenta_wool", wool());
    /** MANGROVE_LEAVES (inferred from use) */
    public static final Block f_220838_ = register("mangrove_leaves", leaves());
    /** MANGROVE_LOG (inferred from use) */
    public static final Block f_220832_ = register("mangrove_log", log());
    /** MELON */
    public static final Block f_50186_ = register("melon", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F)));
    /** MOSSY_COBBLESTONE */
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(2.0F, 6.0F).m_60999_()));
    /** MOSSY_STONE_BRICKS */
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** MUD (inferred from use) */
    public static final Block f_220864_ = register("mud", mud(p().m_60918_(SoundType.f_56739_).m_60978_(0.5F)));
    /** MUSHROOM_STEM */
    public static final Block f_50182_ = register("mushroom_stem", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.2F)));
    /** MYCELIUM */
    public static final Block f_50195_ = register("mycelium", new Block(p().m_60918_(SoundType.f_56740_).m_60978_(0.6F).m_60977_()));
    /** NETHER_WART_BLOCK */
    public static final Block f_50451_ = register("nether_wart_block", new Block(p().m_60918_(SoundType.f_56740_).m_60978_(1.0F)));
    /** OAK_BUTTON */
    public static final Block f_50251_ = register("oak_button", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(0.5F).m_60910_(), 5, 0, 6, 11, 2, 10));
    /** OAK_DOOR */
    public static final Block f_50154_ = register("oak_door", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(3.0F).m_60955_(), 0, 0, 13, 16, 16, 16));
    /** OAK_FENCE */
    public static final Block f_50132_ = register("oak_fence", shaped(p().m_60918_(SoundType.f_56736_).m_60913_(2.0F, 3.0F).m_60955_(), 6, 0, 6, 10, 16, 10));
    /** OAK_FENCE_GATE */
    public static final Block f_50192_ = register("oak_fence_gate", shaped(p().m_60918_(SoundType.f_56736_).m_60913_(2.0F, 3.0F).m_60955_(), 0, 0, 6, 16, 16, 10));
    /** OAK_HANGING_SIGN (inferred from use) */
    public static final Block f_244319_ = register("oak_hanging_sign", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F).m_60910_().forceSolidOn(), 4, 0, 4, 12, 16, 12));
    /** OAK_LEAVES */
    public static final Block f_50050_ = register("oak_leaves", leaves());
    /** OAK_LOG */
    public static final Block f_49999_ = register("oak_log", log());
    /** OAK_PLANKS */
    public static final Block f_50705_ = register("oak_planks", new Block(p().m_60918_(SoundType.f_56736_).m_60913_(2.0F, 3.0F)));
    /** OAK_PRESSURE_PLATE */
    public static final Block f_50167_ = register("oak_pressure_plate", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(0.5F).m_60910_().forceSolidOn(), 1, 0, 1, 15, 1, 15));
    /** OAK_SIGN */
    public static final Block f_50095_ = register("oak_sign", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F).m_60910_().forceSolidOn(), 4, 0, 4, 12, 16, 12));
    /** OAK_SLAB */
    public static final Block f_50398_ = register("oak_slab", shaped(p().m_60918_(SoundType.f_56736_).m_60913_(2.0F, 3.0F), 0, 0, 0, 16, 8, 16));
    /** OAK_STAIRS */
    public static final Block f_50086_ = register("oak_stairs", stairs(p().m_60918_(SoundType.f_56736_).m_60913_(2.0F, 3.0F)));
    /** OAK_TRAPDOOR */
    public static final Block f_50216_ = register("oak_trapdoor", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(3.0F).m_60955_(), 0, 0, 0, 16, 3, 16));
    /** OAK_WALL_HANGING_SIGN (inferred from use) */
    public static final Block f_244093_ = register("oak_wall_hanging_sign", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F).m_60910_().forceSolidOn(), 0, 14, 6, 16, 16, 10));
    /** OAK_WALL_SIGN */
    public static final Block f_50158_ = register("oak_wall_sign", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F).m_60910_().forceSolidOn(), 0, 4.5, 14, 16, 12.5, 16));
    /** OAK_WOOD */
    public static final Block f_50011_ = register("oak_wood", log());
    /** ORANGE_STAINED_GLASS */
    public static final Block f_50148_ = register("orange_stained_glass", glass());
    /** ORANGE_STAINED_GLASS_PANE */
    public static final Block f_50304_ = register("orange_stained_glass_pane", pane());
    /** ORANGE_WOOL */
    public static final Block f_50042_ = register("orange_wool", wool());
    /** PINK_STAINED_GLASS */
    public static final Block f_50206_ = register("pink_stained_glass", glass());
    /** PINK_STAINED_GLASS_PANE */
    public static final Block f_50362_ = register("pink_stained_glass_pane", pane());
    /** PINK_WOOL */
    public static final Block f_50100_ = register("pink_wool", wool());
    /** PODZOL */
    public static final Block f_50599_ = register("podzol", new Block(p().m_60918_(SoundType.f_56739_).m_60978_(0.5F)));
    /** PUMPKIN */
    public static final Block f_50133_ = register("pumpkin", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(1.0F)));
    /** PURPLE_STAINED_GLASS */
    public static final Block f_50210_ = register("purple_stained_glass", glass());
    /** PURPLE_STAINED_GLASS_PANE */
    public static final Block f_50366_ = register("purple_stained_glass_pane", pane());
    /** PURPLE_WOOL */
    public static final Block f_50104_ = register("purple_wool", wool());
    /** RED_MUSHROOM_BLOCK */
    public static final Block f_50181_ = register("red_mushroom_block", new Block(p().m_60918_(SoundType.f_56736_).m_60978_(0.2F)));
    /** RED_SAND */
    public static final Block f_49993_ = register("red_sand", new FallingBlock(p().m_60918_(SoundType.f_56746_).m_60978_(0.5F)));
    /** RED_STAINED_GLASS */
    public static final Block f_50214_ = register("red_stained_glass", glass());
    /** RED_STAINED_GLASS_PANE */
    public static final Block f_50370_ = register("red_stained_glass_pane", pane());
    /** RED_WOOL */
    public static final Block f_50108_ = register("red_wool", wool());
    /** ROOTED_DIRT (inferred from use) */
    public static final Block f_152549_ = register("rooted_dirt", new Block(p().m_60918_(SoundType.f_56739_).m_60978_(0.5F)));
    /** SAND */
    public static final Block f_49992_ = register("sand", new FallingBlock(p().m_60918_(SoundType.f_56746_).m_60978_(0.5F)));
    /** SANDSTONE */
    public static final Block f_50062_ = register("sandstone", new Block(p().m_60918_(SoundType.f_56742_).m_60978_(0.8F).m_60999_()));
    /** SPRUCE_LEAVES */
    public static final Block f_50051_ = register("spruce_leaves", leaves());
    /** SPRUCE_LOG */
    public static final Block f_50000_ = register("spruce_log", log());
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** STONE_BRICKS */
    public static final Block f_50222_ = register("stone_bricks", new Block(p().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6.0F).m_60999_()));
    /** STRIPPED_BAMBOO_BLOCK (inferred from use) */
    public static final Block f_256740_ = register("stripped_bamboo_block", log());
    /** STRIPPED_OAK_LOG */
    public static final Block f_50010_ = register("stripped_oak_log", log());
    /** STRIPPED_OAK_WOOD */
    public static final Block f_50044_ = register("stripped_oak_wood", log());
    /** TARGET */
    public static final Block f_50716_ = register("target", new Block(p().m_60918_(SoundType.f_56740_).m_60978_(0.5F)));
    /** TRAPPED_CHEST */
    public static final Block f_50325_ = register("trapped_chest", shaped(p().m_60918_(SoundType.f_56736_).m_60978_(2.5F), 1, 0, 1, 15, 14, 15));
    /** VOID_AIR */
    public static final Block f_50626_ = register("void_air", new AirBlock(p().m_60910_().air().m_280170_()));
    /** WARPED_WART_BLOCK */
    public static final Block f_50692_ = register("warped_wart_block", new Block(p().m_60918_(SoundType.f_56740_).m_60978_(1.0F)));
    /** WATER */
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, p().m_60910_().m_60978_(100.0F).m_280170_().liquid()));
    /** WHITE_STAINED_GLASS */
    public static final Block f_50147_ = register("white_stained_glass", glass());
    /** WHITE_STAINED_GLASS_PANE */
    public static final Block f_50303_ = register("white_stained_glass_pane", pane());
    /** WHITE_WOOL */
    public static final Block f_50041_ = register("white_wool", wool());
    /** YELLOW_STAINED_GLASS */
    public static final Block f_50204_ = register("yellow_stained_glass", glass());
    /** YELLOW_STAINED_GLASS_PANE */
    public static final Block f_50307_ = register("yellow_stained_glass_pane", pane());
    /** YELLOW_WOOL */
    public static final Block f_50098_ = register("yellow_wool", wool());

    private static BlockBehaviour.Properties p() { return BlockBehaviour.Properties.m_284310_(); }

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(id), block);
    }

    /** Leaves, logs, stained glass and its panes, wool: the block families of the list above. */
    private static Block leaves() { return new LeavesBlock(p().m_60918_(SoundType.f_56740_).m_60978_(0.2F).m_60955_().m_60977_()); }
    private static Block log() { return new RotatedPillarBlock(p().m_60918_(SoundType.f_56736_).m_60978_(2.0F)); }
    /**
     * Glass here is a plain Block with a full outline, so the inherited propagatesSkylightDown
     * check returns false. Vanilla glass and stained glass use their own glass classes, and those
     * let skylight pass.
     */
    private static Block glass() { return new Block(p().m_60918_(SoundType.f_56744_).m_60978_(0.3F).m_60955_()); }
    /**
     * Every pane gets only the fixed 2/16-wide centre post and no connection states. In vanilla,
     * panes are iron-bars blocks whose north, east, south and west states extend the outline
     * toward connecting neighbours.
     */
    private static Block pane() { return shaped(p().m_60918_(SoundType.f_56744_).m_60978_(0.3F).m_60955_(), 7, 0, 7, 9, 16, 9); }
    private static Block wool() { return new Block(p().m_60918_(SoundType.f_56745_).m_60978_(0.8F)); }

    /** A block with one fixed outline, in sixteenths. */
    private static Block shaped(BlockBehaviour.Properties props, double x0, double y0, double z0, double x1, double y1, double z1) {
        return shaped(props, Block.m_49796_(x0, y0, z0, x1, y1, z1));
    }

    /** A block with one fixed outline. */
    private static Block shaped(BlockBehaviour.Properties props, VoxelShape shape) {
        return new Block(props) {
            @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape; }
        };
    }

    /** Stairs facing north: a bottom half plus the back (north) upper quarter. */
    private static Block stairs(BlockBehaviour.Properties props) {
        // Unlike vanilla stairs, this block has no facing, half, shape or waterlogged states.
        // Every stair block therefore has this one north-facing bottom outline, whatever way it
        // was placed and whatever its neighbours.
        return shaped(props, Shapes.m_83110_(Block.m_49796_(0, 0, 0, 16, 8, 16), Block.m_49796_(0, 8, 0, 16, 16, 8)));
    }

    /** Mud: a full outline, but entities sink in by 2/16. */
    private static Block mud(BlockBehaviour.Properties props) {
        // Only the collision shape is lowered by 2/16. The outline shape stays the inherited full
        // block.
        VoxelShape collision = Block.m_49796_(0, 0, 0, 16, 14, 16);
        return new Block(props) {
            @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return collision; }
        };
    }

    /** A bubble column: a water source with no shape. */
    private static Block bubbleColumn(BlockBehaviour.Properties props) {
        // Unlike the vanilla bubble column, this block has no drag-down state and no override for
        // entities inside it. It never pushes entities up or pulls them down. It only reports
        // empty shape, invisible rendering and a water source fluid.
        return new Block(props) {
            @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }
            @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
            @Override public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76068_(false); }
        };
    }
}
