/*
 * Supplies GeckoLib with the three asset paths for the astral growth block entity: an animation
 * JSON file, a geometry JSON file and the astralmound.png texture, all in the "astral" namespace.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralGrowthTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralGrowthBlockModel extends GeoModel<AstralGrowthTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(AstralGrowthTileEntity animatable) {
        // Every method ignores its argument, so all growth block entities share these same assets.
        return new ResourceLocation("astral", "animations/astral_growth.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(AstralGrowthTileEntity animatable) {
        return new ResourceLocation("astral", "geo/astral_growth.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AstralGrowthTileEntity animatable) {
        return new ResourceLocation("astral", "textures/block/astralmound.png");
    }
}
