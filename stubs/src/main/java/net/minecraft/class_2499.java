// Stand-in for Minecraft's NbtList: a live list of tags of one element type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagType;
import net.kyori.adventure.nbt.BinaryTagTypes;

public class class_2499 {
    final BinaryTagType<? extends BinaryTag> type;
    final List<Object> tags = new ArrayList<>();

    class_2499(BinaryTagType<? extends BinaryTag> type) {
        this.type = type;
    }

    class_2499() {
        this(BinaryTagTypes.END);
    }

    public int size() {
        return tags.size();
    }

    public class_2487 method_10602(int index) {
        // An index out of range throws here; Minecraft returns an empty compound instead.
        return tags.get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
