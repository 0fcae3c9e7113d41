// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/** Names an animatable's geo, texture and animation files, and runs its animations. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED = new ConcurrentHashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** entity cutout without culling, of the texture */
    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return BAKED.computeIfAbsent(location, BakedGeoModel::new);
    }

    /**
     * Length in ticks of a named animation of the animatable's animation file; NaN when unknown.
     * The stand-in reads no animation files (the mod ships none), so every length is unknown.
     */
    public double getAnimationLength(T animatable, String animationName) {
        return Double.NaN;
    }

    /** Runs the instance's controllers for the time passed since they last ran. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double now = animatable.getTick(animatable) + animationState.getPartialTick();
        double last = manager.getLastUpdateTime();
        double passed = Double.isNaN(last) ? 0 : Math.max(0, now - last);
        manager.updatedAt(now);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState, passed, name -> getAnimationLength(animatable, name));
        }
    }
}
