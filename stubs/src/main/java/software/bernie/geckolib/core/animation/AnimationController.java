// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Plays one chain of animations at a time for one animatable instance. Each time it is processed it
 * asks its state handler what to play (or plays a triggered animation), then advances through the
 * chain; a chain that plays once ends in STOPPED.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected int transitionLength;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>(0);
    protected RawAnimation triggeredAnimation;
    protected RawAnimation currentRawAnimation;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;
    protected double animationSpeed = 1;
    private int stageIndex;
    private double stageTick;
    private double transitionTick;
    private boolean finished;

    public AnimationController(T animatable, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", 0, animationHandler);
    }

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public AnimationController(T animatable, String name, AnimationStateHandler<T> animationHandler) {
        this(animatable, name, 0, animationHandler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    /** Registers an animation that can be started by name (GeoItem.triggerAnim, AnimatableManager.tryTriggerAnimation). */
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the registered triggerable animation of that name; false when there is none. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        forceAnimationReset();
        return true;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null;
    }

    /** Plays this chain from its start, unless it is already the current chain and no reset was asked for. */
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (needsAnimationReload || !rawAnimation.equals(currentRawAnimation)) {
            currentRawAnimation = rawAnimation;
            stageIndex = 0;
            stageTick = 0;
            transitionTick = 0;
            finished = false;
            needsAnimationReload = false;
            animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
        }
    }

    /** The next setAnimation restarts its chain even when it is the current one. */
    public void forceAnimationReset() {
        needsAnimationReload = true;
    }

    public void stop() {
        animationState = State.STOPPED;
    }

    public State getAnimationState() {
        return animationState;
    }

    public AnimationController<T> setAnimationSpeed(double speed) {
        animationSpeed = speed;
        return this;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    /** The name of the animation of the chain being played, or null when nothing is set. */
    public String getCurrentAnimationName() {
        return currentRawAnimation == null || finished ? null : currentRawAnimation.getAnimationStages().get(stageIndex).animationName();
    }

    /** Ticks into the current animation of the chain. */
    public double getAnimationTick() {
        return stageTick;
    }

    /**
     * Runs the controller for one update: the state handler decides (a triggered animation plays
     * instead until it ends), then the chain advances by ticksPassed at this controller's speed.
     * lengthOf gives an animation's length in ticks; a chain whose length is unknown (NaN) keeps playing.
     */
    public void process(AnimationState<T> state, double ticksPassed, ToDoubleFunction<String> lengthOf) {
        state.withController(this);
        if (triggeredAnimation != null) {
            setAnimation(triggeredAnimation);
        } else if (stateHandler.handle(state) == PlayState.STOP || currentRawAnimation == null) {
            animationState = State.STOPPED;
            return;
        }
        if (finished) {
            animationState = State.STOPPED;
            return;
        }
        if (animationState == State.STOPPED) animationState = State.RUNNING;
        if (animationState == State.TRANSITIONING) {
            transitionTick += ticksPassed;
            if (transitionTick < transitionLength) return;
            ticksPassed = transitionTick - transitionLength;
            animationState = State.RUNNING;
        }
        stageTick += ticksPassed * animationSpeed;
        List<RawAnimation.Stage> stages = currentRawAnimation.getAnimationStages();
        while (true) {
            RawAnimation.Stage stage = stages.get(stageIndex);
            double length = lengthOf.applyAsDouble(stage.animationName());
            if (Double.isNaN(length) || length <= 0 || stageTick < length) return;
            if (stage.loop()) {
                stageTick %= length;
                return;
            }
            stageTick -= length;
            if (stageIndex + 1 < stages.size()) {
                stageIndex++;
            } else {
                finished = true;
                stageTick = length;
                animationState = State.STOPPED;
                triggeredAnimation = null;
                return;
            }
        }
    }

    public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }

    /** Decides, each update, what the controller plays (usually via AnimationState.setAndContinue). */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
