// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item stack lying in the level: falls, floats in water, can be picked up by players, vanishes after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() { this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_); }

    /** getItem */
    public ItemStack m_32055_() { return this.f_19804_.m_135370_(DATA_ITEM); }

    /** setItem */
    public void m_32045_(ItemStack stack) { this.f_19804_.m_135381_(DATA_ITEM, stack); }

    /** setDefaultPickUpDelay */
    public void m_32060_() { this.pickupDelay = 10; }

    @Override
    public void m_8119_() {
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != INFINITE_PICKUP_DELAY) --this.pickupDelay;
        Vec3 v = this.m_20184_();
        // Lava gets no movement of its own here, and stacks never merge, both of which the real
        // class does.
        if (this.m_20069_()) {
            this.m_20334_(v.f_82479_ * 0.99, v.f_82480_ + (v.f_82480_ < 0.06 ? 5.0E-4 : 0.0), v.f_82481_ * 0.99);
        } else if (!this.m_20068_()) {
            this.m_20256_(v.m_82520_(0.0, -0.04, 0.0));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Ground friction is fixed at the default block value 0.6 here; the real class uses the
        // block below, so ice or slime change the slide in the game but not here.
        float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
        this.m_20256_(this.m_20184_().m_82542_(friction, 0.98, friction));
        if (this.m_20096_()) {
            Vec3 landed = this.m_20184_();
            if (landed.f_82480_ < 0.0) this.m_20256_(landed.m_82542_(1.0, -0.5, 1.0));
        }
        ++this.age;
        if (!this.m_9236_().f_46443_ && this.age >= LIFETIME) this.m_146870_();
    }

    /** playerTouch: the player takes what fits into its inventory once the pickup delay is over. */
    @Override
    public void m_6123_(Player player) {
        if (this.m_9236_().f_46443_ || this.pickupDelay != 0) return;
        ItemStack stack = this.m_32055_();
        int before = stack.m_41613_();
        // No owner check, pickup animation or pickup stat here, unlike the real class.
        if (player.m_150109_().m_36054_(stack) || stack.m_41613_() != before) {
            if (stack.m_41619_()) this.m_146870_();
            else this.m_32045_(stack);
        }
    }

    @Override
    public boolean m_6097_() { return false; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (!this.m_32055_().m_41619_()) tag.m_128365_("Item", this.m_32055_().m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        if (tag.m_128441_("PickupDelay")) this.pickupDelay = tag.m_128451_("PickupDelay");
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.m_32055_().m_41619_()) this.m_146870_();
    }
}
