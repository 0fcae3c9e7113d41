// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who asks for a collision shape: nobody (empty) or an entity. */
public interface CollisionContext {
    /** empty */
    static CollisionContext m_82749_() { return EntityCollisionContext.EMPTY; }
    /** of(entity) */
    static CollisionContext m_82750_(Entity entity) { return new EntityCollisionContext(entity); }
}
