// Stand-in for Brigadier's StringArgumentType: one word, or a phrase in double quotes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) {
        // Quotes are just stripped; Brigadier's quoted strings also read backslash escapes.
        if (word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"")) return word.substring(1, word.length() - 1);
        if (word.isEmpty() || word.contains("\"")) throw new IllegalArgumentException("Expected a string");
        return word;
    }
}
