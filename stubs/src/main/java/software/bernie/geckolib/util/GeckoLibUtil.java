// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {

    private GeckoLibUtil() { }

    /** The animation cache of an animatable object; made once, in the object's field initialiser. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}
