// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/** Something GeckoLib animates: it registers its animation controllers and keeps their cache. */
public interface GeoAnimatable {

    /** Adds this animatable's controllers; called once per animated instance. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    /** The cache made once per object by GeckoLibUtil.createInstanceCache. */
    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animatable's current time in ticks, which drives its animations. */
    double getTick(Object object);
}
