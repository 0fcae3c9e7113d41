// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The animation controllers of one animated instance, by name, and when they last ran. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private double lastUpdateTime = Double.NaN;

    /** Registers the animatable's controllers. */
    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        List<AnimationController<? extends GeoAnimatable>> registered = new ArrayList<>();
        animatable.registerControllers(new ControllerRegistrar(registered));
        for (AnimationController<? extends GeoAnimatable> controller : registered) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    public void addController(AnimationController<T> controller) {
        controllers.put(controller.getName(), controller);
    }

    public void removeController(String name) {
        controllers.remove(name);
    }

    /** Starts the named triggerable animation on the named controller, or on every controller when null. */
    public void tryTriggerAnimation(String controllerName, String animName) {
        for (AnimationController<T> controller : controllers.values()) {
            if ((controllerName == null || controllerName.equals(controller.getName())) && controller.tryTriggerAnimation(animName)) return;
        }
    }

    /** The tick at which the controllers last ran; NaN before the first run. */
    public double getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void updatedAt(double tick) {
        lastUpdateTime = tick;
    }

    /** Collects the controllers an animatable adds in registerControllers. */
    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) this.controllers.add(controller);
            return this;
        }

        public ControllerRegistrar remove(String name) {
            controllers.removeIf(controller -> controller.getName().equals(name));
            return this;
        }
    }
}
