// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a game test uses: its plot in a level (positions are relative to the plot's origin), the
 * test's tick count, and its outcome. The runner calls {@link #tick()} once per server tick.
 */
public class GameTestHelper {
    private record Scheduled(long tick, Runnable action) { }

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final List<Runnable> successConditions = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private Throwable failure;
    private GameTestAssertException lastUnmetCheck;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /** A plot position in level coordinates. */
    private BlockPos absolute(BlockPos relative) {
        return origin.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
    }

    /** spawn: creates the entity at the bottom centre of the plot position and adds it to the level. */
    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos pos) {
        E entity = type.m_20615_(level);
        if (entity == null) throw new NullPointerException("Failed to create entity " + type);
        BlockPos at = absolute(pos);
        entity.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, entity.m_146908_(), entity.m_146909_());
        level.m_7967_(entity);
        return entity;
    }

    /** getBlockState */
    public BlockState m_177232_(BlockPos pos) { return level.m_8055_(absolute(pos)); }

    /** setBlock: places the block's default state. */
    public void m_177245_(BlockPos pos, Block block) { level.m_7731_(absolute(pos), block.m_49966_(), 3); }

    /** assertTrue */
    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /** succeed */
    public void m_177412_() {
        if (failure == null) succeeded = true;
    }

    /** succeedWhen: each tick the check runs; the test succeeds the first tick it throws no assertion. */
    public void m_177361_(Runnable condition) { successConditions.add(condition); }

    /** runAtTickTime: runs the action when the test's tick count reaches the given tick. */
    public void m_177306_(long tick, Runnable action) { scheduled.add(new Scheduled(tick, action)); }

    /** Host: advances the test one tick: scheduled actions, then the success conditions. */
    public void tick() {
        if (isDone()) return;
        tick++;
        try {
            for (Scheduled s : List.copyOf(scheduled)) {
                if (s.tick() == tick) s.action().run();
            }
            for (Runnable condition : List.copyOf(successConditions)) {
                try {
                    condition.run();
                    m_177412_();
                    return;
                } catch (GameTestAssertException notYet) {
                    lastUnmetCheck = notYet; // checked again next tick
                }
            }
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    /** Host: marks the test failed (e.g. its method threw, or it timed out). */
    public void fail(Throwable cause) {
        if (!succeeded && failure == null) failure = cause;
    }

    /** Host: fails the test for not finishing within its timeout, with the last unmet succeedWhen check's message. */
    public void timeOut(int timeoutTicks) {
        String last = lastUnmetCheck == null ? "" : ": " + lastUnmetCheck.getMessage();
        fail(new GameTestAssertException("timed out after " + timeoutTicks + " ticks" + last));
    }

    /** Host: ticks run since the test started. */
    public long getTick() { return tick; }

    public boolean isDone() { return succeeded || failure != null; }

    public boolean isSucceeded() { return succeeded; }

    /** Host: why the test failed, or null. */
    public Throwable getFailure() { return failure; }
}
