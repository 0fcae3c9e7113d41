/*
 * Renders the vivarium display item through GeckoLib using the display model, and picks its render
 * type from that model's texture.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.display.AstralVivariumDisplayItem;
import net.mcreator.astral.block.model.AstralVivariumDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AstralVivariumDisplayItemRenderer extends GeoItemRenderer<AstralVivariumDisplayItem> {
    public AstralVivariumDisplayItemRenderer() {
        super(new AstralVivariumDisplayModel());
    }

    @Override
    public RenderType getRenderType(
            AstralVivariumDisplayItem animatable,
            ResourceLocation texture,
            MultiBufferSource bufferSource,
            float partialTick
    ) {
        // Ignores the texture, buffer source and partial tick arguments and builds the render type
        // from getTextureLocation(animatable) on every call.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }
}
