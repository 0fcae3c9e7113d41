/*
 * Gives the vivarium display item the same animation, geometry and texture files as the block
 * model, so the held item and the placed block match. Each getter ignores its argument and returns
 * a fixed location.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralVivariumDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralVivariumDisplayModel extends GeoModel<AstralVivariumDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralVivariumDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_vivarium.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralVivariumDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_vivarium.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralVivariumDisplayItem entity) {
		return new ResourceLocation("astral", "textures/block/astralvivarium.png");
	}
}
