// Stand-in for Minecraft's IdentifierArgumentType: one word read as an identifier.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class class_2232 implements ArgumentType<class_2960> {
    public static class_2232 method_9441() {
        return new class_2232();
    }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(String word) {
        class_2960 id = word.isEmpty() ? null : class_2960.method_12829(word);
        // Bad input throws IllegalArgumentException here; Minecraft raises a
        // CommandSyntaxException.
        if (id == null) throw new IllegalArgumentException("Invalid ID: " + word);
        return id;
    }
}
