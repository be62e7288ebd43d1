// Stand-in for Minecraft's NbtIo: reads and writes gzip NBT files through adventure-nbt, every tag type kept.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class class_2507 {
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        return (class_2487) wrap(BinaryTagIO.reader(tracker.maxBytes).read(path, BinaryTagIO.Compression.GZIP));
    }

    public static void method_30614(class_2487 compound, Path path) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) unwrap(compound), path, BinaryTagIO.Compression.GZIP);
    }

    private static Object wrap(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            class_2487 result = new class_2487();
            for (String key : compound.keySet()) result.tags.put(key, wrap(compound.get(key)));
            return result;
        }
        if (tag instanceof ListBinaryTag list) {
            class_2499 result = new class_2499(list.elementType());
            for (BinaryTag element : list) result.tags.add(wrap(element));
            return result;
        }
        return tag;
    }

    private static BinaryTag unwrap(Object tag) {
        if (tag instanceof class_2487 compound) {
            CompoundBinaryTag.Builder result = CompoundBinaryTag.builder();
            compound.tags.forEach((key, value) -> result.put(key, unwrap(value)));
            return result.build();
        }
        if (tag instanceof class_2499 list) {
            List<BinaryTag> result = new ArrayList<>();
            for (Object element : list.tags) result.add(unwrap(element));
            return ListBinaryTag.listBinaryTag(list.type, result);
        }
        return (BinaryTag) tag;
    }
}
