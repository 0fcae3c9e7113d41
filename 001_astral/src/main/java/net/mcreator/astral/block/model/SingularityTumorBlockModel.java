/*
 * Points GeckoLib at the singularity_tumor animation and geometry JSON files for the singularity
 * tumor block entity. These paths do not depend on the entity passed in.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.SingularityTumorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SingularityTumorBlockModel extends GeoModel<SingularityTumorTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(SingularityTumorTileEntity animatable) {
        return new ResourceLocation("astral", "animations/singularity_tumor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(SingularityTumorTileEntity animatable) {
        return new ResourceLocation("astral", "geo/singularity_tumor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SingularityTumorTileEntity animatable) {
        // The texture is astraltumor.png, the same file AstralTumorBlockModel uses, so both tumors
        // draw from one image.
        return new ResourceLocation("astral", "textures/block/astraltumor.png");
    }
}
