// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

/** A geo model ready to draw, named by its geo file (the stand-in loads no geometry: nothing is drawn). */
public class BakedGeoModel {
    private final ResourceLocation location;

    public BakedGeoModel(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }
}
