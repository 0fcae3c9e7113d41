// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.material;

/** The vanilla fluids the host has: none, and water. */
public class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = new EmptyFluid();
    /** FLOWING_WATER */
    public static final FlowingFluid f_76192_ = new WaterFluid.Flowing();
    /** WATER */
    public static final FlowingFluid f_76193_ = new WaterFluid.Source();
}
