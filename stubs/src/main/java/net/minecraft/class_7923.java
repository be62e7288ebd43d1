// Stand-in for Minecraft's Registries: the block registry, filled from blocks.txt, one id a line.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_7923 {
    /**
     * Holds ids only; Minecraft's block registry maps each id to a Block.
     */
    public static final class_2378 field_41175 = load("blocks.txt");

    private static class_2378 load(String resource) {
        class_2378 registry = new class_2378();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(class_7923.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            reader.lines().filter(line -> !line.isBlank()).forEach(line -> registry.add(class_2960.method_12829(line.trim())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return registry;
    }
}
