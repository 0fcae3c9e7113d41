// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion in two phases. {@link #m_46061_} casts rays from the centre on a 16×16×16 grid of
 * directions, each losing strength at every 0.3-block step and to each block's explosion
 * resistance, and collects the blocks a ray still has strength in; then it hurts every entity
 * within twice the radius with explosion damage through its normal hurt, scaled by closeness and
 * by the share of rays from its box that reach the centre, and pushes it away. {@link #m_46075_}
 * breaks the collected blocks (unless the interaction keeps them), dropping their drops as items.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /** The stand-in sets no fires, so {@code fire} is not kept. */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    /** explode: first phase, the blocks the blast reaches and the hurt and push of entities in range */
    public void m_46061_() {
        Set<BlockPos> reached = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    Vec3 dir = new Vec3(i / 15.0 * 2.0 - 1.0, j / 15.0 * 2.0 - 1.0, k / 15.0 * 2.0 - 1.0).m_82541_();
                    float strength = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
                    double px = x, py = y, pz = z;
                    for (; strength > 0.0F; strength -= 0.22500001F) {
                        BlockPos pos = BlockPos.m_274561_(px, py, pz);
                        if (level.m_151570_(pos)) break;
                        BlockState state = level.m_8055_(pos);
                        if (!state.m_60795_() || !state.m_60819_().m_76178_()) {
                            strength -= (state.m_60734_().explosionResistance() + 0.3F) * 0.3F;
                        }
                        if (strength > 0.0F && !state.m_60795_()) reached.add(pos);
                        px += dir.f_82479_ * 0.3;
                        py += dir.f_82480_ * 0.3;
                        pz += dir.f_82481_ * 0.3;
                    }
                }
            }
        }
        toBlow.addAll(reached);

        float diameter = radius * 2.0F;
        AABB box = new AABB(x - diameter - 1.0, y - diameter - 1.0, z - diameter - 1.0, x + diameter + 1.0, y + diameter + 1.0, z + diameter + 1.0);
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : level.m_45933_(source, box)) {
            double closeness = Math.sqrt(e.m_20238_(center)) / diameter;
            if (!(closeness <= 1.0)) continue; // (also a blast of radius 0)
            double dx = e.m_20185_() - x, dy = e.m_20188_() - y, dz = e.m_20189_() - z;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (length == 0.0) continue;
            double impact = (1.0 - closeness) * seenPercent(center, e);
            e.m_6469_(level.m_269111_().m_269093_(this), (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
            if (e instanceof Player p && (p.m_5833_() || p.m_7500_() && p.m_150110_().f_35935_)) continue;
            e.m_20256_(e.m_20184_().m_82520_(dx / length * impact, dy / length * impact, dz / length * impact));
        }
    }

    /** The share of rays from a grid of points in the entity's box that reach the centre unblocked. */
    private float seenPercent(Vec3 center, Entity e) {
        AABB b = e.m_20191_();
        double sx = 1.0 / (b.m_82362_() * 2.0 + 1.0), sy = 1.0 / (b.m_82376_() * 2.0 + 1.0), sz = 1.0 / (b.m_82385_() * 2.0 + 1.0);
        double ox = (1.0 - Math.floor(1.0 / sx) * sx) / 2.0, oz = (1.0 - Math.floor(1.0 / sz) * sz) / 2.0;
        int seen = 0, all = 0;
        for (double u = 0.0; u <= 1.0; u += sx) {
            for (double v = 0.0; v <= 1.0; v += sy) {
                for (double w = 0.0; w <= 1.0; w += sz) {
                    Vec3 from = new Vec3(b.f_82288_ + u * b.m_82362_() + ox, b.f_82289_ + v * b.m_82376_(), b.f_82290_ + w * b.m_82385_() + oz);
                    if (!blocked(from, center)) seen++;
                    all++;
                }
            }
        }
        return all == 0 ? 0.0F : (float) seen / all;
    }

    /** Whether a solid block lies on the segment (the cells it crosses, walked in order). */
    private boolean blocked(Vec3 from, Vec3 to) {
        int cx = Mth.m_14107_(from.f_82479_), cy = Mth.m_14107_(from.f_82480_), cz = Mth.m_14107_(from.f_82481_);
        int ex = Mth.m_14107_(to.f_82479_), ey = Mth.m_14107_(to.f_82480_), ez = Mth.m_14107_(to.f_82481_);
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tdx = stepX == 0 ? Double.MAX_VALUE : stepX / dx, tdy = stepY == 0 ? Double.MAX_VALUE : stepY / dy, tdz = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double tx = tdx * (stepX > 0 ? 1.0 - (from.f_82479_ - cx) : from.f_82479_ - cx);
        double ty = tdy * (stepY > 0 ? 1.0 - (from.f_82480_ - cy) : from.f_82480_ - cy);
        double tz = tdz * (stepZ > 0 ? 1.0 - (from.f_82481_ - cz) : from.f_82481_ - cz);
        while (true) {
            if (level.m_8055_(new BlockPos(cx, cy, cz)).m_280296_()) return true;
            if (cx == ex && cy == ey && cz == ez || tx > 1.0 && ty > 1.0 && tz > 1.0) return false;
            if (tx < ty && tx < tz) { cx += stepX; tx += tdx; }
            else if (ty < tz) { cy += stepY; ty += tdy; }
            else { cz += stepZ; tz += tdz; }
        }
    }

    /**
     * finalizeExplosion: second phase; unless blocks are kept, each reached block (in random order)
     * drops what its drops give for a blast, as items, and becomes air
     */
    public void m_46075_(boolean spawnParticles) {
        if (blockInteraction == BlockInteraction.KEEP) return;
        Collections.shuffle(toBlow, new java.util.Random(level.f_46441_.m_188505_()));
        List<ItemStack> drops = new ArrayList<>();
        List<BlockPos> dropAt = new ArrayList<>();
        for (BlockPos pos : toBlow) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (level instanceof ServerLevel server) {
                BlockEntity be = state.m_155947_() ? level.m_7702_(pos) : null;
                for (ItemStack stack : Block.m_49874_(state, server, pos, be, source, ItemStack.f_41583_)) {
                    drops.add(stack);
                    dropAt.add(pos);
                }
            }
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        for (int i = 0; i < drops.size(); i++) Block.m_49840_(level, dropAt.get(i), drops.get(i));
    }

    /** getDirectSourceEntity: the entity that exploded, or null */
    public Entity m_252906_() { return source; }
    /** getIndirectSourceEntity: the living entity to blame (the source itself, or a projectile's owner), or null */
    public LivingEntity m_253049_() {
        if (source instanceof LivingEntity living) return living;
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    /** What an explosion does to blocks. */
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }
}
