/*
 * Maps the vivarium block entity to its GeckoLib animation, geometry and texture files under the
 * astral namespace. Every getter ignores its argument and returns a fixed location, so all
 * vivarium block entities share one look.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralVivariumTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralVivariumBlockModel extends GeoModel<AstralVivariumTileEntity> {
	@Override
	public ResourceLocation getAnimationResource(AstralVivariumTileEntity animatable) {
		return new ResourceLocation("astral", "animations/astral_vivarium.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralVivariumTileEntity animatable) {
		return new ResourceLocation("astral", "geo/astral_vivarium.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralVivariumTileEntity animatable) {
		return new ResourceLocation("astral", "textures/block/astralvivarium.png");
	}
}
