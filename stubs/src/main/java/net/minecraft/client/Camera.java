// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/** The viewpoint: the entity it follows, its eye position and its rotation. */
public class Camera {
    private Entity entity;
    private Vec3 position;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();

    /** Places the camera at the entity's eyes, looking where the entity looks. */
    public void setup(Entity entity) {
        this.entity = entity;
        this.position = entity.m_146892_();
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
    }

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
