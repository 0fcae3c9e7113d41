// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

/** Path node kinds for mobs that walk and swim. */
public class AmphibiousNodeEvaluator extends WalkNodeEvaluator {
    public AmphibiousNodeEvaluator(boolean prefersShallowSwimming) { }
}
