// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.dedicated;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Host: the dedicated server of the stand-in start. It binds the configs to &lt;gameDir&gt;/config,
 * makes the overworld from &lt;gameDir&gt;/world (times and weather from its level.dat), builds the
 * commands, and runs on its server thread: 20 ticks a second when the clock is on (never catching
 * up), console lines between ticks. Without the clock only the {@code tick} verb advances time.
 */
public class DedicatedServer extends MinecraftServer {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final long TICK_NANOS = 50_000_000L;

    private final Path gameDir;
    private final File worldDir;
    private final boolean clock;
    private final PrintStream console;
    private final ConfigTracker configs;
    private final BlockingQueue<FutureTask<?>> tasks = new LinkedBlockingQueue<>();
    private final Set<String> ops = new HashSet<>();
    private volatile boolean running = true;
    private volatile boolean stopped;
    private int tickCount;

    public DedicatedServer(Path gameDir, boolean clock, PrintStream console) {
        super(console);
        this.gameDir = gameDir;
        this.worldDir = gameDir.resolve("world").toFile();
        this.clock = clock;
        this.console = console;
        this.configs = new ConfigTracker(gameDir.resolve("config"));
    }

    /** Loads the configs, makes the overworld, builds the commands, fires LevelEvent.Load and puts back the saved blocks and entities. */
    public void startServer(Long seed) throws IOException {
        LOGGER.info("Starting stand-in server in {}", gameDir.toAbsolutePath());
        configs.loadConfigs();
        ServerLifecycleHooks.handleServerAboutToStart(this);
        File levelDat = new File(worldDir, "level.dat");
        CompoundTag data = levelDat.exists() ? NbtIo.m_128937_(levelDat).m_128469_("Data") : null;
        long worldSeed = data != null ? data.m_128454_("RandomSeed") : seed != null ? seed : new java.util.Random().nextLong();
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, worldDir, worldSeed);
        if (data != null) overworld.loadLevelData(data);
        addLevel(overworld);
        setCommands(new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext() { }));
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
            level.loadContents();
        }
        LOGGER.info("Done! Type a command, or a stand-in verb (tick, join, as, use, break, jump, menu, look, entities, block)");
    }

    /** Runs the server loop on the calling thread (the server thread) until stopped, then saves. */
    public void runServer() {
        long next = System.nanoTime();
        try {
            while (running) {
                if (clock) {
                    long now = System.nanoTime();
                    if (now >= next) {
                        tickServer();
                        next = Math.max(next + TICK_NANOS, System.nanoTime());
                    }
                    runTask(tasks.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS));
                } else {
                    runTask(tasks.take());
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            LOGGER.error("Encountered an unexpected exception", e);
        } finally {
            stopServer();
        }
    }

    private void runTask(FutureTask<?> task) {
        if (task != null) task.run();
    }

    /** Queues a console line to run on the server thread; the future is done once it ran. */
    public Future<?> submit(String line) {
        return call(() -> {
            try {
                handleConsoleLine(line);
            } catch (RuntimeException e) {
                LOGGER.error("Error running console line '{}'", line, e);
            }
            return null;
        });
    }

    /** Queues work to run on the server thread between ticks (cancelled if the server stops first). */
    public <T> Future<T> call(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        synchronized (tasks) {
            if (stopped) task.cancel(false);
            else tasks.add(task);
        }
        return task;
    }

    /** execute: queues the task to run on the server thread between ticks. */
    @Override public void execute(Runnable task) { call(Executors.callable(task)); }

    /** A stand-in verb, or else a command run as the console. */
    public void handleConsoleLine(String line) {
        String l = line.strip();
        if (l.startsWith("/")) l = l.substring(1);
        if (l.isEmpty() || ConsoleVerbs.handle(this, l)) return;
        m_129892_().m_230957_(m_129893_(), l);
    }

    /** One server tick: ServerTickEvent START, each level (LevelTickEvent START, its tick, END), ServerTickEvent END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, () -> true));
            level.m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, () -> true));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
        if (++tickCount % 20 == 0) configs.checkForChanges();
    }

    /** Ticks run since the start. */
    public int getTickCount() { return tickCount; }

    /** LevelEvent.Save, the levels' saved data (with their blocks and entities), then level.dat. */
    public void saveAll() {
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(level));
            level.saveData();
        }
        ServerLevel overworld = m_129783_();
        CompoundTag data = overworld.saveLevelData();
        data.m_128356_("RandomSeed", overworld.m_7328_());
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            NbtIo.m_128944_(root, new File(worldDir, "level.dat"));
        } catch (IOException e) {
            LOGGER.error("Failed to save level.dat", e);
        }
    }

    /** Asks the loop to stop after the current task. */
    public void halt() { running = false; }

    public boolean isStopped() { return stopped; }

    private void stopServer() {
        if (stopped) return;
        LOGGER.info("Stopping server");
        try {
            saveAll();
        } finally {
            synchronized (tasks) {
                stopped = true;
                for (FutureTask<?> leftover : tasks) leftover.cancel(false);
            }
            ServerLifecycleHooks.handleServerStopped(this);
        }
    }

    /** Makes a name an operator (permission level 4); false when it already was. */
    public boolean op(String name) {
        if (!ops.add(name)) return false;
        ServerPlayer p = getPlayer(name);
        if (p != null) p.setPermissionLevel(4);
        return true;
    }

    public boolean isOp(String name) { return ops.contains(name); }

    /** The online player of that name, or null. */
    public ServerPlayer getPlayer(String name) {
        for (ServerLevel level : m_129785_()) {
            for (ServerPlayer p : level.m_6907_()) if (p.m_7755_().getString().equals(name)) return p;
        }
        return null;
    }

    /** Where verbs print. */
    public PrintStream console() { return console; }
}
