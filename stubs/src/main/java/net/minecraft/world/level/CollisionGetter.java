// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Collision queries over blocks and entities. */
public interface CollisionGetter extends BlockGetter {
    /** isUnobstructed(entity, shape): blocks alone never obstruct; a level also checks entities */
    default boolean m_5450_(Entity entity, VoxelShape shape) { return true; }
    /** isUnobstructed(entity): nothing obstructs the entity's box */
    default boolean m_45784_(Entity entity) { return m_5450_(entity, Shapes.m_83064_(entity.m_20191_())); }
    /** noCollision(entity, box): no block collision shape overlaps the box */
    default boolean m_45756_(Entity entity, AABB box) {
        CollisionContext ctx = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        int x0 = Mth.m_14107_(box.f_82288_ - 1.0E-7) - 1, x1 = Mth.m_14107_(box.f_82291_ + 1.0E-7) + 1;
        int y0 = Mth.m_14107_(box.f_82289_ - 1.0E-7) - 1, y1 = Mth.m_14107_(box.f_82292_ + 1.0E-7) + 1;
        int z0 = Mth.m_14107_(box.f_82290_ - 1.0E-7) - 1, z1 = Mth.m_14107_(box.f_82293_ + 1.0E-7) + 1;
        for (BlockPos p : BlockPos.m_121976_(x0, Math.max(y0, m_141937_()), z0, x1, Math.min(y1, m_151558_() - 1), z1)) {
            VoxelShape shape = m_8055_(p).m_60742_(this, p, ctx);
            for (AABB part : shape.m_83299_()) {
                if (part.m_82338_(p).m_82381_(box)) return false;
            }
        }
        return true;
    }
}
