// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

/** How far and how fast a living entity's legs have swung (for walk animations). */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** The speed eases toward the movement (capped at 1); the position advances by it. */
    public void update(float movement, float multiplier) {
        this.speedOld = this.speed;
        this.speed += (movement - this.speed) * multiplier;
        this.position += this.speed;
    }

    /** speed(partialTick) */
    public float m_267711_(float partialTick) { return this.speedOld + partialTick * (this.speed - this.speedOld); }

    /** position(partialTick) */
    public float m_267590_(float partialTick) { return this.position - this.speed * (1.0F - partialTick); }

}
