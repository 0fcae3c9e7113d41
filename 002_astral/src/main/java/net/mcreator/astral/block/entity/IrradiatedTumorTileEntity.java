/*
 * Gives the irradiated tumor block an animated block entity that holds only GeckoLib animation
 * state. registerControllers supplies one controller, GeckoLib evaluates it through predicate, and
 * the cache keeps the playback. The static tick method has an empty body, so calls to it change
 * nothing.
 */
package net.mcreator.astral.block.entity;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity of the irradiated tumor, drawn by IrradiatedTumorTileRenderer.
 */
public class IrradiatedTumorTileEntity extends BlockEntity implements GeoBlockEntity {
	/**
	 * Made with the block entity and returned as-is by getAnimatableInstanceCache, so each block
	 * keeps its own playback.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public IrradiatedTumorTileEntity(BlockPos pos, BlockState state) {
		super(AstralModBlockEntities.IRRADIATED_TUMOR.get(), pos, state);
	}

	/**
	 * The ticker that IrradiatedTumorBlock hands to its block entity type. Nothing in the mod gives it work.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, IrradiatedTumorTileEntity blockEntity) {
	}

	private PlayState predicate(AnimationState event) {
		// Re-requests the looping idle clip on each evaluation and continues, so the animation
		// never stops.
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// With a 0-tick transition, the loop starts without blending.
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
