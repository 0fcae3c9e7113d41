/*
 * Supplies GeckoLib with the animation, geometry and texture locations for the torpedo launcher
 * item, all under the astral namespace. Each getter ignores its item argument, so every launcher
 * instance renders with the same three assets.
 */
package net.mcreator.astral.item.model;

import net.mcreator.astral.item.TorpedoLauncherItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TorpedoLauncherModel extends GeoModel<TorpedoLauncherItem> {
   @Override
   public ResourceLocation getAnimationResource(TorpedoLauncherItem torpedoLauncherItem) {
      return new ResourceLocation("astral", "animations/torpedolauncher.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(TorpedoLauncherItem torpedoLauncherItem) {
      return new ResourceLocation("astral", "geo/torpedo_launcher.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(TorpedoLauncherItem torpedoLauncherItem) {
      return new ResourceLocation("astral", "textures/item/torpedolauncher.png");
   }
}
