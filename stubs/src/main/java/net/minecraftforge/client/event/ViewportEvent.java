// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.client.event;

public class ViewportEvent extends net.minecraftforge.eventbus.api.Event {

    public static class RenderFog extends ViewportEvent { }

    public static class ComputeFogColor extends ViewportEvent { }

    public static class ComputeCameraAngles extends ViewportEvent { }
}
