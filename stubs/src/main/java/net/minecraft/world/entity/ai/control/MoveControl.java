// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Turns a mob toward its wanted position and sets its walking speed (speed modifier x movement
 * speed); jumps when the way up is higher than a step or blocked by the block it stands in.
 */
public class MoveControl implements Control {
    /** mob */
    protected final Mob f_24974_;
    /** wantedX / wantedY / wantedZ */
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    /** speedModifier */
    protected double f_24978_;
    /** operation */
    protected MoveControl.Operation f_24981_ = MoveControl.Operation.WAIT;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != MoveControl.Operation.JUMPING) this.f_24981_ = MoveControl.Operation.MOVE_TO;
    }

    /** tick */
    public void m_8126_() {
        if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
            this.f_24981_ = MoveControl.Operation.WAIT;
            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double distSqr = dx * dx + dy * dy + dz * dz;
            if (distSqr < 2.500000277905201E-7) {
                this.f_24974_.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0F));
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            BlockPos pos = this.f_24974_.m_20183_();
            BlockState state = this.f_24974_.m_9236_().m_8055_(pos);
            VoxelShape shape = state.m_60742_(this.f_24974_.m_9236_(), pos, net.minecraft.world.phys.shapes.CollisionContext.m_82750_(this.f_24974_));
            double shapeTop = Double.NEGATIVE_INFINITY;
            for (net.minecraft.world.phys.AABB part : shape.m_83299_()) shapeTop = Math.max(shapeTop, part.f_82292_);
            if (dy > (double) this.f_24974_.m_274421_() && dx * dx + dz * dz < (double) Math.max(1.0F, this.f_24974_.m_20205_())
                    || !shape.m_83281_() && this.f_24974_.m_20186_() < shapeTop + (double) pos.m_123342_()) {
                this.f_24974_.m_21569_().m_24901_();
                this.f_24981_ = MoveControl.Operation.JUMPING;
            }
        } else if (this.f_24981_ == MoveControl.Operation.JUMPING) {
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            if (this.f_24974_.m_20096_()) this.f_24981_ = MoveControl.Operation.WAIT;
        } else {
            this.f_24974_.m_21564_(0.0F);
        }
    }

    /** rotlerp: from one angle toward another by at most the given degrees, result in 0..360. */
    protected float m_24991_(float from, float to, float maxStep) {
        float delta = Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
        float result = from + delta;
        if (result < 0.0F) result += 360.0F;
        else if (result > 360.0F) result -= 360.0F;
        return result;
    }

    /** What the control is doing. */
    public enum Operation { WAIT, MOVE_TO, JUMPING }
}
