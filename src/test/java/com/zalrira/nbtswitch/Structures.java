/*
 * Writes, reads and wipes gzip-compressed NBT structure files for the tests, with paths relative
 * to the working directory, which the tests use as the game folder. write(String, ...) builds a
 * root holding only a palette of minecraft: Name entries and hands it to write(Path, root);
 * palette() reads such a file back as its list of names.
 */
package com.zalrira.nbtswitch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

// Structure files for the tests, written and read with adventure-nbt in the game folder, the working directory.
final class Structures {
    static void reset() throws IOException {
        for (String folder : List.of("schematics", "generated", "saves")) {
            if (!Files.exists(Path.of(folder))) continue;
            try (Stream<Path> paths = Files.walk(Path.of(folder))) {
                // Reverse order puts each path before its parent, so directories are empty when
                // deleted; a failed delete just returns false and is ignored.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    static Path write(String file, String... blocks) throws IOException {
        ListBinaryTag.Builder<CompoundBinaryTag> palette = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
        for (String block : blocks) palette.add(CompoundBinaryTag.builder().putString("Name", "minecraft:" + block).build());
        return write(Path.of(file), CompoundBinaryTag.builder().put("palette", palette.build()).build());
    }

    static Path write(Path path, CompoundBinaryTag root) throws IOException {
        // toAbsolutePath gives a bare file name a parent to create.
        Files.createDirectories(path.toAbsolutePath().getParent());
        BinaryTagIO.writer().write(root, path, BinaryTagIO.Compression.GZIP);
        return path;
    }

    static CompoundBinaryTag read(Path path) throws IOException {
        return BinaryTagIO.reader().read(path, BinaryTagIO.Compression.GZIP);
    }

    static List<String> palette(String file) throws IOException {
        List<String> names = new ArrayList<>();
        // Every palette entry must be a compound, or the cast throws.
        for (BinaryTag state : read(Path.of(file)).getList("palette")) names.add(((CompoundBinaryTag) state).getString("Name"));
        return names;
    }
}
