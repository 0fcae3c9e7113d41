// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** A chain of named animations to play in order, each once or looping. Equal when the chains are equal. */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Then plays the named animation once. */
    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, false));
        return this;
    }

    /** Then plays the named animation over and over. */
    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return List.copyOf(stages);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && stages.equals(other.stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }

    /** One animation of the chain. */
    public record Stage(String animationName, boolean loop) { }
}
