// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.dedicated;

import java.io.PrintStream;
import java.util.Locale;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Host: the stand-in's own console verbs (no vanilla command does their work from a console):
 * tick, join, as, use, look, entities, block.
 */
final class ConsoleVerbs {
    private ConsoleVerbs() { }

    /** Runs the line if it starts with a verb; false when it is a command. */
    static boolean handle(DedicatedServer server, String line) {
        String[] w = line.split(" +");
        PrintStream out = server.console();
        try {
            switch (w[0]) {
                case "tick" -> tick(server, w.length == 2 ? Integer.parseInt(w[1]) : usage("tick <n>"));
                case "join" -> join(server, w);
                case "as" -> {
                    if (w.length < 3) usage("as <name> <command>");
                    ServerPlayer p = player(server, w[1]);
                    String command = line.split(" +", 3)[2];
                    server.m_129892_().m_230957_(p.m_20203_(), command.startsWith("/") ? command.substring(1) : command);
                }
                case "use" -> use(server, w.length == 2 ? player(server, w[1]) : null);
                case "look" -> {
                    if (w.length != 4) usage("look <name> <yaw> <pitch>");
                    ServerPlayer p = player(server, w[1]);
                    float yaw = Float.parseFloat(w[2]), pitch = Float.parseFloat(w[3]);
                    p.m_146922_(yaw);
                    p.m_146926_(pitch);
                    p.m_5616_(yaw);
                    p.m_5618_(yaw);
                    out.println(w[1] + " looks at yaw " + p.m_146908_() + ", pitch " + p.m_146909_());
                }
                case "entities" -> {
                    for (ServerLevel level : server.m_129785_()) for (Entity e : level.allEntities()) out.println(describe(e));
                }
                case "block" -> {
                    if (w.length != 4) usage("block <x> <y> <z>");
                    BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                    out.println(describe(server.m_129783_(), pos));
                }
                default -> {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            out.println("Not a number: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage());
        }
        return true;
    }

    private static int usage(String usage) { throw new IllegalArgumentException("Usage: " + usage); }

    private static ServerPlayer player(DedicatedServer server, String name) {
        ServerPlayer p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return p;
    }

    /** Runs n server ticks now; a crash in a tick stops the server, as it would when clocked. */
    private static void tick(DedicatedServer server, int n) {
        for (int i = 0; i < n; i++) {
            try {
                server.tickServer();
            } catch (RuntimeException e) {
                org.apache.logging.log4j.LogManager.getLogger().error("Encountered an unexpected exception", e);
                server.halt();
                return;
            }
        }
        server.console().println("Ticked " + n + " (game time " + server.m_129783_().m_46467_() + ")");
    }

    private static void join(DedicatedServer server, String[] w) {
        if (w.length != 5) usage("join <name> <x> <y> <z>");
        if (server.getPlayer(w[1]) != null) throw new IllegalArgumentException(w[1] + " is already online");
        ServerLevel level = server.m_129783_();
        ServerPlayer p = new ServerPlayer(server, level, w[1]);
        p.m_7678_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0.0F, 0.0F);
        p.setPermissionLevel(server.isOp(w[1]) ? 4 : 0);
        level.m_7967_(p);
        server.console().println(w[1] + " joined the game");
    }

    /** The player uses the held main-hand item; an item used over time (food) is finished by ticking. */
    private static void use(DedicatedServer server, ServerPlayer p) {
        if (p == null) usage("use <name>");
        ItemStack stack = p.m_21205_();
        String item = stack.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(stack.m_41720_());
        if (stack.m_41619_()) throw new IllegalArgumentException(p.m_7755_().getString() + " holds nothing");
        InteractionResultHolder<ItemStack> result = stack.m_41682_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != stack) p.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        server.console().println(p.m_7755_().getString() + " used " + item + ": " + result.m_19089_());
        int ticks = 0;
        while (p.m_6117_() && ticks++ < 72000 && !p.m_213877_()) server.tickServer();
        if (ticks > 0) server.console().println(p.m_7755_().getString() + " finished using it after " + ticks + " ticks, now holds "
                + p.m_21205_().m_41613_() + " " + BuiltInRegistries.ITEM.getKey(p.m_21205_().m_41720_()));
    }

    /** id, type, position, health, effects, target: one line. */
    static String describe(Entity e) {
        StringBuilder b = new StringBuilder(String.format(Locale.ROOT, "#%d %s", e.m_19879_(), EntityType.m_20613_(e.m_6095_())));
        if (e instanceof Player p) b.append(" \"").append(p.m_7755_().getString()).append('"');
        b.append(String.format(Locale.ROOT, " at %.2f, %.2f, %.2f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof LivingEntity l) {
            b.append(String.format(Locale.ROOT, " health %.1f/%.1f", l.m_21223_(), l.m_21233_()));
            StringJoiner effects = new StringJoiner(", ", " effects ", "").setEmptyValue("");
            for (MobEffectInstance i : l.m_21220_()) {
                effects.add(BuiltInRegistries.MOB_EFFECT.getKey(i.m_19544_()) + " " + i.m_19564_() + " " + i.m_19557_() + "t");
            }
            b.append(effects);
        }
        if (e instanceof Mob m && m.m_5448_() != null) b.append(" target #").append(m.m_5448_().m_19879_());
        return b.toString();
    }

    /** The state with its properties, and its block entity type if any. */
    static String describe(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        StringBuilder b = new StringBuilder(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.m_60734_())));
        StringJoiner props = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (var entry : state.m_61148_().entrySet()) props.add(entry.getKey().m_61708_() + "=" + name(entry.getKey(), entry.getValue()));
        b.append(props);
        BlockEntity be = level.m_7702_(pos);
        if (be != null) b.append(" block entity ").append(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.m_58903_()));
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.m_6940_((T) v); }
}
