package com.zalrira.nbtswitch;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class NbtSwitchEngine {
    public static boolean processNbtFile(Path filePath, Map<String, String> replacementMap) {
        try {
            class_2487 rootTag = class_2507.method_30613(filePath, class_2505.method_53898());
            if (rootTag == null) return false;

            boolean modified = false;

            // Loop through all source blocks in the list
            for (Map.Entry<String, String> entry : replacementMap.entrySet()) {
                int changes = processNbtTag(rootTag, entry.getKey(), entry.getValue());
                if (changes > 0) {
                    modified = true;
                }
            }

            // Save the file back to disk only if we actually changed something
            if (modified) {
                class_2507.method_30614(rootTag, filePath);
                return true;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int processNbtTag(class_2487 rootTag, String target, String replacement) {
        int changes = 0;
        String sourceId = normalizeBlockId(target);
        String targetId = normalizeBlockId(replacement);

        // ==============================================
        // 1. Replace blocks inside the file palette list
        // ==============================================
        // Tag type ids: 8 = string, 9 = list, 10 = compound
        if (rootTag.method_10573("palette", 9)) {
            class_2499 palette = rootTag.method_10554("palette", 10);
            for (int i = 0; i < palette.size(); i++) {
                class_2487 blockState = palette.method_10602(i);
                String currentName = blockState.method_10558("Name");

                if (currentName.equalsIgnoreCase(sourceId)) {
                    blockState.method_10582("Name", targetId);
                    changes++;
                }
            }
        }

        // ========================================================================
        // 2. Scan for Nested NBT Block Entities (Barrels, Vaults, Chests, etc.)
        // ========================================================================
        if (rootTag.method_10573("blocks", 9)) {
            class_2499 blocks = rootTag.method_10554("blocks", 10);
            for (int i = 0; i < blocks.size(); i++) {
                class_2487 blockData = blocks.method_10602(i);
                if (blockData.method_10573("nbt", 10)) {
                    class_2487 tileNbt = blockData.method_10562("nbt");
                    
                    // Pass it to our recursive scanner to handle deeply nested items/components
                    changes += scanAndReplaceNestedNbt(tileNbt, sourceId, targetId);
                }
            }
        }

        return changes;
    }

    // ==========================================================================
    // Helper method to recursively walk through nested NBT tags and edit items
    // ==========================================================================
    private static int scanAndReplaceNestedNbt(class_2487 tag, String sourceId, String targetId) {
        int changes = 0;

        for (String key : tag.method_10541()) {
            if (tag.method_10573(key, 8)) {
                // If it is a basic string tag, check if it matches the block ID
                String val = tag.method_10558(key);
                if (val.equalsIgnoreCase(sourceId)) {
                    tag.method_10582(key, targetId);
                    changes++;
                }
            } else if (tag.method_10573(key, 10)) {
                // If it is a nested compound tag, go deeper
                changes += scanAndReplaceNestedNbt(tag.method_10562(key), sourceId, targetId);
            } else if (tag.method_10573(key, 9)) {
                // If it is a list of compounds, such as a chest's Items, go into each one
                class_2499 list = tag.method_10554(key, 10);
                for (int i = 0; i < list.size(); i++) {
                    changes += scanAndReplaceNestedNbt(list.method_10602(i), sourceId, targetId);
                }
            }
        }
        return changes;
    }

    public static String normalizeBlockId(String input) {
        if (input == null) return "";
        String trimmed = input.trim().toLowerCase();
        return trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
    }

    public static boolean isValidBlockId(String input) {
        if (input == null || input.isEmpty()) return false;
        try {
            String normalized = normalizeBlockId(input);
            class_2960 location = class_2960.method_12829(normalized);
            if (location == null) return false;
            return class_7923.field_41175.method_10250(location);
        } catch (Exception e) {
            return false;
        }
    }
}
