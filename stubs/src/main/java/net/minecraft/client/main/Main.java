// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;

/**
 * The stand-in client start: single-player, the client and its integrated server in one process.
 * Options as the dedicated start (--gameDir DIR, --noclock, --seed N) and --player NAME (that
 * player joins at the world spawn; without it the client takes the first player to join). The
 * console is the dedicated start's, plus the verb {@code client}.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        net.minecraft.server.Main.run(boot(args));
    }

    /** Host: the client (one per JVM), the mods loaded for the client side, then the integrated server. */
    public static IntegratedServer boot(String... args) throws IOException {
        String player = null;
        List<String> serverArgs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--player")) player = args[++i];
            else serverArgs.add(args[i]);
        }
        Minecraft mc = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
        String name = player;
        IntegratedServer server = (IntegratedServer) net.minecraft.server.Main.boot(Dist.CLIENT,
                (gameDir, clock, console) -> new IntegratedServer(gameDir, clock, console, mc, name), serverArgs.toArray(String[]::new));
        if (player != null) {
            BlockPos spawn = server.m_129783_().m_220360_();
            server.handleConsoleLine("join " + player + " " + spawn.m_123341_() + " " + spawn.m_123342_() + " " + spawn.m_123343_());
        }
        return server;
    }
}
