// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.core.object;

/** What an animation state handler wants its controller to do: keep playing, or stop. */
public enum PlayState {
    CONTINUE, STOP;
}
