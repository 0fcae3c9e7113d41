// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Finds entities by box, class and predicate, and players. */
public interface EntityGetter {
    /** getEntities(except, box, predicate): entities whose box intersects, other than except */
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate);
    /** getEntitiesOfClass(class, box, predicate) */
    <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> predicate);
    /** players */
    List<? extends Player> m_6907_();

    /** getEntities(except, box): all but spectators */
    default List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> !e.m_5833_());
    }
    /** getEntitiesOfClass(class, box): all but spectators */
    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) {
        return m_6443_(clazz, box, e -> !e.m_5833_());
    }
    /** getNearestPlayer(x, y, z, maxDistance, predicate): the nearest within maxDistance (negative: any distance) */
    default Player m_5788_(double x, double y, double z, double maxDistance, Predicate<Entity> predicate) {
        double best = -1.0;
        Player nearest = null;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && (best == -1.0 || d < best)) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }
    /** getNearestPlayer(entity, maxDistance): the nearest non-spectator player */
    default Player m_45930_(Entity entity, double maxDistance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance, e -> !e.m_5833_());
    }
    /** isUnobstructed(entity, shape): no other live entity that blocks building overlaps the shape */
    default boolean m_5450_(Entity entity, VoxelShape shape) {
        if (shape.m_83281_()) return true;
        for (Entity other : m_6249_(entity, shape.m_83215_(), e -> !e.m_213877_() && e.f_19850_)) {
            for (AABB part : shape.m_83299_()) if (part.m_82381_(other.m_20191_())) return false;
        }
        return true;
    }
}
