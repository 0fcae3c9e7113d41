// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.commands;

import static net.minecraft.commands.Commands.m_82127_;
import static net.minecraft.commands.Commands.m_82129_;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.gametest.framework.PlotTestRunner;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Host: the vanilla commands the stand-in offers, with their vanilla spelling, permission levels
 * and replies: time, weather, summon, setblock, effect, give, gamemode, tp, kill, damage, particle, and on a
 * dedicated server op, save-all and stop; test runs the registered game tests.
 */
public final class VanillaCommands {
    private VanillaCommands() { }

    public static void register(CommandDispatcher<CommandSourceStack> d, Commands.CommandSelection selection) {
        d.register(op2("time")
                .then(m_82127_("set")
                        .then(m_82127_("day").executes(c -> setTime(c.getSource(), 1000)))
                        .then(m_82127_("noon").executes(c -> setTime(c.getSource(), 6000)))
                        .then(m_82127_("night").executes(c -> setTime(c.getSource(), 13000)))
                        .then(m_82127_("midnight").executes(c -> setTime(c.getSource(), 18000)))
                        .then(m_82129_("time", CommandArguments.time()).executes(c -> setTime(c.getSource(), c.getArgument("time", Integer.class)))))
                .then(m_82127_("add").then(m_82129_("time", CommandArguments.time()).executes(c -> addTime(c.getSource(), c.getArgument("time", Integer.class)))))
                .then(m_82127_("query")
                        .then(m_82127_("daytime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().m_81372_().m_46468_() % 24000L))))
                        .then(m_82127_("gametime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().m_81372_().m_46467_() % Integer.MAX_VALUE))))
                        .then(m_82127_("day").executes(c -> queryTime(c.getSource(), (int) (c.getSource().m_81372_().m_46468_() / 24000L % Integer.MAX_VALUE))))));

        LiteralArgumentBuilder<CommandSourceStack> weather = op2("weather");
        for (String kind : List.of("clear", "rain", "thunder")) {
            weather.then(m_82127_(kind).executes(c -> weather(c.getSource(), kind, -1))
                    .then(m_82129_("duration", IntegerArgumentType.integer(0, 1000000))
                            .executes(c -> weather(c.getSource(), kind, IntegerArgumentType.getInteger(c, "duration") * 20))));
        }
        d.register(weather);

        d.register(op2("summon").then(m_82129_("entity", CommandArguments.id())
                .executes(c -> summon(c, null, null))
                .then(m_82129_("pos", CommandArguments.vec3())
                        .executes(c -> summon(c, c.getArgument("pos", CommandArguments.Coordinates.class), null))
                        .then(m_82129_("nbt", CommandArguments.compound())
                                .executes(c -> summon(c, c.getArgument("pos", CommandArguments.Coordinates.class), c.getArgument("nbt", CompoundTag.class)))))));

        var setblock = m_82129_("block", CommandArguments.blockState()).executes(c -> setBlock(c, "replace"));
        for (String mode : List.of("destroy", "keep", "replace")) setblock.then(m_82127_(mode).executes(c -> setBlock(c, mode)));
        d.register(op2("setblock").then(m_82129_("pos", CommandArguments.blockPos()).then(setblock)));

        d.register(op2("effect")
                .then(m_82127_("give").then(m_82129_("targets", CommandArguments.entities()).then(m_82129_("effect", CommandArguments.id())
                        .executes(c -> giveEffect(c, 30, 0))
                        .then(m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(c -> giveEffect(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                .then(m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(c -> giveEffect(c, IntegerArgumentType.getInteger(c, "seconds"), IntegerArgumentType.getInteger(c, "amplifier"))))))))
                .then(m_82127_("clear")
                        .executes(c -> clearEffects(c.getSource(), List.of(c.getSource().m_81375_()), null))
                        .then(m_82129_("targets", CommandArguments.entities())
                                .executes(c -> clearEffects(c.getSource(), targets(c), null))
                                .then(m_82129_("effect", CommandArguments.id()).executes(c -> clearEffects(c.getSource(), targets(c), effect(c)))))));

        d.register(op2("give").then(m_82129_("targets", CommandArguments.entities()).then(m_82129_("item", CommandArguments.id())
                .executes(c -> give(c, 1))
                .then(m_82129_("count", IntegerArgumentType.integer(1, Integer.MAX_VALUE)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));

        LiteralArgumentBuilder<CommandSourceStack> gamemode = op2("gamemode");
        for (GameType mode : GameType.values()) {
            gamemode.then(m_82127_(mode.m_46405_()).executes(c -> gameMode(c.getSource(), List.of(c.getSource().m_81375_()), mode))
                    .then(m_82129_("target", CommandArguments.entities()).executes(c -> gameMode(c.getSource(), players(c, "target"), mode))));
        }
        d.register(gamemode);

        d.register(op2("tp")
                .then(m_82129_("location", CommandArguments.vec3()).executes(c -> teleport(c.getSource(), List.of(self(c)),
                        c.getArgument("location", CommandArguments.Coordinates.class).position(c.getSource()), null)))
                .then(m_82129_("destination", CommandArguments.entities()).executes(c -> teleport(c.getSource(), List.of(self(c)), null, single(c, "destination"))))
                .then(m_82129_("targets", CommandArguments.entities())
                        .then(m_82129_("location", CommandArguments.vec3()).executes(c -> teleport(c.getSource(), targets(c),
                                c.getArgument("location", CommandArguments.Coordinates.class).position(c.getSource()), null)))
                        .then(m_82129_("destination", CommandArguments.entities()).executes(c -> teleport(c.getSource(), targets(c), null, single(c, "destination"))))));

        d.register(op2("kill").executes(c -> kill(c.getSource(), List.of(self(c))))
                .then(m_82129_("targets", CommandArguments.entities()).executes(c -> kill(c.getSource(), targets(c)))));

        // Vanilla also offers damage ... at <location> and by <entity> from <cause>; only the
        // forms above exist here.
        d.register(op2("damage").then(m_82129_("target", CommandArguments.entities()).then(m_82129_("amount", amount())
                .executes(c -> damage(c, "minecraft:generic", null))
                .then(m_82129_("damageType", CommandArguments.id())
                        .executes(c -> damage(c, c.getArgument("damageType", ResourceLocation.class).toString(), null))
                        .then(m_82127_("by").then(m_82129_("entity", CommandArguments.entities())
                                .executes(c -> damage(c, c.getArgument("damageType", ResourceLocation.class).toString(), single(c, "entity")))))))));

        d.register(op2("test")
                .then(m_82127_("runall").executes(c -> runTests(c.getSource(), PlotTestRunner.byName(GameTestRegistry.getTestMethods()))))
                .then(m_82127_("run").then(m_82129_("testName", testName()).executes(c -> runTests(c.getSource(), List.of(c.getArgument("testName", Method.class)))))));

        // Vanilla also accepts force or normal and a viewers selector after count; they are not
        // registered here.
        d.register(op2("particle").then(m_82129_("name", CommandArguments.id())
                .executes(c -> particle(c, null, new double[3], 0, 0))
                .then(m_82129_("pos", CommandArguments.vec3())
                        .executes(c -> particle(c, c.getArgument("pos", CommandArguments.Coordinates.class), new double[3], 0, 0))
                        .then(m_82129_("delta", numbers(3)).then(m_82129_("speed", numbers(1))
                                .then(m_82129_("count", IntegerArgumentType.integer(0, Integer.MAX_VALUE))
                                        .executes(c -> particle(c, c.getArgument("pos", CommandArguments.Coordinates.class), c.getArgument("delta", double[].class),
                                                c.getArgument("speed", double[].class)[0], IntegerArgumentType.getInteger(c, "count")))))))));

        if (selection != Commands.CommandSelection.INTEGRATED) {
            d.register(m_82127_("op").requires(s -> s.m_6761_(3)).then(m_82129_("targets", CommandArguments.playerName()).executes(c -> {
                String name = c.getArgument("targets", String.class);
                boolean changed = server(c.getSource()).op(name);
                if (!changed) throw new CommandSyntaxException("Nothing changed. The player already is an operator");
                c.getSource().m_288197_(() -> Component.m_237113_("Made " + name + " a server operator"), true);
                return 1;
            })));
            // Vanilla also accepts save-all flush, which this stub does not register.
            d.register(m_82127_("save-all").requires(s -> s.m_6761_(4)).executes(c -> {
                c.getSource().m_288197_(() -> Component.m_237113_("Saving the game (this may take a moment!)"), false);
                server(c.getSource()).saveAll();
                c.getSource().m_288197_(() -> Component.m_237113_("Saved the game"), true);
                return 1;
            }));
            d.register(m_82127_("stop").requires(s -> s.m_6761_(4)).executes(c -> {
                c.getSource().m_288197_(() -> Component.m_237113_("Stopping the server"), true);
                server(c.getSource()).halt();
                return 1;
            }));
        }
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op2(String name) { return m_82127_(name).requires(s -> s.m_6761_(2)); }

    private static DedicatedServer server(CommandSourceStack source) throws CommandSyntaxException {
        if (source.m_81377_() instanceof DedicatedServer server) return server;
        throw new CommandSyntaxException("This command needs a dedicated server");
    }

    private static void success(CommandSourceStack source, String message) {
        source.m_288197_(() -> Component.m_237113_(message), true);
    }

    private static String name(Entity e) { return e.m_5446_().getString(); }

    private static String who(List<? extends Entity> targets, String noun) {
        return targets.size() == 1 ? name(targets.get(0)) : targets.size() + " " + noun;
    }

    private static List<Entity> targets(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return c.getArgument("targets", CommandArguments.Selector.class).find(c.getSource());
    }

    private static List<ServerPlayer> players(CommandContext<CommandSourceStack> c, String argument) throws CommandSyntaxException {
        List<ServerPlayer> out = new java.util.ArrayList<>();
        for (Entity e : c.getArgument(argument, CommandArguments.Selector.class).find(c.getSource())) {
            if (e instanceof ServerPlayer p) out.add(p);
        }
        if (out.isEmpty()) throw new CommandSyntaxException("No player was found");
        return out;
    }

    private static Entity single(CommandContext<CommandSourceStack> c, String argument) throws CommandSyntaxException {
        List<Entity> found = c.getArgument(argument, CommandArguments.Selector.class).find(c.getSource());
        if (found.size() > 1) throw new CommandSyntaxException("Only one entity is allowed, but the provided selector allows more than one");
        return found.get(0);
    }

    private static Entity self(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Entity e = c.getSource().m_81373_();
        if (e == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return e;
    }

    private static <T> T lookup(Function<ResourceLocation, T> registry, ResourceLocation id, String what) throws CommandSyntaxException {
        T value = registry.apply(id);
        if (value == null) throw new CommandSyntaxException("Unknown " + what + ": " + id);
        return value;
    }

    private static MobEffect effect(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return lookup(BuiltInRegistries.MOB_EFFECT::get, c.getArgument("effect", ResourceLocation.class), "effect");
    }

    // ---- time and weather ----

    private static int setTime(CommandSourceStack source, int time) {
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(time);
        success(source, "Set the time to " + time);
        return time;
    }

    private static int addTime(CommandSourceStack source, int ticks) {
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(level.m_46468_() + ticks);
        int now = (int) (source.m_81372_().m_46468_() % 24000L);
        success(source, "Set the time to " + now);
        return now;
    }

    private static int queryTime(CommandSourceStack source, int value) {
        source.m_288197_(() -> Component.m_237113_("The time is " + value), false);
        return value;
    }

    /** Without a duration: clear 12000-180000 ticks, rain 12000-24000, thunder 3600-15600 (as the weather cycle). */
    private static int weather(CommandSourceStack source, String kind, int ticks) {
        ServerLevel level = source.m_81377_().m_129783_();
        int t = ticks >= 0 ? ticks : switch (kind) {
            case "clear" -> 12000 + level.f_46441_.m_188503_(168001);
            case "rain" -> 12000 + level.f_46441_.m_188503_(12001);
            default -> 3600 + level.f_46441_.m_188503_(12001);
        };
        switch (kind) {
            case "clear" -> level.m_8606_(t, 0, false, false);
            case "rain" -> level.m_8606_(0, t, true, false);
            default -> level.m_8606_(0, t, true, true);
        }
        success(source, "Set the weather to " + (kind.equals("thunder") ? "rain & thunder" : kind));
        return t;
    }

    // ---- entities ----

    /** As vanilla: the nbt is loaded into the new entity, which is then moved to the position; without nbt a mob gets finalizeSpawn. */
    private static int summon(CommandContext<CommandSourceStack> c, CommandArguments.Coordinates at, CompoundTag nbt) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        ResourceLocation id = c.getArgument("entity", ResourceLocation.class);
        EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE::get, id, "entity type");
        if (!type.m_20654_()) throw new CommandSyntaxException("Unable to summon entity");
        Vec3 pos = at == null ? source.m_81371_() : at.position(source);
        ServerLevel level = source.m_81372_();
        CompoundTag tag = nbt == null ? new CompoundTag() : nbt.m_6426_();
        tag.m_128359_("id", id.toString());
        // Vanilla reads the entity with EntityType.loadEntityRecursive and adds it with
        // tryAddFreshEntityWithPassengers, so passengers listed in the nbt spawn too; here only
        // the top entity is created and added by addFreshEntity. Vanilla also refuses a position
        // outside the world's spawnable bounds, which is not checked here.
        Entity entity = EntityType.create(tag, level).orElseThrow(() -> new CommandSyntaxException("Unable to summon entity"));
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, entity.m_146908_(), entity.m_146909_());
        if (nbt == null && entity instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
        }
        if (!level.m_7967_(entity)) throw new CommandSyntaxException("Unable to summon entity due to duplicate UUIDs");
        success(source, "Summoned new " + name(entity));
        return 1;
    }

    private static int giveEffect(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        MobEffect effect = effect(c);
        List<Entity> targets = targets(c);
        int applied = 0;
        for (Entity e : targets) {
            // Vanilla uses the seconds unchanged for instant effects and defaults them to 1 tick;
            // here every effect gets seconds times 20, with the default 30 seconds giving 600
            // ticks even for an instant one.
            if (e instanceof LivingEntity living && living.m_147207_(new MobEffectInstance(effect, seconds * 20, amplifier), c.getSource().m_81373_())) applied++;
        }
        if (applied == 0) throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        success(c.getSource(), "Applied effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect) + " to " + who(targets, "targets"));
        return applied;
    }

    private static int clearEffects(CommandSourceStack source, List<? extends Entity> targets, MobEffect effect) throws CommandSyntaxException {
        int cleared = 0;
        for (Entity e : targets) {
            if (e instanceof LivingEntity living && (effect == null ? living.m_21219_() : living.m_21195_(effect))) cleared++;
        }
        if (cleared == 0) throw new CommandSyntaxException(effect == null ? "Target has no effects to remove" : "Target doesn't have the requested effect");
        success(source, effect == null ? "Removed every effect from " + who(targets, "targets")
                : "Removed effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect) + " from " + who(targets, "targets"));
        return cleared;
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ResourceLocation id = c.getArgument("item", ResourceLocation.class);
        Item item = lookup(BuiltInRegistries.ITEM::get, id, "item");
        List<ServerPlayer> players = players(c, "targets");
        for (ServerPlayer p : players) {
            // Vanilla splits the count into stacks of the item's max stack size and refuses more
            // than 100 stacks; here each player gets one stack holding the whole count, whatever
            // its size.
            ItemStack stack = new ItemStack(item, count);
            p.m_150109_().m_36054_(stack);
            if (!stack.m_41619_()) p.m_19983_(stack);
        }
        success(c.getSource(), "Gave " + count + " [" + id + "] to " + who(players, "players"));
        return players.size();
    }

    private static int gameMode(CommandSourceStack source, List<ServerPlayer> players, GameType mode) {
        String modeName = mode.m_46405_().substring(0, 1).toUpperCase(Locale.ROOT) + mode.m_46405_().substring(1) + " Mode";
        int changed = 0;
        for (ServerPlayer p : players) {
            if (!p.m_143403_(mode)) continue;
            changed++;
            // Vanilla also tells a player whose mode was changed by someone else that their game
            // mode was updated, when the sendCommandFeedback rule is on; this stub only replies to
            // the source.
            if (p == source.m_81373_()) success(source, "Set own game mode to " + modeName);
            else success(source, "Set " + name(p) + "'s game mode to " + modeName);
        }
        return changed;
    }

    private static int teleport(CommandSourceStack source, List<Entity> targets, Vec3 to, Entity destination) {
        for (Entity e : targets) {
            // Vanilla moves the targets into the destination's level when it differs, and its
            // location form also takes a rotation; moveTo here keeps each target in its own level.
            if (destination != null) e.m_7678_(destination.m_20185_(), destination.m_20186_(), destination.m_20189_(), destination.m_146908_(), destination.m_146909_());
            else e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        }
        success(source, "Teleported " + who(targets, "entities") + " to " + (destination != null ? name(destination)
                : String.format(Locale.ROOT, "%f, %f, %f", to.f_82479_, to.f_82480_, to.f_82481_)));
        return targets.size();
    }

    private static int kill(CommandSourceStack source, List<Entity> targets) {
        String who = who(targets, "entities");
        for (Entity e : targets) e.m_6074_();
        success(source, "Killed " + who);
        return targets.size();
    }

    // ---- game tests ----

    /** A registered game test by its name (class.method, any case). */
    private static ArgumentType<Method> testName() {
        return r -> {
            int at = r.getCursor();
            String t = CommandArguments.token(r);
            for (Method m : GameTestRegistry.getTestMethods()) if (PlotTestRunner.name(m).equalsIgnoreCase(t)) return m;
            throw CommandArguments.error(r, at, "No test named '" + t + "'");
        };
    }

    /** Runs the tests now, ticking the server until each ends; one line per test as it ends, then the total. */
    private static int runTests(CommandSourceStack source, List<Method> tests) throws CommandSyntaxException {
        DedicatedServer server = server(source);
        if (tests.isEmpty()) throw new CommandSyntaxException("No tests to run");
        BlockPos at = BlockPos.m_274446_(source.m_81371_());
        source.m_288197_(() -> Component.m_237113_("Running " + tests.size() + (tests.size() == 1 ? " test" : " tests")), false);
        List<PlotTestRunner.Outcome> outcomes = PlotTestRunner.run(source.m_81372_(), at.m_7918_(64, -3, 64), tests, server::tickServer, o -> {
            String where = " (plot " + o.origin().m_123341_() + ", " + o.origin().m_123342_() + ", " + o.origin().m_123343_() + ", tick " + o.ticks() + ")";
            if (o.passed()) source.m_288197_(() -> Component.m_237113_(o.name() + " passed" + where), false);
            else source.m_81352_(Component.m_237113_(o.name() + " failed: " + o.message() + where));
        });
        long passed = outcomes.stream().filter(PlotTestRunner.Outcome::passed).count();
        success(source, outcomes.size() + (outcomes.size() == 1 ? " test ran: " : " tests ran: ") + passed + " passed, " + (outcomes.size() - passed) + " failed");
        return (int) passed;
    }

    /** A damage amount (a number of at least 0). */
    private static ArgumentType<Float> amount() {
        return r -> {
            int at = r.getCursor();
            String t = CommandArguments.token(r);
            try {
                float f = Float.parseFloat(t);
                if (f >= 0.0F) return f;
            } catch (NumberFormatException e) {
                // reported below
            }
            throw CommandArguments.error(r, at, "Invalid amount '" + t + "' (a number of at least 0)");
        };
    }

    /** damage: the target is hurt through its normal hurt, by that damage type, caused by the entity if given. */
    private static int damage(CommandContext<CommandSourceStack> c, String typeId, Entity by) throws CommandSyntaxException {
        Entity target = single(c, "target");
        float amount = c.getArgument("amount", Float.class);
        net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> key = net.minecraft.resources.ResourceKey.m_135785_(
                net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation(typeId));
        if (c.getSource().m_81372_().m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_268580_).m_7745_(key.m_135782_()) == null) {
            throw new CommandSyntaxException("Unknown damage type: " + typeId);
        }
        if (!target.m_6469_(target.m_9236_().m_269111_().source(key, by, by), amount)) {
            throw new CommandSyntaxException("Target either cannot be damaged or was immune to the damage");
        }
        success(c.getSource(), "Applied " + amount + " damage to " + name(target));
        return 1;
    }

    private static int setBlock(CommandContext<CommandSourceStack> c, String mode) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        BlockPos pos = c.getArgument("pos", CommandArguments.Coordinates.class).blockPos(source);
        BlockState state = c.getArgument("block", BlockState.class);
        ServerLevel level = source.m_81372_();
        if (level.m_151570_(pos)) throw new CommandSyntaxException("That position is out of this world!");
        BlockState old = level.m_8055_(pos);
        // In modes other than destroy, vanilla first empties the old block entity with
        // Clearable.tryClear so a replaced container's contents vanish; here its contents are not
        // emptied first.
        if (mode.equals("keep") && !old.m_60795_() || old == state) throw new CommandSyntaxException("Could not set the block");
        if (mode.equals("destroy")) level.m_46961_(pos, true);
        // Vanilla places the block with flag 2 and then calls blockUpdated; this stub places with
        // flag 3 in one step.
        if (!level.m_7731_(pos, state, 3)) throw new CommandSyntaxException("Could not set the block");
        success(source, "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        return 1;
    }

    // ---- particles ----

    /** n numbers of at least 0, separated by spaces. */
    private static ArgumentType<double[]> numbers(int n) {
        return r -> {
            double[] out = new double[n];
            for (int i = 0; i < n; i++) {
                if (i > 0) {
                    if (!r.canRead() || r.peek() != ' ') throw CommandArguments.error(r, r.getCursor(), "Expected " + n + " numbers");
                    r.skip();
                }
                int at = r.getCursor();
                String t = CommandArguments.token(r);
                try {
                    out[i] = Double.parseDouble(t);
                } catch (NumberFormatException e) {
                    out[i] = -1;
                }
                if (!(out[i] >= 0)) throw CommandArguments.error(r, at, "Invalid number '" + t + "' (at least 0)");
            }
            return out;
        };
    }

    /** As vanilla: sent to each player of the level in range (the players' clients make them); fails when none saw it. */
    private static int particle(CommandContext<CommandSourceStack> c, CommandArguments.Coordinates at, double[] delta, double speed, int count) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        ResourceLocation id = c.getArgument("name", ResourceLocation.class);
        Object type = lookup(BuiltInRegistries.PARTICLE_TYPE::get, id, "particle type");
        if (!(type instanceof net.minecraft.core.particles.ParticleOptions options)) throw new CommandSyntaxException("Particle " + id + " needs options the stand-in does not parse");
        Vec3 pos = at == null ? source.m_81371_() : at.position(source);
        int seen = source.m_81372_().m_8767_(options, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, delta[0], delta[1], delta[2], speed);
        if (seen == 0) throw new CommandSyntaxException("The particle was not visible for anybody");
        success(source, "Displaying particle " + id);
        return seen;
    }
}
