// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The overridable behaviour of a block, all taking the state it is asked about. Defaults are the
 * vanilla ones; the host's Level calls these hooks.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** updateShape: the state after a neighbour in the given direction changed */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) { }
    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) { }
    /** onRemove: drops the block entity when the block itself changes */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /** tick: a scheduled block tick */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    /** entityInside */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { }
    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /** useShapeForLightOcclusion */
    public boolean m_7923_(BlockState state) { return false; }
    /** getShape (outline) */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    /** getCollisionShape: the outline, or nothing for blocks without collision */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }
    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    /** getLightBlock: how much light the block takes away */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.m_60838_(level, pos)) return 15;
        return state.m_60631_(level, pos) ? 0 : 1;
    }
    /** getFluidState */
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
    /**
     * getDrops: the block's loot-table result. The stand-in loads no loot tables, so this is
     * empty (as for a block whose table is empty).
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) { return Collections.emptyList(); }
    /**
     * getDestroyProgress: the share of the block broken per tick:
     * the player's dig speed / hardness / (30 with the right tool, else 100).
     */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.m_60800_(level, pos);
        if (hardness == -1.0F) return 0.0F;
        int divisor = player.m_36298_(state) ? 30 : 100;
        return player.m_36281_(state) / hardness / (float) divisor;
    }

    /** Host: the block's explosion resistance (how much of a blast ray it takes). */
    public final float explosionResistance() { return properties.explosionResistance; }

    /** The vanilla settings every block is built from. */
    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean liquid;
        boolean replaceable;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean forceSolidOn;
        float destroyTime;
        float explosionResistance;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        StatePredicate isRedstoneConductor = (state, level, pos) -> state.m_60804_(level, pos);

        private Properties() { }

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** sound */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }
        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }
        /** strength(both) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        /** instabreak */
        public Properties m_60966_() { return m_60978_(0.0F); }
        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }
        /** noOcclusion */
        public Properties m_60955_() { this.canOcclude = false; return this; }
        /** noCollission (also stops occlusion) */
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }
        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        /** isRedstoneConductor */
        public Properties m_60924_(StatePredicate predicate) { this.isRedstoneConductor = predicate; return this; }
        /** friction */
        public Properties m_60911_(float friction) { this.friction = friction; return this; }
        /** speedFactor */
        public Properties m_60956_(float speedFactor) { this.speedFactor = speedFactor; return this; }
        /** jumpFactor */
        public Properties m_60967_(float jumpFactor) { this.jumpFactor = jumpFactor; return this; }
        /** replaceable */
        public Properties m_280170_() { this.replaceable = true; return this; }
        /** randomTicks */
        public Properties m_60977_() { this.isRandomlyTicking = true; return this; }

        /** Marks an air block. */
        public Properties air() { this.isAir = true; return this; }
        /** Marks a liquid block. */
        public Properties liquid() { this.liquid = true; return this; }
        /** Counts the block as solid whatever its shape. */
        public Properties forceSolidOn() { this.forceSolidOn = true; return this; }
    }

    /** A test of a state at a position. */
    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** What every block state answers, mostly by asking its block. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private VoxelShape cachedCollision;
        private VoxelShape cachedShape;
        private Boolean solid;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        private Properties props() { return f_61112_.properties; }

        /** getBlock */
        public Block m_60734_() { return f_61112_; }
        /** is(block) */
        public boolean m_60713_(Block block) { return f_61112_ == block; }
        /** isAir */
        public boolean m_60795_() { return props().isAir; }
        /** is(tag): the block is in the block tag */
        public boolean m_204336_(net.minecraft.tags.TagKey<Block> tag) {
            return net.minecraft.tags.TagFiles.contains(tag, net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(f_61112_));
        }
        /** liquid */
        public boolean m_278721_() { return props().liquid; }
        /** canBeReplaced */
        public boolean m_247087_() { return props().replaceable; }
        /** canOcclude */
        public boolean m_60815_() { return props().canOcclude; }
        /** requiresCorrectToolForDrops */
        public boolean m_60834_() { return props().requiresCorrectToolForDrops; }
        /** hasBlockEntity */
        public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }
        /** getDestroySpeed (hardness; -1 is unbreakable) */
        public float m_60800_(BlockGetter level, BlockPos pos) { return props().destroyTime; }
        /** getFluidState */
        public FluidState m_60819_() { return f_61112_.m_5888_(asState()); }

        /** getShape(level, pos) */
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            if (cachedShape == null) cachedShape = f_61112_.m_5940_(asState(), EmptyBlockGetter.INSTANCE, BlockPos.f_121853_, CollisionContext.m_82749_());
            return cachedShape;
        }
        /** getCollisionShape(level, pos) */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            if (cachedCollision == null) cachedCollision = f_61112_.m_5939_(asState(), EmptyBlockGetter.INSTANCE, BlockPos.f_121853_, CollisionContext.m_82749_());
            return cachedCollision;
        }
        /** getCollisionShape(level, pos, context) */
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5939_(asState(), level, pos, context);
        }
        /** isCollisionShapeFullBlock */
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60812_(level, pos).isFullBlock(); }
        /** isSolidRender: occludes and fills the cell */
        public boolean m_60838_(BlockGetter level, BlockPos pos) { return props().canOcclude && m_60808_(level, pos).isFullBlock(); }
        /** isFaceSturdy: the collision shape covers that whole face */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            return m_60812_(level, pos).coversFullFace(direction);
        }
        /**
         * isSolid: forced, or a collision shape whose bounds are large enough
         * (mean edge at least 0.729, or a full height).
         */
        public boolean m_280296_() {
            if (solid == null) {
                if (props().forceSolidOn) {
                    solid = true;
                } else {
                    VoxelShape shape = m_60812_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
                    if (shape.m_83281_()) {
                        solid = false;
                    } else {
                        AABB b = shape.m_83215_();
                        solid = b.m_82309_() >= 0.7291666666666666 || b.m_82376_() >= 1.0;
                    }
                }
            }
            return solid;
        }
        /** canSurvive */
        public boolean m_60710_(LevelReader level, BlockPos pos) { return f_61112_.m_7898_(asState(), level, pos); }
        /** propagatesSkylightDown */
        public boolean m_60631_(BlockGetter level, BlockPos pos) { return f_61112_.m_7420_(asState(), level, pos); }
        /** updateShape */
        public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return f_61112_.m_7417_(asState(), direction, neighborState, level, pos, neighborPos);
        }
        /** neighborChanged */
        public void m_60690_(Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
            f_61112_.m_6861_(asState(), level, pos, fromBlock, fromPos, isMoving);
        }
        /** onPlace */
        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
            f_61112_.m_6807_(asState(), level, pos, oldState, isMoving);
        }
        /** onRemove */
        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
            f_61112_.m_6810_(asState(), level, pos, newState, isMoving);
        }
        /** tick */
        public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { f_61112_.m_213897_(asState(), level, pos, random); }
        /** use */
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(asState(), level, hit.m_82425_(), player, hand, hit);
        }
        /** getDestroyProgress: the share of the block a player breaks per tick */
        public float m_60625_(Player player, BlockGetter level, BlockPos pos) { return f_61112_.m_5880_(asState(), player, level, pos); }
        /** getDrops */
        public List<ItemStack> m_287290_(LootParams.Builder builder) { return f_61112_.m_49635_(asState(), builder); }
    }
}
