// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Spit: 1 damage to what it hits when its owner is living; gone on hitting a block or water. */
public class LlamaSpit extends Projectile {
    public LlamaSpit(EntityType<? extends LlamaSpit> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = this.m_20184_();
        this.impact(this.hitResultOnMoveVector());
        if (this.m_213877_()) return;
        double x = this.m_20185_() + v.f_82479_, y = this.m_20186_() + v.f_82480_, z = this.m_20189_() + v.f_82481_;
        this.m_37283_();
        // Only water removes the spit here, while the game's spit also goes in a bubble column and
        // when no block in its box is air.
        if (this.m_20069_()) {
            this.m_146870_();
            return;
        }
        this.m_20256_(v.m_82490_(0.99F));
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.06F, 0.0));
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_19749_() instanceof LivingEntity owner) {
            Entity target = result.m_82443_();
            target.m_6469_(this.m_269291_().source(DamageTypes.SPIT, this, owner), 1.0F);
        }
        if (!this.m_9236_().f_46443_) this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) this.m_146870_();
    }
}
