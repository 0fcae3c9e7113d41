// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.animation;

public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {

    public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }

    public interface AnimationStateHandler<A extends software.bernie.geckolib.core.animatable.GeoAnimatable> { software.bernie.geckolib.core.object.PlayState handle(AnimationState<A> state); }
}
