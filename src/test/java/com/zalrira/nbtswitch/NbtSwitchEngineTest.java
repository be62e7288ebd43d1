/*
 * Checks the structure-rewriting engine on files in a per-test temporary folder. structure()
 * writes one gzip NBT structure in which oak_planks occurs three times: as a palette Name, as a
 * nested string in a block entity and as an item id inside a list, beside non-string values that
 * must survive. The tests expect processNbtFile to rewrite every occurrence of each pair and
 * report success, and to return false on a file that is not NBT. They also expect processNbtTag to
 * count replacements, and block ids to be normalized and checked against known blocks.
 */
package com.zalrira.nbtswitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NbtSwitchEngineTest {
    @TempDir
    Path folder;

    private Path structure() throws IOException {
        // Count and Lock are non-string tags, so a correct rewrite leaves them alone.
        CompoundBinaryTag item = CompoundBinaryTag.builder().putString("id", "minecraft:oak_planks").putByte("Count", (byte) 3).build();
        CompoundBinaryTag chest = CompoundBinaryTag.builder()
            .put("display", CompoundBinaryTag.builder().putString("block", "minecraft:oak_planks").build())
            .put("Items", ListBinaryTag.builder(BinaryTagTypes.COMPOUND).add(item).build())
            .putInt("Lock", 7)
            .build();
        CompoundBinaryTag block = CompoundBinaryTag.builder().putInt("state", 0).put("nbt", chest).build();
        ListBinaryTag palette = ListBinaryTag.builder(BinaryTagTypes.COMPOUND)
            .add(CompoundBinaryTag.builder().putString("Name", "minecraft:oak_planks").build())
            .add(CompoundBinaryTag.builder().putString("Name", "minecraft:stone").build())
            .add(CompoundBinaryTag.builder().putString("Name", "minecraft:glass").build())
            .build();
        return Structures.write(folder.resolve("chest.nbt"), CompoundBinaryTag.builder()
            .put("palette", palette)
            .put("blocks", ListBinaryTag.builder(BinaryTagTypes.COMPOUND).add(block).build())
            .putInt("DataVersion", 3953)
            .build());
    }

    @Test
    void processNbtFileReplacesEveryPairInPaletteNestedStringsAndChestItems() throws IOException {
        Path file = structure();
        // One key has no namespace and one has it; both are expected to match their full
        // minecraft: names.
        Map<String, String> pairs = new LinkedHashMap<>();
        pairs.put("oak_planks", "spruce_planks");
        pairs.put("minecraft:stone", "deepslate");

        assertTrue(NbtSwitchEngine.processNbtFile(file, pairs));

        CompoundBinaryTag root = Structures.read(file);
        // JUnit's temporary folder path is absolute, and Structures.palette takes it through
        // Path.of.
        assertEquals(List.of("minecraft:spruce_planks", "minecraft:deepslate", "minecraft:glass"), Structures.palette(file.toString()));
        CompoundBinaryTag chest = root.getList("blocks").getCompound(0).getCompound("nbt");
        assertEquals("minecraft:spruce_planks", chest.getCompound("display").getString("block"));
        assertEquals("minecraft:spruce_planks", chest.getList("Items").getCompound(0).getString("id"));
        // Count, Lock and DataVersion come back unchanged, so only string values may be rewritten.
        assertEquals(3, chest.getList("Items").getCompound(0).getByte("Count"));
        assertEquals(7, chest.getInt("Lock"));
        assertEquals(3953, root.getInt("DataVersion"));
    }

    @Test
    void processNbtFileFailsOnAFileThatIsNotNbt() throws IOException {
        Path file = Files.writeString(folder.resolve("broken.nbt"), "not nbt");
        // A plain-text file gives false rather than an exception from the call.
        assertFalse(NbtSwitchEngine.processNbtFile(file, Map.of("stone", "deepslate")));
    }

    @Test
    void processNbtTagCountsEachReplacement() throws IOException {
        Path file = structure();
        // Uppercase OAK_PLANKS with no namespace still matches all three occurrences: the palette
        // Name, display.block and the item id.
        assertEquals(3, NbtSwitchEngine.processNbtTag(class_2507.method_30613(file, class_2505.method_53898()), "OAK_PLANKS", "spruce_planks"));
    }

    @Test
    void normalizesAndValidatesBlockIds() {
        // Ids without a colon get minecraft: in front, ids are trimmed and lowercased, and an
        // empty id becomes just minecraft:.
        assertEquals("minecraft:stone", NbtSwitchEngine.normalizeBlockId("stone"));
        assertEquals("create:shaft", NbtSwitchEngine.normalizeBlockId("create:shaft"));
        assertEquals("minecraft:stone", NbtSwitchEngine.normalizeBlockId(" Stone "));
        assertEquals("minecraft:", NbtSwitchEngine.normalizeBlockId(""));
        assertTrue(NbtSwitchEngine.isValidBlockId("stone"));
        assertTrue(NbtSwitchEngine.isValidBlockId("minecraft:stone"));
        assertTrue(NbtSwitchEngine.isValidBlockId("STONE"));
        assertFalse(NbtSwitchEngine.isValidBlockId("no_such_block"));
        // create:shaft keeps its namespace when normalized but is not accepted as valid, and an
        // empty id fails too.
        assertFalse(NbtSwitchEngine.isValidBlockId("create:shaft"));
        assertFalse(NbtSwitchEngine.isValidBlockId(""));
    }
}
