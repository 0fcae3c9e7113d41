// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import org.joml.Quaternionf;

/** Dispatches entity drawing; knows the camera of the frame being drawn. */
public class EntityRenderDispatcher {
    private Camera camera;
    private Quaternionf cameraOrientation;

    /** Takes the camera of the frame about to be drawn. */
    public void prepare(Camera camera) {
        this.camera = camera;
        this.cameraOrientation = new Quaternionf(camera.rotation());
    }

    public Camera getCamera() {
        return camera;
    }

    /** cameraOrientation: null before the first frame */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
