// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow-like projectile: flies (drag 0.99, 0.6 in water; gravity 0.05), hurts what it hits
 * for its speed times its base damage (2) and is gone, or bounces back when the hit is refused;
 * sticks in the block it hits and is gone 1200 ticks later.
 */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A stuck arrow stays until its 1200 ticks are up even if its block is removed, while the
        // game's arrow starts falling again when the block it is in changes.
        if (this.inGround) {
            if (!this.m_9236_().f_46443_ && ++this.life >= 1200) this.m_146870_();
            return;
        }
        this.impact(this.hitResultOnMoveVector());
        if (this.m_213877_() || this.inGround) return;
        Vec3 v = this.m_20184_();
        double x = this.m_20185_() + v.f_82479_, y = this.m_20186_() + v.f_82480_, z = this.m_20189_() + v.f_82481_;
        this.m_37283_();
        this.m_20256_(v.m_82490_(this.m_20069_() ? 0.6F : 0.99F));
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.05F, 0.0));
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        // Damage is speed times base damage rounded up, with no random critical bonus, piercing,
        // fire or knockback, all of which the game's arrow adds.
        int damage = Mth.m_14165_(Math.max(0.0, this.m_20184_().m_82553_() * this.baseDamage));
        Entity owner = this.m_19749_();
        if (owner instanceof LivingEntity living) living.m_21335_(target);
        if (target.m_6469_(this.m_269291_().source(DamageTypes.ARROW, this, owner == null ? this : owner), (float) damage)) {
            if (!this.m_9236_().f_46443_) this.m_146870_();
        } else {
            this.m_20256_(this.m_20184_().m_82490_(-0.1));
            this.m_146922_(this.m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        this.inGround = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", this.baseDamage);
        tag.m_128379_("inGround", this.inGround);
        tag.m_128405_("life", this.life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) this.baseDamage = tag.m_128459_("damage");
        this.inGround = tag.m_128471_("inGround");
        this.life = tag.m_128451_("life");
    }
}
