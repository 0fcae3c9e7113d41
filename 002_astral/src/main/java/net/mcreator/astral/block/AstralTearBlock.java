/*
 * Makes the tear an entity block that has no baked model of its own. The render-shape override
 * hands all drawing to the animated block-entity path, and the factory override creates the
 * registered ASTRAL_TEAR entity for every placed tear. The game calls these overrides, and the
 * shared entity type is the only state they depend on.
 */
package net.mcreator.astral.block;

import javax.annotation.Nullable;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Tear that beacons keep near themselves. Backed by an ASTRAL_TEAR block entity, through which
 * AstralInfectionUtils counts tears, and drawn by AstralTearTileRenderer.
 */
public class AstralTearBlock extends BaseEntityBlock implements EntityBlock {
	public AstralTearBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56750_)
				.m_60913_(1f, 10f)
				.m_60955_());
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		// Because the render shape is the animated entity one, no static block model is drawn, and
		// the tear appears only through its block entity's renderer.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		// Runs once per placed tear and resolves the registry object with get() each time, so the
		// ASTRAL_TEAR type has to be registered before any tear is placed.
		return AstralModBlockEntities.ASTRAL_TEAR.get().m_155264_(blockPos, blockState);
	}
}
