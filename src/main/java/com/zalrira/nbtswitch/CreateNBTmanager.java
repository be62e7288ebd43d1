/*
 * Registers an "nbtswitch" command whose arguments are a target id, a replacement id, an optional
 * input file name and an optional output name. The command handler resolves one .nbt file under
 * the base directory taken from the command source, reads its root tag, and passes it to
 * NbtSwitchEngine.processNbtTag to apply and count the replacements. It then writes the root back
 * beside the input file. Every resolved input and output path is checked with isInside first. The
 * handler returns 1 on success and 0 on any failure.
 */
package com.zalrira.nbtswitch;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateNBTmanager implements ModInitializer {
    /**
     * Used only in the catch block of executeSwitch, to log the full stack trace that the player
     * message omits.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("nbtswitch");

    @Override
    public void onInitialize() {
        // The dispatcher is supplied by the callback, so the command tree is built each time
        // Fabric fires command registration.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
    }

    /**
     * Builds the tree nbtswitch <target> <replacement> [fileName [newFileName]]; each executing
     * level passes null for the arguments it lacks, and both id arguments suggest keys from the
     * same registry.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("nbtswitch")
            .then(class_2170.method_9244("target", class_2232.method_9441())
                .suggests((ctx, builder) -> class_2172.method_9270(class_7923.field_41175.method_10235(), builder))
                .then(class_2170.method_9244("replacement", class_2232.method_9441())
                    .suggests((ctx, builder) -> class_2172.method_9270(class_7923.field_41175.method_10235(), builder))
                    // Direct execution without a file name
                    .executes(ctx -> executeSwitch(ctx.getSource(), class_2232.method_9443(ctx, "target").toString(), class_2232.method_9443(ctx, "replacement").toString(), null, null))
                    
                    // Argument to select the target nbt file to edit
                    .then(class_2170.method_9244("fileName", StringArgumentType.string())
                        .suggests(SchematicSuggestions.SUGGEST_NBT_FILES)
                        .executes(ctx -> executeSwitch(
                            ctx.getSource(),
                            class_2232.method_9443(ctx, "target").toString(),
                            class_2232.method_9443(ctx, "replacement").toString(),
                            StringArgumentType.getString(ctx, "fileName"),
                            null
                        ))
                        
                        // Argument to optionally name future result nbt file
                        .then(class_2170.method_9244("newFileName", StringArgumentType.string())
                            .executes(ctx -> executeSwitch(
                                ctx.getSource(),
                                class_2232.method_9443(ctx, "target").toString(),
                                class_2232.method_9443(ctx, "replacement").toString(),
                                StringArgumentType.getString(ctx, "fileName"),
                                StringArgumentType.getString(ctx, "newFileName")
                            ))
                        )
                    )
                )
            )
        );
    }

    /**
     * Returns 1 when a file was rewritten and 0 for a missing file, a rejected output name or any
     * exception; failures are reported through method_9213 before returning.
     */
    private int executeSwitch(class_2168 source, String target, String replacement, String inputFileName, String outputFileName) {
        try {
            File baseDir = source.method_9211().method_3831().toFile();
            File generatedDir = new File(baseDir, "generated/minecraft/structures");
            File schematicsDir = new File(baseDir, "schematics");

            File targetFile = null;

            // A null or blank name skips the name search and uses the fallback that takes the
            // first .nbt file in the generated folder.
            if (inputFileName != null && !inputFileName.trim().isEmpty()) {
                // Formatting checker to guarantee extension matches
                String seek = inputFileName.endsWith(".nbt") ? inputFileName : inputFileName + ".nbt";
                // For fileName "house", both candidates point at house.nbt, one in
                // generated/minecraft/structures and one in schematics.
                File generatedCandidate = new File(generatedDir, seek);
                File schematicsCandidate = new File(schematicsDir, seek);
                
                // The base generated folder wins over base schematics, and both win over any
                // world; isInside rejects names such as "../x" that resolve outside the folder.
                if (generatedCandidate.exists() && isInside(generatedDir, generatedCandidate)) {
                    targetFile = generatedCandidate;
                } else if (schematicsCandidate.exists() && isInside(schematicsDir, schematicsCandidate)) {
                    targetFile = schematicsCandidate;
                } else {
                    // The suggestions also list the same two folders of each world under saves
                    File[] worlds = new File(baseDir, "saves").listFiles();
                    // The outer loop stops at the first world that yields a match, and the null
                    // check on the candidate line keeps that world's generated folder ahead of its
                    // schematics folder; which world comes first follows listFiles order, which
                    // the JDK does not specify.
                    for (int i = 0; worlds != null && i < worlds.length && targetFile == null; i++) {
                        for (String folder : new String[] {"generated/minecraft/structures", "schematics"}) {
                            File dir = new File(worlds[i], folder);
                            File candidate = new File(dir, seek);
                            if (targetFile == null && candidate.exists() && isInside(dir, candidate)) {
                                targetFile = candidate;
                            }
                        }
                    }
                }
            } else {
                // Fall back to locating the primary structure
                if (generatedDir.exists()) {
                    // With several .nbt files present, the chosen one likewise depends on
                    // listFiles order.
                    File[] files = generatedDir.listFiles((dir, name) -> name.endsWith(".nbt"));
                    if (files != null && files.length > 0) {
                        targetFile = files[0];
                    }
                }
            }

            // Both search branches can end with targetFile still null, so this single check covers
            // all of them.
            if (targetFile == null || !targetFile.exists()) {
                source.method_9213(class_2561.method_43470("§c[NBT Switch] Could not locate .nbt file! Please check the structure name."));
                return 0;
            }

            Path targetPath = targetFile.toPath();
            class_2487 root = class_2507.method_30613(targetPath, class_2505.method_53898());
            // changes counts palette renames plus string values replaced inside block entity nbt;
            // zero still leads to a write.
            int changes = NbtSwitchEngine.processNbtTag(root, target, replacement);

            // Handle target out path
            String destName = (outputFileName != null && !outputFileName.trim().isEmpty()) 
                ? (outputFileName.endsWith(".nbt") ? outputFileName : outputFileName + ".nbt")
                : targetFile.getName();
                
            // Without newFileName, destName is the input's own name, so the input file is
            // overwritten in place; newFileName "copy" instead writes copy.nbt in the same folder.
            File outFile = new File(targetFile.getParentFile(), destName);
            // Stops names like "../other" from writing outside the input file's folder.
            if (!isInside(targetFile.getParentFile(), outFile)) {
                source.method_9213(class_2561.method_43470("§c[NBT Switch] Invalid output file name: " + destName));
                return 0;
            }
            class_2507.method_30614(root, outFile.toPath());

            source.method_9226(() -> class_2561.method_43470("§a[NBT Switch] Replaced " + changes + " instances of " + target + " ➔ " + replacement + ". Saved as: " + destName), false);
        return 1;

        } catch (Exception e) {
            // This also catches IOException thrown by isInside during canonicalisation.
            source.method_9213(class_2561.method_43470("§c[NBT Switch] Error: " + e.getMessage()));
            LOGGER.error("Failed to execute NBT switch", e);
            return 0;
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. Path.startsWith
     * compares whole name elements, so /a/b is inside /a but /ab is not. The folder itself is
     * excluded, so a name that resolves to the folder does not count as inside it.
     */
    private static boolean isInside(File dir, File file) throws IOException {
        Path base = dir.getCanonicalFile().toPath();
        Path resolved = file.getCanonicalFile().toPath();
        return resolved.startsWith(base) && !resolved.equals(base);
    }
}
