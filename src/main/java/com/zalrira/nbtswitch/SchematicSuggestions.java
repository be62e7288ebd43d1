/*
 * Supplies the names offered for the fileName argument. It collects .nbt file names from the base
 * schematics and generated/minecraft/structures folders, then from the same two folders inside
 * each world under saves. Names are kept without their folder and added once each, so the
 * command's own search decides which copy is actually used.
 */
package com.zalrira.nbtswitch;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2172;

public class SchematicSuggestions {
    public static final SuggestionProvider<class_2168> SUGGEST_NBT_FILES = (context, builder) -> {
        List<String> foundFiles = new ArrayList<>();
        File baseDir = context.getSource().method_9211().method_3831().toFile();

        // Scan all standard .minecraft sub-locations
        scanFolder(new File(baseDir, "schematics"), foundFiles);
        // Base folders are scanned before worlds, so suggestion order starts with them.
        scanFolder(new File(baseDir, "generated/minecraft/structures"), foundFiles);

        // Scan inside any local world's saves folders
        File savesDir = new File(baseDir, "saves");
        if (savesDir.exists() && savesDir.isDirectory()) {
            File[] worlds = savesDir.listFiles();
            if (worlds != null) {
                for (File world : worlds) {
                    scanFolder(new File(world, "schematics"), foundFiles);
                    scanFolder(new File(world, "generated/minecraft/structures"), foundFiles);
                }
            }
        }

        return class_2172.method_9265(foundFiles, builder);
    };

    /**
     * Folders that are missing or are not directories add nothing. Only regular files whose names
     * end in .nbt in any letter case are added. A name already in the list is skipped.
     */
    private static void scanFolder(File dir, List<String> list) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().endsWith(".nbt")) {
                        if (!list.contains(f.getName())) {
                            list.add(f.getName());
                        }
                    }
                }
            }
        }
    }
}
