/*
 * Maps every land recall node to one animation file, one geometry file and one texture in the
 * astral namespace. None of the getters reads its entity argument, so all nodes render and animate
 * from the same assets.
 */
package net.mcreator.astral.entity.model;

import net.mcreator.astral.entity.LandRecallNodeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for LandRecallNodeEntity. The entity has no getTexture(), so the texture is fixed:
 * land_recall_node.png.
 */
public class LandRecallNodeModel extends GeoModel<LandRecallNodeEntity> {
	@Override
	public ResourceLocation getAnimationResource(LandRecallNodeEntity entity) {
		return new ResourceLocation("astral", "animations/land_recall_node.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(LandRecallNodeEntity entity) {
		return new ResourceLocation("astral", "geo/land_recall_node.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LandRecallNodeEntity entity) {
		return new ResourceLocation("astral", "textures/entities/land_recall_node.png");
	}

}
