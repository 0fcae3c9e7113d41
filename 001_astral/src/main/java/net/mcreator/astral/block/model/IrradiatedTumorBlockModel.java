/*
 * Supplies GeckoLib with the assets for the irradiated tumor block entity: the
 * irradiated_astral_tumor animation and geometry JSON files and the irradiatedastraltumor.png
 * texture, all in the "astral" namespace.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.IrradiatedTumorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IrradiatedTumorBlockModel extends GeoModel<IrradiatedTumorTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(IrradiatedTumorTileEntity animatable) {
        return new ResourceLocation("astral", "animations/irradiated_astral_tumor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(IrradiatedTumorTileEntity animatable) {
        return new ResourceLocation("astral", "geo/irradiated_astral_tumor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(IrradiatedTumorTileEntity animatable) {
        // This texture differs from astraltumor.png, so the irradiated tumor does not share an
        // image with the astral or singularity tumors.
        return new ResourceLocation("astral", "textures/block/irradiatedastraltumor.png");
    }
}
