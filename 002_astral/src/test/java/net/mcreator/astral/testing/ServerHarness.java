package net.mcreator.astral.testing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.Main;
import net.minecraft.server.dedicated.DedicatedServer;

/**
 * Boots the stand-in start in this JVM (Main.boot, clock off, seed 0, a temporary game dir), runs
 * console lines on its server thread and returns what they printed (replies, log, verb output).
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

    /** Runs code on the server thread between ticks and returns its result. */
    public <T> T call(Callable<T> work) { return await(server.call(work)); }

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
