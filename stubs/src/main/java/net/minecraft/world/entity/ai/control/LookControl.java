// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head (and pitch) toward a point it was told to look at; otherwise the head follows the body. */
public class LookControl implements Control {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotSpeed;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    /** setLookAt: the entity's eyes (or the middle of its box). */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0;
        this.m_24950_(entity.m_20185_(), y, entity.m_20189_(), yMax, xMax);
    }

    /** setLookAt */
    public void m_24946_(double x, double y, double z) { this.m_24950_(x, y, z, 10.0F, 40.0F); }

    /** setLookAt */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotSpeed = xMax;
        this.lookAtCooldown = 2;
    }

    /** tick */
    public void m_8128_() {
        if (this.lookAtCooldown > 0) {
            --this.lookAtCooldown;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_20188_();
            double dz = this.wantedZ - this.mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dz) > 1.0E-5 || Math.abs(dx) > 1.0E-5) {
                float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
                this.mob.f_20885_ = this.m_24956_(this.mob.f_20885_, yaw, this.yMaxRotSpeed);
            }
            if (Math.abs(dy) > 1.0E-5 || Math.abs(horizontal) > 1.0E-5) {
                float pitch = (float) (-(Mth.m_14136_(dy, horizontal) * (180F / (float) Math.PI)));
                this.mob.m_146926_(this.m_24956_(this.mob.m_146909_(), pitch, this.xMaxRotSpeed));
            }
        } else {
            this.mob.f_20885_ = this.m_24956_(this.mob.f_20885_, this.mob.f_20883_, 10.0F);
        }
        float headToBody = Mth.m_14177_(this.mob.f_20885_ - this.mob.f_20883_);
        if (Math.abs(headToBody) > 75.0F) this.mob.f_20885_ = this.mob.f_20883_ + Math.signum(headToBody) * 75.0F;
    }

    /** rotateTowards: by at most the given degrees. */
    protected float m_24956_(float from, float to, float maxStep) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
    }
}
