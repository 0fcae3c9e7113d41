// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/** Something shot: its owner, how it is shot, and what its move this tick hits (blocks, then entities). */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    /** getOwner: the shooter while it is still in the level. */
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) return this.cachedOwner;
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.cachedOwner = serverLevel.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    /** tick: notes when it has left its owner's box. */
    @Override
    public void m_8119_() {
        // No shoot game event is emitted here, while the game's projectile emits one on its first
        // tick.
        this.hasBeenShot = true;
        if (!this.leftOwner) this.leftOwner = this.checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.m_19749_();
        if (owner == null) return true;
        AABB area = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0);
        for (Entity e : this.m_9236_().m_6249_(this, area, e -> !e.m_5833_() && e.m_6087_())) {
            // Only the owner itself counts as not yet left, while the game's check matches any
            // entity with the same root vehicle as the owner, such as the mount it rides.
            if (e == owner) return false;
        }
        return true;
    }

    /** shoot: along the direction with the velocity, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(
                spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()),
                spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()),
                spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_())).m_82490_(velocity);
        this.m_20256_(v);
        double horizontal = v.m_165924_();
        this.m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * (180F / (float) Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(v.f_82480_, horizontal) * (180F / (float) Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** canHitEntity: live, hittable, and not the owner before the projectile has left it. */
    protected boolean m_5603_(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        Entity owner = this.m_19749_();
        // Before leaving, only the owner is spared here, while the game's projectile also spares
        // any entity riding in the same vehicle as the owner.
        return owner == null || this.leftOwner || target != owner;
    }

    /** What this tick's move hits first: Forge's ProjectileImpactEvent may cancel the impact. */
    protected HitResult hitResultOnMoveVector() {
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(this.m_20184_());
        HitResult hit = clipBlocks(start, end);
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        EntityHitResult entityHit = null;
        double best = Double.MAX_VALUE;
        AABB area = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0);
        for (Entity e : this.m_9236_().m_6249_(this, area, this::m_5603_)) {
            // a box the move starts inside is one it leaves, not one it hits
            AABB box = e.m_20191_().m_82400_(0.3);
            var clip = box.m_82390_(start) ? java.util.Optional.<Vec3>empty() : clip(box, start, end);
            if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best) {
                    best = d;
                    entityHit = new EntityHitResult(e, clip.get());
                }
            }
        }
        return entityHit != null ? entityHit : hit;
    }

    /** The first block collision shape on the segment, or a miss at its end. */
    private HitResult clipBlocks(Vec3 start, Vec3 end) {
        Vec3 d = end.m_82546_(start);
        // Points are sampled four per block of travel, so a block the segment crosses only at a
        // corner can be missed, while Level.clip walks every block crossed.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 4.0));
        CollisionContext ctx = CollisionContext.m_82750_(this);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = BlockPos.m_274446_(start.m_82549_(d.m_82490_((double) i / steps)));
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = this.m_9236_().m_8055_(pos);
            if (state.m_60795_()) continue;
            Vec3 nearest = null;
            AABB nearestBox = null;
            for (AABB part : state.m_60742_(this.m_9236_(), pos, ctx).m_83299_()) {
                AABB box = part.m_82338_(pos);
                var clip = clip(box, start, end);
                if (clip.isPresent() && (nearest == null || start.m_82557_(clip.get()) < start.m_82557_(nearest))) {
                    nearest = clip.get();
                    nearestBox = box;
                }
            }
            if (nearest != null) return new BlockHitResult(nearest, faceOf(nearestBox, nearest), pos, false);
        }
        // A miss is this private type, not the BlockHitResult of type MISS that Level.clip gives
        // in the game.
        return new Miss(end);
    }

    /** Where the segment first enters the box, if it does (slab method). */
    private static java.util.Optional<Vec3> clip(AABB box, Vec3 from, Vec3 to) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double tMin = 0.0, tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (o[i] < lo[i] || o[i] > hi[i]) return java.util.Optional.empty();
            } else {
                double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return java.util.Optional.empty();
            }
        }
        return java.util.Optional.of(from.m_82549_(new Vec3(d[0], d[1], d[2]).m_82490_(tMin)));
    }

    /** A move that hits nothing. */
    private static final class Miss extends HitResult {
        Miss(Vec3 location) { super(location); }

        @Override public Type m_6662_() { return Type.MISS; }
    }

    private static Direction faceOf(AABB box, Vec3 hit) {
        double e = 1.0E-6;
        if (Math.abs(hit.f_82479_ - box.f_82288_) < e) return Direction.WEST;
        if (Math.abs(hit.f_82479_ - box.f_82291_) < e) return Direction.EAST;
        if (Math.abs(hit.f_82480_ - box.f_82289_) < e) return Direction.DOWN;
        if (Math.abs(hit.f_82480_ - box.f_82292_) < e) return Direction.UP;
        if (Math.abs(hit.f_82481_ - box.f_82290_) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }

    /** Fires ProjectileImpactEvent and, unless it is canceled, onHit. */
    protected void impact(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.MISS) return;
        if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) this.m_6532_(hit);
    }

    /** onHit */
    protected void m_6532_(HitResult result) {
        // onHitBlock does nothing in this stub, so a block never reacts to being hit, while the
        // game's projectile calls the block state's onProjectileHit.
        if (result.m_6662_() == HitResult.Type.ENTITY) this.m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) this.m_8060_((BlockHitResult) result);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) { }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) { }

    /** updateRotation: faces along its motion. */
    protected void m_37283_() {
        Vec3 v = this.m_20184_();
        double horizontal = v.m_165924_();
        // Rotation jumps straight to the new angles, while the game's projectile eases them from
        // the previous rotation.
        this.m_146926_((float) (Mth.m_14136_(v.f_82480_, horizontal) * (180F / (float) Math.PI)));
        this.m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * (180F / (float) Math.PI)));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        if (this.leftOwner) tag.m_128379_("LeftOwner", true);
        tag.m_128379_("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        this.leftOwner = tag.m_128471_("LeftOwner");
        this.hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}
