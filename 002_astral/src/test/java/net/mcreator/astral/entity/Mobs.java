package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import net.mcreator.astral.testing.ServerHarness;
import net.minecraft.world.entity.Entity;

/** The mobs of a harness world as the `entities` verb prints them, and console lines that make input. */
final class Mobs {
    private static final Pattern LINE = Pattern.compile(
            "#(\\d+) (\\S+)(?: \"([^\"]*)\")? at (-?[\\d.]+), (-?[\\d.]+), (-?[\\d.]+)(?: health ([\\d.]+)/[\\d.]+)?(?: effects (.*?))?(?: target #(\\d+))?");

    /** One `entities` line. */
    record Mob(int id, String type, String name, double x, double y, double z, float health, String effects, int target) {
        double dist(double ox, double oz) { return Math.hypot(x - ox, z - oz); }

        boolean has(String effect) { return effects.contains(effect); }
    }

    private Mobs() { }

    static List<Mob> all(ServerHarness h) {
        List<Mob> mobs = new ArrayList<>();
        for (String line : h.run("entities").split("\n")) {
            Matcher m = LINE.matcher(line.strip());
            if (!m.matches()) continue;
            mobs.add(new Mob(Integer.parseInt(m.group(1)), m.group(2), m.group(3), Double.parseDouble(m.group(4)), Double.parseDouble(m.group(5)),
                    Double.parseDouble(m.group(6)), m.group(7) == null ? 0 : Float.parseFloat(m.group(7)), m.group(8) == null ? "" : m.group(8),
                    m.group(9) == null ? -1 : Integer.parseInt(m.group(9))));
        }
        return mobs;
    }

    /** The mobs of one type ("astral:astral_cow", "minecraft:zombie", ...). */
    static List<Mob> of(ServerHarness h, String type) { return all(h).stream().filter(m -> m.type().equals(type)).toList(); }

    /** The player of that name. */
    static Mob player(ServerHarness h, String name) {
        return all(h).stream().filter(m -> name.equals(m.name())).findFirst().orElseThrow(() -> new AssertionError("no player " + name));
    }

    static Mob one(ServerHarness h, String type) {
        List<Mob> found = of(h, type);
        if (found.size() != 1) throw new AssertionError("expected one " + type + ", found " + found + " in " + all(h));
        return found.get(0);
    }

    /** Console lines from strings and arrays of strings, in order. */
    static String[] lines(Object... parts) {
        List<String> out = new ArrayList<>();
        for (Object p : parts) {
            if (p instanceof String[] many) out.addAll(List.of(many));
            else out.add((String) p);
        }
        return out.toArray(String[]::new);
    }

    /** n summons of a type on a 3-wide grid from (x, 64, z). */
    static String[] summon(int n, String type, int x, int z) { return summon(n, type, x, z, ""); }

    /** The same with an SNBT tag for each. */
    static String[] summon(int n, String type, int x, int z, String nbt) {
        return IntStream.range(0, n).mapToObj(i -> ("summon " + type + " " + (x + i % 3) + " 64 " + (z + i / 3) + " " + nbt).strip())
                .toArray(String[]::new);
    }

    /** setblock lines for the shell (walls, floor and roof) of the box between two corners. */
    static String[] shell(int x1, int y1, int z1, int x2, int y2, int z2, String block) {
        List<String> lines = new ArrayList<>();
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            if (x == x1 || x == x2 || y == y1 || y == y2 || z == z1 || z == z2) lines.add("setblock " + x + " " + y + " " + z + " " + block);
        }
        return lines.toArray(String[]::new);
    }

    /** What the live entity with that id shows on the server thread (persistent data, attributes, goals). */
    static <T> T read(ServerHarness h, int id, Function<Entity, T> what) {
        return h.call(() -> {
            Entity e = h.level().m_6815_(id);
            if (e == null) throw new AssertionError("no entity #" + id);
            return what.apply(e);
        });
    }
}
