// Stand-in for Minecraft's class_6862 (TagKey): a tag id within a registry.
package net.minecraft;

import java.util.Objects;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    /** of */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Builds a new key each call, unlike Minecraft, which interns equal keys into one object.
        return new class_6862<>(registry, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6862 && ((class_6862<?>) o).registry.equals(registry) && ((class_6862<?>) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, id);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
