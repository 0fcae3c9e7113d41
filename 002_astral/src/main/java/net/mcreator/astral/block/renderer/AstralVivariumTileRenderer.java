/*
 * Draws vivarium block entities with GeckoLib using the block model; ClientListener registers it
 * for ASTRAL_VIVARIUM, and nothing else is overridden.
 */
package net.mcreator.astral.block.renderer;

import net.mcreator.astral.block.entity.AstralVivariumTileEntity;
import net.mcreator.astral.block.model.AstralVivariumBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AstralVivariumTileRenderer extends GeoBlockRenderer<AstralVivariumTileEntity> {
	public AstralVivariumTileRenderer() {
		super(new AstralVivariumBlockModel());
	}
}
