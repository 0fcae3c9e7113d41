/*
 * Maps the astral vine block entity to the astral_vine animation and geometry JSON files and the
 * vine.png texture under the "astral" namespace. None of these paths depends on the entity given.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralVineTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralVineBlockModel extends GeoModel<AstralVineTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(AstralVineTileEntity animatable) {
        return new ResourceLocation("astral", "animations/astral_vine.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(AstralVineTileEntity animatable) {
        return new ResourceLocation("astral", "geo/astral_vine.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AstralVineTileEntity animatable) {
        // The texture file is vine.png, not named astral_vine like the other two files.
        return new ResourceLocation("astral", "textures/block/vine.png");
    }
}
