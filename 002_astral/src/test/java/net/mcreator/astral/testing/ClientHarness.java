package net.mcreator.astral.testing;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The client start in this JVM (client Main.boot: the integrated server with its client), through
 * ServerHarness; Steve joins at the spawn and the client follows him from the first tick.
 */
public final class ClientHarness {
    private ClientHarness() { }

    public static ServerHarness start() throws IOException {
        return ServerHarness.start(Files.createTempDirectory("astral-client"), args -> {
            String[] withPlayer = Arrays.copyOf(args, args.length + 2);
            withPlayer[args.length] = "--player";
            withPlayer[args.length + 1] = "Steve";
            return net.minecraft.client.main.Main.boot(withPlayer);
        });
    }

    /** The lines of the output that start with the prefix. */
    public static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    /** The numbers in the first line that starts with the prefix (e.g. "Camera:" gives yaw, pitch, roll). */
    public static double[] numbers(String out, String prefix) {
        String line = lines(out, prefix).stream().findFirst().orElseThrow(() -> new AssertionError("no '" + prefix + "' in:\n" + out));
        Matcher m = Pattern.compile("-?\\d+\\.\\d+").matcher(line);
        return m.results().mapToDouble(r -> Double.parseDouble(r.group())).toArray();
    }
}
