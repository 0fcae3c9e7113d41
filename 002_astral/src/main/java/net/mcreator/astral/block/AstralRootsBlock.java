/*
 * Flat, non-solid root covering that attaches to any face of a neighbouring block. FACING points
 * away from the support, which is the neighbour on the side opposite FACING. Placement chooses a
 * facing whose support passes, and an update from the support side removes the block once that
 * check fails. The drawn sheet lies against the support, and the block drops itself only when
 * broken with shears.
 */
package net.mcreator.astral.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AstralRootsBlock extends Block {
   public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
   /**
    * Each sheet is 0.0625 units thick and sits 0.001 off the block face; UP, for example, lies
    * just above y 0, against a support below.
    */
   private static final VoxelShape SHAPE_UP = m_49796_(0, 0.001, 0, 16, 0.0635, 16);
   private static final VoxelShape SHAPE_DOWN = m_49796_(0, 15.9365, 0, 16, 15.999, 16);
   private static final VoxelShape SHAPE_NORTH = m_49796_(0, 0, 15.9365, 16, 16, 15.999);
   private static final VoxelShape SHAPE_SOUTH = m_49796_(0, 0, 0.001, 16, 16, 0.0635);
   private static final VoxelShape SHAPE_EAST = m_49796_(0.001, 0, 0, 0.0635, 16, 16);
   private static final VoxelShape SHAPE_WEST = m_49796_(15.9365, 0, 0, 15.999, 16, 16);

   public AstralRootsBlock() {
      super(BlockBehaviour.Properties.m_284310_()
         .m_60918_(SoundType.f_56740_)
         .m_60966_()
         .m_60910_()
         .m_60955_()
         .m_60924_((state, world, pos) -> false)
         .m_280170_());
      // The default state faces UP, the floor-mounted orientation.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(new Property[]{FACING});
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
      return switch (state.m_61143_(FACING)) {
         case DOWN -> SHAPE_DOWN;
         case NORTH -> SHAPE_NORTH;
         case SOUTH -> SHAPE_SOUTH;
         case EAST -> SHAPE_EAST;
         case WEST -> SHAPE_WEST;
         default -> SHAPE_UP;
      };
   }

   public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
      return true;
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 0;
   }

   public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
      Direction facing = state.m_61143_(FACING);
      BlockPos attachPos = pos.m_121945_(facing.m_122424_());
      // The neighbour opposite FACING must pass m_60783_ on its face toward this block; FACING UP,
      // for example, checks the upper face of the block below.
      return world.m_8055_(attachPos).m_60783_(world, attachPos, facing);
   }

   public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
      // Only an update from the support side can remove it, swapping in Blocks.f_50016_'s default
      // state.
      return facing == state.m_61143_(FACING).m_122424_() && !state.m_60710_(world, currentPos) ? Blocks.f_50016_.m_49966_() : state;
   }

   @Nullable
   public BlockState m_5573_(BlockPlaceContext context) {
      Level world = context.m_43725_();
      BlockPos pos = context.m_8083_();
      Direction[] lookingDirs = context.m_6232_();

      // Directions are tried in the order m_6232_ returns them, each flipped so the root faces
      // away from its support; looking DOWN gives FACING UP on the floor.
      for (Direction dir : lookingDirs) {
         BlockState state = this.m_49966_().m_61124_(FACING, dir.m_122424_());
         if (state.m_60710_(world, pos)) {
            return state;
         }
      }

      // No direction has support, so null is returned and the block is not placed.
      return null;
   }

   public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
      ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
      // No loot table is consulted: one of this block with a ShearsItem as the tool, otherwise
      // nothing, including when no tool is recorded.
      if (tool != null && tool.m_41720_() instanceof ShearsItem) {
         return List.of(new ItemStack(this));
      }
      return Collections.emptyList();
   }

}
