// Stand-in for Minecraft's Registry: the ids it holds, in the order they were added.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_2378 {
    private final Set<class_2960> ids = new LinkedHashSet<>();

    void add(class_2960 id) {
        ids.add(id);
    }

    public Set<class_2960> method_10235() {
        return ids;
    }

    public boolean method_10250(class_2960 id) {
        return ids.contains(id);
    }
}
