/*
 * Maps every astral hatchery block entity to one fixed set of GeckoLib assets in the "astral"
 * namespace: the astral_hatchery animation and geometry JSON files and the astralhatchery.png
 * texture.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralHatcheryTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * None of the three methods reads the entity passed in, so per-entity visual changes cannot come
 * from this class.
 */
public class AstralHatcheryBlockModel extends GeoModel<AstralHatcheryTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(AstralHatcheryTileEntity animatable) {
        return new ResourceLocation("astral", "animations/astral_hatchery.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(AstralHatcheryTileEntity animatable) {
        return new ResourceLocation("astral", "geo/astral_hatchery.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AstralHatcheryTileEntity animatable) {
        return new ResourceLocation("astral", "textures/block/astralhatchery.png");
    }
}
