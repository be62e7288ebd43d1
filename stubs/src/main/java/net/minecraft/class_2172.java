// Stand-in for Minecraft's CommandSource: suggestions that start with the partial word.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        for (class_2960 id : ids) {
            // Any namespace matches by its path here; Minecraft tries the path only for minecraft
            // ids.
            if (id.toString().startsWith(remaining) || id.method_12832().startsWith(remaining)) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        for (String candidate : candidates) {
            if (candidate.toLowerCase().startsWith(remaining)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
