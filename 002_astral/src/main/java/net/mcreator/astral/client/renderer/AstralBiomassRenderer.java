package net.mcreator.astral.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.astral.entity.AstralBiomassEntity;
import net.mcreator.astral.init.AstralModItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/**
 * Draws the biomass projectile as a thrown item: the astral biomass item, turned to face the
 * camera.
 */
public class AstralBiomassRenderer extends EntityRenderer<AstralBiomassEntity> {
	private final ItemRenderer itemRenderer;

	public AstralBiomassRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.m_174025_();
	}

	@Override
	public void m_7392_(AstralBiomassEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
		poseStack.m_252781_(this.f_114476_.m_253208_());
		// Half a turn about Y, so the item's front faces the camera.
		poseStack.m_252781_(new Quaternionf().rotationY((float) Math.PI));
		this.itemRenderer.m_269128_(new ItemStack(AstralModItems.ASTRAL_BIOMASS.get()), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, bufferSource,
				entity.m_9236_(), entity.m_19879_());
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(AstralBiomassEntity entity) {
		// Item models draw from the block atlas.
		return TextureAtlas.f_118259_;
	}
}
