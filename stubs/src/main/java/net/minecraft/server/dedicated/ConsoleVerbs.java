// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.dedicated;

import java.io.PrintStream;
import java.util.Locale;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.commands.CommandArguments;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Host: the stand-in's own console verbs (no vanilla command does their work from a console):
 * tick, join, as, use, break, jump, menu, look, entities, block.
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
                case "use" -> {
                    if (w.length == 2) use(server, player(server, w[1]));
                    else if (w.length == 5 || w.length == 6) useOn(server, player(server, w[1]), blockPos(w, 2),
                            w.length == 6 ? direction(w[5]) : Direction.UP);
                    else usage("use <name> [<x> <y> <z> [<face>]]");
                }
                case "break" -> {
                    if (w.length != 5) usage("break <name> <x> <y> <z>");
                    breakBlock(server, player(server, w[1]), blockPos(w, 2));
                }
                case "jump" -> jump(server, w.length == 2 ? player(server, w[1]) : null);
                case "menu" -> {
                    if (w.length != 2 && w.length != 3) usage("menu <name> [<slot>]");
                    menu(server, player(server, w[1]), w.length == 3 ? Integer.parseInt(w[2]) : -1);
                }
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
                    out.println(describe(server.m_129783_(), blockPos(w, 1)));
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
        p.m_5616_(0.0F);
        p.setPermissionLevel(server.isOp(w[1]) ? 4 : 0);
        level.m_7967_(p);
        server.console().println(w[1] + " joined the game");
    }

    /** The player uses the held main-hand item; an item used over time (food) is finished by ticking. */
    private static void use(DedicatedServer server, ServerPlayer p) {
        ItemStack stack = p.m_21205_();
        String item = stack(stack);
        if (stack.m_41619_()) throw new IllegalArgumentException(p.m_7755_().getString() + " holds nothing");
        // Unlike the game's server, which refuses an item whose cooldown is running and gives a
        // creative player back the stack's count after the use, this verb checks no cooldown and
        // keeps whatever the use left in the hand.
        InteractionResultHolder<ItemStack> result = stack.m_41682_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != stack) p.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        server.console().println(p.m_7755_().getString() + " used " + item + ": " + result.m_19089_());
        int ticks = 0;
        while (p.m_6117_() && ticks++ < 72000 && !p.m_213877_()) server.tickServer();
        if (ticks > 0) server.console().println(p.m_7755_().getString() + " finished using it after " + ticks + " ticks, now holds "
                + stack(p.m_21205_()));
    }

    private static BlockPos blockPos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static Direction direction(String name) {
        for (Direction d : Direction.values()) if (d.m_7912_().equals(name)) return d;
        throw new IllegalArgumentException("No face named " + name + " (down, up, north, south, west, east)");
    }

    private static String stack(ItemStack stack) { return stack.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(stack.m_41720_()); }

    /**
     * The player right-clicks a face of the block with its main hand, as a server handles it: the
     * block's use first; unless that consumed the click, the held item's useOn (a creative player
     * keeps its stack).
     */
    private static void useOn(DedicatedServer server, ServerPlayer p, BlockPos pos, Direction face) {
        ServerLevel level = p.m_284548_();
        ItemStack held = p.m_21205_();
        String what = held.m_41619_() ? "the empty hand" : stack(held);
        net.minecraft.world.inventory.AbstractContainerMenu before = p.f_36096_;
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5),
                face, pos, false);
        // The block's use runs even for a sneaking player holding an item, where the game's server
        // skips it and passes the click straight to the held item.
        InteractionResult result = level.m_8055_(pos).m_60664_(level, p, InteractionHand.MAIN_HAND, hit);
        if (!result.m_19077_() && !held.m_41619_() && !p.m_36335_().m_41519_(held.m_41720_())) {
            int count = held.m_41613_();
            result = held.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, hit));
            if (p.m_7500_()) held.m_41764_(count);
        }
        server.console().println(p.m_7755_().getString() + " used " + what + " on " + BuiltInRegistries.BLOCK.getKey(level.m_8055_(pos).m_60734_())
                + " at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + " (" + face.m_7912_() + "): " + result);
        if (p.f_36096_ != null && p.f_36096_ != before) {
            server.console().println(p.m_7755_().getString() + " opened " + BuiltInRegistries.MENU.getKey(p.f_36096_.m_6772_()) + " with "
                    + p.f_36096_.f_38839_.size() + " slots");
        }
    }

    /**
     * The player breaks the block with its main-hand item: mining lasts as many ticks as the
     * block's destroy progress needs (the server ticks meanwhile; none in creative), then as a
     * server does it: playerWillDestroy, the block is removed, and it drops its loot when the
     * tool is right for it (hasCorrectToolForDrops).
     */
    private static void breakBlock(DedicatedServer server, ServerPlayer p, BlockPos pos) {
        ServerLevel level = p.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) throw new IllegalArgumentException("There is no block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        int ticks = 0;
        if (!p.m_7500_()) {
            float progress = 0.0F;
            while ((progress += state.m_60625_(p, level, pos)) < 1.0F) {
                if (ticks++ >= 72000 || p.m_213877_()) throw new IllegalArgumentException(p.m_7755_().getString() + " could not break it");
                server.tickServer();
                if (level.m_8055_(pos) != state) throw new IllegalArgumentException("The block changed while " + p.m_7755_().getString() + " was breaking it");
            }
        }
        ItemStack tool = p.m_21205_();
        ItemStack used = tool.m_41777_();
        BlockEntity be = level.m_7702_(pos);
        Block block = state.m_60734_();
        // Unlike the game's destroyBlock, the held tool's mineBlock is never called, so a tool
        // loses no durability from breaking here.
        block.m_5707_(level, pos, state, p);
        boolean removed = level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 3);
        boolean harvested = removed && !p.m_7500_() && p.m_36298_(state);
        // Drops come straight from dropResources rather than through the block's playerDestroy, so
        // unlike the game no mined-block stat is awarded and no food exhaustion is added.
        if (harvested) Block.m_49881_(state, level, pos, be, p, used);
        server.console().println(p.m_7755_().getString() + " broke " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos.m_123341_() + ", "
                + pos.m_123342_() + ", " + pos.m_123343_() + " with " + (used.m_41619_() ? "the empty hand" : stack(used)) + " after " + ticks
                + " ticks" + (harvested ? "" : " (no drops)"));
    }

    /** The player jumps (jump input for one tick); the server ticks until it lands (at most 1200 ticks). */
    private static void jump(DedicatedServer server, ServerPlayer p) {
        if (p == null) usage("jump <name>");
        if (!p.m_20096_()) throw new IllegalArgumentException(p.m_7755_().getString() + " is not on the ground");
        double start = p.m_20186_(), top = start;
        int ticks = 0;
        p.m_6862_(true);
        do {
            server.tickServer();
            p.m_6862_(false);
            top = Math.max(top, p.m_20186_());
        } while (++ticks < 1200 && !p.m_20096_() && !p.m_213877_());
        server.console().println(String.format(Locale.ROOT, "%s jumped %.2f blocks high and landed after %d ticks", p.m_7755_().getString(), top - start, ticks));
    }

    /**
     * Prints the player's open menu (its filled slots); with a slot, shift-clicks it first
     * (quickMoveStack, repeated while the same item keeps moving out of it).
     */
    private static void menu(DedicatedServer server, ServerPlayer p, int slot) {
        net.minecraft.world.inventory.AbstractContainerMenu menu = p.f_36096_;
        String name = p.m_7755_().getString();
        if (menu == null) throw new IllegalArgumentException(name + " has no menu open");
        if (slot >= 0) {
            if (slot >= menu.f_38839_.size()) throw new IllegalArgumentException("The menu has no slot " + slot);
            ItemStack moved = menu.m_7648_(p, slot);
            ItemStack first = moved;
            while (!moved.m_41619_() && ItemStack.m_150942_(menu.f_38839_.get(slot).m_7993_(), moved)) moved = menu.m_7648_(p, slot);
            server.console().println(name + " shift-clicked slot " + slot + ": " + (first.m_41619_() ? "nothing moved" : "moved " + stack(first)));
        }
        StringJoiner slots = new StringJoiner(", ").setEmptyValue("all empty");
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            ItemStack s = menu.f_38839_.get(i).m_7993_();
            if (!s.m_41619_()) slots.add(i + ": " + stack(s));
        }
        server.console().println(name + "'s menu (" + menu.f_38839_.size() + " slots): " + slots);
    }

    /** id, type, position, health, effects, target: one line. */
    static String describe(Entity e) {
        StringBuilder b = new StringBuilder(String.format(Locale.ROOT, "#%d %s", e.m_19879_(), EntityType.m_20613_(e.m_6095_())));
        if (e instanceof Player p) b.append(" \"").append(p.m_7755_().getString()).append('"');
        b.append(String.format(Locale.ROOT, " at %.2f, %.2f, %.2f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof net.minecraft.world.entity.item.ItemEntity item) {
            b.append(" item ").append(item.m_32055_().m_41613_()).append(' ').append(BuiltInRegistries.ITEM.getKey(item.m_32055_().m_41720_()));
        }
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
        StringBuilder b = new StringBuilder(CommandArguments.blockState(state));
        BlockEntity be = level.m_7702_(pos);
        if (be != null) b.append(" block entity ").append(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.m_58903_()));
        return b.toString();
    }
}
