// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Placing a block: the position is the clicked block when it can be replaced, else the cell in
 * front of the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean f_43628_ = true;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, stack, hit);
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        this.relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        this.f_43628_ = level.m_8055_(hit.m_82425_()).m_247087_();
    }

    @Override public BlockPos m_8083_() { return f_43628_ ? super.m_8083_() : relativePos; }
    /** canPlace: the target cell can be replaced */
    public boolean m_7059_() { return f_43628_ || m_43725_().m_8055_(m_8083_()).m_247087_(); }

    /**
     * getNearestLookingDirections: the six directions ordered by how closely the player looks
     * along them; when the clicked block is not replaced, the clicked face's opposite comes first.
     * Without a player: the clicked face's opposite, then the rest in order.
     */
    public Direction[] m_6232_() {
        List<Direction> order = new ArrayList<>(List.of(Direction.values()));
        Player player = m_43723_();
        if (player != null) {
            Vec3 look = Vec3.m_82498_(player.m_146909_(), player.m_146908_());
            order.sort(Comparator.comparingDouble((Direction d) ->
                    -(d.m_122429_() * look.f_82479_ + d.m_122430_() * look.f_82480_ + d.m_122431_() * look.f_82481_)));
        }
        if (f_43628_) return order.toArray(new Direction[0]);
        Direction first = m_43719_().m_122424_();
        order.remove(first);
        order.add(0, first);
        return order.toArray(new Direction[0]);
    }
}
