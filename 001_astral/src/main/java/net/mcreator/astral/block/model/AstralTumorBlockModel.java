/*
 * Supplies GeckoLib with the astral_tumor animation and geometry JSON files and the
 * astraltumor.png texture for the astral tumor block entity, all in the "astral" namespace.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.AstralTumorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AstralTumorBlockModel extends GeoModel<AstralTumorTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(AstralTumorTileEntity animatable) {
        return new ResourceLocation("astral", "animations/astral_tumor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(AstralTumorTileEntity animatable) {
        return new ResourceLocation("astral", "geo/astral_tumor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AstralTumorTileEntity animatable) {
        // SingularityTumorBlockModel returns this same texture path, so editing that image changes
        // both tumors.
        return new ResourceLocation("astral", "textures/block/astraltumor.png");
    }
}
