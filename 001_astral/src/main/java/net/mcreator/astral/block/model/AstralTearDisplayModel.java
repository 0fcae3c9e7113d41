/*
 * Gives the tear display item the same astral_fissure animation, astral_fissure geometry and
 * astralfissure.png texture as AstralTearBlockModel, keeping the item and the placed block
 * visually matched.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.display.AstralTearDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralTearDisplayModel extends GeoModel<AstralTearDisplayItem> {
	@Override
	public ResourceLocation getAnimationResource(AstralTearDisplayItem animatable) {
		return new ResourceLocation("astral", "animations/astral_fissure.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(AstralTearDisplayItem animatable) {
		return new ResourceLocation("astral", "geo/astral_fissure.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AstralTearDisplayItem entity) {
		// Changing this path alone would make the item differ from the placed block.
		return new ResourceLocation("astral", "textures/block/astralfissure.png");
	}
}
