/*
 * Runs the mod's server command through a server host, one typed line at a time, and checks the
 * chat text and the files it leaves. Before each test the folders are wiped and three structures
 * written: house in the generated folder, tower in schematics and barn under a world save. The
 * tests expect the command to default to the first generated structure, find named files in
 * schematics and saves, and save under a new name beside the source. They also expect it to report
 * bad input in red (§c, green §a on success) and to complete block ids and file names when a line
 * ends in a tab.
 */
package com.zalrira.nbtswitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.server.ServerHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerCommandTest {
    private static final String HOUSE = "generated/minecraft/structures/house.nbt";
    private static final List<String> output = new ArrayList<>();
    private static ServerHost server;

    @BeforeAll
    static void start() throws Exception {
        StandInLoader.initialize("main");
        // Only the "main" entrypoints run before the host is built.
        server = new ServerHost(Path.of("."), output::add);
    }

    @BeforeEach
    void files() throws IOException {
        Structures.reset();
        Structures.write(HOUSE, "oak_planks", "stone");
        Structures.write("schematics/tower.nbt", "stone");
        Structures.write("saves/w1/generated/minecraft/structures/barn.nbt", "stone");
    }

    private static String run(String line) {
        // Clears output first so the returned text holds only this line's replies, joined with
        // newlines.
        output.clear();
        server.line(line);
        return String.join("\n", output);
    }

    @Test
    void replacesInTheFirstGeneratedStructure() throws IOException {
        // A leading slash is accepted, while other tests omit it; house has one oak_planks in its
        // palette, hence 1 instance.
        assertEquals("§a[NBT Switch] Replaced 1 instances of minecraft:oak_planks ➔ minecraft:spruce_planks. Saved as: house.nbt", run("/nbtswitch oak_planks spruce_planks"));
        assertEquals(List.of("minecraft:spruce_planks", "minecraft:stone"), Structures.palette(HOUSE));
    }

    @Test
    void looksUpANamedFileInSchematicsAndWorlds() throws IOException {
        // tower, given without .nbt, is found in schematics, and house, the default target, stays
        // as it was.
        assertTrue(run("nbtswitch stone deepslate tower").contains("Replaced 1 instances"));
        assertEquals(List.of("minecraft:deepslate"), Structures.palette("schematics/tower.nbt"));
        assertEquals(List.of("minecraft:oak_planks", "minecraft:stone"), Structures.palette(HOUSE));
        assertTrue(run("nbtswitch stone deepslate barn").contains("Replaced 1 instances"));
        assertEquals(List.of("minecraft:deepslate"), Structures.palette("saves/w1/generated/minecraft/structures/barn.nbt"));
    }

    @Test
    void savesUnderANewNameBesideTheSource() throws IOException {
        // The fifth word names the output; .nbt is added, the file lands in the source's folder
        // and the source is kept.
        assertTrue(run("nbtswitch minecraft:stone minecraft:deepslate house.nbt house_deep").endsWith("Saved as: house_deep.nbt"));
        assertEquals(List.of("minecraft:oak_planks", "minecraft:deepslate"), Structures.palette("generated/minecraft/structures/house_deep.nbt"));
        assertEquals(List.of("minecraft:oak_planks", "minecraft:stone"), Structures.palette(HOUSE));
    }

    @Test
    void reportsMissingFilesEscapingNamesUnreadableFilesAndIncompleteCommands() throws IOException {
        assertEquals("§c[NBT Switch] Could not locate .nbt file! Please check the structure name.", run("nbtswitch stone deepslate nosuch"));
        // A name leading out of the folder is refused, and no file appears one level up.
        assertEquals("§c[NBT Switch] Invalid output file name: ../escape.nbt", run("nbtswitch stone deepslate house ../escape"));
        assertFalse(Files.exists(Path.of("generated/minecraft/escape.nbt")));
        Files.writeString(Path.of("schematics/broken.nbt"), "not nbt");
        assertTrue(run("nbtswitch stone deepslate broken").startsWith("§c[NBT Switch] Error: "));
        // Too few words reach no node that runs, so the dispatcher's unknown-or-incomplete message
        // comes back.
        assertTrue(run("nbtswitch stone").startsWith("Unknown or incomplete command"));
    }

    @Test
    void completesBlockIdsAndStructureFiles() {
        // A trailing tab asks for completions of the last partial word, returned as
        // space-separated text.
        List<String> blocks = Arrays.asList(run("nbtswitch oak_\t").split(" "));
        assertTrue(blocks.contains("minecraft:oak_planks"));
        assertTrue(blocks.stream().allMatch(id -> id.startsWith("minecraft:oak_")));
        // The space before the tab leaves an empty last word, so every structure file in all three
        // folders is offered.
        assertEquals(Set.of("house.nbt", "tower.nbt", "barn.nbt"), Set.of(run("nbtswitch stone deepslate \t").split(" ")));
    }
}
