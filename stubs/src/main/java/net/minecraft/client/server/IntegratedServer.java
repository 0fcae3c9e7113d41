// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.server;

import java.io.PrintStream;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.ClientVerb;
import net.minecraft.client.multiplayer.ServerMirror;
import net.minecraft.server.dedicated.DedicatedServer;

/**
 * Host: the server of the client start, run in the client's process (as single-player does): the
 * dedicated start's server, with the client ticked and its frame drawn after each server tick, and
 * the {@code client} verb on its console.
 */
public class IntegratedServer extends DedicatedServer {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Minecraft minecraft;

    /** The client follows the named player (null: the first player to join). */
    public IntegratedServer(Path gameDir, boolean clock, PrintStream console, Minecraft minecraft, String playerName) {
        super(gameDir, clock, console);
        this.minecraft = minecraft;
        minecraft.loadResources();
        minecraft.connect(new ServerMirror(this, playerName));
    }

    @Override
    public void startServer(Long seed) throws java.io.IOException {
        super.startServer(seed);
        LOGGER.info("Client ready (integrated): the verb 'client' prints what it shows, 'client renderers' what it registered");
    }

    /** A server tick, then a client tick and a frame. */
    @Override
    public void tickServer() {
        super.tickServer();
        minecraft.runTick();
    }

    @Override
    public void handleConsoleLine(String line) {
        String l = line.strip();
        if (l.startsWith("/")) l = l.substring(1);
        if (l.equals("client") || l.startsWith("client ")) {
            ClientVerb.handle(minecraft, l.substring("client".length()).strip(), console());
            return;
        }
        super.handleConsoleLine(line);
    }
}
