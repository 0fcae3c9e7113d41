// Stand-in for Brigadier (Mojang's command library): a plain replacement written from the mod's calls, not the real class.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** The command tree; parses a command line against it and runs the command it ends on. */
public class CommandDispatcher<S> {
    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) { }

    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    /** Adds a command (merged into an existing one of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Parses the whole line (words separated by single spaces) and runs the command of the last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parsed<S> parsed = parseNodes(root, reader, source, new LinkedHashMap<>());
        return parsed.node().getCommand().run(new CommandContext<>(source, input, parsed.arguments()));
    }

    /** Tries the relevant children of node in order (backtracking); the furthest error wins. */
    private Parsed<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
                if (reader.canRead(2)) {
                    reader.skip();
                    return parseNodes(child, reader, source, childArguments);
                }
                if (reader.canRead() || child.getCommand() == null) {
                    throw new CommandSyntaxException(UNKNOWN, reader.getString(), reader.getString().length());
                }
                return new Parsed<>(child, childArguments);
            } catch (CommandSyntaxException e) {
                if (error == null || e.getCursor() >= error.getCursor()) error = e;
                reader.setCursor(start);
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? UNKNOWN : "Incorrect argument for command", reader.getString(), start);
    }
}
