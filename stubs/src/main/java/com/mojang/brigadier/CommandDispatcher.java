// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes; execute() walks the typed
// line word by word (only nodes the source may use), parses arguments, and runs the last node's command.
// An unknown word, a node the source may not use, a bad or out-of-range argument, or a line that stops at a
// node without a command is refused with a CommandSyntaxException and runs nothing.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                }
                reader.skip();
            }
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
                    next = child;
                    break;
                }
            }
            CommandSyntaxException argumentError = null;
            if (next == null) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        Object value = ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                        }
                        arguments.put(child.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        argumentError = e;
                    }
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error"
                    : "Incorrect argument for command", input, start);
            }
            node = next;
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
