// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thrown projectile: each tick it hits what its move reaches, then moves, slows (0.99, 0.8 in water) and falls (0.03). */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.impact(this.hitResultOnMoveVector());
        if (this.m_213877_()) return;
        this.checkInsideBlocks();
        Vec3 v = this.m_20184_();
        double x = this.m_20185_() + v.f_82479_, y = this.m_20186_() + v.f_82480_, z = this.m_20189_() + v.f_82481_;
        this.m_37283_();
        float drag = this.m_20069_() ? 0.8F : 0.99F;
        this.m_20256_(v.m_82490_(drag));
        if (!this.m_20068_()) {
            Vec3 slowed = this.m_20184_();
            this.m_20334_(slowed.f_82479_, slowed.f_82480_ - (double) this.m_7139_(), slowed.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    /** getGravity */
    protected float m_7139_() { return 0.03F; }
}
