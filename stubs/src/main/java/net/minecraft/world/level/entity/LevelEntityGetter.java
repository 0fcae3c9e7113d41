// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.entity;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.phys.AABB;

/** Looks up a level's entities. */
public interface LevelEntityGetter<T> {
    /** get(id) */
    T m_142597_(int id);
    /** get(uuid) */
    T m_142694_(UUID id);
    /** getAll: in the order they were added */
    Iterable<T> m_142273_();
    /** get(box, consumer): each entity whose box intersects */
    void m_142232_(AABB box, Consumer<T> consumer);
}
