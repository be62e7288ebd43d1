// Stand-in for Minecraft's NbtCompound: a live, ordered map of tags; class_2507 converts it from and to adventure-nbt.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class class_2487 {
    // Values are class_2487, class_2499 or, for every other type, the adventure-nbt tag itself.
    final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean method_10573(String key, int type) {
        return typeId(tags.get(key)) == type;
    }

    public class_2499 method_10554(String key, int type) {
        Object tag = tags.get(key);
        return tag instanceof class_2499 list && (list.size() == 0 || list.type.id() == type) ? list : new class_2499();
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof StringBinaryTag string ? string.value() : "";
    }

    public void method_10582(String key, String value) {
        tags.put(key, StringBinaryTag.stringBinaryTag(value));
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    private static int typeId(Object tag) {
        if (tag instanceof class_2487) return 10;
        if (tag instanceof class_2499) return 9;
        return tag == null ? 0 : ((BinaryTag) tag).type().id();
    }
}
