/*
 * Gives GeckoLib the repulsive_tumor animation and geometry JSON files and the repulsivetumor.png
 * texture for each RepulsiveTumorTileEntity, whose block asks for animated entity rendering.
 */
package net.mcreator.astral.block.model;

import net.mcreator.astral.block.entity.RepulsiveTumorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * The returned paths ignore the entity, so changes to the ANIMATION block state do not change
 * which files load here.
 */
public class RepulsiveTumorBlockModel extends GeoModel<RepulsiveTumorTileEntity> {
    @Override
    public ResourceLocation getAnimationResource(RepulsiveTumorTileEntity animatable) {
        return new ResourceLocation("astral", "animations/repulsive_tumor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(RepulsiveTumorTileEntity animatable) {
        return new ResourceLocation("astral", "geo/repulsive_tumor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RepulsiveTumorTileEntity animatable) {
        return new ResourceLocation("astral", "textures/block/repulsivetumor.png");
    }
}
