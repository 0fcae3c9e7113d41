// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animated entity: one animation instance per entity. */
public interface GeoEntity extends GeoAnimatable {

    /** The entity's age in ticks. */
    @Override
    default double getTick(Object entity) {
        return ((Entity) entity).f_19797_;
    }
}
