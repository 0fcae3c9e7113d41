// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A falling block: falls, and on landing becomes the block again where it can be placed, else drops as an item. */
public class FallingBlockEntity extends Entity {
    private BlockState blockState;
    private int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        this.m_6034_(x, y, z);
        this.m_20256_(Vec3.f_82478_);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    /** fall: turns the block at the position into a falling block entity (leaving its fluid, usually air). */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
        level.m_7731_(pos, state.m_60819_().m_76188_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public BlockState getBlockState() { return blockState; }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        if (this.blockState == null || this.blockState.m_60795_()) {
            this.m_146870_();
            return;
        }
        ++this.time;
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (!this.m_9236_().f_46443_) {
            BlockPos pos = this.m_20183_();
            if (!this.m_20096_()) {
                if (this.time > 100 && (pos.m_123342_() <= this.m_9236_().m_141937_() || pos.m_123342_() > this.m_9236_().m_151558_()) || this.time > 600) {
                    // Both drops in this tick always happen here; the real class drops only if its
                    // drop flag and the doEntityDrops game rule allow it.
                    this.m_19983_(new ItemStack(this.blockState.m_60734_()));
                    this.m_146870_();
                }
            } else {
                BlockState at = this.m_9236_().m_8055_(pos);
                this.m_20256_(this.m_20184_().m_82542_(0.7, -0.5, 0.7));
                this.m_146870_();
                if (at.m_247087_() && this.blockState.m_60710_(this.m_9236_(), pos)) {
                    this.m_9236_().m_7731_(pos, this.blockState, 3);
                } else {
                    this.m_19983_(new ItemStack(this.blockState.m_60734_()));
                }
            }
        }
        this.m_20256_(this.m_20184_().m_82490_(0.98));
    }

    /**
     * Only the timer is saved; the real class also saves the block state, so this stub reloads
     * with a null block and discards itself on its first tick.
     */
    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Time", this.time); }

    @Override
    protected void m_7378_(CompoundTag tag) { this.time = tag.m_128451_("Time"); }
}
