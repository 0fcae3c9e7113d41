// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Host: runs game-test methods together, each on a fresh plot of its own (plot i at the first
 * origin + 64 i blocks east), ticking the server until every test has passed, failed or timed out.
 * The only template is "empty": 16 x 16 columns, dirt at relative y 0 and 1, grass at 2, air from
 * 3 to 15. A new plot also loses the mobs left in its 64-block cell; a finished test's mobs are
 * removed, its blocks stay. While its test runs, a plot's chunks are forced (entity ticking).
 */
public final class PlotTestRunner {
    private static final int SIZE = 16;
    private static final int SPACING = 64;
    private static final TicketType<ChunkPos> FORCED = TicketType.m_9462_("forced", (a, b) -> 0);

    /** How one test ended: its name, pass or fail, the failure message, its plot and the ticks it took. */
    public record Outcome(String name, boolean passed, String message, BlockPos origin, long ticks) { }

    private record Running(String name, BlockPos origin, GameTestHelper helper, int timeout) { }

    private PlotTestRunner() { }

    /** The test's name: its class's simple name and the method name, lower case, joined by a dot. */
    public static String name(Method test) {
        return (test.getDeclaringClass().getSimpleName() + "." + test.getName()).toLowerCase(Locale.ROOT);
    }

    /** The tests in name order. */
    public static List<Method> byName(Collection<Method> tests) {
        List<Method> sorted = new ArrayList<>(tests);
        sorted.sort(Comparator.comparing(PlotTestRunner::name));
        return sorted;
    }

    /** Runs the tests; each outcome goes to report as its test ends, and all are returned in that order. */
    public static List<Outcome> run(ServerLevel level, BlockPos firstOrigin, List<Method> tests, Runnable tickServer, Consumer<Outcome> report) {
        List<Outcome> outcomes = new ArrayList<>();
        List<Running> running = new ArrayList<>();
        for (int i = 0; i < tests.size(); i++) {
            Running r = start(level, firstOrigin.m_7918_(i * SPACING, 0, 0), tests.get(i));
            if (!finish(level, r, outcomes, report)) running.add(r);
        }
        while (!running.isEmpty()) {
            try {
                tickServer.run();
            } catch (RuntimeException e) {
                LogManager.getLogger().error("Encountered an unexpected exception while running game tests", e);
                for (Running r : running) r.helper().fail(new IllegalStateException("the server tick crashed: " + e, e));
            }
            running.removeIf(r -> {
                r.helper().tick();
                if (!r.helper().isDone() && r.helper().getTick() >= r.timeout()) r.helper().timeOut(r.timeout());
                return finish(level, r, outcomes, report);
            });
        }
        return outcomes;
    }

    /** Builds the plot and runs the test method on it (its checks and scheduled actions run later). */
    private static Running start(ServerLevel level, BlockPos origin, Method test) {
        GameTest spec = test.getAnnotation(GameTest.class);
        GameTestHelper helper = new GameTestHelper(level, origin);
        Running r = new Running(name(test), origin, helper, spec.m_177042_());
        if (!spec.m_177046_().equals("empty")) {
            helper.fail(new UnsupportedOperationException("stand-in: no structure template '" + spec.m_177046_() + "' (only 'empty')"));
            return r;
        }
        removeMobs(level, origin);
        buildEmptyPlot(level, origin);
        for (ChunkPos c : chunks(origin)) level.m_7726_().m_8387_(FORCED, c, 2, c);
        try {
            Object instance = Modifier.isStatic(test.getModifiers()) ? null : test.getDeclaringClass().getDeclaredConstructor().newInstance();
            test.invoke(instance, helper);
        } catch (InvocationTargetException e) {
            helper.fail(e.getCause());
        } catch (ReflectiveOperationException e) {
            helper.fail(e);
        }
        return r;
    }

    /** When the test is done: reports it, removes its mobs and returns true. */
    private static boolean finish(ServerLevel level, Running r, List<Outcome> outcomes, Consumer<Outcome> report) {
        GameTestHelper h = r.helper();
        if (!h.isDone()) return false;
        Throwable f = h.getFailure();
        String message = f == null ? null : f instanceof GameTestAssertException ? f.getMessage() : f.toString();
        Outcome outcome = new Outcome(r.name(), h.isSucceeded(), message, r.origin(), h.getTick());
        removeMobs(level, r.origin());
        for (ChunkPos c : chunks(r.origin())) level.m_7726_().m_8438_(FORCED, c, 2, c);
        outcomes.add(outcome);
        report.accept(outcome);
        return true;
    }

    /** The chunks under the plot's columns. */
    private static List<ChunkPos> chunks(BlockPos origin) {
        List<ChunkPos> chunks = new ArrayList<>();
        for (int cx = origin.m_123341_() >> 4; cx <= (origin.m_123341_() + SIZE - 1) >> 4; cx++) {
            for (int cz = origin.m_123343_() >> 4; cz <= (origin.m_123343_() + SIZE - 1) >> 4; cz++) chunks.add(new ChunkPos(cx, cz));
        }
        return chunks;
    }

    private static void buildEmptyPlot(ServerLevel level, BlockPos origin) {
        BlockState dirt = Blocks.f_50493_.m_49966_(), grass = Blocks.f_50440_.m_49966_(), air = Blocks.f_50016_.m_49966_();
        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                for (int y = 0; y < SIZE; y++) {
                    BlockPos p = origin.m_7918_(x, y, z);
                    BlockState want = y < 2 ? dirt : y == 2 ? grass : air;
                    if (level.m_8055_(p) != want) level.m_7731_(p, want, 2 | 16);
                }
            }
        }
    }

    /** Discards every non-player entity in the plot's cell (64 x 64 columns around it, all heights). */
    private static void removeMobs(ServerLevel level, BlockPos origin) {
        int margin = (SPACING - SIZE) / 2;
        AABB cell = new AABB(origin.m_123341_() - margin, level.m_141937_(), origin.m_123343_() - margin,
                origin.m_123341_() + SIZE + margin, level.m_151558_(), origin.m_123343_() + SIZE + margin);
        for (Entity e : level.m_6249_(null, cell, e -> !(e instanceof Player))) e.m_146870_();
    }
}
