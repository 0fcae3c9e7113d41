// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.pathfinder;

/** Path node kinds for flying mobs (open air is as good as ground). */
public class FlyNodeEvaluator extends WalkNodeEvaluator {
}
