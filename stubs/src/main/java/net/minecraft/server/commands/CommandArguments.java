// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

/**
 * Host: the argument types of the vanilla commands: coordinates (absolute or "~" relative),
 * resource ids, entity selectors (a player name, @s @p @a @e @r with type, limit, sort, distance
 * and name), block states with properties, SNBT compounds and durations.
 */
public final class CommandArguments {
    private CommandArguments() { }

    /** The text up to the next space. */
    static String token(StringReader r) {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        return r.getString().substring(start, r.getCursor());
    }

    static CommandSyntaxException error(StringReader r, int at, String message) {
        return new CommandSyntaxException(message, r.getString(), at);
    }

    // ---- coordinates ----

    /** One coordinate: relative to the source ("~", "~2") or absolute. */
    public record Coordinate(boolean relative, double value) {
        double resolve(double base) { return relative ? base + value : value; }
    }

    /** Three coordinates, resolved against a command source's position. */
    public record Coordinates(Coordinate x, Coordinate y, Coordinate z) {
        public Vec3 position(CommandSourceStack source) {
            Vec3 p = source.m_81371_();
            return new Vec3(x.resolve(p.f_82479_), y.resolve(p.f_82480_), z.resolve(p.f_82481_));
        }

        public BlockPos blockPos(CommandSourceStack source) {
            // The source position is floored before the offsets are added, so ~0.5 from x = 10.7
            // gives 10 here, where Minecraft adds first and floors 11.2 to 11.
            BlockPos p = BlockPos.m_274446_(source.m_81371_());
            return BlockPos.m_274561_(x.resolve(p.m_123341_()), y.resolve(p.m_123342_()), z.resolve(p.m_123343_()));
        }
    }

    /** x y z as a position; a whole absolute x or z means the centre of that block (+0.5). */
    public static ArgumentType<Coordinates> vec3() { return r -> coordinates(r, true, false); }

    /** x y z as a block position (whole numbers). */
    public static ArgumentType<Coordinates> blockPos() { return r -> coordinates(r, false, true); }

    private static Coordinates coordinates(StringReader r, boolean center, boolean whole) throws CommandSyntaxException {
        int start = r.getCursor();
        Coordinate[] c = new Coordinate[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!r.canRead() || r.peek() != ' ') throw error(r, start, "Incomplete (expected 3 coordinates)");
                r.skip();
            }
            int at = r.getCursor();
            String t = token(r);
            // Only absolute and ~ coordinates are read; Minecraft's ^ local coordinates fail here
            // as numbers.
            boolean relative = t.startsWith("~");
            String number = relative ? t.substring(1) : t;
            double v;
            try {
                v = number.isEmpty() && relative ? 0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw error(r, at, "Expected a coordinate, found '" + t + "'");
            }
            // A whole-valued decimal such as 3.0 passes here, while Minecraft reads an absolute
            // block coordinate as an integer and rejects 3.0.
            if (whole && !relative && v != Math.floor(v)) throw error(r, at, "Expected a whole number, found '" + t + "'");
            if (center && !relative && i != 1 && !number.contains(".")) v += 0.5;
            c[i] = new Coordinate(relative, v);
        }
        return new Coordinates(c[0], c[1], c[2]);
    }

    // ---- ids, names, durations, compounds ----

    /** A player name, online or not. */
    public static ArgumentType<String> playerName() {
        return r -> {
            int at = r.getCursor();
            String t = token(r);
            if (!t.matches("[A-Za-z0-9_]{1,16}")) throw error(r, at, "Invalid name '" + t + "'");
            return t;
        };
    }

    /** A resource id; without a namespace it is "minecraft:". */
    public static ArgumentType<ResourceLocation> id() {
        return r -> {
            int at = r.getCursor();
            String t = token(r);
            ResourceLocation id = ResourceLocation.m_135820_(t);
            if (id == null) throw error(r, at, "Invalid id '" + t + "'");
            return id;
        };
    }

    /** A duration in ticks: a number with an optional unit, d (24000 ticks), s (20) or t (1). */
    public static ArgumentType<Integer> time() {
        return r -> {
            int at = r.getCursor();
            String t = token(r);
            int unit = t.endsWith("d") ? 24000 : t.endsWith("s") ? 20 : 1;
            String n = t.endsWith("d") || t.endsWith("s") || t.endsWith("t") ? t.substring(0, t.length() - 1) : t;
            try {
                double ticks = Double.parseDouble(n) * unit;
                if (ticks < 0) throw error(r, at, "Tick count must be non-negative");
                return (int) Math.round(ticks);
            } catch (NumberFormatException e) {
                throw error(r, at, "Expected a time, found '" + t + "'");
            }
        };
    }

    /** An SNBT compound, {...}. */
    public static ArgumentType<CompoundTag> compound() {
        return r -> {
            TagParser parser = new TagParser(r.getString(), r.getCursor());
            try {
                CompoundTag tag = parser.readCompound();
                r.setCursor(parser.getCursor());
                return tag;
            } catch (IllegalArgumentException e) {
                throw error(r, parser.getCursor(), "Invalid NBT: " + e.getMessage());
            }
        };
    }

    /** A block id with optional [name=value,...] properties. */
    public static ArgumentType<BlockState> blockState() {
        return r -> {
            int at = r.getCursor();
            // The block argument ends at the first space and takes no {nbt} after the properties,
            // unlike Minecraft, which allows spaces inside the brackets and reads block entity
            // data; a repeated property here overrides the earlier one, where Minecraft rejects
            // it.
            String t = token(r);
            int bracket = t.indexOf('[');
            ResourceLocation id = ResourceLocation.m_135820_(bracket < 0 ? t : t.substring(0, bracket));
            Block block = id == null ? null : BuiltInRegistries.BLOCK.get(id);
            if (block == null) throw error(r, at, "Unknown block type '" + t + "'");
            BlockState state = block.m_49966_();
            if (bracket < 0) return state;
            if (!t.endsWith("]")) throw error(r, at, "Expected end of properties");
            String props = t.substring(bracket + 1, t.length() - 1);
            for (String pair : props.isEmpty() ? new String[0] : props.split(",")) {
                String[] kv = pair.split("=", 2);
                state = withProperty(state, kv[0], kv.length > 1 ? kv[1] : "", r, at, id);
            }
            return state;
        };
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String value, StringReader r, int at)
            throws CommandSyntaxException {
        T v = p.m_6215_(value).orElseThrow(() -> error(r, at, "Block " + state.m_60734_() + " does not accept '" + value + "' for " + p.m_61708_()));
        return state.m_61124_(p, v);
    }

    private static BlockState withProperty(BlockState state, String name, String value, StringReader r, int at, ResourceLocation id)
            throws CommandSyntaxException {
        for (Property<?> p : state.m_61148_().keySet()) {
            if (p.m_61708_().equals(name)) return withValue(state, p, value, r, at);
        }
        throw error(r, at, "Block " + id + " does not have property '" + name + "'");
    }

    /** A block state as the block state argument reads it: its block's id, then its properties in brackets, if any. */
    public static String blockState(BlockState state) {
        StringJoiner props = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (var entry : state.m_61148_().entrySet()) props.add(entry.getKey().m_61708_() + "=" + name(entry.getKey(), entry.getValue()));
        return BuiltInRegistries.BLOCK.getKey(state.m_60734_()) + props.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.m_6940_((T) v); }

    // ---- entity selectors ----

    /** Entities chosen by a player name or a selector, found when the command runs. */
    public static final class Selector {
        private final String text;
        private final char kind; // 0 for a player name
        private final Map<String, String> options;

        Selector(String text, char kind, Map<String, String> options) {
            this.text = text;
            this.kind = kind;
            this.options = options;
        }

        public boolean playersOnly() {
            return kind == 0 || kind == 'a' || kind == 'p' || kind == 'r' || "player".equals(options.get("type"));
        }

        /** The entities selected for this source; none is an error. */
        public List<Entity> find(CommandSourceStack source) throws CommandSyntaxException {
            List<Entity> all = new ArrayList<>();
            // Entities of every level are gathered even when distance is set, so distance is
            // measured across dimensions from the source's coordinates; Minecraft limits a
            // distance-bounded selection to the source's level.
            for (ServerLevel level : source.m_81377_().m_129785_()) {
                for (Entity e : level.allEntities()) if (e.m_6084_() || e instanceof Player) all.add(e);
            }
            List<Entity> found = new ArrayList<>();
            Vec3 origin = source.m_81371_();
            String type = options.get("type");
            String name = kind == 0 ? text : options.get("name");
            for (Entity e : all) {
                if (kind == 's' && e != source.m_81373_()) continue;
                if (playersOnly() && !(e instanceof Player)) continue;
                // Names compare exactly; Minecraft's name=!x negation and quoted names are not
                // handled here.
                if (name != null && !name.equals(e.m_7755_().getString())) continue;
                if (type != null) {
                    boolean not = type.startsWith("!");
                    ResourceLocation want = ResourceLocation.m_135820_(not ? type.substring(1) : type);
                    // Type tags such as type=#x or type=!#x don't parse as ids, so such a selector
                    // matches nothing here, unlike Minecraft.
                    if (want == null || want.equals(EntityType.m_20613_(e.m_6095_())) == not) continue;
                }
                if (options.containsKey("distance") && !inRange(Math.sqrt(e.m_20238_(origin)), options.get("distance"))) continue;
                found.add(e);
            }
            String sort = options.getOrDefault("sort", kind == 'p' ? "nearest" : kind == 'r' ? "random" : "arbitrary");
            switch (sort) {
                case "nearest" -> found.sort(Comparator.comparingDouble(e -> e.m_20238_(origin)));
                case "furthest" -> found.sort(Comparator.comparingDouble((Entity e) -> e.m_20238_(origin)).reversed());
                case "random" -> java.util.Collections.shuffle(found);
                default -> { }
            }
            int limit = kind == 'p' || kind == 'r' ? 1 : Integer.MAX_VALUE;
            if (options.containsKey("limit")) limit = Integer.parseInt(options.get("limit"));
            if (found.size() > limit) found = new ArrayList<>(found.subList(0, limit));
            if (found.isEmpty()) throw new CommandSyntaxException(playersOnly() ? "No player was found" : "No entity was found");
            return found;
        }

        private static boolean inRange(double d, String range) {
            int dots = range.indexOf("..");
            if (dots < 0) return d == Double.parseDouble(range);
            String lo = range.substring(0, dots), hi = range.substring(dots + 2);
            return (lo.isEmpty() || d >= Double.parseDouble(lo)) && (hi.isEmpty() || d <= Double.parseDouble(hi));
        }
    }

    /** A player name, or @s @p @a @e @r with optional [key=value,...] (type, limit, sort, distance, name). */
    public static ArgumentType<Selector> entities() {
        return r -> {
            int at = r.getCursor();
            String t = token(r);
            if (!t.startsWith("@")) {
                // Despite the message, a UUID is not accepted here, while Minecraft also selects
                // entities by UUID.
                if (!t.matches("[A-Za-z0-9_]{1,16}")) throw error(r, at, "Invalid name or UUID");
                return new Selector(t, (char) 0, Map.of());
            }
            if (t.length() < 2 || "spaer".indexOf(t.charAt(1)) < 0) throw error(r, at, "Unknown selector type '" + t + "'");
            Map<String, String> options = new LinkedHashMap<>();
            String rest = t.substring(2);
            if (!rest.isEmpty()) {
                if (!rest.startsWith("[") || !rest.endsWith("]")) throw error(r, at, "Expected '[' ... ']' after the selector");
                String body = rest.substring(1, rest.length() - 1);
                // Selector text also ends at the first space, and only these five options are
                // known; Minecraft allows spaces inside the brackets and many more options, such
                // as tag, team or scores.
                for (String pair : body.isEmpty() ? new String[0] : body.split(",")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length < 2 || !List.of("type", "limit", "sort", "distance", "name").contains(kv[0])) {
                        throw error(r, at, "Unknown option '" + kv[0] + "'");
                    }
                    options.put(kv[0], kv[1]);
                }
                try {
                    if (options.containsKey("limit") && Integer.parseInt(options.get("limit")) < 1) throw error(r, at, "Limit must be at least 1");
                    if (options.containsKey("distance")) Selector.inRange(0, options.get("distance"));
                } catch (NumberFormatException e) {
                    throw error(r, at, "Invalid number in '" + t + "'");
                }
            }
            return new Selector(t, t.charAt(1), options);
        };
    }
}
