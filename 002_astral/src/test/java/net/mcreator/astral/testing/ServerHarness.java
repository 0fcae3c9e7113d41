package net.mcreator.astral.testing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Boots the stand-in start in this JVM (Main.boot, clock off, seed 0, a temporary game dir), runs
 * console lines on its server thread and returns what they printed (replies, log, verb output), and
 * reads the world there (entities, blocks, effects).
 * The mod loads once per JVM; each harness makes a new server and world.
 */
public final class ServerHarness implements AutoCloseable {
    private static final ByteArrayOutputStream CAPTURE = new ByteArrayOutputStream();

    static {
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                original.write(b);
                synchronized (CAPTURE) { CAPTURE.write(b); }
            }

            @Override public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                synchronized (CAPTURE) { CAPTURE.write(b, off, len); }
            }
        }, true, StandardCharsets.UTF_8));
    }

    private final Path gameDir;
    private final DedicatedServer server;
    private final Thread thread;
    private final String bootOutput;

    /** How a harness boots its start from the options (the dedicated start's Main.boot by default). */
    @FunctionalInterface
    public interface Boot {
        DedicatedServer boot(String... args) throws IOException;
    }

    private ServerHarness(Path gameDir, Boot boot) throws IOException {
        this.gameDir = gameDir;
        takeOutput();
        this.server = boot.boot("--gameDir", gameDir.toString(), "--noclock", "--seed", "0");
        this.bootOutput = takeOutput();
        this.thread = new Thread(server::runServer, "Server thread");
        thread.start();
    }

    /** A server in a new temporary game dir. */
    public static ServerHarness start() throws IOException { return new ServerHarness(Files.createTempDirectory("astral-server"), Main::boot); }

    /** A server in the given game dir (e.g. one with a config file written beforehand). */
    public static ServerHarness start(Path gameDir) throws IOException { return new ServerHarness(gameDir, Main::boot); }

    /** A start booted another way (the client start: ClientHarness). */
    public static ServerHarness start(Path gameDir, Boot boot) throws IOException { return new ServerHarness(gameDir, boot); }

    public Path gameDir() { return gameDir; }

    public DedicatedServer server() { return server; }

    /** What the boot printed. */
    public String bootOutput() { return bootOutput; }

    /** Runs the console lines in order on the server thread; returns all they printed. */
    public String run(String... lines) {
        takeOutput();
        for (String line : lines) await(server.submit(line));
        return takeOutput();
    }

    /** Runs code on the server thread between ticks and returns its result (at once when already there, as in a tickUntil condition). */
    public <T> T call(Callable<T> work) {
        if (Thread.currentThread() != thread) return await(server.call(work));
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ticks one at a time until the condition holds (checked on the server thread); the ticks it took, or -1 after max. */
    public int tickUntil(int max, BooleanSupplier condition) {
        return call(() -> {
            for (int i = 1; i <= max; i++) {
                server.tickServer();
                if (condition.getAsBoolean()) return i;
            }
            return -1;
        });
    }

    public ServerLevel level() { return server.m_129783_(); }

    /** The live entities of a class. */
    public <T extends Entity> List<T> all(Class<T> type) {
        return call(() -> level().allEntities().stream().filter(type::isInstance).map(type::cast).toList());
    }

    /** The live entities of a type id ("minecraft:zombie"), in the order they came. */
    public List<Entity> all(String type) {
        return call(() -> level().allEntities().stream().filter(e -> type.equals(String.valueOf(EntityType.m_20613_(e.m_6095_())))).toList());
    }

    /** The first live entity of a class, or null. */
    public <T extends Entity> T one(Class<T> type) {
        List<T> found = all(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The block id at a position, e.g. "minecraft:dirt". */
    public String block(int x, int y, int z) {
        return call(() -> String.valueOf(BuiltInRegistries.BLOCK.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_())));
    }

    /** The entity's effect of that id ("minecraft:slowness"), or null. */
    public MobEffectInstance effect(LivingEntity e, String id) {
        return call(() -> e.m_21124_(BuiltInRegistries.MOB_EFFECT.get(new ResourceLocation(id))));
    }

    /** How high the player jumps (the `jump` verb). */
    public double jump(String player) {
        return Double.parseDouble(run("jump " + player).replaceAll("(?s).*jumped ([0-9.]+) blocks high.*", "$1"));
    }

    /** Edits config/astral-common.toml ("key = old" to "key = new"); the server reloads it within the 20 ticks run here. */
    public void config(String from, String to) throws IOException {
        Path file = gameDir.resolve("config/astral-common.toml");
        String toml = Files.readString(file);
        if (!toml.contains(from)) throw new IllegalStateException(from + " is not in the config file");
        Files.writeString(file, toml.replace(from, to));
        run("tick 20");
    }

    /** Stops the server (saving) and waits for its thread. */
    @Override
    public void close() throws InterruptedException {
        server.submit("stop");
        thread.join(TimeUnit.SECONDS.toMillis(30));
    }

    private static <T> T await(java.util.concurrent.Future<T> f) {
        try {
            return f.get(5, TimeUnit.MINUTES);
        } catch (Exception e) {
            throw new IllegalStateException("server task failed: " + e, e);
        }
    }

    private static String takeOutput() {
        synchronized (CAPTURE) {
            String s = CAPTURE.toString(StandardCharsets.UTF_8);
            CAPTURE.reset();
            return s;
        }
    }
}
