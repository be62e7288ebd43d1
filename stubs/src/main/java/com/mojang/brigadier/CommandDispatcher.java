// Stand-in for Brigadier's CommandDispatcher: parses a typed line word by word through the registered builders.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder itself; Brigadier's register returns the built LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /**
     * Unknown or incomplete input throws IllegalArgumentException here, where Brigadier throws its
     * checked CommandSyntaxException.
     */
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = parse(words(input), context);
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * Takes raw text and returns Suggestions directly; Brigadier takes ParseResults and returns a
     * CompletableFuture.
     */
    public Suggestions getCompletionSuggestions(String input, S source) {
        List<String> words = words(input);
        SuggestionsBuilder builder = new SuggestionsBuilder(words.remove(words.size() - 1));
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = parse(words, context);
        if (node != null) {
            for (ArgumentBuilder<S, ?> child : node.getArguments()) child.listSuggestions(context, builder);
        }
        return builder.build();
    }

    private ArgumentBuilder<S, ?> parse(List<String> words, CommandContext<S> context) {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                Object value = child.parse(word);
                if (value != null) {
                    context.putArgument(child.getName(), value);
                    next = child;
                    break;
                }
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }

    // Splits on spaces outside double quotes; a trailing space leaves an empty last word.
    private static List<String> words(String input) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : input.toCharArray()) {
            if (c == ' ' && !quoted) {
                words.add(word.toString());
                word.setLength(0);
            } else {
                if (c == '"') quoted = !quoted;
                word.append(c);
            }
        }
        words.add(word.toString());
        return words;
    }
}
