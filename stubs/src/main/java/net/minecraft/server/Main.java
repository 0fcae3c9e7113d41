// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The stand-in dedicated-server start. Options: --gameDir DIR (default: the current folder; the
 * world goes to DIR/world, configs to DIR/config), --noclock (time moves only by the tick verb),
 * --seed N (for a new world). Reads console lines from standard input; end of input stops.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        run(boot(args));
    }

    /** Host: reads console lines from standard input on their own thread; runs the server loop on this one. */
    public static void run(DedicatedServer server) {
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) server.submit(line);
            } catch (IOException e) {
                // end of input
            }
            server.call(() -> {
                server.halt();
                return null;
            });
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
        Thread.currentThread().setName("Server thread");
        server.runServer();
    }

    /** Host: loads the mods (once per JVM), then makes and starts a server from the options. */
    public static DedicatedServer boot(String... args) throws IOException {
        return boot(Dist.DEDICATED_SERVER, DedicatedServer::new, args);
    }

    /** Host: the same for a side: mods loaded for that side, the server made by the factory (the client start's is integrated). */
    public static DedicatedServer boot(Dist dist, ServerFactory factory, String... args) throws IOException {
        Path gameDir = Path.of(".");
        boolean clock = true;
        Long seed = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--noclock" -> clock = false;
                case "--seed" -> seed = Long.parseLong(args[++i]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (options: --gameDir DIR, --noclock, --seed N)");
            }
        }
        FMLEnvironment.dist = dist;
        ModLoader.loadMods();
        DedicatedServer server = factory.create(gameDir, clock, System.out);
        server.startServer(seed);
        return server;
    }

    /** Host: makes the server of a start once the mods are loaded. */
    @FunctionalInterface
    public interface ServerFactory {
        DedicatedServer create(Path gameDir, boolean clock, java.io.PrintStream console);
    }
}
