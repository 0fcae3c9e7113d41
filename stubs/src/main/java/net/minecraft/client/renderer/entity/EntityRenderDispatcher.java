// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Dispatches entity drawing: one renderer per entity type, and the camera of the frame being drawn. */
public class EntityRenderDispatcher {
    private Camera camera;
    private Quaternionf cameraOrientation;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Host: builds the renderer of each type through its registered provider (as a resource reload does). */
    public void createRenderers(EntityRendererProvider.Context context) {
        renderers = EntityRenderers.createEntityRenderers(context);
    }

    /** getRenderer: the renderer of the entity's type, or null when none was registered */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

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
